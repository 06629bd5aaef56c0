/*
 * Implements FlowHisDataService as a remote client for history lookups. Each method sends its own
 * name, taken from the stack trace, together with the process instance id through RequestExecutor
 * over the shared CloseableHttpClient, with null in both slots before the arguments. The reply
 * string is decoded with SerializeUtils: as a list for ActivityInst and TransCtrl, and as one
 * object for ProcessInstance. BwpEngineException is printed and becomes null, so a null result may
 * mean a failed call.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.util.RequestExecutor;
import com.torritro.bwp.data.service.FlowHisDataService;
import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ProcessInstance;
import com.torritro.bwp.modle.TransCtrl;
import com.torritro.bwp.service.startflow.util.SerializeUtils;

import java.util.List;

import org.apache.http.impl.client.CloseableHttpClient;

public class FlowHisDataRestClient implements FlowHisDataService {
    /**
     * Set once by the private constructor and shared by all three methods.
     */
    private CloseableHttpClient httpClient;

    private FlowHisDataRestClient(CloseableHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public List<ActivityInst> getHActInstsByProcessInstId(Long processInstId) {
        try {
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId);
            return SerializeUtils.getBeanList(json, ActivityInst[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ProcessInstance getHProcInstanceByProcessInstId(Long processInstId) {
        try {
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId);
            // Decodes a single ProcessInstance. An engine refusal returns null.
            return SerializeUtils.unserialize(json, ProcessInstance.class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
	public List<TransCtrl> findHTransCtrl(Long processInstId) {
        try {
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId);
            return SerializeUtils.getBeanList(json, TransCtrl[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
	}
}
