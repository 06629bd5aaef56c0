/*
 * Caches one client per service interface and timeout, creating it on first request through
 * ClientServiceLoader and returning the same instance afterwards. Each public getter just passes
 * its interface class and optional timeout to getService. Creation happens under one global lock
 * with a second map check, so concurrent first requests build only one instance per key.
 */
package com.torritro.bwp.client.support;

import com.torritro.bwp.data.service.FlowDataService;
import com.torritro.bwp.data.service.FlowHisDataService;
import com.torritro.bwp.exception.BwpClientException;
import com.torritro.bwp.exception.ExpCode;
import com.torritro.bwp.service.ActivityService;
import com.torritro.bwp.service.ConsignationService;
import com.torritro.bwp.service.FlowService;
import com.torritro.bwp.service.GlobalTransactionService;
import com.torritro.bwp.service.RollBackService;
import com.torritro.bwp.service.RollbackExtendedService;
import com.torritro.bwp.service.WorkItemService;
import com.torritro.bwp.spi.BwpManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class ServiceFactory  {

    private static ReentrantLock lock = new ReentrantLock();
    /**
     * Keys are the interface simple name, with the timeout appended when one was given; values are
     * the loaded clients.
     */
    private static Map<String, Object> serviceMap = new ConcurrentHashMap<String, Object>();

    private static <T> T getService(Class<T> clazz, Integer... dubboTimeout) {
        String serviceKey = null;
        Integer timeout = null;
        // Only the first varargs value counts, and only when positive. For example, 3000 for
        // WorkItemService gives key WorkItemService3000 and timeout 3000, while no value, null, 0
        // or -5 give key WorkItemService and a null timeout.
        if (dubboTimeout != null && dubboTimeout.length > 0 && dubboTimeout[0] != null && dubboTimeout[0] > 0) {
            timeout = dubboTimeout[0];
            serviceKey = new StringBuffer(clazz.getSimpleName()).append(timeout).toString();
        } else {
            serviceKey = clazz.getSimpleName();
        }
        // Fast path without locking. The check is repeated after acquiring the lock because
        // another thread may have stored the client meanwhile.
        if (serviceMap.get(serviceKey) == null) {
            try {
                //确保线程安全，采用双重检测机制
                lock.lock();
                if (serviceMap.get(serviceKey) == null) {
                    List<T> serviceList = new LinkedList<T>();
                    try {
                        serviceList = ClientServiceLoader.load(clazz, timeout);
                        // If no provider file lists the interface, the list is empty and get(0)
                        // throws; that is wrapped below like any load failure.
                        T service = serviceList.get(0);
                        serviceMap.put(serviceKey, service);
                        return service;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Nothing is cached on failure, so the next request tries to load again.
                        throw new BwpClientException(ExpCode.DUBBO_CLIENT,
                                "05", String.format("加载 %s的Service Client 异常!", clazz.getName()), e);
                    }
                }
            } finally {
                lock.unlock();
            }
        }
        return (T) serviceMap.get(serviceKey);
    }

    /**
     * With no argument an empty array is passed, which selects the key without a timeout.
     */
    public static ActivityService getActivityService(Integer... timeout) {
        return getService(ActivityService.class, timeout);
    }

    public static FlowService getFlowService(Integer... timeout) {
        return getService(FlowService.class, timeout);
    }

    public static BwpManager getBwpManagerService(Integer... timeout) {
        return getService(BwpManager.class, timeout);
    }

    public static ConsignationService getConsignationService(Integer... timeout) {
        return getService(ConsignationService.class, timeout);
    }

    public static RollBackService getRollBackService(Integer... timeout) {
        return getService(RollBackService.class, timeout);
    }

    public static RollbackExtendedService getRollbackExtService(Integer... timeout) {
        return getService(RollbackExtendedService.class, timeout);
    }

    public static FlowDataService getFlowDataService(Integer... timeout) {
        return getService(FlowDataService.class, timeout);
    }

    public static FlowHisDataService getFlowHisDataService(Integer... timeout) {
        return getService(FlowHisDataService.class, timeout);
    }

    public static WorkItemService getWorkItemService(Integer... timeout) {
        return getService(WorkItemService.class, timeout);
    }

    public static GlobalTransactionService getGlobalTxnService(Integer... timeout) {
        return getService(GlobalTransactionService.class, timeout);
    }
}
