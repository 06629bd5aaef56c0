/*
 * Implements ActivityService by forwarding every call to a Dubbo proxy of the same interface,
 * which the constructor gets once from DubboRefFactory. Methods that change activity state (start,
 * terminate, finish, activate, restart, change the limit time, set participants or conditions)
 * call TxDubboClient.setRpcAttachment first and then delegate. Read-only queries delegate
 * directly. Arguments and results are passed through as given, and BwpEngineException is not
 * handled here, so validation and errors come from the remote service.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.dubbo.ref.DubboRefFactory;
import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ActivityRepo;
import com.torritro.bwp.modle.Participant;
import com.torritro.bwp.service.ActivityService;

import java.util.List;
import java.util.Map;

/**
 * @ClassName ActivityDubboClient
 * @Desc 活动Dubbo服务客户端，用于启动活动、终结活动、处理活动后继工作项、设置活动参与人等与活动相关的功能使用
 */
public class ActivityDubboClient implements ActivityService {
    /**
     * Proxy from DubboRefFactory. Once an ActivityService proxy is cached, later instances get
     * that same proxy, whatever timeout they pass.
     */
    private ActivityService activityService;

    /**
     * The timeout is in seconds, and null falls back to dubbo.consumer.timeout. It only has an
     * effect if no ActivityService proxy has been cached yet.
     */
    private ActivityDubboClient(Integer timeout) {
        activityService = DubboRefFactory.getDubboReference(timeout, ActivityService.class);
    }

    @Override
    public boolean startActivity(Long processInstId, String activityDefId) throws BwpEngineException {
        // This call comes before the delegate call, the same order used in every method here that
        // declares BwpEngineException.
        TxDubboClient.setRpcAttachment();
        return activityService.startActivity(processInstId, activityDefId);
    }

    @Override
    public boolean terminateActivity(Long processInstId, Long activityInstId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // Both ids are forwarded unchanged; this client checks neither of them.
        return activityService.terminateActivity(processInstId, activityInstId);
    }

    @Override
    public boolean finishCurrentActivity(Long processInstId, String userId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // The userId is passed as given, null included; no check is made on this side.
        return activityService.finishCurrentActivity(processInstId, userId);
    }

    @Override
    public boolean finishActivity(Long processInstId, Long activityInstId, String userId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        return activityService.finishActivity(processInstId, activityInstId, userId);
    }

    @Override
    public boolean activateCurrentActivity(Long processInstId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // Only the process instance id is sent, unlike activateActivity below, which also passes
        // an activity instance id.
        return activityService.activateCurrentActivity(processInstId);
    }

    @Override
    public boolean activateActivity(Long processInstId, Long activityInstId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        return activityService.activateActivity(processInstId, activityInstId);
    }

    @Override
    public boolean reStartActivity(Long processInstId, Long activityInstId) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // It follows the same pattern as the other state-changing calls: the attachment is set,
        // then the call is delegated, and the boolean is returned as is.
        return activityService.reStartActivity(processInstId, activityInstId);
    }

    @Override
    public boolean changeActLimitTime(Long processInstId, Long activityInstId, Double limitTime) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // limitTime is a Double and is forwarded without any range or null check.
        return activityService.changeActLimitTime(processInstId, activityInstId, limitTime);
    }

    @Override
    public boolean setNextActParticipants(Long processInstId, String activityDefId, List<Participant> nextActParticipants) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // The participant list goes to the remote service as given; this client neither copies it
        // nor checks whether it is empty.
        return activityService.setNextActParticipants(processInstId, activityDefId, nextActParticipants);
    }

    @Override
    public boolean setExpressConditions(Long processInstId, String activityDefId, Map<String, Object> conditions) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // The conditions map is forwarded as given; its keys and values must be serializable by
        // Dubbo to reach the service.
        return activityService.setExpressConditions(processInstId, activityDefId, conditions);
    }

    @Override
    public String getActivityClass(Long processInstId, String activityDefId) {
        // The query methods from here on skip setRpcAttachment and return the remote result as is,
        // including null or empty results.
        return activityService.getActivityClass(processInstId, activityDefId);
    }

    @Override
    public List<ActivityInst> getAllCurrentActivitys(Long processInstId) {
        return activityService.getAllCurrentActivitys(processInstId);
    }

    @Override
    public String getActDefIdByActInstId(Long processInstId, Long activityInstId) {
        return activityService.getActDefIdByActInstId(processInstId, activityInstId);
    }

    @Override
    public String getActRepoIdByActInstId(Long processInstId, Long activityInstId) {
        return activityService.getActRepoIdByActInstId(processInstId,activityInstId);
    }

    @Override
    public List<Participant> getActParticipants(Long processInstId, Long activityInstId) {
        // Returns the service's participant list directly, with no copying or filtering here.
        return activityService.getActParticipants(processInstId, activityInstId);
    }

    @Override
    public Map<String, Object> getExpressConditions(Long processInstId, String activityDefId) {
        return activityService.getExpressConditions(processInstId, activityDefId);
    }

    @Override
    public List<Participant> getNextActParticipants(Long processInstId, String activityDefId) {
        // This is the read-side counterpart of setNextActParticipants and is delegated without
        // setRpcAttachment.
        return activityService.getNextActParticipants(processInstId, activityDefId);
    }

    @Override
    public List<ActivityRepo> getNextActRepo(Long processInstId, String activityDefId) {
        return activityService.getNextActRepo(processInstId, activityDefId);
    }

    @Override
    public List<ActivityRepo> getFirstActs(String processDefname) {
        // Only a process definition name is needed; no process instance id is involved.
        return activityService.getFirstActs(processDefname);
    }

    @Override
    public List<ActivityRepo> getNextActs(String processDefname, String activityDefId) {
        return activityService.getNextActs(processDefname, activityDefId);
    }

    @Override
    public boolean setAppointedActParticipants(Long processInstId, String activityDefId, List<Participant> actParticipants) throws BwpEngineException {
        TxDubboClient.setRpcAttachment();
        // Unlike the getters around it, this setter calls setRpcAttachment first, like the other
        // state-changing methods.
        return activityService.setAppointedActParticipants(processInstId, activityDefId, actParticipants);
    }

    @Override
    public List<Participant> getAppointedActParticipants(Long processInstId, String activityDefId) {
        // This is the read-only counterpart of setAppointedActParticipants and is delegated
        // directly.
        return activityService.getAppointedActParticipants(processInstId, activityDefId);
    }

}
