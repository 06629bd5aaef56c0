/*
 * Implements ConsignationService by forwarding each work-item operation to a Dubbo proxy from
 * DubboRefFactory. Every method first calls TxDubboClient.setRpcAttachment and then delegates with
 * the same arguments. The boolean result and any BwpEngineException come back from the remote
 * service without handling here.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.dubbo.ref.DubboRefFactory;
import com.torritro.bwp.modle.Participant;
import com.torritro.bwp.service.ConsignationService;

import java.util.List;

/**
 * @ClassName ConsignationDubboClient
 * @Desc 工作项Dubbo服务客户端，用于处理工作项、操作工作项等流程业务处理的相关操作
 */
public class ConsignationDubboClient implements ConsignationService {
    /**
     * Proxy from DubboRefFactory. It is shared with any other holder once the ConsignationService
     * proxy is cached.
     */
    private ConsignationService consignationService;

    private ConsignationDubboClient(Integer timeout) {
        // The timeout is in seconds, and null falls back to dubbo.consumer.timeout. It only takes
        // effect when the cache has no ConsignationService proxy yet.
        consignationService = DubboRefFactory.getDubboReference(timeout, ConsignationService.class);
    }

    @Override
    public boolean assistWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> orgsAndRoles,List<Participant> newExecutors) throws BwpEngineException {
        // The attachment call comes before the remote call, the same order used by every method in
        // this class.
        TxDubboClient.setRpcAttachment();
        return consignationService.assistWorkItem(processInstId, workItemId, userId, orgsAndRoles, newExecutors);
    }

    @Override
    public boolean cancelReceiveWorkItem(Long processInstId, Long workItemId, String userId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // Only the three ids are forwarded; no participant lists are involved.
        return consignationService.cancelReceiveWorkItem(processInstId, workItemId, userId);
    }

    @Override
    public boolean commissionWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> orgsAndRoles, List<Participant> newExecutors) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // orgsAndRoles and newExecutors are both forwarded as given; neither list is copied or
        // checked here.
        return consignationService.commissionWorkItem(processInstId, workItemId, userId, orgsAndRoles, newExecutors);
    }

    @Override
    public boolean confirmWorkItem(Long processInstId, Long workItemId, String userId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        return consignationService.confirmWorkItem(processInstId, workItemId, userId);
    }

    @Override
    public boolean executeWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> orgsAndRoles) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // Takes the caller's orgsAndRoles but no newExecutors list, unlike assistWorkItem,
        // commissionWorkItem and reassignWorkItem.
        return consignationService.executeWorkItem(processInstId, workItemId, userId, orgsAndRoles);
    }

    @Override
    public boolean reassignWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> orgsAndRoles,List<Participant> newExecutors) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        return consignationService.reassignWorkItem(processInstId, workItemId, userId, orgsAndRoles, newExecutors);
    }

    @Override
    public boolean receiveWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> orgsAndRoles) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // Has the same argument shape as executeWorkItem and rejectWorkItem and is forwarded
        // unchanged.
        return consignationService.receiveWorkItem(processInstId, workItemId, userId, orgsAndRoles);
    }

    @Override
    public boolean redoWorkItem(Long processInstId, Long workItemId, String userId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        return consignationService.redoWorkItem(processInstId, workItemId, userId);
    }

    @Override
    public boolean rejectWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> orgsAndRoles) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        return consignationService.rejectWorkItem(processInstId, workItemId, userId, orgsAndRoles);
    }

    @Override
    public boolean withdrawWorkItem(Long processInstId, Long workItemId, String userId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // Sends only the ids and the userId, like redoWorkItem and confirmWorkItem.
        return consignationService.withdrawWorkItem(processInstId, workItemId, userId);
    }

    @Override
    public boolean appendWorkItem(Long processInstId, Long activityInstId, String userId, List<Participant> participants) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // Unlike the other methods, the second id here is an activity instance id rather than a
        // work item id.
        return consignationService.appendWorkItem(processInstId, activityInstId, userId, participants);
    }
}
