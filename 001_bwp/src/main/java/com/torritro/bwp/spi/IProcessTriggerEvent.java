/*
 * Process-level monitoring callbacks around start and completion.
 */
package com.torritro.bwp.spi;

import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.modle.ProcessInstance;

/**
 * 流程监控
 */
public interface IProcessTriggerEvent {

	/**
	 * Receives the process definition, whereas the other three callbacks receive an instance.
	 */
	void beforeStart(ProcessDefine procDefine);

	void afterStart(ProcessInstance process);

	void beforeComplete(ProcessInstance process);

	void afterComplete(ProcessInstance process);
}
