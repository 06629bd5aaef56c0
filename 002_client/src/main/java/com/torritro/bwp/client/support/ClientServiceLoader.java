/*
 * Creates client instances for a service interface by reading every META-INF/services/<interface
 * name> file visible to its class loader. Each listed class is instantiated through its declared
 * Integer constructor with the given timeout. Results come back in file and line order, and
 * ServiceFactory keeps only the first.
 */
package com.torritro.bwp.client.support;

import com.torritro.bwp.service.startflow.util.IOUtils;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

public class ClientServiceLoader {

	public static final String MAPPING_CONFIG_PREFIX = "META-INF/services";
	
	public static <T> List<T>  load(Class<T> service, Integer timeout) throws Exception{
		String mappingConfigFile = new StringBuilder(MAPPING_CONFIG_PREFIX).append("/").append(service.getName()).toString();
		Enumeration<URL> configFileUrls = ClientServiceLoader.class.getClassLoader().getResources(mappingConfigFile);
		if(configFileUrls == null){
			return null;
		}
		List<T> services = new LinkedList<T>();
		while(configFileUrls.hasMoreElements()){
			URL  configFileUrl = configFileUrls.nextElement();
			String configContent = IOUtils.toString(configFileUrl.openStream());
			String[] serviceNames = configContent.split("\n");
			for(String serviceName: serviceNames){
				// a "#" starts a comment; blank lines, spaces and a trailing "\r" are skipped
				serviceName = serviceName.replaceAll("#.*", "").trim();
				if(serviceName.isEmpty())
					continue;
				Class<?> serviceClass = ClientServiceLoader.class.getClassLoader().loadClass(serviceName);
				// Requires a constructor taking exactly one Integer. The clients declare it
				// private, hence the setAccessible call, and any missing class or constructor
				// aborts the whole load with that exception.
				Constructor<?> constructor = serviceClass.getDeclaredConstructor(new Class<?>[]{Integer.class});
				constructor.setAccessible(true);
				Object serviceInstance = constructor.newInstance(timeout);
				services.add((T) serviceInstance);
				//恢复构造器的访问检查
				constructor.setAccessible(false);
			}
		}
		return services;
	}
}
