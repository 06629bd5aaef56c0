/*
 * Builds instances of the classes listed for a service interface in META-INF/services resources,
 * passing one shared HttpClient into each constructor. Every matching resource on the class path
 * is read in the order the class loader returns them. Each listed line yields a new instance, so a
 * class listed twice gives two instances. With no matching resource the loop never runs and the
 * list is empty.
 */
package com.torritro.bwp.client.support;

import com.torritro.bwp.service.startflow.util.IOUtils;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.impl.client.CloseableHttpClient;

public class ClientServiceLoader {
    public static final String MAPPING_CONFIG_PREFIX = "META-INF/services";

    public static <T> List<T> load(Class<T> service, CloseableHttpClient httpClient) throws Exception {

        // For GlobalTransactionService this is
        // "META-INF/services/com.torritro.bwp.service.GlobalTransactionService".
        String mappingConfigFile = MAPPING_CONFIG_PREFIX + "/" + service.getName();
        Enumeration<URL> configFileUrls =
                ClientServiceLoader.class.getClassLoader().getResources(mappingConfigFile);
        //没有找到配置文件
        if (configFileUrls == null)
            return null;

        List<T> services = new LinkedList<T>();
        while (configFileUrls.hasMoreElements()) {
            URL configFileUrl = configFileUrls.nextElement();
            String configContent = IOUtils.toString(configFileUrl.openStream());
            // Each line holds one class name; a "#" starts a comment, and blank lines, spaces and a
            // trailing "\r" are skipped.
            String[] serviceNames = configContent.split("\n");
            for (String serviceName : serviceNames) {
                // The pattern removes everything from the first "#" onward, so "a.B # note"
                // becomes "a.B".
                serviceName = serviceName.replaceAll("#.*", "").trim();
                if (serviceName.isEmpty())
                    continue;
                // Any failure here, such as an unknown class, a missing constructor or a
                // constructor that throws, propagates and aborts the whole load.
                final Class<?> serviceClass =
                        ClientServiceLoader.class.getClassLoader().loadClass(serviceName);
                // Each listed class must declare a constructor taking exactly a
                // CloseableHttpClient; setAccessible lets the private ones in this package be
                // called.
                final Constructor<?> constructor = serviceClass.getDeclaredConstructor(CloseableHttpClient.class);
                constructor.setAccessible(true);
                final Object serviceInstance = constructor.newInstance(httpClient);
                // The cast is unchecked under erasure, so a listed class that does not implement
                // the interface is only rejected where the caller assigns the result.
                services.add((T) serviceInstance);
            }
        }
        return services;
    }
}
