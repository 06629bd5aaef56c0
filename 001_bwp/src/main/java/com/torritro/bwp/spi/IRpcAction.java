/*
 * Remote-call action hook pairing execute with rollback, each keyed by a service id.
 */
package com.torritro.bwp.spi;

import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ProcessInstance;

/**
 * 远程调用动作
 */
public interface IRpcAction {
	
	Object execute(String rpcServiceId,ProcessInstance procInstance,
			ActivityInst activityInst);

	/**
	 * Takes the same arguments as execute.
	 */
	Object rollback(String rpcServiceId,ProcessInstance procInstance,
			ActivityInst activityInst);
	
}
