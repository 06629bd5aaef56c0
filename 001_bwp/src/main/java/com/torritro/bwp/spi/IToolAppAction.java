/*
 * Tool-application action hook pairing execute with rollback.
 */
package com.torritro.bwp.spi;

import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ProcessInstance;

/**
 * 工具应用动作
 */
public interface IToolAppAction {
	Object execute(ProcessInstance procInstance, ActivityInst activityInst);
	
	/**
	 * Takes the same process and activity instances as execute.
	 */
	Object rollback(ProcessInstance procInstance,ActivityInst activityInst);
}
