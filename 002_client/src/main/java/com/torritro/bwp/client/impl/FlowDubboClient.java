/*
 * Implements FlowService by forwarding each call to a Dubbo proxy from DubboRefFactory. Methods
 * that create, start, restart or terminate a process instance, change its limit time or write its
 * business data call TxDubboClient.setRpcAttachment first. The lookup methods delegate directly.
 * Each Long, boolean, list or map result, and any BwpEngineException, comes back from the remote
 * service without handling here.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.dubbo.ref.DubboRefFactory;
import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.modle.elements.ActivityElement;
import com.torritro.bwp.service.FlowService;

import java.util.List;
import java.util.Map;

/**
 * @ClassName FlowDubboClient
 * @Desc 流程Dubbo服务客户端，用于创建流程、启动流程、终结流程、修改流程等与流程有关的功能使用
 */
public class FlowDubboClient implements FlowService {
    /**
     * Proxy from DubboRefFactory. Once cached, it is the same proxy for every FlowService holder,
     * whatever timeout they asked for.
     */
    private FlowService flowService;

    private FlowDubboClient(Integer timeout) {
        // The timeout is in seconds, and null falls back to dubbo.consumer.timeout. It is used
        // only when the FlowService proxy is created.
        flowService = DubboRefFactory.getDubboReference(timeout, FlowService.class);
    }

    @Override
    public Long createFlow4Partion(String processDefName, String userId, Long shardingId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // shardingId is forwarded unchanged; createFlow below is the same call without it.
        return flowService.createFlow4Partion(processDefName, userId, shardingId);
    }

    @Override
    public Long createFlow(String processDefName, String userId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        return flowService.createFlow(processDefName, userId);
    }

    @Override
    public Long startFlow(Long processInstId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // Returns the remote service's Long as is, null included.
        return flowService.startFlow(processInstId);
    }

    @Override
    public Long startProcess(String processDefName, String userId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        return flowService.startProcess(processDefName, userId);
    }

    @Override
    public Long restartProcess(Long processInstId, String userId)
            throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        return flowService.restartProcess(processInstId, userId);
    }

    @Override
    public boolean terminateProcess(Long processInstId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // Like the other writes, this sets the attachment before the remote call.
        return flowService.terminateProcess(processInstId);
    }

    @Override
    public boolean changeProcessLimitTime(Long processInstId, Double limitTime) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // limitTime is a Double and is forwarded without any range or null check.
        return flowService.changeProcessLimitTime(processInstId, limitTime);
    }

    @Override
    public boolean setProcInstBusinessData(Long processInstId, Map<String, Object> resource) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // The resource map is sent as given, so its contents must be serializable by Dubbo.
        return flowService.setProcInstBusinessData(processInstId, resource);
    }

    @Override
    public List<ProcessDefine> getAllProcessInfoBySysCode(String sysCode) {
        // The methods down to getProcessDefIdByProcessDefName are lookups and skip
        // setRpcAttachment.
        return flowService.getAllProcessInfoBySysCode(sysCode);
    }

    @Override
    public Map<String, ActivityElement> getActElementsByProcessDefId(Long processDefId) {
        return flowService.getActElementsByProcessDefId(processDefId);
    }

    @Override
    public String queryTransctrls(Long processInstId, String hisFlag) {
        // hisFlag is forwarded as a raw string; this client does not check its values.
        return flowService.queryTransctrls(processInstId, hisFlag);
    }

    @Override
    public Map<String, Object> getProcInstBusinessData(Long processInstId) {
        return flowService.getProcInstBusinessData(processInstId);
    }

    @Override
    public Long getProcessDefIdByProcessDefName(String processDefName) {
        return flowService.getProcessDefIdByProcessDefName(processDefName);
    }

	@Override
	public boolean setProcInstBusinessExtData(Long processInstId, String tenantId, Long shardInd,
			Map<String, Object> resource) throws BwpEngineException {
		TxDubboClient.setRpcAttachment();
		// Takes tenantId and shardInd explicitly, unlike setProcInstBusinessData, and forwards
		// them unchanged.
		return flowService.setProcInstBusinessExtData(processInstId, tenantId, shardInd, resource);
	}

    @Override
    public boolean startFlowWithBusi(Long processInstId, String tenantId,Long shardInd,Map<String, Object> resource)throws BwpEngineException {
            TxDubboClient.setRpcAttachment();
            // Starts an existing instance while passing business data, tenant and shard in the
            // same remote call.
            return flowService.startFlowWithBusi(processInstId, tenantId, shardInd, resource);
    }
    @Override
    public Long startProcessWithBusi(String processDefName, String userId,String tenantId,Long shardInd,Map<String, Object> resource)throws BwpEngineException {
            TxDubboClient.setRpcAttachment();
            // Combines startProcess with the business data, tenant and shard arguments in one
            // remote call, after the attachment is set.
            return flowService.startProcessWithBusi(processDefName, userId, tenantId, shardInd, resource);
    }

}
