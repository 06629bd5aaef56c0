/*
 * Implements BwpManager's management operations. Each method sends its own name and arguments
 * through RequestExecutor over one httpClient, always with null for the transaction id and invoke
 * index. evictProcessDefine returns a String-to-Boolean map built from the JSON reply and lets
 * BwpEngineException propagate. The remaining methods return Boolean.parseBoolean of the reply; on
 * BwpEngineException they print the stack trace and return false.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.util.RequestExecutor;
import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.service.startflow.util.SerializeUtils;
import com.torritro.bwp.spi.BwpManager;

import java.util.Map;

import org.apache.http.impl.client.CloseableHttpClient;

/**
 * BWP Engine管理服务的REST客户端
 * 
 */
public class BwpServiceRestClient implements BwpManager {
	
	private CloseableHttpClient httpClient;
	
	private BwpServiceRestClient(CloseableHttpClient httpClient) {
		this.httpClient = httpClient;
	}

	/**
	 * 按流程定义的ID与Name清除流程定义，返回各项的处理结果
	 * 
	 * @param processDefine	:流程定义
	 * @throws BwpEngineException
	 */
	public Map<String, Boolean> evictProcessDefine(ProcessDefine processDefine) throws BwpEngineException {
		// processDefine must not be null, because its getters run before the request is built; its
		// id and its name are sent as two separate arguments.
		String json = RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				null, null, processDefine.getProcessDefId(), processDefine.getProcessDefName());
		// The reply is read as a map from String to Boolean, one entry per result item.
		return SerializeUtils.getMap(json, String.class, Boolean.class);
	};
	
	/**
	 * 移除缓存中的key
	 * @param key 参数名称
	 */
	public Boolean removeKey(String key) {
		try {
			// On failure this returns false, the same value as a negative reply. These Boolean
			// methods never return null.
			return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, key));
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 清除缓存中所有数据
	 */
	public Boolean cleanAll() {
		try {
			// Only the method name is sent; no business argument follows the two null transaction
			// values.
			return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null));
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 设置Redis服务是否可用
	 * @param isAvailable
	 */
	public Boolean redisIsAvailable(Boolean isAvailable) {
		try {
			// isAvailable is passed through unchecked, so null reaches RequestExecutor as is.
			return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, isAvailable));
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 设置监控日志是否可用
	 * @param isAvailable
	 */
	public Boolean log2MonitorSwitch(Boolean isAvailable) {
		try {
			// Same request shape as redisIsAvailable; only the method name sent differs.
			return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, isAvailable));
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 清除缓存中PrimaryKeys
	 */
	public Boolean cleanCachedPrimaryKeys() {
		try {
			// Like cleanAll, this sends no arguments. It differs only in the operation name.
			return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null));
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
