package com.torritro.bwp.spi;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.modle.ProcessDefine;

import java.util.Map;

/**
 * 缓存处理以及内部相应对象的评价扩展接口
 * */

public interface BwpManager {
	/**
	 * 清楚流程定义对应的缓存，包括流程定义，当前节点，当前连接线,将流程对应的主键也清除
	 * 返回结果以id，flag的格式存入
	 * */
	Map<String,Boolean> evictProcessDefine(ProcessDefine processDefine) throws BwpEngineException;
	
	/**
	 * 删除指定key的数据
	 * */
	Boolean removeKey(String key);
	
	/**
	 * 删除缓存中所有的数据，谨慎使用
	 * */
	Boolean cleanAll();
	
	/**
	 * 是否需要在监控系统中记录流程，动作记录
	 * */
	Boolean log2MonitorSwitch(Boolean flag);
	
	/**
	 * 验证redis状态
	 * */
	Boolean redisIsAvailable(Boolean flag);
	/**
	 * 清除缓存的流程主键
	 * */
	Boolean cleanCachedPrimaryKeys();

}
