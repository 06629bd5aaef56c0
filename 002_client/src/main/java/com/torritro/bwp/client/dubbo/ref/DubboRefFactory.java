/*
 * Returns a Dubbo proxy for a service interface, reusing the one cached under the class's hash
 * code, or else having DubboRefGenerator build and cache one.
 */
package com.torritro.bwp.client.dubbo.ref;

/**
 * @ClassName DubboRefFactory
 * @Desc Dubbo引用获取工厂
 */
public class DubboRefFactory {

    /**
     * 获取带超时的Dubbo Reference，优先从缓存中获取
     */
    public static <T> T getDubboReference(Integer timeout, Class<T> clazz) {
        Object result = DubboRefCache.getCache().get(clazz.hashCode());
        if (result != null) {
            return (T) result;
        }

        return DubboRefGenerator.createDubboReference(clazz, timeout);
    }
}
