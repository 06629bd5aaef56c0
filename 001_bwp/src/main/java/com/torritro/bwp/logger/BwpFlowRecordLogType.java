/*
 * Enumerates four record-log categories, each with a numeric id, a description and an index name.
 */
package com.torritro.bwp.logger;

public enum BwpFlowRecordLogType {
    INVOKE(1, "Bwp-Service \u5916\u90e8\u8c03\u7528\u8bb0\u5f55",    "Bwp-service-invoke"),
    EXCEPTION(2, "\u6d41\u7a0b\u5f02\u5e38",    "Exception"),
    FLOWHANDLE(3,"\u6d41\u7a0b\u5904\u7406\u65e5\u5fd7",   "FlowHandle"),
    REDISLOG(4,"redis\u5173\u952e\u64cd\u4f5c\u65e5\u5fd7",   "RedisCommondLog")//关键redis操作日志

    ;
    
    private String index; //日志索引名称
    private String desc; //类型描述
    private int id; //类型ID
    
    /**
     * Arguments arrive in the order id, desc, index, which differs from the field order; new
     * constants must follow this argument order.
     */
    BwpFlowRecordLogType(int id, String desc, String index) {
        this.index = index;
        this.desc = desc;
        this.id = id;
    }
    
    public int getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getDesc() {
        return desc;
    }
}
