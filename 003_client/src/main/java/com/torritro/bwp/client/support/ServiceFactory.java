/*
 * Hands out one shared REST client per service interface and socket timeout, created on first
 * request. getService picks a timeout and cache key and gets a pooled HttpClient for that timeout
 * from getHttpClient. Under the class-wide lock it then asks ClientServiceLoader for the listed
 * implementations and caches the first. Both caches are read without the lock and filled under it,
 * with a recheck after locking, so racing threads create only one instance per key. Services with
 * the same timeout share one connection pool.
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

import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class ServiceFactory {
    /**
     * Milliseconds allowed to open a connection; the same for every timeout variant.
     */
    private final static int CONNECTION_TIMEOUT = 3000;
    private final static int MAX_TOTAL = 256;
    private final static int DEFAULT_MAX_PER_ROUTE = 50;
    /**
     * Default socket timeout in milliseconds, used when no timeout in seconds is given.
     */
    private static int _socketTimeout = 30000;

    /**
     * One lock guards both cache fills, so first-time creation of any service or client is
     * serialized across all interfaces.
     */
    private static ReentrantLock lock = new ReentrantLock();

    /**
     * Keyed by the interface's simple name, with the timeout in milliseconds appended when one is
     * given, such as "FlowService" or "FlowService10000".
     */
    private static Map<String, Object> serviceMap = new ConcurrentHashMap<String, Object>();
    /**
     * Keyed by socket timeout in milliseconds; one pooled client per distinct timeout.
     */
    private static Map<Integer, CloseableHttpClient> httpClientMap = new ConcurrentHashMap<Integer, CloseableHttpClient>();

    public static <T> T getService(Class<T> clazz, Integer... soTimeout) {
        String serviceKey = clazz.getSimpleName(); //default socket_timeout service key
        int socketTimeout = _socketTimeout;
        // A missing, zero or negative first argument keeps the default; extra arguments are
        // ignored. For example, 10 gives 10000 ms and the key "FlowService10000". The product is
        // an int, so inputs above 2147483 seconds wrap around.
        if (soTimeout.length > 0 && soTimeout[0] > 0) {
            socketTimeout = soTimeout[0] * 1000;
            serviceKey = new StringBuffer(clazz.getSimpleName()).append(socketTimeout).toString();
        }

        // Calling getFlowService(30) gives the key "FlowService30000", a separate instance from
        // "FlowService", but both use the same HttpClient because its cache is keyed by 30000.
        if (serviceMap.get(serviceKey) == null) {
            try {
                CloseableHttpClient httpClient = getHttpClient(socketTimeout);
                //因为ClientServiceLoader.load方法要加载、解析配置文件，为了避免多线程环境下的性能和效率问题
                //此处采用全局的lock锁，这种模式不支持处理加锁之前的异常
                lock.lock();
                // Another thread may have filled the key while this one waited for the lock;
                // returning its instance keeps one instance per key.
                if (serviceMap.get(serviceKey) != null) {
                    return (T) serviceMap.get(serviceKey);
                }

                List<T> serviceList = new LinkedList<T>();
                try {
                    serviceList = ClientServiceLoader.load(clazz, httpClient);
                    // Only the first implementation found is used. An empty list makes get(0)
                    // throw, and that is reported like any load failure, with code "08".
                    Object service = serviceList.get(0);
                    serviceMap.put(serviceKey, service);
                    return (T) service;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new BwpClientException(ExpCode.REST_CLIENT, "08", String.format("加载 %s的Service Client 异常!", clazz.getName()), e);
                }
            } finally {
                lock.unlock();
            }
        }
        return (T) serviceMap.get(serviceKey);
    }

    private static CloseableHttpClient getHttpClient(Integer soTimeout) {

        // Unlocked fast path. On a miss, the check is repeated under the lock so concurrent
        // callers build only one pool per timeout.
        if (httpClientMap.get(soTimeout) == null) {
            try {
                lock.lock();
                if (httpClientMap.get(soTimeout) == null) {
                    //超时时间设置
                    //总连接时间 = 连接时间 + 响应时间 + 执行时间
                    //单次连接时间 = 连接时间
                    RequestConfig defaultRequestConfig = RequestConfig.custom()
                            .setSocketTimeout(soTimeout)//请求获取数据的超时时间,执行时间
                            .setConnectTimeout(CONNECTION_TIMEOUT)//设置建立连接超时时间
                            .setStaleConnectionCheckEnabled(true)
                            .build();

                    //连接池管理
                    PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
                    // Increase max total connection to 256
                    cm.setMaxTotal(MAX_TOTAL);
                    // Increase default max connection per route to 50
                    cm.setDefaultMaxPerRoute(DEFAULT_MAX_PER_ROUTE);

                    // Each pool allows 256 connections in total and 50 per route, and uses the
                    // timeout given here for reads.
                    CloseableHttpClient httpClient = HttpClients.custom()
                            .setDefaultRequestConfig(defaultRequestConfig)
                            .setConnectionManager(cm)
                            .build();
                    httpClientMap.put(soTimeout, httpClient);
                    return httpClient;
                }
            } finally {
                lock.unlock();
            }
        }
        // Reached on a cache hit, and also when another thread filled the entry between the first
        // check and the lock.
        return httpClientMap.get(soTimeout);
    }

    /**
     * 获取环节的Service对象
     *
     * @param socketTimeout 可变参数，只能指定1次，可以不指定。
     *                      如果不填，就使用默认的30秒的响应执行时间。
     *                      如果需要设置超时时间，只填一个项，单位是秒。
     */
    public static ActivityService getActivityService(Integer... socketTimeout) {
        return getService(ActivityService.class, socketTimeout);
    }

    /**
     * 获取流程的Service对象
     *
     * @param socketTimeout 可变参数，只能指定1次，可以不指定。
     *                      如果不填，就使用默认的30秒的响应执行时间。
     *                      如果需要设置超时时间，只填一个项，单位是秒。
     */
    public static FlowService getFlowService(Integer... socketTimeout) {
        return getService(FlowService.class, socketTimeout);
    }

    /**
     * Like the accessors above, each of the following takes an optional timeout in seconds and
     * returns the instance shared by all callers that resolve to the same cache key.
     */
    public static BwpManager getBwpManagerService(Integer... socketTimeout) {
        return getService(BwpManager.class, socketTimeout);
    }

    public static ConsignationService getConsignationService(Integer... socketTimeout) {
        return getService(ConsignationService.class, socketTimeout);
    }

    public static RollBackService getRollBackService(Integer... socketTimeout) {
        return getService(RollBackService.class, socketTimeout);
    }

    public static RollbackExtendedService getRollbackExtService(Integer... socketTimeout) {
        return getService(RollbackExtendedService.class, socketTimeout);
    }

    public static FlowDataService getFlowDataService(Integer... socketTimeout) {
        return getService(FlowDataService.class, socketTimeout);
    }

    public static FlowHisDataService getFlowHisDataService(Integer... socketTimeout) {
        return getService(FlowHisDataService.class, socketTimeout);
    }

    public static WorkItemService getWorkItemService(Integer... socketTimeout) {
        return getService(WorkItemService.class, socketTimeout);
    }

    public static GlobalTransactionService getGlobalTxnService(Integer... socketTimeout) {
        return getService(GlobalTransactionService.class, socketTimeout);
    }
}
