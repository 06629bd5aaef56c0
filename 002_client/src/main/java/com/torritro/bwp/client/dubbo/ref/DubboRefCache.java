/*
 * Holds one process-wide ConcurrentHashMap of objects keyed by Integer and hands it out directly,
 * so callers read and write it themselves.
 */
package com.torritro.bwp.client.dubbo.ref;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName DubboRefCache
 * @Desc Dubbo引用缓存，键为服务接口的hashCode
 */
public class DubboRefCache {

    private static final Map<Integer, Object> CACHE = new ConcurrentHashMap<Integer, Object>();

    public static Map<Integer, Object> getCache() {
        return CACHE;
    }
}
