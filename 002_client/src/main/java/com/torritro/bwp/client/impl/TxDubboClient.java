/*
 * Keeps a global transaction per thread. begin stores a random UUID id and an invoke counter
 * starting at 0 in thread-locals. setRpcAttachment copies the tenant id, that id and the next
 * counter value into the Dubbo RpcContext before each remote call made by this and the other
 * clients. The required order is begin, any number of client calls on the same thread, then commit
 * or rollback; both refuse to run without an id and clear the thread-locals afterwards.
 */
package com.torritro.bwp.client.impl;

import com.alibaba.dubbo.rpc.RpcContext;
import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.dubbo.ref.DubboRefFactory;
import com.torritro.bwp.constants.BwpClient;
import com.torritro.bwp.exception.BwpClientException;
import com.torritro.bwp.exception.ExpCode;
import com.torritro.bwp.service.GlobalTransactionService;
import com.torritro.bwp.support.Tenant;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 事务管理服务的 Dubbo 调用客户端
 */
public class TxDubboClient implements GlobalTransactionService {

    /**
     * State is per thread, so a transaction begun on one thread is invisible to calls made on
     * another.
     */
    private static ThreadLocal<String> txId = new ThreadLocal<String>();
    private static ThreadLocal<AtomicInteger> invokeIndex = new ThreadLocal<AtomicInteger>();

    private GlobalTransactionService globalTxnService;

    private TxDubboClient(Integer dubboTimeout) {
        globalTxnService = DubboRefFactory.getDubboReference(dubboTimeout, GlobalTransactionService.class);
    }

    @Override
    public boolean begin() throws BwpEngineException {
        clearTxInfo();
        txId.set(UUID.randomUUID().toString());
        invokeIndex.set(new AtomicInteger(0));
        // begin itself is sent with index 0, so the first later client call carries 1.
        setRpcAttachment();
        return globalTxnService.begin();
    }

    @Override
    public boolean commit() throws BwpEngineException {
        if (getTransactionId() == null) {
            throw new BwpClientException(ExpCode.DUBBO_CLIENT, "06", String.format("当前线程 %s 未关联到正在运行的事务,无法执行提交操作！", Thread.currentThread().getName()));
        }
        setRpcAttachment();
        globalTxnService.commit();
        // Cleared only after commit returns; if the remote commit throws, the id stays on the
        // thread.
        clearTxInfo();
        return true;
    }

    @Override
    public boolean rollback() throws BwpEngineException {
        if (getTransactionId() == null) {
            throw new BwpClientException(ExpCode.DUBBO_CLIENT, "07", String.format("当前线程 %s 未关联到正在运行的事务,无法执行回滚操作！", Thread.currentThread().getName()));
        }
        setRpcAttachment();
        try {
            globalTxnService.rollback();
        } catch (BwpEngineException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Unlike commit, the thread-locals are cleared even when the remote rollback fails.
            clearTxInfo();
        }
        return true;
    }

    public static String getTransactionId() {
        return txId.get();
    }

    protected static String getInvokeIndex() {
        if (invokeIndex.get() == null) {
            // Outside a transaction every call reports -1 and no counter is advanced.
            return "-1";
        }
        return String.valueOf(invokeIndex.get().getAndIncrement());
    }

    private void clearTxInfo() {
        txId.remove();
        invokeIndex.remove();
    }

    protected static void setRpcAttachment() {
        RpcContext.getContext().setAttachment(BwpClient.TENANT_ID, Tenant.tenantId);
        RpcContext.getContext().setAttachment(BwpClient.TX_ID, TxDubboClient.getTransactionId());
        RpcContext.getContext().setAttachment(BwpClient.TX_INDEX, TxDubboClient.getInvokeIndex());
    }
}
