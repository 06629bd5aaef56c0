// Stand-in for the BWP engine server, not the engine itself (see README).
package com.torritro.bwp.stub;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.constants.RollbackConstants;
import com.torritro.bwp.data.service.FlowDataService;
import com.torritro.bwp.data.service.FlowHisDataService;
import com.torritro.bwp.exception.ExpCode;
import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ActivityRepo;
import com.torritro.bwp.modle.CurrentActInfo;
import com.torritro.bwp.modle.Participant;
import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.modle.ProcessInstance;
import com.torritro.bwp.modle.RollbackContext;
import com.torritro.bwp.modle.RollbackDetails;
import com.torritro.bwp.modle.TransCtrl;
import com.torritro.bwp.modle.TxContext;
import com.torritro.bwp.modle.TxDetails;
import com.torritro.bwp.modle.WorkItem;
import com.torritro.bwp.modle.elements.ActivityElement;
import com.torritro.bwp.modle.elements.OperationElement;
import com.torritro.bwp.service.ActivityService;
import com.torritro.bwp.service.ConsignationService;
import com.torritro.bwp.service.FlowService;
import com.torritro.bwp.service.GlobalTransactionService;
import com.torritro.bwp.service.RollBackService;
import com.torritro.bwp.service.RollbackExtendedService;
import com.torritro.bwp.service.WorkItemService;
import com.torritro.bwp.service.startflow.util.SerializeUtils;
import com.torritro.bwp.spi.BwpManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the BWP engine server, not the engine: it keeps in memory what the calls give it and
 * answers from that. A definition's activities run one after another in list order. No persistence,
 * no expression language, no scheduling. Callers hold its lock (StubGateway).
 */
public class StubEngine implements FlowService, ActivityService, ConsignationService, WorkItemService,
        RollBackService, RollbackExtendedService, FlowDataService, FlowHisDataService, BwpManager,
        GlobalTransactionService {

    public static final int CREATED = 1;
    public static final int RUNNING = 2;
    public static final int WAITING = 3;
    public static final int STOPPED = 4;
    public static final int COMPLETED = 7;
    public static final int TERMINATED = 8;

    public static final int TX_BEGUN = 1;
    public static final int TX_COMMITTED = 2;
    public static final int TX_ROLLED_BACK = 3;

    private long lastId;
    private String callTxId;
    private final Map<Long, ProcessDefine> definitions = new LinkedHashMap<Long, ProcessDefine>();
    private final Map<Long, ProcessInstance> processes = new LinkedHashMap<Long, ProcessInstance>();
    private final Map<Long, ActivityInst> activities = new LinkedHashMap<Long, ActivityInst>();
    private final Map<Long, WorkItem> workItems = new LinkedHashMap<Long, WorkItem>();
    private final Map<Long, List<Participant>> participants = new HashMap<Long, List<Participant>>();
    private final Map<Long, List<Participant>> consignors = new HashMap<Long, List<Participant>>();
    private final Map<Long, Map<String, Object>> businessData = new HashMap<Long, Map<String, Object>>();
    private final Map<String, Map<String, Object>> conditions = new HashMap<String, Map<String, Object>>();
    private final Map<String, List<Participant>> nextParticipants = new HashMap<String, List<Participant>>();
    private final Map<String, List<Participant>> appointedParticipants = new HashMap<String, List<Participant>>();
    private final Map<Long, String> subProcessOrigins = new HashMap<Long, String>();
    private final List<TransCtrl> transCtrls = new ArrayList<TransCtrl>();
    private final Map<String, Long> sequences = new HashMap<String, Long>();
    private final List<RollbackContext> rollbackContexts = new ArrayList<RollbackContext>();
    private final List<RollbackDetails> rollbackDetails = new ArrayList<RollbackDetails>();
    private final Map<String, TxContext> transactions = new HashMap<String, TxContext>();
    private final List<TxDetails> txDetails = new ArrayList<TxDetails>();

    /**
     * Called before every call: keeps the call's txId, and records a call that carries one on its
     * transaction, which must be open.
     */
    void enter(Method method, String txId, String index) throws BwpEngineException {
        callTxId = txId;
        if (txId == null || method.getDeclaringClass() == GlobalTransactionService.class) {
            return;
        }
        openTransaction(ExpCode.INVOKE);
        TxDetails detail = new TxDetails();
        detail.setTxDetailId(nextId());
        detail.setTxId(txId);
        detail.setInvokeIndex(index == null ? null : Integer.valueOf(index));
        detail.setMethodName(method.getName());
        detail.setInvokeTime(new Date());
        txDetails.add(detail);
    }

    /**
     * The calls recorded on global transactions, in order.
     */
    public List<TxDetails> txDetails() {
        return new ArrayList<TxDetails>(txDetails);
    }

    // ---------------------------------------------------------------- FlowService

    @Override
    public Long createFlow4Partion(String processDefName, String userId, Long partitionId) throws BwpEngineException {
        return create(processDefName, userId, partitionId, ExpCode.Flow, ExpCode.createFlow4Partion).getProcessInstId();
    }

    @Override
    public Long createFlow(String processDefName, String userId) throws BwpEngineException {
        return create(processDefName, userId, null, ExpCode.Flow, ExpCode.createFlow).getProcessInstId();
    }

    @Override
    public Long startFlow(Long processInstId) throws BwpEngineException {
        return run(created(processInstId));
    }

    @Override
    public boolean startFlowWithBusi(Long processInstId, String busiType, Long busiId, Map<String, Object> busiData)
            throws BwpEngineException {
        ProcessInstance process = created(processInstId);
        storeBusiness(process, busiType, busiId, busiData);
        run(process);
        return true;
    }

    @Override
    public Long startProcessWithBusi(String processDefName, String userId, String busiType, Long busiId,
            Map<String, Object> busiData) throws BwpEngineException {
        ProcessInstance process = create(processDefName, userId, null, ExpCode.Flow, ExpCode.startProcess);
        storeBusiness(process, busiType, busiId, busiData);
        return run(process);
    }

    @Override
    public Long startProcess(String processDefName, String userId) throws BwpEngineException {
        return run(create(processDefName, userId, null, ExpCode.Flow, ExpCode.startProcess));
    }

    @Override
    public boolean terminateProcess(Long processInstId) throws BwpEngineException {
        ProcessInstance process = process(processInstId, ExpCode.Flow, ExpCode.terminateProcess);
        if (ended(process)) {
            throw refuse(ExpCode.Flow, ExpCode.terminateProcess, "process instance " + processInstId + " has ended");
        }
        endProcess(process, TERMINATED);
        return true;
    }

    @Override
    public Long restartProcess(Long processInstId, String userId) throws BwpEngineException {
        ProcessInstance process = process(processInstId, ExpCode.Flow, ExpCode.restartProcess);
        if (!ended(process)) {
            throw refuse(ExpCode.Flow, ExpCode.restartProcess, "process instance " + processInstId + " has not ended");
        }
        return run(process);
    }

    @Override
    public boolean changeProcessLimitTime(Long processInstId, Double limitTime) throws BwpEngineException {
        process(processInstId, ExpCode.Flow, ExpCode.chgProLimitTime).setLimitNum(limitTime);
        return true;
    }

    @Override
    public List<ProcessDefine> getAllProcessInfoBySysCode(String sysCode) {
        List<ProcessDefine> found = new ArrayList<ProcessDefine>();
        for (ProcessDefine definition : definitions.values()) {
            if (matches(sysCode, definition.getSysCode())) {
                found.add(definition);
            }
        }
        return found;
    }

    @Override
    public Map<String, ActivityElement> getActElementsByProcessDefId(Long processDefId) {
        ProcessDefine definition = definitions.get(processDefId);
        if (definition == null) {
            return null;
        }
        Map<String, ActivityElement> elements = new LinkedHashMap<String, ActivityElement>();
        for (ActivityElement element : elements(definition)) {
            elements.put(element.getActivityDefId(), element);
        }
        return elements;
    }

    @Override
    public String queryTransctrls(Long processInstId, String actDefId) {
        return SerializeUtils.serialize(transCtrls(processInstId));
    }

    @Override
    public Map<String, Object> getProcInstBusinessData(Long processInstId) {
        return businessData.get(processInstId);
    }

    @Override
    public boolean setProcInstBusinessData(Long processInstId, Map<String, Object> busiData) throws BwpEngineException {
        process(processInstId, ExpCode.Flow, ExpCode.setProcInstBusinessData);
        businessData.put(processInstId, busiData);
        return true;
    }

    @Override
    public boolean setProcInstBusinessExtData(Long processInstId, String busiType, Long busiId,
            Map<String, Object> busiData) throws BwpEngineException {
        storeBusiness(process(processInstId, ExpCode.Flow, ExpCode.setProcInstBusinessExtData), busiType, busiId, busiData);
        return true;
    }

    @Override
    public Long getProcessDefIdByProcessDefName(String processDefName) {
        ProcessDefine definition = definition(processDefName);
        return definition == null ? null : definition.getProcessDefId();
    }

    // ---------------------------------------------------------------- ActivityService

    @Override
    public boolean startActivity(Long processInstId, String actDefId) throws BwpEngineException {
        ProcessInstance process = process(processInstId, ExpCode.Act, ExpCode.startActivity);
        if (ended(process)) {
            throw refuse(ExpCode.Act, ExpCode.startActivity, "process instance " + processInstId + " has ended");
        }
        start(process, element(process, actDefId, ExpCode.Act, ExpCode.startActivity));
        return true;
    }

    @Override
    public boolean terminateActivity(Long processInstId, Long actInstId) throws BwpEngineException {
        end(current(processInstId, actInstId, ExpCode.terminateActivity), TERMINATED);
        return true;
    }

    @Override
    public boolean finishCurrentActivity(Long processInstId, String actDefId) throws BwpEngineException {
        List<ActivityInst> current = currentActivities(process(processInstId, ExpCode.Act, ExpCode.finishCurrentActivity));
        if (current.isEmpty()) {
            throw refuse(ExpCode.Act, ExpCode.finishCurrentActivity, "process instance " + processInstId + " has no current activity");
        }
        complete(current.get(0));
        return true;
    }

    @Override
    public boolean finishActivity(Long processInstId, Long actInstId, String userId) throws BwpEngineException {
        complete(current(processInstId, actInstId, ExpCode.finishActivity));
        return true;
    }

    @Override
    public boolean activateCurrentActivity(Long processInstId) throws BwpEngineException {
        boolean activated = false;
        for (ActivityInst activity : currentActivities(process(processInstId, ExpCode.Act, ExpCode.activateCurrentActivity))) {
            if (activity.getCurrentState() == WAITING) {
                activity.setCurrentState(RUNNING);
                activated = true;
            }
        }
        if (!activated) {
            throw refuse(ExpCode.Act, ExpCode.activateCurrentActivity, "process instance " + processInstId + " has no waiting activity");
        }
        return true;
    }

    @Override
    public boolean activateActivity(Long processInstId, Long actInstId) throws BwpEngineException {
        ActivityInst activity = activity(processInstId, actInstId, ExpCode.Act, ExpCode.activateActivity);
        if (activity.getCurrentState() != WAITING) {
            throw refuse(ExpCode.Act, ExpCode.activateActivity, "activity instance " + actInstId + " is not waiting");
        }
        activity.setCurrentState(RUNNING);
        return true;
    }

    @Override
    public boolean reStartActivity(Long processInstId, Long actInstId) throws BwpEngineException {
        ActivityInst activity = activity(processInstId, actInstId, ExpCode.Act, ExpCode.reStartActivity);
        if (isCurrent(activity)) {
            throw refuse(ExpCode.Act, ExpCode.reStartActivity, "activity instance " + actInstId + " has not ended");
        }
        open(activity);
        return true;
    }

    @Override
    public String getActivityClass(Long processInstId, String actDefId) {
        ActivityElement element = element(processes.get(processInstId), actDefId);
        return element == null ? null : element.getActivityClass();
    }

    @Override
    public List<ActivityInst> getAllCurrentActivitys(Long processInstId) {
        return currentActivities(processes.get(processInstId));
    }

    @Override
    public boolean changeActLimitTime(Long processInstId, Long actInstId, Double limitTime) throws BwpEngineException {
        activity(processInstId, actInstId, ExpCode.Act, ExpCode.chgActLimitTime).setLimitNum(limitTime);
        return true;
    }

    @Override
    public String getActDefIdByActInstId(Long processInstId, Long actInstId) {
        ActivityInst activity = activities.get(actInstId);
        return activity == null ? null : activity.getActivityDefId();
    }

    @Override
    public String getActRepoIdByActInstId(Long processInstId, Long actInstId) {
        ActivityInst activity = activities.get(actInstId);
        return activity == null ? null : activity.getRepoId();
    }

    @Override
    public List<Participant> getActParticipants(Long processInstId, Long actInstId) {
        List<Participant> found = new ArrayList<Participant>();
        for (WorkItem workItem : workItems.values()) {
            if (workItem.getActivityInstId().equals(actInstId)) {
                found.addAll(participants.get(workItem.getWorkItemId()));
            }
        }
        return found;
    }

    @Override
    public boolean setExpressConditions(Long processInstId, String actDefId, Map<String, Object> conditions)
            throws BwpEngineException {
        process(processInstId, ExpCode.Act, ExpCode.setExpressConditions);
        this.conditions.put(key(processInstId, actDefId), conditions);
        return true;
    }

    @Override
    public Map<String, Object> getExpressConditions(Long processInstId, String actDefId) {
        return conditions.get(key(processInstId, actDefId));
    }

    @Override
    public boolean setNextActParticipants(Long processInstId, String actDefId, List<Participant> participants)
            throws BwpEngineException {
        process(processInstId, ExpCode.Act, ExpCode.setNextActParticipants);
        nextParticipants.put(key(processInstId, actDefId), participants);
        return true;
    }

    @Override
    public List<Participant> getNextActParticipants(Long processInstId, String actDefId) {
        return nextParticipants.get(key(processInstId, actDefId));
    }

    @Override
    public boolean setAppointedActParticipants(Long processInstId, String actDefId, List<Participant> participants)
            throws BwpEngineException {
        process(processInstId, ExpCode.Act, ExpCode.setNextActParticipants);
        appointedParticipants.put(key(processInstId, actDefId), participants);
        return true;
    }

    @Override
    public List<Participant> getAppointedActParticipants(Long processInstId, String actDefId) {
        return appointedParticipants.get(key(processInstId, actDefId));
    }

    @Override
    public List<ActivityRepo> getNextActRepo(Long processInstId, String actDefId) {
        ProcessInstance process = processes.get(processInstId);
        return nextRepos(process == null ? null : definitions.get(process.getProcessDefId()), actDefId);
    }

    @Override
    public List<ActivityRepo> getFirstActs(String processDefName) {
        return nextRepos(definition(processDefName), null);
    }

    @Override
    public List<ActivityRepo> getNextActs(String processDefName, String actDefId) {
        return nextRepos(definition(processDefName), actDefId);
    }

    // ---------------------------------------------------------------- ConsignationService

    @Override
    public boolean assistWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> consignors,
            List<Participant> consignees) throws BwpEngineException {
        openWorkItem(processInstId, workItemId, ExpCode.Cnsg, ExpCode.assistWorkItem);
        for (Participant consignee : consignees) {
            consignee.setAssistant(userId);
            participants.get(workItemId).add(consignee);
        }
        return true;
    }

    @Override
    public boolean cancelReceiveWorkItem(Long processInstId, Long workItemId, String userId) throws BwpEngineException {
        openWorkItem(processInstId, workItemId, ExpCode.Cnsg, ExpCode.cancelReceiveWorkItem).setExecutor(null);
        return true;
    }

    @Override
    public boolean commissionWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> consignors,
            List<Participant> consignees) throws BwpEngineException {
        return consign(processInstId, workItemId, consignees, ExpCode.commissionWorkItem);
    }

    @Override
    public boolean confirmWorkItem(Long processInstId, Long workItemId, String userId) throws BwpEngineException {
        openWorkItem(processInstId, workItemId, ExpCode.Cnsg, ExpCode.confirmWorkItem).setExecutor(userId);
        return true;
    }

    @Override
    public boolean executeWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> participants)
            throws BwpEngineException {
        openWorkItem(processInstId, workItemId, ExpCode.Cnsg, ExpCode.executeWorkItem).setExecutor(userId);
        return true;
    }

    @Override
    public boolean reassignWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> consignors,
            List<Participant> consignees) throws BwpEngineException {
        return consign(processInstId, workItemId, consignees, ExpCode.reassignWorkItem);
    }

    @Override
    public boolean receiveWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> participants)
            throws BwpEngineException {
        openWorkItem(processInstId, workItemId, ExpCode.Cnsg, ExpCode.receiveWorkItem).setExecutor(userId);
        return true;
    }

    @Override
    public boolean redoWorkItem(Long processInstId, Long workItemId, String userId) throws BwpEngineException {
        WorkItem workItem = workItems.get(workItemId);
        if (workItem == null || !workItem.getProcessInstId().equals(processInstId) || workItem.getCurrentState() != COMPLETED) {
            throw refuse(ExpCode.Cnsg, ExpCode.redoWorkItem, "work item " + workItemId + " is not finished in process instance " + processInstId);
        }
        workItem.setCurrentState(RUNNING);
        workItem.setEndTime(null);
        return true;
    }

    @Override
    public boolean rejectWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> participants)
            throws BwpEngineException {
        openWorkItem(processInstId, workItemId, ExpCode.Cnsg, ExpCode.rejectWorkItem).setExecutor(null);
        return true;
    }

    @Override
    public boolean withdrawWorkItem(Long processInstId, Long workItemId, String userId) throws BwpEngineException {
        openWorkItem(processInstId, workItemId, ExpCode.Cnsg, ExpCode.withdrawWorkItem);
        if (!consignors.containsKey(workItemId)) {
            throw refuse(ExpCode.Cnsg, ExpCode.withdrawWorkItem, "work item " + workItemId + " was not handed over");
        }
        participants.put(workItemId, consignors.remove(workItemId));
        return true;
    }

    @Override
    public boolean appendWorkItem(Long processInstId, Long activityInstId, String userId, List<Participant> participants)
            throws BwpEngineException {
        ActivityInst activity = activity(processInstId, activityInstId, ExpCode.Cnsg, ExpCode.CnsgComm);
        if (!isCurrent(activity)) {
            throw refuse(ExpCode.Cnsg, ExpCode.CnsgComm, "activity instance " + activityInstId + " has ended");
        }
        addWorkItem(activity, participants);
        return true;
    }

    // ---------------------------------------------------------------- WorkItemService

    @Override
    public boolean finishWorkItem(Long processInstId, Long workItemId, String userId, String bizState, String remark)
            throws BwpEngineException {
        WorkItem workItem = openWorkItem(processInstId, workItemId, ExpCode.WI, ExpCode.finishWorkItem);
        workItem.setExecutor(userId);
        workItem.setBizState(bizState);
        workItem.setRemark(remark);
        workItem.setCurrentState(COMPLETED);
        workItem.setEndTime(new Date());
        ActivityInst activity = activities.get(workItem.getActivityInstId());
        if (isCurrent(activity) && getActiveWorkItem(processInstId, activity.getActivityInstId()).isEmpty()) {
            complete(activity);
        }
        return true;
    }

    // ---------------------------------------------------------------- RollBackService

    @Override
    public boolean rollbackToOneStep(Long processInstId, Long actInstId) throws BwpEngineException {
        ActivityInst activity = activity(processInstId, actInstId, ExpCode.Roll, ExpCode.rollbackToOneStep2);
        ProcessInstance process = processes.get(processInstId);
        List<ActivityElement> elements = elements(definitions.get(process.getProcessDefId()));
        int index = indexOf(elements, activity.getActivityDefId());
        if (index < 1) {
            throw refuse(ExpCode.Roll, ExpCode.rollbackToOneStep2, "activity " + activity.getActivityDefId() + " has no activity before it");
        }
        end(activity, TERMINATED);
        start(process, elements.get(index - 1));
        return true;
    }

    @Override
    public boolean rollbackToOneStep(Long processInstId, Long actInstId, String[] actDefIds) throws BwpEngineException {
        ActivityInst activity = activity(processInstId, actInstId, ExpCode.Roll, ExpCode.rollbackToOneStep1);
        ProcessInstance process = processes.get(processInstId);
        List<ActivityElement> targets = new ArrayList<ActivityElement>();
        for (String actDefId : actDefIds) {
            targets.add(element(process, actDefId, ExpCode.Roll, ExpCode.rollbackToOneStep1));
        }
        end(activity, TERMINATED);
        for (ActivityElement target : targets) {
            start(process, target);
        }
        return true;
    }

    @Override
    public boolean rollbackToAnyActivity(Long processInstId, Long srcActInstId, Long destActInstId, Boolean compensate)
            throws BwpEngineException {
        ActivityInst source = activity(processInstId, srcActInstId, ExpCode.Roll, ExpCode.rollbackToAnyActivity);
        ActivityInst destination = activity(processInstId, destActInstId, ExpCode.Roll, ExpCode.rollbackToAnyActivity);
        end(source, TERMINATED);
        restart(destination, ExpCode.Roll, ExpCode.rollbackToAnyActivity);
        return true;
    }

    @Override
    public boolean updateActivityState(Long processInstId, Long actInstId, Long state) throws BwpEngineException {
        activity(processInstId, actInstId, ExpCode.Roll, ExpCode.updateActivityState).setCurrentState(state.intValue());
        return true;
    }

    @Override
    public boolean updateActivityStateToWaiting(Long processInstId, Long actInstId) throws BwpEngineException {
        activity(processInstId, actInstId, ExpCode.Roll, ExpCode.updateActivityStateToWaiting).setCurrentState(WAITING);
        return true;
    }

    @Override
    public boolean updateActivityStateToRunning(Long processInstId, Long actInstId) throws BwpEngineException {
        activity(processInstId, actInstId, ExpCode.Roll, ExpCode.updateActivityStateToRunning).setCurrentState(RUNNING);
        return true;
    }

    @Override
    public boolean updateActivityStateToStopped(Long processInstId, Long actInstId) throws BwpEngineException {
        activity(processInstId, actInstId, ExpCode.Roll, ExpCode.updateActivityStateToStopped).setCurrentState(STOPPED);
        return true;
    }

    @Override
    public boolean rollbackFromCurActivity(Long processInstId, Long actInstId, Boolean compensate) throws BwpEngineException {
        ActivityInst destination = activity(processInstId, actInstId, ExpCode.Roll, ExpCode.rollbackFromCurActivity);
        for (ActivityInst running : currentActivities(processes.get(processInstId))) {
            end(running, TERMINATED);
        }
        restart(destination, ExpCode.Roll, ExpCode.rollbackFromCurActivity);
        return true;
    }

    // ---------------------------------------------------------------- RollbackExtendedService

    @Override
    public boolean startRollback(Long processInstId, Long srcActInstId, Long destActInstId, Boolean compensate,
            Boolean continuous) throws BwpEngineException {
        ActivityInst source = activity(processInstId, srcActInstId, ExpCode.RollExt, ExpCode.startRollback);
        ActivityInst destination = activity(processInstId, destActInstId, ExpCode.RollExt, ExpCode.startRollback);
        RollbackContext context = new RollbackContext();
        context.setContextId(nextId());
        context.setProcessInstId(processInstId);
        context.setSrcActInstId(srcActInstId);
        context.setDestActInstId(destActInstId);
        context.setSrcActDefId(source.getActivityDefId());
        context.setDestActDefId(destination.getActivityDefId());
        context.setAllBranches(Boolean.TRUE.equals(compensate) ? RollbackConstants.ALL_BRANCHES : RollbackConstants.SINGLE_BRANCH);
        context.setCurrentState(RollbackConstants.ROLLBACK_CONTEXT_STARTED);
        context.setStartTime(new Date());
        rollbackContexts.add(context);
        RollbackDetails detail = new RollbackDetails();
        detail.setDetailId(nextId());
        detail.setContextId(context.getContextId());
        detail.setProcessInstId(processInstId);
        detail.setCurSrcActInstId(srcActInstId);
        detail.setCurDestActInstId(destActInstId);
        detail.setCurSrcActDefId(source.getActivityDefId());
        detail.setCurDestActDefId(destination.getActivityDefId());
        detail.setCurrentState(RollbackConstants.ROLLBACK_DETAIL_STARTED);
        detail.setContextState(RollbackConstants.ROLLBACK_CONTEXT_STARTED);
        detail.setCreateTime(new Date());
        detail.setStartTime(detail.getCreateTime());
        rollbackDetails.add(detail);
        end(source, TERMINATED);
        restart(destination, ExpCode.RollExt, ExpCode.startRollback);
        return true;
    }

    @Override
    public boolean continueRollback(Long processInstId, Long actInstId) throws BwpEngineException {
        return completeDetail(processInstId, actInstId, ExpCode.continueRollback);
    }

    @Override
    public boolean executeCompensateLogic(Long processInstId, Long actInstId) throws BwpEngineException {
        return completeDetail(processInstId, actInstId, ExpCode.executeCompensateLogic);
    }

    @Override
    public boolean recoverRollbackContext(Long processInstId, Long actInstId) throws BwpEngineException {
        ActivityInst source = activity(processInstId, actInstId, ExpCode.RollExt, ExpCode.recoverRollbackContext);
        RollbackContext found = null;
        for (RollbackContext context : rollbackContexts) {
            if (context.getProcessInstId() == processInstId && context.getSrcActInstId() == actInstId) {
                found = context;
            }
        }
        if (found == null) {
            throw refuse(ExpCode.RollExt, ExpCode.recoverRollbackContext, "no rollback from activity instance " + actInstId);
        }
        found.setCurrentState(RollbackConstants.ROLLBACK_CONTEXT_BECOVERED);
        open(source);
        return true;
    }

    /**
     * The rollback contexts recorded, in order.
     */
    public List<RollbackContext> rollbackContexts() {
        return new ArrayList<RollbackContext>(rollbackContexts);
    }

    // ---------------------------------------------------------------- FlowDataService

    @Override
    public Long getPrimaryKey(String seqName) {
        Long key = sequences.containsKey(seqName) ? sequences.get(seqName) + 1 : 1L;
        sequences.put(seqName, key);
        return key;
    }

    @Override
    public List<CurrentActInfo> getCurrentActInfo(Long procInstID) {
        return infos(currentActivities(processes.get(procInstID)));
    }

    @Override
    public List<CurrentActInfo> getCurActInfoByMainProcInstId(Long mainProcessInstId) {
        List<ActivityInst> current = new ArrayList<ActivityInst>();
        for (ProcessInstance process : processes.values()) {
            if (mainProcessInstId.equals(process.getMainProcInstId())) {
                current.addAll(currentActivities(process));
            }
        }
        return infos(current);
    }

    @Override
    public boolean ifCurrentProcessActive(Long processInstId) {
        ProcessInstance process = processes.get(processInstId);
        return process != null && process.getCurrentState() == RUNNING;
    }

    @Override
    public List<CurrentActInfo> getCurActInfoIncludeSubProcess(Long procInstID) {
        List<CurrentActInfo> infos = getCurrentActInfo(procInstID);
        infos.addAll(getCurActInfoByMainProcInstId(procInstID));
        return infos;
    }

    @Override
    public List<WorkItem> getActiveWorkItem(Long procInstanceId, Long actInstID) {
        List<WorkItem> found = new ArrayList<WorkItem>();
        for (WorkItem workItem : workItems(procInstanceId, actInstID)) {
            if (workItem.getCurrentState() == RUNNING) {
                found.add(workItem);
            }
        }
        return found;
    }

    @Override
    public List<CurrentActInfo> getSubProcessInfoByActDefId(Long processInstId, String lastElapsedActID) {
        List<ActivityInst> latest = new ArrayList<ActivityInst>();
        for (ProcessInstance process : processes.values()) {
            if (processInstId.equals(process.getMainProcInstId())
                    && lastElapsedActID.equals(subProcessOrigins.get(process.getProcessInstId()))) {
                List<ActivityInst> all = activities(process.getProcessInstId());
                if (!all.isEmpty()) {
                    latest.add(all.get(all.size() - 1));
                }
            }
        }
        return infos(latest);
    }

    /**
     * The work items of the instance, of one activity instance when given, of one participant
     * (particType and participant id) when given.
     */
    @Override
    public List<WorkItem> getWorkItemByProcessInstId(Long procInstId, Long actInstInstId, String particType, String particId) {
        List<WorkItem> found = new ArrayList<WorkItem>();
        for (WorkItem workItem : workItems(procInstId, actInstInstId)) {
            boolean matched = particId == null;
            for (Participant participant : participants.get(workItem.getWorkItemId())) {
                matched |= particId != null && particId.equals(participant.getParticipant())
                        && matches(particType, participant.getParticType());
            }
            if (matched) {
                found.add(workItem);
            }
        }
        return found;
    }

    @Override
    public List<ActivityRepo> getActivityRepo(String sysCode, String busiTypeCode, String areaCode) {
        return getActivityRepoByActivityName(sysCode, busiTypeCode, areaCode, null);
    }

    @Override
    public List<OperationElement> getActivityOper(Long processInstId, String actDefId) {
        ActivityElement element = element(processes.get(processInstId), actDefId);
        return element == null ? null : element.getOperations();
    }

    @Override
    public List<ActivityInst> getActInstsByProcessInstId(Long procinstId) {
        return activities(procinstId);
    }

    @Override
    public ProcessInstance getProcInstanceByProcInstId(Long procinstid) {
        return processes.get(procinstid);
    }

    @Override
    public String getPageTemplate(Long processInstId, String actDefId) {
        ActivityElement element = element(processes.get(processInstId), actDefId);
        return element == null ? null : element.getPageTemplate();
    }

    @Override
    public List<ActivityRepo> getActivityRepoByActivityName(String sysCode, String busiTypeCode, String areaCode,
            String activityName) {
        List<ActivityRepo> repos = new ArrayList<ActivityRepo>();
        for (ProcessDefine definition : definitions.values()) {
            if (matches(sysCode, definition.getSysCode()) && matches(busiTypeCode, definition.getBusiTypeCode())
                    && matches(areaCode, definition.getAreaCode())) {
                for (ActivityElement element : elements(definition)) {
                    if (matches(activityName, element.getActivityName())) {
                        repos.add(repo(definition, element));
                    }
                }
            }
        }
        return repos;
    }

    @Override
    public boolean synchronizeProcessDefine(ProcessDefine pd, String syncType) throws BwpEngineException {
        if (SYNC_TYPE_DELETE.equals(syncType)) {
            definitions.remove(pd.getProcessDefId());
        } else if (SYNC_TYPE_PUBLISH.equals(syncType) || SYNC_TYPE_INSERT.equals(syncType) || SYNC_TYPE_UPDATE.equals(syncType)) {
            if (pd.getProcessDefId() == null) {
                pd.setProcessDefId(nextId());
            }
            definitions.put(pd.getProcessDefId(), pd);
        } else {
            throw refuse(ExpCode.Data, ExpCode.synProcessDefine, "unknown sync type " + syncType);
        }
        return true;
    }

    @Override
    public String pageQueryProcessDefineByBusinessType(String busiTypeCode) {
        List<ProcessDefine> found = new ArrayList<ProcessDefine>();
        for (ProcessDefine definition : definitions.values()) {
            if (matches(busiTypeCode, definition.getBusiTypeCode())) {
                found.add(definition);
            }
        }
        return SerializeUtils.serialize(found);
    }

    @Override
    public String findOverTimeProcessInstance(Long processInstId) {
        ProcessInstance process = processes.get(processInstId);
        if (process == null || process.getLimitNum() == null || process.getStartTime() == null
                || System.currentTimeMillis() - process.getStartTime().getTime() < process.getLimitNum() * 3600000) {
            return null;
        }
        return SerializeUtils.serialize(process);
    }

    // ---------------------------------------------------------------- FlowHisDataService

    @Override
    public List<ActivityInst> getHActInstsByProcessInstId(Long procInstId) {
        return getHProcInstanceByProcessInstId(procInstId) == null ? new ArrayList<ActivityInst>() : activities(procInstId);
    }

    @Override
    public ProcessInstance getHProcInstanceByProcessInstId(Long procInstId) {
        ProcessInstance process = processes.get(procInstId);
        return process != null && ended(process) ? process : null;
    }

    @Override
    public List<TransCtrl> findHTransCtrl(Long processInstId) {
        return getHProcInstanceByProcessInstId(processInstId) == null ? new ArrayList<TransCtrl>() : transCtrls(processInstId);
    }

    // ---------------------------------------------------------------- BwpManager

    @Override
    public Map<String, Boolean> evictProcessDefine(ProcessDefine processDefine) throws BwpEngineException {
        boolean removed = false;
        for (ProcessDefine definition : new ArrayList<ProcessDefine>(definitions.values())) {
            if (definition.getProcessDefId().equals(processDefine.getProcessDefId())
                    || (processDefine.getProcessDefName() != null
                    && processDefine.getProcessDefName().equals(definition.getProcessDefName()))) {
                removed |= definitions.remove(definition.getProcessDefId()) != null;
            }
        }
        return Collections.singletonMap(String.valueOf(processDefine.getProcessDefId()), removed);
    }

    @Override
    public Boolean removeKey(String key) {
        ProcessDefine definition = definition(key);
        boolean removed = definition != null && definitions.remove(definition.getProcessDefId()) != null;
        return sequences.remove(key) != null || removed;
    }

    @Override
    public Boolean cleanAll() {
        definitions.clear();
        sequences.clear();
        return true;
    }

    @Override
    public Boolean log2MonitorSwitch(Boolean flag) {
        return flag;
    }

    @Override
    public Boolean redisIsAvailable(Boolean flag) {
        return flag;
    }

    @Override
    public Boolean cleanCachedPrimaryKeys() {
        sequences.clear();
        return true;
    }

    // ---------------------------------------------------------------- GlobalTransactionService

    @Override
    public boolean begin() throws BwpEngineException {
        if (callTxId == null || transactions.containsKey(callTxId)) {
            throw refuse(ExpCode.Trans, ExpCode.BEGIN, "cannot begin transaction " + callTxId);
        }
        TxContext tx = new TxContext();
        tx.setTxId(callTxId);
        tx.setCurrentState(TX_BEGUN);
        tx.setBeginTime(new Date());
        transactions.put(callTxId, tx);
        return true;
    }

    @Override
    public boolean commit() throws BwpEngineException {
        TxContext tx = openTransaction(ExpCode.COMMIT);
        tx.setCurrentState(TX_COMMITTED);
        tx.setCommitTime(new Date());
        return true;
    }

    @Override
    public boolean rollback() throws BwpEngineException {
        TxContext tx = openTransaction(ExpCode.ROLLBACK);
        tx.setCurrentState(TX_ROLLED_BACK);
        tx.setRollbackTime(new Date());
        return true;
    }

    // ---------------------------------------------------------------- the rules

    private TxContext openTransaction(String operation) throws BwpEngineException {
        TxContext tx = callTxId == null ? null : transactions.get(callTxId);
        if (tx == null || tx.getCurrentState() != TX_BEGUN) {
            throw refuse(ExpCode.Trans, operation, "transaction " + callTxId + " is unknown or closed");
        }
        return tx;
    }

    private ProcessInstance create(String processDefName, String userId, Long shardingId, String module, String operation)
            throws BwpEngineException {
        ProcessDefine definition = definition(processDefName);
        if (definition == null) {
            throw refuse(module, operation, "no published process definition named " + processDefName);
        }
        ProcessInstance process = new ProcessInstance();
        process.setProcessInstId(nextId());
        process.setProcessDefId(definition.getProcessDefId());
        process.setProcessDefName(processDefName);
        process.setCreator(userId);
        process.setCurrentState(CREATED);
        process.setCreateTime(new Date());
        process.setShardingId(shardingId);
        processes.put(process.getProcessInstId(), process);
        return process;
    }

    private ProcessInstance created(Long processInstId) throws BwpEngineException {
        ProcessInstance process = process(processInstId, ExpCode.Flow, ExpCode.startFlow);
        if (process.getCurrentState() != CREATED) {
            throw refuse(ExpCode.Flow, ExpCode.startFlow, "process instance " + processInstId + " was started already");
        }
        return process;
    }

    private void storeBusiness(ProcessInstance process, String busiType, Long busiId, Map<String, Object> busiData) {
        process.setBusiType(busiType);
        process.setBusiId(busiId);
        businessData.put(process.getProcessInstId(), busiData);
    }

    /**
     * Runs the process from its first activity.
     */
    private Long run(ProcessInstance process) throws BwpEngineException {
        process.setCurrentState(RUNNING);
        process.setStartTime(new Date());
        process.setEndTime(null);
        List<ActivityElement> elements = elements(definitions.get(process.getProcessDefId()));
        if (elements.isEmpty()) {
            endProcess(process, COMPLETED);
        } else {
            start(process, elements.get(0));
        }
        return process.getProcessInstId();
    }

    private void endProcess(ProcessInstance process, int state) {
        for (ActivityInst activity : currentActivities(process)) {
            end(activity, state);
        }
        process.setCurrentState(state);
        process.setEndTime(new Date());
    }

    /**
     * A new activity instance of the element, with its TransCtrl record and, when the element names
     * one, a sub-process.
     */
    private void start(ProcessInstance process, ActivityElement element) throws BwpEngineException {
        List<ActivityInst> before = activities(process.getProcessInstId());
        TransCtrl transCtrl = new TransCtrl();
        transCtrl.setProcessInstId(process.getProcessInstId());
        transCtrl.setSrcActDefId(before.isEmpty() ? null : before.get(before.size() - 1).getActivityDefId());
        transCtrl.setDestActDefId(element.getActivityDefId());
        transCtrl.setTransTime(new Date());
        transCtrls.add(transCtrl);
        ActivityInst activity = new ActivityInst();
        activity.setActivityInstId(nextId());
        activity.setProcessInstId(process.getProcessInstId());
        activity.setActivityDefId(element.getActivityDefId());
        activity.setActivityInstName(element.getActivityName());
        activity.setActivityType(element.getActivityType());
        activity.setRepoId(element.getRepoId());
        activities.put(activity.getActivityInstId(), activity);
        open(activity);
        if (element.getSubProcessDefName() != null) {
            ProcessInstance sub = create(element.getSubProcessDefName(), process.getCreator(), process.getShardingId(),
                    ExpCode.Act, ExpCode.startActivity);
            sub.setMainProcInstId(process.getProcessInstId());
            subProcessOrigins.put(sub.getProcessInstId(), element.getActivityDefId());
            run(sub);
        }
    }

    /**
     * Runs the activity with one open work item for the participants appointed for it, else those
     * set as its next participants, else none.
     */
    private void open(ActivityInst activity) {
        activity.setCurrentState(RUNNING);
        activity.setStartTime(new Date());
        activity.setEndTime(null);
        String key = key(activity.getProcessInstId(), activity.getActivityDefId());
        addWorkItem(activity, appointedParticipants.containsKey(key) ? appointedParticipants.get(key) : nextParticipants.get(key));
    }

    private void addWorkItem(ActivityInst activity, List<Participant> workItemParticipants) {
        WorkItem workItem = new WorkItem();
        workItem.setWorkItemId(nextId());
        workItem.setProcessInstId(activity.getProcessInstId());
        workItem.setActivityInstId(activity.getActivityInstId());
        workItem.setActivityDefId(activity.getActivityDefId());
        workItem.setCurrentState(RUNNING);
        workItem.setStartTime(new Date());
        workItems.put(workItem.getWorkItemId(), workItem);
        participants.put(workItem.getWorkItemId(), workItemParticipants == null
                ? new ArrayList<Participant>() : new ArrayList<Participant>(workItemParticipants));
    }

    /**
     * Ends a current activity in the given state, with its open work items.
     */
    private void end(ActivityInst activity, int state) {
        if (!isCurrent(activity)) {
            return;
        }
        activity.setCurrentState(state);
        activity.setEndTime(new Date());
        for (WorkItem workItem : workItems.values()) {
            if (workItem.getActivityInstId().equals(activity.getActivityInstId()) && workItem.getCurrentState() == RUNNING) {
                workItem.setCurrentState(state);
                workItem.setEndTime(activity.getEndTime());
            }
        }
    }

    /**
     * Completes the activity and starts the next one; after the last, the process completes.
     */
    private void complete(ActivityInst activity) throws BwpEngineException {
        end(activity, COMPLETED);
        ProcessInstance process = processes.get(activity.getProcessInstId());
        List<ActivityElement> elements = elements(definitions.get(process.getProcessDefId()));
        int index = indexOf(elements, activity.getActivityDefId());
        if (index >= 0 && index + 1 < elements.size()) {
            start(process, elements.get(index + 1));
        } else if (currentActivities(process).isEmpty()) {
            endProcess(process, COMPLETED);
        }
    }

    /**
     * Starts the activity's element again, as a new activity instance.
     */
    private void restart(ActivityInst activity, String module, String operation) throws BwpEngineException {
        ProcessInstance process = processes.get(activity.getProcessInstId());
        start(process, element(process, activity.getActivityDefId(), module, operation));
    }

    private boolean completeDetail(Long processInstId, Long actInstId, String operation) throws BwpEngineException {
        for (RollbackDetails detail : rollbackDetails) {
            if (detail.getProcessInstId() == processInstId && detail.getCurSrcActInstId() == actInstId
                    && detail.getCurrentState() != RollbackConstants.ROLLBACK_DETAIL_COMPLETED) {
                detail.setCurrentState(RollbackConstants.ROLLBACK_DETAIL_COMPLETED);
                detail.setEndTime(new Date());
                boolean last = true;
                for (RollbackDetails other : rollbackDetails) {
                    last &= other.getContextId() != detail.getContextId()
                            || other.getCurrentState() == RollbackConstants.ROLLBACK_DETAIL_COMPLETED;
                }
                for (RollbackContext context : rollbackContexts) {
                    if (last && context.getContextId() == detail.getContextId()) {
                        context.setCurrentState(RollbackConstants.ROLLBACK_CONTEXT_COMPLETED);
                        context.setEndTime(detail.getEndTime());
                        detail.setContextState(RollbackConstants.ROLLBACK_CONTEXT_COMPLETED);
                    }
                }
                return true;
            }
        }
        throw refuse(ExpCode.RollExt, operation, "no open rollback detail for activity instance " + actInstId);
    }

    private List<ActivityRepo> nextRepos(ProcessDefine definition, String actDefId) {
        List<ActivityRepo> repos = new ArrayList<ActivityRepo>();
        List<ActivityElement> elements = elements(definition);
        int next = indexOf(elements, actDefId) + 1;
        if (definition != null && next < elements.size()) {
            repos.add(repo(definition, elements.get(next)));
        }
        return repos;
    }

    private static ActivityRepo repo(ProcessDefine definition, ActivityElement element) {
        ActivityRepo repo = new ActivityRepo();
        repo.setRepoId(element.getRepoId());
        repo.setProcessDefId(definition.getProcessDefId());
        repo.setActivityDefId(element.getActivityDefId());
        repo.setActivityName(element.getActivityName());
        repo.setSysCode(definition.getSysCode());
        repo.setBusiTypeCode(definition.getBusiTypeCode());
        repo.setAreaCode(definition.getAreaCode());
        return repo;
    }

    private List<CurrentActInfo> infos(List<ActivityInst> activityInsts) {
        List<CurrentActInfo> infos = new ArrayList<CurrentActInfo>();
        for (ActivityInst activity : activityInsts) {
            CurrentActInfo info = new CurrentActInfo();
            info.setProcessDefId(processes.get(activity.getProcessInstId()).getProcessDefId());
            info.setProcessInstId(activity.getProcessInstId());
            info.setActivityDefId(activity.getActivityDefId());
            info.setActivityInstId(activity.getActivityInstId());
            info.setActivityInstName(activity.getActivityInstName());
            info.setActivityType(activity.getActivityType());
            info.setCurrentState(Long.valueOf(activity.getCurrentState()));
            info.setRepoId(activity.getRepoId());
            infos.add(info);
        }
        return infos;
    }

    // ---------------------------------------------------------------- look-ups

    private ProcessDefine definition(String processDefName) {
        for (ProcessDefine definition : definitions.values()) {
            if (definition.getProcessDefName() != null && definition.getProcessDefName().equals(processDefName)) {
                return definition;
            }
        }
        return null;
    }

    private static List<ActivityElement> elements(ProcessDefine definition) {
        return definition == null || definition.getActivities() == null
                ? new ArrayList<ActivityElement>() : definition.getActivities();
    }

    private static int indexOf(List<ActivityElement> elements, String actDefId) {
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).getActivityDefId().equals(actDefId)) {
                return i;
            }
        }
        return -1;
    }

    private ActivityElement element(ProcessInstance process, String actDefId) {
        List<ActivityElement> elements = elements(process == null ? null : definitions.get(process.getProcessDefId()));
        int index = indexOf(elements, actDefId);
        return index < 0 ? null : elements.get(index);
    }

    private ActivityElement element(ProcessInstance process, String actDefId, String module, String operation)
            throws BwpEngineException {
        ActivityElement element = element(process, actDefId);
        if (element == null) {
            throw refuse(module, operation, "no activity " + actDefId + " in the definition of process instance "
                    + process.getProcessInstId());
        }
        return element;
    }

    private ProcessInstance process(Long processInstId, String module, String operation) throws BwpEngineException {
        ProcessInstance process = processes.get(processInstId);
        if (process == null) {
            throw refuse(module, operation, "unknown process instance " + processInstId);
        }
        return process;
    }

    private ActivityInst activity(Long processInstId, Long actInstId, String module, String operation)
            throws BwpEngineException {
        ActivityInst activity = activities.get(actInstId);
        if (activity == null || !activity.getProcessInstId().equals(processInstId)) {
            throw refuse(module, operation, "no activity instance " + actInstId + " in process instance " + processInstId);
        }
        return activity;
    }

    private ActivityInst current(Long processInstId, Long actInstId, String operation) throws BwpEngineException {
        ActivityInst activity = activity(processInstId, actInstId, ExpCode.Act, operation);
        if (!isCurrent(activity)) {
            throw refuse(ExpCode.Act, operation, "activity instance " + actInstId + " has ended");
        }
        return activity;
    }

    private WorkItem openWorkItem(Long processInstId, Long workItemId, String module, String operation)
            throws BwpEngineException {
        WorkItem workItem = workItems.get(workItemId);
        if (workItem == null || !workItem.getProcessInstId().equals(processInstId) || workItem.getCurrentState() != RUNNING) {
            throw refuse(module, operation, "work item " + workItemId + " is not open in process instance " + processInstId);
        }
        return workItem;
    }

    private boolean consign(Long processInstId, Long workItemId, List<Participant> consignees, String operation)
            throws BwpEngineException {
        openWorkItem(processInstId, workItemId, ExpCode.Cnsg, operation);
        consignors.put(workItemId, participants.get(workItemId));
        participants.put(workItemId, new ArrayList<Participant>(consignees));
        return true;
    }

    private List<ActivityInst> activities(Long processInstId) {
        List<ActivityInst> found = new ArrayList<ActivityInst>();
        for (ActivityInst activity : activities.values()) {
            if (activity.getProcessInstId().equals(processInstId)) {
                found.add(activity);
            }
        }
        return found;
    }

    private List<ActivityInst> currentActivities(ProcessInstance process) {
        List<ActivityInst> current = new ArrayList<ActivityInst>();
        for (ActivityInst activity : process == null ? new ArrayList<ActivityInst>() : activities(process.getProcessInstId())) {
            if (isCurrent(activity)) {
                current.add(activity);
            }
        }
        return current;
    }

    private List<WorkItem> workItems(Long processInstId, Long actInstId) {
        List<WorkItem> found = new ArrayList<WorkItem>();
        for (WorkItem workItem : workItems.values()) {
            if (workItem.getProcessInstId().equals(processInstId) && matches(actInstId, workItem.getActivityInstId())) {
                found.add(workItem);
            }
        }
        return found;
    }

    private List<TransCtrl> transCtrls(Long processInstId) {
        List<TransCtrl> found = new ArrayList<TransCtrl>();
        for (TransCtrl transCtrl : transCtrls) {
            if (transCtrl.getProcessInstId().equals(processInstId)) {
                found.add(transCtrl);
            }
        }
        return found;
    }

    private static boolean isCurrent(ActivityInst activity) {
        return activity.getCurrentState() == RUNNING || activity.getCurrentState() == WAITING;
    }

    private static boolean ended(ProcessInstance process) {
        return process.getCurrentState() == COMPLETED || process.getCurrentState() == TERMINATED;
    }

    /**
     * A null filter matches any value.
     */
    private static boolean matches(Object filter, Object value) {
        return filter == null || filter.equals(value);
    }

    private static String key(Long processInstId, String actDefId) {
        return processInstId + "/" + actDefId;
    }

    private long nextId() {
        return ++lastId;
    }

    private static BwpEngineException refuse(String module, String operation, String message) {
        return new BwpEngineException(module, operation, message);
    }
}
