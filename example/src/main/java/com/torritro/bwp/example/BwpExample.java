/*
 * The calls run in a fixed order: the definition is published before startProcessWithBusi looks it
 * up by name, the approver is set before the first work item is finished, and the current activity
 * and work items are read back after each step. The program ends with System.exit, which stops the
 * JVM even if client threads are still running.
 */
package com.torritro.bwp.example;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.support.ServiceFactory;
import com.torritro.bwp.data.service.FlowDataService;
import com.torritro.bwp.modle.CurrentActInfo;
import com.torritro.bwp.modle.Participant;
import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.modle.WorkItem;
import com.torritro.bwp.modle.elements.ActivityElement;
import com.torritro.bwp.service.ActivityService;
import com.torritro.bwp.service.FlowService;
import com.torritro.bwp.service.GlobalTransactionService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What a user does first, through ServiceFactory and whichever client jar is on the classpath:
 * publish a two-activity definition, start a process with business data inside a global
 * transaction, set the next activity's participants, finish the open work item, print what comes
 * back, and make one harmless mistake.
 */
public class BwpExample {

    public static void main(String[] args) throws Exception {
        FlowDataService data = ServiceFactory.getFlowDataService();
        FlowService flow = ServiceFactory.getFlowService();
        ActivityService activity = ServiceFactory.getActivityService();
        GlobalTransactionService tx = ServiceFactory.getGlobalTxnService();

        ProcessDefine definition = new ProcessDefine();
        definition.setProcessDefName("leave-request");
        definition.setSysCode("hr");
        definition.setBusiTypeCode("leave");
        definition.setActivities(Arrays.asList(element("apply", "Apply for leave"), element("approve", "Approve leave")));
        // The call's result is not used; the generated id is read back by name on the next line.
        data.synchronizeProcessDefine(definition, FlowDataService.SYNC_TYPE_PUBLISH);
        System.out.println("published definition leave-request, id " + flow.getProcessDefIdByProcessDefName("leave-request"));

        Map<String, Object> busiData = new HashMap<String, Object>();
        busiData.put("employee", "alice");
        busiData.put("days", "3");
        Participant manager = new Participant();
        manager.setParticType("user");
        manager.setParticipant("bob");
        // begin has to come before commit or rollback, since the client refuses either without it,
        // as TxDubboClientTest and RestClientFaultsTest check.
        tx.begin();
        Long processInstId;
        try {
            // The rollback branch runs only for BwpEngineException, which is rethrown afterwards
            // so main stops there.
            processInstId = flow.startProcessWithBusi("leave-request", "alice", "leave", 1001L, busiData);
            // Sets bob as the participant of the approve activity before the instance reaches it.
            activity.setNextActParticipants(processInstId, "approve", Collections.singletonList(manager));
            tx.commit();
        } catch (BwpEngineException e) {
            tx.rollback();
            throw e;
        }
        System.out.println("started process instance " + processInstId);
        // get(0) takes the first current activity and throws IndexOutOfBoundsException if the list
        // is empty.
        CurrentActInfo apply = data.getCurrentActInfo(processInstId).get(0);
        System.out.println("current activity: " + apply);

        // The first active work item of that activity instance is the one finished next, and an
        // empty list throws here too.
        WorkItem open = data.getActiveWorkItem(processInstId, apply.getActivityInstId()).get(0);
        ServiceFactory.getWorkItemService().finishWorkItem(processInstId, open.getWorkItemId(), "alice", "submitted", "please approve");
        System.out.println("finished work item " + open.getWorkItemId() + " of " + open.getActivityDefId());
        // Reading the current activity again after the finish shows where the instance moved.
        CurrentActInfo approve = data.getCurrentActInfo(processInstId).get(0);
        System.out.println("current activity: " + approve);
        for (WorkItem workItem : data.getActiveWorkItem(processInstId, approve.getActivityInstId())) {
            System.out.println("open work item " + workItem.getWorkItemId() + " of " + workItem.getActivityDefId()
                    + ", participants " + participantIds(activity, processInstId, approve.getActivityInstId()));
        }
        System.out.println("business data: " + flow.getProcInstBusinessData(processInstId));

        try {
            // An unknown name makes the engine refuse the call, and the printed message carries
            // its ExceptionCode text.
            flow.startProcess("no-such-process", "alice");
        } catch (BwpEngineException e) {
            System.out.println("starting an unknown definition is refused: " + e.getMessage());
        }
        System.exit(0);
    }

    private static ActivityElement element(String activityDefId, String activityName) {
        ActivityElement element = new ActivityElement();
        element.setActivityDefId(activityDefId);
        element.setActivityName(activityName);
        return element;
    }

    /**
     * Joins participant ids with ", ", adding the separator only once the builder is non-empty, so
     * an empty participant list gives an empty string.
     */
    private static String participantIds(ActivityService activity, Long processInstId, Long activityInstId) {
        StringBuilder ids = new StringBuilder();
        for (Participant participant : activity.getActParticipants(processInstId, activityInstId)) {
            ids.append(ids.length() == 0 ? "" : ", ").append(participant.getParticipant());
        }
        return ids.toString();
    }
}
