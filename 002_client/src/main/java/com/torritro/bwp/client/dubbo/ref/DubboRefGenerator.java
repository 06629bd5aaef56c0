/*
 * Builds Dubbo consumer references from settings that are read once, when the class is
 * initialized, from bwpServer.properties on the classpath. The static block fills the registry
 * address, the default timeout, the version and the retry count, and copies the tenant id into
 * Tenant.tenantId. createRefObject combines these settings with a per-call timeout, calls
 * ReferenceConfig.get and stores the resulting proxy in DubboRefCache, which DubboRefFactory
 * checks first. If the file is missing or cannot be read, class initialization fails with a
 * BwpClientException, and no reference can be built.
 */
package com.torritro.bwp.client.dubbo.ref;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.MonitorConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.torritro.bwp.exception.BwpClientException;
import com.torritro.bwp.exception.ExpCode;
import com.torritro.bwp.spi.BwpManager;
import com.torritro.bwp.support.Tenant;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Name DubboRefGenerator
 * @Desc Dubbo服务引用创建器
 */
public class DubboRefGenerator {
    /**
     * The class loader resolves this name from the classpath root, so the file must sit there and
     * not in this package's folder.
     */
    private static final String CONFIG_FILE = "bwpServer.properties";
    private static final String REGISTRY_ADDRESS = "dubbo.registry.address";
    private static final String CONSUMER_TIMEOUT = "dubbo.consumer.timeout";
    private static final String CONSUMER_VERSION = "dubbo.consumer.version";
    private static final String CONSUMER_RETRIES = "dubbo.consumer.retries";
    private static final String TENANT_ID = "bwp.tenant.id";
    private static final String APPLICATION_NAME = "bwp-client";
    private static final String MONITOR_PROTOCOL = "registry";
    private static final String BROADCAST_CLUSTER = "broadcast";

    /**
     * These static fields are filled once by loadBwpConfiguration and hold trimmed values;
     * version, timeout and retries stay null when their keys are absent.
     */
    private static Properties properties;
    private static String registryAddress;
    private static String consumerTimeout;
    private static String version;
    private static String consumerRetries;

    static {
        // Runs during class initialization, so every reference built later sees the same settings,
        // and a failure here makes the class unusable.
        loadBwpConfiguration();
    }

    private static Logger logger = LoggerFactory.getLogger(DubboRefGenerator.class);

    /**
     * 加载BWP相关配置
     */
    private static void loadBwpConfiguration() {
        InputStream inStream = DubboRefGenerator.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
        if (inStream == null) {
            throw new BwpClientException(ExpCode.DUBBO_CLIENT, "01", "无法找到配置文件" + CONFIG_FILE + "！");
        }
        try {
            properties = new Properties();
            properties.load(inStream);
            registryAddress = properties.getProperty(REGISTRY_ADDRESS).trim();
            String versionValue = properties.getProperty(CONSUMER_VERSION);
            version = versionValue == null ? null : versionValue.trim();
            String timeoutValue = properties.getProperty(CONSUMER_TIMEOUT);
            consumerTimeout = timeoutValue == null ? null : timeoutValue.trim();
            String retriesValue = properties.getProperty(CONSUMER_RETRIES);
            consumerRetries = retriesValue == null ? null : retriesValue.trim();
            // The tenant id is stored without trimming into the shared static Tenant.tenantId, as
            // a side effect of loading this class.
            Tenant.tenantId = properties.getProperty(TENANT_ID);
        } catch (IOException e) {
            e.printStackTrace();
            throw new BwpClientException(ExpCode.DUBBO_CLIENT, "02", "读取配置文件" + CONFIG_FILE + "失败！", e);
        } finally {
            try {
                // Closing in finally releases the stream whether loading succeeded or threw.
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建Dubbo引用对象
     */
    protected static <T> T createDubboReference(Class<T> clazz, Integer timeout) {
        return (T) createRefObject(clazz, timeout);
    }

    /**
     * 创建Dubbo服务的远程引用
     */
    private static Object createRefObject(Class<?> clazz, Integer timeout) {
        // A new ReferenceConfig with its own application, monitor and registry settings is built
        // on every cache miss.
        ReferenceConfig<Object> reference = new ReferenceConfig<Object>();

        ApplicationConfig application = new ApplicationConfig();
        application.setName(APPLICATION_NAME);

        MonitorConfig monitorConfig = new MonitorConfig();
        monitorConfig.setProtocol(MONITOR_PROTOCOL);
        reference.setMonitor(monitorConfig);

        RegistryConfig registry = new RegistryConfig();
        registry.setAddress(registryAddress);
        reference.setApplication(application);
        reference.setRegistry(registry);
        reference.setInterface(clazz);
        // With check=false, Dubbo creates the reference even when no provider is registered yet,
        // instead of failing at creation time.
        reference.setCheck(false);

        // An explicit timeout wins over the configured one. Both count as seconds and are turned
        // into the milliseconds Dubbo uses, so a timeout of 5 becomes 5000. With neither set, no
        // timeout is applied here and Dubbo's own default holds.
        if (timeout != null) {
            reference.setTimeout(timeout * 1000);
        } else if (!StringUtils.isBlank(consumerTimeout)) {
            reference.setTimeout(Integer.parseInt(consumerTimeout) * 1000);
        }
        if (!StringUtils.isBlank(version)) {
            reference.setVersion(version);
        }
        // If the retries property is absent, retries are set to 0, so a failed call is not
        // repeated on another provider.
        reference.setRetries(consumerRetries == null ? 0 : Integer.parseInt(consumerRetries));
        // This is true when the interface is BwpManager or one of its supertypes. Dubbo's
        // broadcast cluster then sends each call to every provider instead of picking one.
        if(reference.getInterfaceClass().isAssignableFrom(BwpManager.class)){
            reference.setCluster(BROADCAST_CLUSTER);//流程中心的mananger类需要广播调用
        }
        // get() creates the proxy. A non-null result is cached under clazz.hashCode(), the key
        // DubboRefFactory looks up, so later requests for this interface reuse it.
        Object dubboRef = reference.get();
        if (dubboRef != null) {
            DubboRefCache.getCache().put(clazz.hashCode(), dubboRef);

            return dubboRef;
        }

        logger.error("Could not Create Dubbo Reference");
        throw new BwpClientException(ExpCode.DUBBO_CLIENT, "03", String.format("初始化%s Dubbo Reference失败！", clazz));
    }

}
