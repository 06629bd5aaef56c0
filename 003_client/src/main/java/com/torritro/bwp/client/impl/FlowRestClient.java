/*
 * Implements FlowService as a remote client that sends each call's own method name and arguments
 * through RequestExecutor over one CloseableHttpClient. Methods that declare BwpEngineException
 * pass TxRestClient.getTransactionId() and getInvokeIndex() before the arguments and let the
 * exception reach the caller. Read methods pass null in those slots, print the exception and
 * return null. Replies become a Long through Long.valueOf or a boolean through
 * Boolean.parseBoolean, or are decoded with SerializeUtils into lists and maps.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.util.RequestExecutor;
import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.modle.elements.ActivityElement;
import com.torritro.bwp.service.FlowService;
import com.torritro.bwp.service.startflow.util.SerializeUtils;

import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.CloseableHttpClient;

public class FlowRestClient implements FlowService {

    private CloseableHttpClient httpClient;

    private FlowRestClient(CloseableHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public Long createFlow4Partion(String procDefName, String userId,
                                   Long shardId) throws BwpEngineException {
        // The transaction id and invoke index are read from TxRestClient at each call.
        // Long.valueOf throws NumberFormatException if the reply is not a plain number, such as
        // "12a" or null.
        return Long.valueOf(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procDefName, userId, shardId));
    }

    @Override
    public Long createFlow(String procDefName, String userId)
            throws BwpEngineException {
        // Sends the same arguments as startProcess; only the operation name differs.
        return Long.valueOf(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procDefName, userId));
    }

    @Override
    public Long startFlow(Long procInstId) throws BwpEngineException {
        // A non-numeric reply throws NumberFormatException, which is not a BwpEngineException and
        // is not declared.
        return Long.valueOf(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procInstId));
    }

    @Override
    public Long startProcess(String procDefName, String userId) throws BwpEngineException {
        return Long.valueOf(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procDefName, userId));
    }

    @Override
    public Long restartProcess(Long processInstId, String userId) throws BwpEngineException {
        return Long.valueOf(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), processInstId, userId));
    }

    @Override
    public boolean terminateProcess(Long processInstId) throws BwpEngineException {
        // Any reply other than "true" in any letter case gives false, so false can mean a refusal
        // or an unexpected reply.
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), processInstId));
    }

    @Override
    public boolean changeProcessLimitTime(Long processInstId, Double limitTime) throws BwpEngineException {
        // limitTime is a Double and is forwarded as given, null included.
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), processInstId, limitTime));
    }

    @Override
    public boolean setProcInstBusinessData(Long processInstId,
                                           Map<String, Object> busData) throws BwpEngineException {
        // The busData map is handed to the executor as a single argument.
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), processInstId, busData));
    }

    @Override
    public List<ProcessDefine> getAllProcessInfoBySysCode(String sysCode) {
        try {
            String processDefine = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, sysCode);
            // Decodes the reply through ProcessDefine[] into a list.
            return SerializeUtils.getBeanList(processDefine, ProcessDefine[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Map<String, ActivityElement> getActElementsByProcessDefId(Long processDefId) {
        try {
            String actElements = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processDefId);
            // getMap decodes the reply into a map with String keys and ActivityElement values.
            return SerializeUtils.getMap(actElements, String.class, ActivityElement.class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String queryTransctrls(Long processInstId, String hisFlag) {
        try {
            // Returns the reply text undecoded; hisFlag is forwarded as a plain string.
            return RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId, hisFlag);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Map<String, Object> getProcInstBusinessData(Long procInstId) {
        try {
            String resource = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, procInstId);
            // Values are requested as Object, so their runtime types depend on how
            // SerializeUtils.getMap builds them.
            return SerializeUtils.getMap(resource, String.class, Object.class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Long getProcessDefIdByProcessDefName(String processDefName) {
        try {
            // Unlike the other Long-returning methods, a non-numeric reply is caught here:
            // NumberFormatException and BwpEngineException are both printed, and control falls
            // through to return null.
            return Long.valueOf(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processDefName));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (BwpEngineException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
	public boolean setProcInstBusinessExtData(Long processInstId, String atomsvcId, 
			Long shardId, Map<String, Object> busData) throws BwpEngineException {
    	 // Follows the shape of setProcInstBusinessData, with atomsvcId and shardId placed between
    	 // the instance id and the map.
    	 return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), processInstId, atomsvcId, shardId, busData));
	}

    @Override
    public boolean startFlowWithBusi(Long procInstId, String atomsvcId, Long shardId, Map<String, Object> busData) throws BwpEngineException {
        // Arguments go in the order procInstId, atomsvcId, shardId, busData, and the reply is read
        // as a boolean.
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procInstId, atomsvcId, shardId, busData));
    }

    @Override
    public Long startProcessWithBusi(String procDefName, String userId, String atomsvcId, Long shardId, Map<String, Object> busData) throws BwpEngineException {
        // Returns a Long parsed from the reply, so a non-numeric reply throws
        // NumberFormatException, as in startProcess.
        return Long.valueOf(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procDefName, userId, atomsvcId, shardId, busData));
    }
}
