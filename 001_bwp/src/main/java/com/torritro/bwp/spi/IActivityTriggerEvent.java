package com.torritro.bwp.spi;

import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ProcessInstance;

/**
 * 节点监控
 */
public interface IActivityTriggerEvent {
	
	/**
	 * 在统一的启动节点之前
	 * @param proInstance
	 * @param nodeId 
	 */
	void beforeStart(ProcessInstance proInstance,String nodeId);
	
	/**
	 * 在开始运行具体的节点算法之前
	 * @param proInstance
	 * @param actInstance
	 */
	void afterStart(ProcessInstance proInstance,ActivityInst actInstance);
	
	/**
	 * 在统一的完成节点之前
	 * @param proInstance
	 * @param actInstance
	 */
	void  beforeComplete(ProcessInstance proInstance,ActivityInst actInstance);
	
	/**
	 * 在节点完成之后，可能是complete，也可能是direct，可能是隐式节点，也可能是显式节点，可能是自动的
	 * @param proInstance
	 * @param actInstance
	 */
	void afterComplete(ProcessInstance proInstance,ActivityInst actInstance);
}
