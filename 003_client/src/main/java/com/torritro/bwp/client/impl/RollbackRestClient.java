/*
 * Implements RollBackService as a remote client. Each method sends an operation name,
 * TxRestClient's transaction id and invoke index, and its arguments through RequestExecutor over
 * the shared CloseableHttpClient, then reads the reply with Boolean.parseBoolean. The other
 * methods take the operation name from their own stack frame. The rollbackToOneStep overload that
 * takes a String array instead sends a fixed name and joins the array into one comma-separated
 * string. BwpEngineException is never caught here.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.util.RequestExecutor;
import com.torritro.bwp.service.RollBackService;

import org.apache.http.impl.client.CloseableHttpClient;

public class RollbackRestClient implements RollBackService {

    private CloseableHttpClient httpClient;

    private RollbackRestClient(CloseableHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public boolean rollbackToOneStep(Long processInstId, Long actInstId) throws BwpEngineException {
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), processInstId, actInstId));
    }

    @Override
    public boolean rollbackToOneStep(Long processInstId, Long attachSrcActInstId,
                                     String[] preActDefIds)
            throws BwpEngineException {
        // Each id is prefixed with a comma and the leading comma is dropped afterwards, so
        // {"a","b"} becomes ",a,b" and then "a,b".
        StringBuffer strBuf = new StringBuffer();
        // A null array throws NullPointerException here. An empty array leaves the buffer empty,
        // and deleteCharAt(0) below then throws StringIndexOutOfBoundsException. In both cases no
        // request is sent.
        for(String str:preActDefIds){
            strBuf.append(",").append(str);
        }
        // A fixed operation name is used because this overload's stack-frame name would be
        // rollbackToOneStep, the same name the two-argument overload sends.
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, "rollbackToDefinedPreActs", TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), processInstId, attachSrcActInstId,strBuf.deleteCharAt(0).toString()));
    }

    @Override
    public boolean rollbackToAnyActivity(Long procInstId,
                                         Long attachSrcActInstId, Long destActivityInstId, Boolean isDirectReturn)
            throws BwpEngineException {
        // isDirectReturn is a Boolean object and is forwarded as given, null included.
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procInstId, attachSrcActInstId, destActivityInstId, isDirectReturn));
    }

    @Override
    public boolean updateActivityState(Long procInstId,
                                       Long srcActInstId, Long state) throws BwpEngineException {
        // Carries the state value itself, whereas the Waiting, Running and Stopped variants below
        // send only the two ids and differ only in the operation name.
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procInstId, srcActInstId, state));
    }

    @Override
    public boolean updateActivityStateToWaiting(Long procInstId,
                                                Long srcActInstId) throws BwpEngineException {
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procInstId, srcActInstId));
    }

    @Override
    public boolean updateActivityStateToRunning(Long procInstId,
                                                Long srcActInstId) throws BwpEngineException {
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procInstId, srcActInstId));
    }

    @Override
    public boolean updateActivityStateToStopped(Long procInstId,
                                                Long srcActInstId) throws BwpEngineException {
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procInstId, srcActInstId));
    }

    @Override
    public boolean rollbackFromCurActivity(Long procInstId, Long targetActInstId,
                                           Boolean isInterruptCurAct) throws BwpEngineException {
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procInstId, targetActInstId, isInterruptCurAct));
    }

}
