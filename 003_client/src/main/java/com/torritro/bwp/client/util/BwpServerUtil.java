/*
 * Reads bwpServer.properties from the class path once, when the class is initialized, and turns a
 * client method name into a full endpoint URL. The file must define the server hosts, separated by
 * ";", and the tenant id, which is stored in the static Tenant.tenantId.
 */
package com.torritro.bwp.client.util;

import com.torritro.bwp.exception.BwpClientException;
import com.torritro.bwp.exception.ExpCode;
import com.torritro.bwp.support.Tenant;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class BwpServerUtil {

    private static Properties properties;

    private static final String CONFIG_FILE = "bwpServer.properties";

    private static final String BWP_CONTEXT = "/bwp";
    private static final String SERVER_HOSTS = "bwp.server.hosts";
    private static final String TENANT_ID = "bwp.tenant.id";

    private static List<String> restHosts;

    static {
        // An exception thrown during static initialization surfaces as ExceptionInInitializerError
        // on first use of the class, and later uses fail with NoClassDefFoundError.
        loadBwpConfiguration();
    }

    private static void loadBwpConfiguration() {
        InputStream inStream = BwpServerUtil.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
        if (inStream == null) {
            throw new BwpClientException(ExpCode.REST_CLIENT, "01", "无法找到配置文件" + CONFIG_FILE + "！");
        }
        properties = new Properties();
        try {
            properties.load(inStream);
            // Both keys must be present, because trim is called on the value directly. A hosts
            // value "h1;h2" becomes the list [h1, h2].
            restHosts = Arrays.asList(properties.getProperty(SERVER_HOSTS).trim().split(";"));

            Tenant.tenantId = properties.getProperty(TENANT_ID).trim();
        } catch (IOException e) {
            e.printStackTrace();
            throw new BwpClientException(ExpCode.REST_CLIENT, "02", "读取配置文件" + CONFIG_FILE + "失败！", e);
        } finally {
            try {
                inStream.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Only the first host is used. With first host "h1", getURL("commit") returns
     * "h1/bwp/globalTxServer/commitTransaction".
     */
    public static String getURL(String methodName) {
        return new StringBuffer(restHosts.get(0)).append(BWP_CONTEXT).append(getMethodPath(methodName)).toString();
    }


    /**
     * valueOf needs an exact, case-sensitive constant name and throws IllegalArgumentException
     * otherwise.
     */
    private static String getMethodPath(String methodName) {
        return MethodPath.valueOf(methodName).getPath();
    }

}
