/*
 * Extension point that receives an application exception with its process and activity context.
 */
package com.torritro.bwp.spi;

import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ProcessInstance;

/**
 * 应用异常处理
 */
public interface IApplicationExecptionAction {
	
	/**
	 * Returns nothing, so handling works only through side effects.
	 */
	public void execute(Exception exception, ProcessInstance procInstance, ActivityInst activityInst);
}
