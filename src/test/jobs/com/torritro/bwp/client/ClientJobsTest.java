/*
 * Drives each client service from ServiceFactory through its operations against the engine that
 * JobsStub starts, with one JUnit test per job, and checks the results through the same factory
 * clients. Each test publishes its own definition through define, with a name made unique by the
 * NAMES counter plus a random UUID, so tests sharing the one running engine do not see each
 * other's processes. The engine keeps its state for the whole JVM, because JobsStub.STUB is a
 * static field set once. The private helpers turn service results into plain lists and maps that
 * assertEquals can compare. assertRefused checks that an engine refusal reaches the caller as a
 * BwpEngineException with a given message prefix.
 */
package com.torritro.bwp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.support.ServiceFactory;
import com.torritro.bwp.data.service.FlowDataService;
import com.torritro.bwp.data.service.FlowHisDataService;
import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ActivityRepo;
import com.torritro.bwp.modle.Participant;
import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.modle.ProcessInstance;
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
import com.torritro.bwp.spi.BwpManager;
import com.torritro.bwp.stub.StubEngine;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the SDK, each through ServiceFactory against the engine stand-in. Both client modules
 * run this same source.
 */
public class ClientJobsTest {

    /**
     * Static because JUnit makes a new test instance for each test method, and names must stay
     * unique across all of them.
     */
    private static final AtomicInteger NAMES = new AtomicInteger();

    /**
     * Instance fields, so each test instance fetches them again; job01 asserts that the factory
     * hands back the same cached client each time.
     */
    private final FlowService flow = ServiceFactory.getFlowService();
    private final ActivityService activity = ServiceFactory.getActivityService();
    private final FlowDataService data = ServiceFactory.getFlowDataService();

    @BeforeClass
    public static void startStub() {
        // Reading STUB triggers the class initialisation of JobsStub, which starts the server
        // before any test calls the factory. If start fails, the IllegalStateException reaches
        // here wrapped in an ExceptionInInitializerError.
        assertNotNull(JobsStub.STUB);
    }

    @Test
    public void job01_oneCachedClientPerServiceAndTimeout() {
        // Each row calls one factory method twice with no argument and twice with a timeout of 5.
        Object[][] clients = {
            {ServiceFactory.getFlowService(), ServiceFactory.getFlowService(), ServiceFactory.getFlowService(5), ServiceFactory.getFlowService(5)},
            {ServiceFactory.getActivityService(), ServiceFactory.getActivityService(), ServiceFactory.getActivityService(5), ServiceFactory.getActivityService(5)},
            {ServiceFactory.getBwpManagerService(), ServiceFactory.getBwpManagerService(), ServiceFactory.getBwpManagerService(5), ServiceFactory.getBwpManagerService(5)},
            {ServiceFactory.getConsignationService(), ServiceFactory.getConsignationService(), ServiceFactory.getConsignationService(5), ServiceFactory.getConsignationService(5)},
            {ServiceFactory.getRollBackService(), ServiceFactory.getRollBackService(), ServiceFactory.getRollBackService(5), ServiceFactory.getRollBackService(5)},
            {ServiceFactory.getRollbackExtService(), ServiceFactory.getRollbackExtService(), ServiceFactory.getRollbackExtService(5), ServiceFactory.getRollbackExtService(5)},
            {ServiceFactory.getFlowDataService(), ServiceFactory.getFlowDataService(), ServiceFactory.getFlowDataService(5), ServiceFactory.getFlowDataService(5)},
            {ServiceFactory.getFlowHisDataService(), ServiceFactory.getFlowHisDataService(), ServiceFactory.getFlowHisDataService(5), ServiceFactory.getFlowHisDataService(5)},
            {ServiceFactory.getWorkItemService(), ServiceFactory.getWorkItemService(), ServiceFactory.getWorkItemService(5), ServiceFactory.getWorkItemService(5)},
            {ServiceFactory.getGlobalTxnService(), ServiceFactory.getGlobalTxnService(), ServiceFactory.getGlobalTxnService(5), ServiceFactory.getGlobalTxnService(5)}};
        for (Object[] row : clients) {
            assertNotNull(row[0]);
            assertSame(row[0], row[1]);
            assertSame(row[2], row[3]);
            // A client made with a timeout must be cached apart from the default client, not
            // shared with it.
            assertNotSame(row[0], row[2]);
        }
    }

    @Test
    public void job02_processLifecycleAndLimitTime() throws Exception {
        String name = define(null).getProcessDefName();
        // createFlow only creates the process, leaving it in the CREATED state. startFlow returns
        // the same id and makes a1 current.
        Long created = flow.createFlow(name, "u1");
        assertEquals(StubEngine.CREATED, (int) process(created).getCurrentState());
        assertEquals(created, flow.startFlow(created));
        assertEquals(Arrays.asList("a1"), currentDefs(created));
        // The third argument of createFlow4Partion is expected back as the instance's shardingId.
        assertEquals(9L, (long) process(flow.createFlow4Partion(name, "u1", 9L)).getShardingId());

        Long pid = flow.startProcess(name, "u1");
        assertTrue(flow.changeProcessLimitTime(pid, 2.5));
        // A delta of 0 demands that the limit read back is exactly 2.5.
        assertEquals(2.5, process(pid).getLimitNum(), 0);
        assertTrue(flow.terminateProcess(pid));
        assertEquals(StubEngine.TERMINATED, (int) process(pid).getCurrentState());
        // Restarting a terminated process is expected to keep its id, return to RUNNING and make
        // a1 current again.
        assertEquals(pid, flow.restartProcess(pid, "u1"));
        assertEquals(StubEngine.RUNNING, (int) process(pid).getCurrentState());
        assertEquals(Arrays.asList("a1"), currentDefs(pid));
    }

    @Test
    public void job03_businessDataPlainAndWithBusiness() throws Exception {
        String name = define(null).getProcessDefName();
        Long pid = flow.startProcessWithBusi(name, "u1", "loan", 77L, map("amount", "100"));
        // HashMap.equals compares content, so the map read back only needs the same entries, not
        // the same object.
        assertEquals(map("amount", "100"), flow.getProcInstBusinessData(pid));
        assertEquals("loan", process(pid).getBusiType());
        assertEquals(77L, (long) process(pid).getBusiId());
        assertTrue(flow.setProcInstBusinessData(pid, map("amount", "200")));
        assertEquals(map("amount", "200"), flow.getProcInstBusinessData(pid));

        Long created = flow.createFlow(name, "u1");
        // Here the business data is attached at start time, to a process made earlier by
        // createFlow.
        assertTrue(flow.startFlowWithBusi(created, "lease", 78L, map("term", "12")));
        assertEquals(map("term", "12"), flow.getProcInstBusinessData(created));
        assertEquals(Arrays.asList("a1"), currentDefs(created));
        // The ext call replaces both busiType and the data map; the new busiId 79 is not checked.
        assertTrue(flow.setProcInstBusinessExtData(created, "rent", 79L, map("term", "24")));
        assertEquals("rent", process(created).getBusiType());
        assertEquals(map("term", "24"), flow.getProcInstBusinessData(created));
    }

    @Test
    public void job04_processDefinitions() throws Exception {
        ProcessDefine pd = define(null);
        String name = pd.getProcessDefName();
        // define sets sysCode to name + "-sys", so exactly this one definition is expected.
        List<ProcessDefine> bySysCode = flow.getAllProcessInfoBySysCode(name + "-sys");
        assertEquals(1, bySysCode.size());
        assertEquals(name, bySysCode.get(0).getProcessDefName());
        // The page query returns a JSON string, so only a substring is checked.
        assertTrue(data.pageQueryProcessDefineByBusinessType(name + "-busi").contains("\"processDefName\":\"" + name + "\""));
        Map<String, ActivityElement> elements = flow.getActElementsByProcessDefId(pd.getProcessDefId());
        // Comparing keySet as a list also requires the returned map to keep activity order.
        assertEquals(Arrays.asList("a1", "a2", "a3"), new ArrayList<String>(elements.keySet()));
        assertEquals("Activity a2", elements.get("a2").getActivityName());

        // Eviction reports a map from the definition id, as a string, to true; afterwards the name
        // no longer resolves.
        assertEquals(Collections.singletonMap(String.valueOf(pd.getProcessDefId()), true),
                ServiceFactory.getBwpManagerService().evictProcessDefine(pd));
        assertNull(flow.getProcessDefIdByProcessDefName(name));
        // A second definition is removed the other way, through a delete sync instead of eviction.
        ProcessDefine deleted = define(null);
        assertTrue(data.synchronizeProcessDefine(deleted, FlowDataService.SYNC_TYPE_DELETE));
        assertNull(flow.getProcessDefIdByProcessDefName(deleted.getProcessDefName()));
    }

    @Test
    public void job05_activityControl() throws Exception {
        // The rollback service is used only to put a3 into a waiting state, so that each activate
        // call has something to activate.
        RollBackService states = ServiceFactory.getRollBackService();
        Long pid = flow.startProcess(define(null).getProcessDefName(), "u1");
        // Finishing the current activity moves a1 to a2; finishActivity then moves a2 to a3 by
        // instance id.
        assertTrue(activity.finishCurrentActivity(pid, "u1"));
        assertEquals(Arrays.asList("a2"), currentDefs(pid));
        assertTrue(activity.finishActivity(pid, current(pid).get(0).getActivityInstId(), "u1"));
        Long a3 = current(pid).get(0).getActivityInstId();
        assertEquals("a3", activity.getActDefIdByActInstId(pid, a3));
        // These values come from element, which derives them from the id: "repo-a3" and
        // "com.example.A3".
        assertEquals("repo-a3", activity.getActRepoIdByActInstId(pid, a3));
        assertEquals("com.example.A3", activity.getActivityClass(pid, "a3"));

        assertTrue(states.updateActivityStateToWaiting(pid, a3));
        assertTrue(activity.activateCurrentActivity(pid));
        assertEquals(StubEngine.RUNNING, (int) current(pid).get(0).getCurrentState());
        assertTrue(states.updateActivityStateToWaiting(pid, a3));
        assertTrue(activity.activateActivity(pid, a3));
        assertTrue(activity.changeActLimitTime(pid, a3, 4.0));
        assertEquals(4.0, current(pid).get(0).getLimitNum(), 0);
        // A terminated activity drops out of the current list.
        assertTrue(activity.terminateActivity(pid, a3));
        assertTrue(current(pid).isEmpty());
        assertTrue(activity.reStartActivity(pid, a3));
        assertTrue(activity.startActivity(pid, "a1"));
        // After reStartActivity brings a3 back, startActivity adds a1 beside it, and a3 is
        // expected first.
        assertEquals(Arrays.asList("a3", "a1"), currentDefs(pid));
    }

    @Test
    public void job06_routingData() throws Exception {
        String name = define(null).getProcessDefName();
        Long pid = flow.startProcess(name, "u1");
        // Conditions and participants are set for a2 and a3 before the process reaches them.
        assertTrue(activity.setExpressConditions(pid, "a2", map("amount", "100")));
        assertEquals(map("amount", "100"), activity.getExpressConditions(pid, "a2"));
        assertTrue(activity.setNextActParticipants(pid, "a2", people("u2", "u3")));
        assertEquals(Arrays.asList("u2", "u3"), ids(activity.getNextActParticipants(pid, "a2")));
        assertTrue(activity.setAppointedActParticipants(pid, "a3", people("u4")));
        assertEquals(Arrays.asList("u4"), ids(activity.getAppointedActParticipants(pid, "a3")));
        // a3 has both appointed participants (u4) and next participants (u5). The later assertion
        // expects u4, so the appointed list wins.
        assertTrue(activity.setNextActParticipants(pid, "a3", people("u5")));

        activity.finishCurrentActivity(pid, "u1");
        assertEquals(Arrays.asList("u2", "u3"), ids(activity.getActParticipants(pid, current(pid).get(0).getActivityInstId())));
        // u2 finishes a2, being one of the participants set for it.
        activity.finishCurrentActivity(pid, "u2");
        assertEquals(Arrays.asList("u4"), ids(activity.getActParticipants(pid, current(pid).get(0).getActivityInstId())));

        // The repository traversal follows define: a1 comes first, a2 after a1, a3 after a2, and
        // nothing after a3.
        assertEquals(Arrays.asList("a1"), repoDefs(activity.getFirstActs(name)));
        assertEquals(Arrays.asList("a2"), repoDefs(activity.getNextActs(name, "a1")));
        assertEquals(Arrays.asList("a3"), repoDefs(activity.getNextActRepo(pid, "a2")));
        assertTrue(activity.getNextActs(name, "a3").isEmpty());
    }

    @Test
    public void job07_workItemHandOver() throws Exception {
        ConsignationService consign = ServiceFactory.getConsignationService();
        Long pid = flow.startProcess(define(null).getProcessDefName(), "u1");
        Long a1 = current(pid).get(0).getActivityInstId();
        // At this point a1 has a single active work item, and all later calls act on it.
        Long wid = data.getActiveWorkItem(pid, a1).get(0).getWorkItemId();

        // The executor is set by receive, confirm and execute and cleared by cancel and reject;
        // each step is read back through workItem.
        assertTrue(consign.receiveWorkItem(pid, wid, "u1", people("u1")));
        assertEquals("u1", workItem(pid, wid).getExecutor());
        assertTrue(consign.cancelReceiveWorkItem(pid, wid, "u1"));
        assertNull(workItem(pid, wid).getExecutor());
        assertTrue(consign.confirmWorkItem(pid, wid, "u2"));
        assertEquals("u2", workItem(pid, wid).getExecutor());
        assertTrue(consign.rejectWorkItem(pid, wid, "u2", people("u2")));
        assertNull(workItem(pid, wid).getExecutor());
        assertTrue(consign.executeWorkItem(pid, wid, "u3", people("u3")));
        assertEquals("u3", workItem(pid, wid).getExecutor());

        // Assist, commission and reassign replace the activity's participants. Withdraw is
        // expected to restore the set that was there before the commission (u5, u6).
        assertTrue(consign.assistWorkItem(pid, wid, "u3", people("u3"), people("u5", "u6")));
        assertEquals(Arrays.asList("u5", "u6"), ids(activity.getActParticipants(pid, a1)));
        assertTrue(consign.commissionWorkItem(pid, wid, "u3", people("u3"), people("u7")));
        assertEquals(Arrays.asList("u7"), ids(activity.getActParticipants(pid, a1)));
        assertTrue(consign.withdrawWorkItem(pid, wid, "u3"));
        assertEquals(Arrays.asList("u5", "u6"), ids(activity.getActParticipants(pid, a1)));
        assertTrue(consign.reassignWorkItem(pid, wid, "u3", people("u3"), people("u8")));
        assertEquals(Arrays.asList("u8"), ids(activity.getActParticipants(pid, a1)));

        // Appending adds a second active work item. Finishing wid drops the count to 1, and redo
        // brings it back to 2.
        assertTrue(consign.appendWorkItem(pid, a1, "u3", people("u9")));
        assertEquals(2, data.getActiveWorkItem(pid, a1).size());
        ServiceFactory.getWorkItemService().finishWorkItem(pid, wid, "u8", "done", "ok");
        assertEquals(1, data.getActiveWorkItem(pid, a1).size());
        assertTrue(consign.redoWorkItem(pid, wid, "u8"));
        assertEquals(2, data.getActiveWorkItem(pid, a1).size());
        // An unknown work item id such as -1 must be refused; only the code prefix is compared.
        assertRefused("ExceptionCode:52015201", () -> consign.withdrawWorkItem(pid, -1L, "u3"));
    }

    @Test
    public void job08_finishWorkItem() throws Exception {
        Long pid = flow.startProcess(define(null).getProcessDefName(), "u1");
        Long a1 = current(pid).get(0).getActivityInstId();
        Long wid = data.getActiveWorkItem(pid, a1).get(0).getWorkItemId();
        // Finishing the only work item of a1 is expected to complete it with the given executor,
        // state and remark, and to advance the process to a2.
        assertTrue(ServiceFactory.getWorkItemService().finishWorkItem(pid, wid, "u1", "approved", "fine"));
        WorkItem finished = workItem(pid, wid);
        assertEquals(StubEngine.COMPLETED, (int) finished.getCurrentState());
        assertEquals("u1", finished.getExecutor());
        assertEquals("approved", finished.getBizState());
        assertEquals("fine", finished.getRemark());
        assertEquals(Arrays.asList("a2"), currentDefs(pid));
        // A second finish of the same completed item must be refused.
        assertRefused("ExceptionCode:51015101", () -> ServiceFactory.getWorkItemService().finishWorkItem(pid, wid, "u1", "again", null));
    }

    @Test
    public void job09_rollbackAndActivityStates() throws Exception {
        RollBackService rollback = ServiceFactory.getRollBackService();
        Long pid = flow.startProcess(define(null).getProcessDefName(), "u1");
        activity.finishCurrentActivity(pid, "u1");
        // One step back from a2 returns the process to a1.
        assertTrue(rollback.rollbackToOneStep(pid, current(pid).get(0).getActivityInstId()));
        assertEquals(Arrays.asList("a1"), currentDefs(pid));
        activity.finishCurrentActivity(pid, "u1");
        // With explicit target definitions, both a1 and a3 become current, in the order given.
        assertTrue(rollback.rollbackToOneStep(pid, current(pid).get(0).getActivityInstId(), new String[] {"a1", "a3"}));
        assertEquals(Arrays.asList("a1", "a3"), currentDefs(pid));
        // The a3 instance is kept for the jump further down, because rolling back from a1 removes
        // it from the current list.
        Long a3 = current(pid).get(1).getActivityInstId();
        assertTrue(rollback.rollbackFromCurActivity(pid, current(pid).get(0).getActivityInstId(), false));
        assertEquals(Arrays.asList("a1"), currentDefs(pid));
        // Jumping to the saved a3 instance leaves only a3 current. Its instance id is read again
        // next, since it may differ from the saved one.
        assertTrue(rollback.rollbackToAnyActivity(pid, current(pid).get(0).getActivityInstId(), a3, true));
        assertEquals(Arrays.asList("a3"), currentDefs(pid));

        Long a3again = current(pid).get(0).getActivityInstId();
        // A stopped activity is no longer listed as current, and updateActivityStateToRunning
        // lists it again.
        assertTrue(rollback.updateActivityState(pid, a3again, (long) StubEngine.STOPPED));
        assertTrue(current(pid).isEmpty());
        assertTrue(rollback.updateActivityStateToRunning(pid, a3again));
        assertEquals(Arrays.asList("a3"), currentDefs(pid));
        assertTrue(rollback.updateActivityStateToStopped(pid, a3again));
        assertTrue(current(pid).isEmpty());
        Long first = data.getActInstsByProcessInstId(pid).get(0).getActivityInstId();
        // A rollback from the instance listed first for the process must be refused.
        assertRefused("ExceptionCode:41014102", () -> rollback.rollbackToOneStep(pid, first));
    }

    @Test
    public void job10_extendedRollback() throws Exception {
        RollbackExtendedService rollback = ServiceFactory.getRollbackExtService();
        Long pid = flow.startProcess(define(null).getProcessDefName(), "u1");
        Long a1 = current(pid).get(0).getActivityInstId();
        activity.finishCurrentActivity(pid, "u1");
        Long a2 = current(pid).get(0).getActivityInstId();
        // The two boolean flags differ between this call and the second startRollback; only the
        // assertions below show their effect.
        assertTrue(rollback.startRollback(pid, a2, a1, true, false));
        assertEquals(Arrays.asList("a1"), currentDefs(pid));
        assertTrue(rollback.continueRollback(pid, a2));
        // A rollback can be continued once; a second continue on the same instance must be
        // refused.
        assertRefused("ExceptionCode:42014202", () -> rollback.continueRollback(pid, a2));

        Long a1again = current(pid).get(0).getActivityInstId();
        assertTrue(rollback.startRollback(pid, a1again, a1, false, true));
        assertTrue(rollback.executeCompensateLogic(pid, a1again));
        assertTrue(rollback.recoverRollbackContext(pid, a2));
        // Recovering the context of a2 puts a2 back beside a1, and a2 is listed first.
        assertEquals(Arrays.asList("a2", "a1"), currentDefs(pid));
    }

    @Test
    public void job11_runtimeQueries() throws Exception {
        Long first = data.getPrimaryKey("job11");
        // Keys for one name grow by 1 per call, e.g. 5 then 6.
        assertEquals(first + 1, (long) data.getPrimaryKey("job11"));
        // The sub-process definition is published first, so that the main definition's a2 can name
        // it.
        ProcessDefine sub = define(null);
        ProcessDefine main = define(sub.getProcessDefName());
        Long pid = flow.startProcess(main.getProcessDefName(), "u1");
        // Naming u2 here is what lets the work item query by user u2 find exactly one item.
        activity.setNextActParticipants(pid, "a2", people("u2"));
        activity.finishCurrentActivity(pid, "u1");
        Long a2 = current(pid).get(0).getActivityInstId();

        assertTrue(data.ifCurrentProcessActive(pid));
        assertEquals("a2", data.getCurrentActInfo(pid).get(0).getActivityDefId());
        assertEquals(sub.getProcessDefId(), data.getCurActInfoByMainProcInstId(pid).get(0).getProcessDefId());
        // Two current activities are expected: the main process's a2 and the sub-process's a1 that
        // a2 started.
        assertEquals(2, data.getCurActInfoIncludeSubProcess(pid).size());
        assertEquals("a1", data.getSubProcessInfoByActDefId(pid, "a2").get(0).getActivityDefId());
        assertEquals(1, data.getActiveWorkItem(pid, a2).size());
        List<WorkItem> ofU2 = data.getWorkItemByProcessInstId(pid, null, "user", "u2");
        assertEquals(1, ofU2.size());
        assertEquals(a2, ofU2.get(0).getActivityInstId());
        // The main definition's three activities a1, a2, a3 are expected in the repository for its
        // sysCode and business type.
        assertEquals(3, data.getActivityRepo(main.getSysCode(), main.getBusiTypeCode(), null).size());
        assertEquals(Arrays.asList("a2"), repoDefs(data.getActivityRepoByActivityName(main.getSysCode(), null, null, "Activity a2")));
        List<OperationElement> operations = data.getActivityOper(pid, "a2");
        assertEquals("op-a2", operations.get(0).getOperationId());
        assertEquals("page-a2", data.getPageTemplate(pid, "a2"));
        assertEquals(2, data.getActInstsByProcessInstId(pid).size());
        assertEquals(main.getProcessDefName(), data.getProcInstanceByProcInstId(pid).getProcessDefName());
        // While the limit has not passed, no overtime result is given. After the limit is set to
        // 0.0, a JSON string naming this process is expected.
        assertNull(data.findOverTimeProcessInstance(pid));
        flow.changeProcessLimitTime(pid, 0.0);
        assertTrue(data.findOverTimeProcessInstance(pid).contains("\"processInstId\":" + pid));
    }

    @Test
    public void job12_historyQueries() throws Exception {
        FlowHisDataService history = ServiceFactory.getFlowHisDataService();
        Long pid = flow.startProcess(define(null).getProcessDefName(), "u1");
        // History stays empty while the process runs and is filled once it is terminated.
        assertNull(history.getHProcInstanceByProcessInstId(pid));
        assertTrue(history.getHActInstsByProcessInstId(pid).isEmpty());
        activity.finishCurrentActivity(pid, "u1");
        flow.terminateProcess(pid);

        assertEquals(StubEngine.TERMINATED, (int) history.getHProcInstanceByProcessInstId(pid).getCurrentState());
        // Two activity instances are expected in history: a1, and a2, which was current at
        // termination.
        assertEquals(2, history.getHActInstsByProcessInstId(pid).size());
        // The transition at index 1 is the a1-to-a2 step; index 0 is not checked.
        assertEquals("a1", history.findHTransCtrl(pid).get(1).getSrcActDefId());
        assertEquals("a2", history.findHTransCtrl(pid).get(1).getDestActDefId());
        assertTrue(flow.queryTransctrls(pid, null).contains("\"srcActDefId\":\"a1\",\"destActDefId\":\"a2\""));
    }

    @Test
    public void job13_engineCacheManagement() throws Exception {
        BwpManager manager = ServiceFactory.getBwpManagerService();
        // The first call creates the counter for "job13". Removing the key restarts it at 1.
        data.getPrimaryKey("job13");
        assertTrue(manager.removeKey("job13"));
        assertEquals(1L, (long) data.getPrimaryKey("job13"));
        assertTrue(manager.cleanCachedPrimaryKeys());
        // Clearing all cached keys also restarts the counter, so the next key is 1 again.
        assertEquals(1L, (long) data.getPrimaryKey("job13"));
        assertTrue(manager.log2MonitorSwitch(true));
        assertFalse(manager.redisIsAvailable(false));
        String name = define(null).getProcessDefName();
        // removeKey also accepts a definition name and drops that definition, so the name no
        // longer resolves.
        assertTrue(manager.removeKey(name));
        assertNull(flow.getProcessDefIdByProcessDefName(name));
        String other = define(null).getProcessDefName();
        // cleanAll drops definitions too, including one published just before.
        assertTrue(manager.cleanAll());
        assertNull(flow.getProcessDefIdByProcessDefName(other));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void job14_globalTransaction() throws Exception {
        GlobalTransactionService tx = ServiceFactory.getGlobalTxnService();
        String name = define(null).getProcessDefName();
        // The five calls between begin and commit are expected to be recorded under one
        // transaction id.
        assertTrue(tx.begin());
        Long pid = flow.startProcessWithBusi(name, "u1", "loan", 1L, map("amount", "100"));
        Long created = flow.createFlow(name, "u1");
        assertTrue(flow.startFlowWithBusi(created, "lease", 2L, map("term", "12")));
        assertTrue(flow.setProcInstBusinessExtData(pid, "rent", 3L, map("term", "24")));
        assertTrue(activity.setNextActParticipants(pid, "a2", people("u2")));
        assertTrue(tx.commit());
        List<TxDetails> details = JobsStub.STUB.engine().txDetails();
        // The last recorded detail belongs to the transaction just committed; only details with
        // that id are kept.
        String lastTxId = details.get(details.size() - 1).getTxId();
        List<String> calls = new ArrayList<String>();
        for (TxDetails detail : details) {
            if (lastTxId.equals(detail.getTxId())) {
                calls.add(detail.getInvokeIndex() + " " + detail.getMethodName());
            }
        }
        // Invoke indices count from 1 in call order.
        assertEquals(Arrays.asList("1 startProcessWithBusi", "2 createFlow", "3 startFlowWithBusi",
                "4 setProcInstBusinessExtData", "5 setNextActParticipants"), calls);
        activity.setNextActParticipants(pid, "a3", people("u3"));
        // A call made after commit must not be recorded, so the detail count stays the same.
        assertEquals(details.size(), JobsStub.STUB.engine().txDetails().size());

        assertTrue(tx.begin());
        flow.startProcess(name, "u1");
        assertTrue(tx.rollback());

        // Reads the private static field txId of the runtime class, a ThreadLocal<String>;
        // get(null) works because the field is static.
        Field txId = tx.getClass().getDeclaredField("txId");
        txId.setAccessible(true);
        ((ThreadLocal<String>) txId.get(null)).set(UUID.randomUUID().toString());
        // With a random id the engine has never seen on this thread, a call, a commit and a
        // rollback must each be refused.
        assertRefused("ExceptionCode:90019004", () -> flow.startProcess(name, "u1"));
        assertRefused("ExceptionCode:90019002", () -> tx.commit());
        assertRefused("ExceptionCode:90019003", () -> tx.rollback());
    }

    @Test
    public void job15_engineRefusalReachesTheCaller() {
        // The prefix includes the message text as well as the code.
        assertRefused("ExceptionCode:10011005,ExceptionMessage:no published process definition named nothing",
                () -> flow.startProcess("nothing", "u1"));
    }

    /**
     * Lets lambdas that throw checked exceptions be passed in, which Runnable does not allow.
     */
    interface Call {
        void run() throws Exception;
    }

    static void assertRefused(String messageStart, Call call) {
        try {
            call.run();
            // fail throws an AssertionError, which is not an Exception, so the catch below does
            // not swallow it.
            fail("expected a refusal " + messageStart);
        } catch (Exception e) {
            assertTrue(e instanceof BwpEngineException);
            // The actual message is passed as the assertion text, so a mismatch shows it.
            assertTrue(e.getMessage(), e.getMessage().startsWith(messageStart));
        }
    }

    /**
     * Publishes a new three-activity definition (a1, a2, a3); a2 starts the named sub-process.
     */
    private ProcessDefine define(String subProcessDefName) throws Exception {
        ProcessDefine pd = new ProcessDefine();
        // The counter plus a UUID keeps names unique across tests and runs. sysCode and
        // busiTypeCode are derived from the name so queries can find exactly this definition.
        pd.setProcessDefName("flow" + NAMES.incrementAndGet() + "-" + UUID.randomUUID());
        pd.setSysCode(pd.getProcessDefName() + "-sys");
        pd.setBusiTypeCode(pd.getProcessDefName() + "-busi");
        pd.setAreaCode("area");
        pd.setActivities(Arrays.asList(element("a1", null), element("a2", subProcessDefName), element("a3", null)));
        assertTrue(data.synchronizeProcessDefine(pd, FlowDataService.SYNC_TYPE_PUBLISH));
        // The id is not set by the caller; it is read back by name after publishing.
        pd.setProcessDefId(flow.getProcessDefIdByProcessDefName(pd.getProcessDefName()));
        assertNotNull(pd.getProcessDefId());
        return pd;
    }

    /**
     * Derives every field from the id, so tests can predict values such as "repo-a3",
     * "com.example.A3", "page-a2" and "op-a2".
     */
    private static ActivityElement element(String id, String subProcessDefName) {
        ActivityElement element = new ActivityElement();
        element.setActivityDefId(id);
        element.setActivityName("Activity " + id);
        element.setActivityType("manual");
        element.setRepoId("repo-" + id);
        element.setActivityClass("com.example." + id.toUpperCase());
        element.setPageTemplate("page-" + id);
        OperationElement operation = new OperationElement();
        operation.setOperationId("op-" + id);
        element.setOperations(Arrays.asList(operation));
        element.setSubProcessDefName(subProcessDefName);
        return element;
    }

    private ProcessInstance process(Long pid) {
        return data.getProcInstanceByProcInstId(pid);
    }

    private List<ActivityInst> current(Long pid) {
        return activity.getAllCurrentActivitys(pid);
    }

    /**
     * Keeps the engine's order of current activities, which several assertions compare.
     */
    private List<String> currentDefs(Long pid) {
        List<String> defs = new ArrayList<String>();
        for (ActivityInst inst : current(pid)) {
            defs.add(inst.getActivityDefId());
        }
        return defs;
    }

    private WorkItem workItem(Long pid, Long wid) {
        // The null filters return every work item of the process. Returns null if none has the id,
        // so the getExecutor calls in job07 would throw a NullPointerException.
        for (WorkItem item : data.getWorkItemByProcessInstId(pid, null, null, null)) {
            if (item.getWorkItemId().equals(wid)) {
                return item;
            }
        }
        return null;
    }

    private static List<String> repoDefs(List<ActivityRepo> repos) {
        List<String> defs = new ArrayList<String>();
        for (ActivityRepo repo : repos) {
            defs.add(repo.getActivityDefId());
        }
        return defs;
    }

    private static List<Participant> people(String... ids) {
        List<Participant> people = new ArrayList<Participant>();
        for (String id : ids) {
            Participant participant = new Participant();
            // Every participant is of type "user", the type job11 filters work items by.
            participant.setParticType("user");
            participant.setParticipant(id);
            people.add(participant);
        }
        return people;
    }

    private static List<String> ids(List<Participant> people) {
        List<String> ids = new ArrayList<String>();
        for (Participant participant : people) {
            ids.add(participant.getParticipant());
        }
        return ids;
    }

    /**
     * A mutable single-entry map; tests compare results against it with equals.
     */
    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        return map;
    }
}
