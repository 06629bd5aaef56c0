/*
 * Implements BwpManager by forwarding each call to a Dubbo proxy from DubboRefFactory. Because the
 * interface is BwpManager, DubboRefGenerator gives this proxy Dubbo's broadcast cluster, so every
 * call reaches all registered providers. None of these methods calls
 * TxDubboClient.setRpcAttachment.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.dubbo.ref.DubboRefFactory;
import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.spi.BwpManager;

import java.util.Map;

/**
 * @ClassName BwpServiceDubboClient
 * @Desc BWP Service Client，用来维护引擎-流程定义Schema更新、Redis数据管理等功能
 */
public class BwpServiceDubboClient implements BwpManager {

    private BwpManager bwpManager;

    private BwpServiceDubboClient(Integer timeout) {
        // The timeout is in seconds, and null uses the configured default. It is ignored when a
        // BwpManager proxy is already cached.
        bwpManager = DubboRefFactory.getDubboReference(timeout, BwpManager.class);
    }

    @Override
    public Map<String, Boolean> evictProcessDefine(ProcessDefine processDefine) throws BwpEngineException {
        return bwpManager.evictProcessDefine(processDefine);
    }

    @Override
    public Boolean removeKey(String key) {
        return bwpManager.removeKey(key);
    }

    @Override
    public Boolean cleanAll() {
        // Because of the broadcast cluster, this runs on every provider, not just one.
        return bwpManager.cleanAll();
    }

    @Override
    public Boolean log2MonitorSwitch(Boolean isAvailable) {
        return bwpManager.log2MonitorSwitch(isAvailable);
    }

	@Override
    public Boolean redisIsAvailable(Boolean isAvailable) {
	    return bwpManager.redisIsAvailable(isAvailable);
    }

    @Override
    public Boolean cleanCachedPrimaryKeys() {
        return bwpManager.cleanCachedPrimaryKeys();
    }
}
