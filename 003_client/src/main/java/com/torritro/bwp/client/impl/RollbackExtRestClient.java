/*
 * Implements RollbackExtendedService as a remote client. Each of the four methods sends its own
 * method name, TxRestClient's current transaction id and invoke index, and its arguments through
 * RequestExecutor over the shared CloseableHttpClient. The reply is read with
 * Boolean.parseBoolean, so only "true" in any letter case yields true, and any other reply, null
 * included, yields false. BwpEngineException is not caught and reaches the caller.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.util.RequestExecutor;
import com.torritro.bwp.service.RollbackExtendedService;

import org.apache.http.impl.client.CloseableHttpClient;

public class RollbackExtRestClient implements RollbackExtendedService {
    private CloseableHttpClient httpClient;

    private RollbackExtRestClient(CloseableHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public boolean startRollback(Long processInstId, Long srcActInstId, Long destActInstId, Boolean isTerminateDestActInst, Boolean isMustRollback) throws BwpEngineException {
        // The two Boolean flags are handed to the executor as objects, so null is passed as given
        // rather than turned into false.
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), processInstId, srcActInstId, destActInstId, isTerminateDestActInst, isMustRollback));
    }

    @Override
    public boolean continueRollback(Long processInstId, Long srcActInstId)
            throws BwpEngineException {
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), processInstId, srcActInstId));
    }

    @Override
    public boolean executeCompensateLogic(Long processInstId, Long actInstId)
            throws BwpEngineException {
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), processInstId, actInstId));
    }

    @Override
    public boolean recoverRollbackContext(Long procInstId,
                                          Long rollbackContextId) throws BwpEngineException {
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), procInstId, rollbackContextId));
    }

}
