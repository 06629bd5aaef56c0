/*
 * Client for the extended rollback service, following the same pattern as the rollback client.
 * Every method sets the tenant and transaction attachments through TxDubboClient, then forwards
 * its arguments to a remote reference. That reference is created in the private constructor, which
 * ClientServiceLoader invokes reflectively with the timeout.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.dubbo.ref.DubboRefFactory;
import com.torritro.bwp.service.RollbackExtendedService;

public class RollbackExtDubboClient implements RollbackExtendedService {

	private RollbackExtendedService rollbackExtService;

	private RollbackExtDubboClient(Integer timeout) {
		this.rollbackExtService = DubboRefFactory.getDubboReference(timeout, RollbackExtendedService.class);
	}

	@Override
	public boolean startRollback(Long processInstId, Long srcActInstId,
			Long destActInstId, Boolean allBranches,
			Boolean compensateLogic) throws BwpEngineException {
		// Sets attachments first so the remote call is tied to the thread's transaction, if one
		// was begun, with the next invoke index.
		TxDubboClient.setRpcAttachment();
		return this.rollbackExtService.startRollback(processInstId, srcActInstId, destActInstId,
				allBranches, compensateLogic);
	}

	@Override
	public boolean continueRollback(Long processInstId, Long activityInstId)
			throws BwpEngineException {
		TxDubboClient.setRpcAttachment();
		return this.rollbackExtService.continueRollback(processInstId, activityInstId);
	}

	@Override
	public boolean executeCompensateLogic(Long processInstId, Long activityInstId)
			throws BwpEngineException {
		TxDubboClient.setRpcAttachment();
		return this.rollbackExtService.executeCompensateLogic(processInstId, activityInstId);

	}

	@Override
	public boolean recoverRollbackContext(Long processInstId,
			Long rollbackContextId) throws BwpEngineException {
		TxDubboClient.setRpcAttachment();
		return this.rollbackExtService.recoverRollbackContext(processInstId, rollbackContextId);
	}
}
