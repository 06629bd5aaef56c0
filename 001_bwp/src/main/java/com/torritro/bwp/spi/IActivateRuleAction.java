/*
 * Extension point for a forced-activation rule on one process and activity instance.
 */
package com.torritro.bwp.spi;

import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ProcessInstance;

/**
 * 强制激活接口
 * */
public interface IActivateRuleAction {
	/**
	 * The boolean return is the rule's verdict.
	 */
	public boolean execute(ProcessInstance processInstance,ActivityInst activityInst);
}
