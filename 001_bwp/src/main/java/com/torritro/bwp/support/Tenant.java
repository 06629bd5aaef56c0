package com.torritro.bwp.support;

/**
 * @description 执行引擎所在租户编号
 */
public class Tenant {

    /**
     * 默认租户编号
     */
    public final static String DEFAULT = "default";

    /**
     * 租户编号
     */
    public static String tenantId;



}
