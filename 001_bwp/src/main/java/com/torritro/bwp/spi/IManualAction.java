package com.torritro.bwp.spi;

import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ProcessInstance;

/**
 * 人工动作
 */
public interface IManualAction {
	
	/**
	 * execute Manual action
	 * @param procInstance process Instance
	 * @param activityInst activity Instance
	 */
	Object execute(ProcessInstance procInstance,ActivityInst activityInst);
	
	/**
	 * Takes the same arguments as execute, so undo logic sees the same instances.
	 */
	Object rollback(ProcessInstance procInstance,ActivityInst activityInst);

}
