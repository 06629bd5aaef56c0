/*
 * Exposes the history-data service through a remote reference built for a given timeout. Each
 * query is passed straight through, with no transaction attachments set. ClientServiceLoader calls
 * its private Integer constructor reflectively.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.client.dubbo.ref.DubboRefFactory;
import com.torritro.bwp.data.service.FlowHisDataService;
import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ProcessInstance;
import com.torritro.bwp.modle.TransCtrl;

import java.util.List;

public class FlowHisDataDubboClient implements FlowHisDataService {

	/**
	 * Remote reference obtained once in the constructor; every method delegates to it.
	 */
	private FlowHisDataService flowHisDataService;
	
	private FlowHisDataDubboClient(Integer timeout) {
		flowHisDataService =
				 DubboRefFactory.getDubboReference(timeout, FlowHisDataService.class);
	}
	
	@Override
	public List<ActivityInst> getHActInstsByProcessInstId(final Long processInstId) {
		return flowHisDataService.getHActInstsByProcessInstId(processInstId);
	}

	@Override
	public ProcessInstance getHProcInstanceByProcessInstId(final Long processInstId) {
		return flowHisDataService.getHProcInstanceByProcessInstId(processInstId);
	}

	@Override
	public List<TransCtrl> findHTransCtrl(final Long processInstId) {
		return flowHisDataService.findHTransCtrl(processInstId);
	}

}
