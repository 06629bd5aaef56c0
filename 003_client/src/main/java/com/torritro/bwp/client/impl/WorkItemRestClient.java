/*
 * Finishes a work item over REST. It forwards its own method name, the calling thread's
 * transaction id and next invoke index from TxRestClient, and its five arguments to
 * RequestExecutor, then reads the text result as a boolean.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.util.RequestExecutor;
import com.torritro.bwp.service.WorkItemService;

import org.apache.http.impl.client.CloseableHttpClient;

public class WorkItemRestClient implements WorkItemService {
    private CloseableHttpClient httpClient;

    private WorkItemRestClient(CloseableHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public boolean finishWorkItem(Long processInstId, Long workItemId, String userId, String orgId, String roleId)
            throws BwpEngineException {
        // parseBoolean gives true only for "true" in any case, and false for anything else, null
        // included. Outside a transaction the id is null and the index "-1"; inside one, this call
        // uses up one index.
        return Boolean.parseBoolean(RequestExecutor.execute(
                httpClient,
                Thread.currentThread().getStackTrace()[1].getMethodName(),
                TxRestClient.getTransactionId(),
                TxRestClient.getInvokeIndex(),
                processInstId,
                workItemId,
                userId,
                orgId,
                roleId
        ));
    }
}
