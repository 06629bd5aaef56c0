/*
 * Keeps a per-thread global transaction for REST calls: a random UUID as the transaction id and a
 * counter that numbers each remote call made under it. begin resets and sets both, then sends the
 * call. commit and rollback require an id, send the call, then clear the state. WorkItemRestClient
 * reads the same state through the static accessors. Each remote call passes RequestExecutor the
 * calling method's name, the id and the next index.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.util.RequestExecutor;
import com.torritro.bwp.exception.BwpClientException;
import com.torritro.bwp.exception.ExpCode;
import com.torritro.bwp.service.GlobalTransactionService;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.impl.client.CloseableHttpClient;

public class TxRestClient implements GlobalTransactionService {
    private CloseableHttpClient httpClient;

    /**
     * Private, so instances come only from ClientServiceLoader, which looks up this exact
     * one-argument constructor by reflection.
     */
    private TxRestClient(CloseableHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Both are static and thread-local, so a transaction is bound to the thread that called begin,
     * not to a client instance.
     */
    private static ThreadLocal<String> txId = new ThreadLocal<String>();
    private static ThreadLocal<AtomicInteger> invokeIndex = new ThreadLocal<AtomicInteger>();

    @Override
    public boolean begin() throws BwpEngineException {
        //在开启事务前，清空之前的事务相关信息
        clearTxInfo();
        txId.set(UUID.randomUUID().toString());
        invokeIndex.set(new AtomicInteger(0));
        // getStackTrace()[1] is this method's own frame, so the name sent is "begin", which
        // matches a MethodPath constant; arguments are evaluated left to right, so begin uses
        // index 0.
        RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), getTransactionId(), getInvokeIndex());
        return true;
    }

    @Override
    public boolean commit() throws BwpEngineException {
        if (getTransactionId() == null) {
            throw new BwpClientException(ExpCode.REST_CLIENT, "06", "当前线程未关联到正在运行的事务！");
        }
        // If this call throws, the id and counter stay set, so a later rollback on the same thread
        // still finds the transaction.
        RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), getTransactionId(), getInvokeIndex());
        //如果出现异常，则不会清空事务
        clearTxInfo();
        return true;
    }

    @Override
    public boolean rollback() throws BwpEngineException {
        if (getTransactionId() == null) {
            throw new BwpClientException(ExpCode.REST_CLIENT, "07", "当前线程未关联到正在运行的事务！");
        }
        try {
            RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), getTransactionId(), getInvokeIndex());
            return true;
        } catch (BwpEngineException e) {
            e.printStackTrace();
            throw e;
        } finally {
            //如果出现异常，直接清空事务信息，不做其他补偿
            clearTxInfo();
        }
    }

    public static String getTransactionId() {
        return txId.get();
    }

    /**
     * Returns the current index, then advances it. After begin takes 0, a finishWorkItem call
     * sends 1 and commit sends 2. With no transaction on this thread it returns "-1" and creates
     * no counter.
     */
    protected static String getInvokeIndex() {
        if (invokeIndex.get() == null) {
            return "-1";
        }
        return String.valueOf(invokeIndex.get().getAndIncrement());
    }

    private void clearTxInfo() {
        txId.remove();
        invokeIndex.remove();
    }
}
