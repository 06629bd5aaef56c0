/*
 * Client for finishing work items. It sets the tenant and transaction attachments through
 * TxDubboClient, then forwards the call to a remote reference obtained in the private constructor,
 * which ClientServiceLoader calls reflectively with the timeout.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.dubbo.ref.DubboRefFactory;
import com.torritro.bwp.service.WorkItemService;

public class WorkItemDubboClient implements WorkItemService {

	private WorkItemService workItemService;
	
	private WorkItemDubboClient(Integer timeout) {
		this.workItemService = DubboRefFactory.getDubboReference(timeout, WorkItemService.class);
	}
	
	@Override
	public boolean finishWorkItem(Long processInstId, Long workItemId, String userId, String orgId, String roleId) 
			throws BwpEngineException {
		
		TxDubboClient.setRpcAttachment();
		
		return workItemService.finishWorkItem(processInstId, workItemId, userId, orgId, roleId);
	}
}
