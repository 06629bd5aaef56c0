/*
 * Client for the rollback service. Each of its eight methods first calls
 * TxDubboClient.setRpcAttachment, so the call carries the tenant, the current thread's transaction
 * id and the next invoke index, then delegates to a remote reference obtained for the given
 * timeout. The constructor is private and takes an Integer because ClientServiceLoader finds it
 * reflectively by that signature and passes the configured timeout.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.dubbo.ref.DubboRefFactory;
import com.torritro.bwp.service.RollBackService;

public class RollbackDubboClient implements RollBackService {

	private RollBackService rollbackService;

	/**
	 * Timeout may be null when ServiceFactory was called without a positive value; it is handed to
	 * DubboRefFactory unchanged.
	 */
	private RollbackDubboClient(Integer timeout) {
		this.rollbackService = DubboRefFactory.getDubboReference(timeout, RollBackService.class);
	}

	@Override
	public boolean rollbackToOneStep(Long processInstId, Long activityInstId) throws BwpEngineException {
		// Attachments must be set right before the remote call. Each call to setRpcAttachment also
		// consumes one invoke index, so calling it twice would skip a number.
		TxDubboClient.setRpcAttachment();
		return this.rollbackService.rollbackToOneStep(processInstId, activityInstId);
	}

	@Override
	public boolean rollbackToOneStep(Long processInstId, Long activityInstId, String[] actDefIds)
			throws BwpEngineException {
		TxDubboClient.setRpcAttachment();
		return this.rollbackService.rollbackToOneStep(processInstId, activityInstId, actDefIds);
	}

	@Override
	public boolean rollbackToAnyActivity(Long processInstId, Long srcActivityInstId, Long destActivityInstId,
			Boolean flag) throws BwpEngineException {
		TxDubboClient.setRpcAttachment();
		return this.rollbackService.rollbackToAnyActivity(processInstId, srcActivityInstId, destActivityInstId, flag);
	}

	@Override
	public boolean updateActivityState(Long processInstId, Long srcActivityInstId, Long state)
			throws BwpEngineException {
		TxDubboClient.setRpcAttachment();
		return this.rollbackService.updateActivityState(processInstId, srcActivityInstId, state);
	}

	@Override
	public boolean updateActivityStateToWaiting(Long processInstId, Long srcActivityInstId) throws BwpEngineException {
		TxDubboClient.setRpcAttachment();
		return this.rollbackService.updateActivityStateToWaiting(processInstId, srcActivityInstId);
	}

	@Override
	public boolean updateActivityStateToRunning(Long processInstId, Long srcActivityInstId) throws BwpEngineException {
		TxDubboClient.setRpcAttachment();
		return this.rollbackService.updateActivityStateToRunning(processInstId, srcActivityInstId);
	}

	@Override
	public boolean updateActivityStateToStopped(Long processInstId, Long srcActivityInstId) throws BwpEngineException {
		TxDubboClient.setRpcAttachment();
		return this.rollbackService.updateActivityStateToStopped(processInstId, srcActivityInstId);
	}

	@Override
	public boolean rollbackFromCurActivity(Long processInstId, Long targetActInstId, Boolean flag)
			throws BwpEngineException {
		// Same order as the other methods: attach first, then delegate; the result and any
		// BwpEngineException come from the remote service.
		TxDubboClient.setRpcAttachment();
		return this.rollbackService.rollbackFromCurActivity(processInstId, targetActInstId, flag);
	}
}
