/*
 * Extension point that builds the participant list for a work item.
 */
package com.torritro.bwp.spi;

import com.torritro.bwp.modle.Participant;
import com.torritro.bwp.modle.ProcessInstance;
import com.torritro.bwp.modle.elements.ActivityElement;

import java.util.List;

/**
 * 参与者逻辑扩展
 *
 */
public interface IParticipantService {
	
	/**
	 * Works from the running process instance and the activity's definition element, not a runtime
	 * activity instance.
	 */
	List<Participant> createWorkItemParticipants(ProcessInstance procInstance,
			ActivityElement activityElement);
}
