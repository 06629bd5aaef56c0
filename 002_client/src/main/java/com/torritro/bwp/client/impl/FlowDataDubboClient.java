/*
 * Implements FlowDataService by forwarding each query, and one synchronization call, to a Dubbo
 * proxy from DubboRefFactory. No method here calls TxDubboClient.setRpcAttachment, not even
 * synchronizeProcessDefine, which is the only method that declares BwpEngineException. Arguments
 * and results pass straight through, null included, so this client adds no caching, validation or
 * error handling.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.dubbo.ref.DubboRefFactory;
import com.torritro.bwp.data.service.FlowDataService;
import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ActivityRepo;
import com.torritro.bwp.modle.CurrentActInfo;
import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.modle.ProcessInstance;
import com.torritro.bwp.modle.WorkItem;
import com.torritro.bwp.modle.elements.OperationElement;

import java.util.List;

/**
 * @ClassName FlowDataDubboClient
 * @Desc 流程数据Dubbo服务客户端，用于查询当前活动、工作项、流程实例、活动定义等流程数据
 */
public class FlowDataDubboClient implements FlowDataService {
    /**
     * Proxy from DubboRefFactory, reused from the cache once a FlowDataService proxy exists.
     */
    private FlowDataService flowDataService;

    private FlowDataDubboClient(Integer timeout) {
        // The timeout is in seconds, and null uses the configured default. It matters only when
        // the cache holds no FlowDataService proxy.
        flowDataService = DubboRefFactory.getDubboReference(timeout, FlowDataService.class);
    }

    @Override
    public Long getPrimaryKey(String name) {
        // Returns whatever Long the service gives, null included; no keys are cached on this side.
        return flowDataService.getPrimaryKey(name);
    }

    @Override
    public List<CurrentActInfo> getCurrentActInfo(Long processInstId) {
        // The list is returned as the service built it, with no copying.
        return flowDataService.getCurrentActInfo(processInstId);
    }

    @Override
    public List<CurrentActInfo> getCurActInfoByMainProcInstId(Long processInstId) {

        return flowDataService.getCurActInfoByMainProcInstId(processInstId);
    }

    @Override
    public boolean ifCurrentProcessActive(Long processInstId) {

        // The result is a primitive boolean taken directly from the remote call.
        return flowDataService.ifCurrentProcessActive(processInstId);
    }

    @Override
    public List<CurrentActInfo> getCurActInfoIncludeSubProcess(Long processInstId) {

        return flowDataService.getCurActInfoIncludeSubProcess(processInstId);

    }

    @Override
    public List<WorkItem> getActiveWorkItem(Long processInstId, Long activityInstId) {
        return flowDataService.getActiveWorkItem(processInstId, activityInstId);
    }

    @Override
    public List<CurrentActInfo> getSubProcessInfoByActDefId(Long processInstId,
                                                            String activityDefId) {
        // Both arguments are forwarded unchanged; any lookup by the activity definition id happens
        // remotely.
        return flowDataService.getSubProcessInfoByActDefId(processInstId,
                activityDefId);
    }

    @Override
    public List<WorkItem> getWorkItemByProcessInstId(Long processInstId,
                                                            Long activityInstId, String particType, String particId) {
        // particType and particId are forwarded as given, null included; any filtering they cause
        // happens remotely.
        return flowDataService.getWorkItemByProcessInstId(processInstId,
                activityInstId, particType, particId);
    }

    @Override
    public List<ActivityRepo> getActivityRepo(String sysCode, String busiTypeCode, String areaCode) {
        // The three codes are sent as they are; this client applies no defaults or trimming.
        return flowDataService.getActivityRepo(sysCode, busiTypeCode, areaCode);
    }

    @Override
    public List<OperationElement> getActivityOper(Long processInstId, String activityDefId) {
        return flowDataService.getActivityOper(processInstId, activityDefId);
    }

    @Override
    public ProcessInstance getProcInstanceByProcInstId(Long processInstId) {
        return flowDataService.getProcInstanceByProcInstId(processInstId);
    }

    @Override
    public String getPageTemplate(Long processInstId, String activityDefId) {
        return flowDataService.getPageTemplate(processInstId, activityDefId);
    }

    @Override
    public List<ActivityRepo> getActivityRepoByActivityName(String sysCode,
                                                            String busiTypeCode, String areaCode, String activityName) {
        // Same codes as getActivityRepo plus activityName, all forwarded unchanged.
        return flowDataService.getActivityRepoByActivityName(sysCode,
                busiTypeCode, areaCode, activityName);
    }

    @Override
    public List<ActivityInst> getActInstsByProcessInstId(Long processInstId) {
        return flowDataService.getActInstsByProcessInstId(processInstId);
    }

    @Override
    public boolean synchronizeProcessDefine(ProcessDefine processDefine, String operateType) throws BwpEngineException {
        // operateType is a plain string; its allowed values are not checked here.
        return flowDataService.synchronizeProcessDefine(processDefine, operateType);
    }

    @Override
    public String pageQueryProcessDefineByBusinessType(String busiTypeCode) {
        return flowDataService.pageQueryProcessDefineByBusinessType(busiTypeCode);
    }

    @Override
    public String findOverTimeProcessInstance(Long processInstId) {
        // The service's String result is returned as is.
        return flowDataService.findOverTimeProcessInstance(processInstId);
    }
}
