/*
 * Serializable bean for one process instance: its own id, the definition it was started from by id
 * and name, the creator, an integer state, create, start and end times and a numeric limit. It can
 * also point at another process instance through mainProcInstId and carry a business type and
 * business id, which BwpExample supplies as "leave" and 1001L through startProcessWithBusi. Every
 * field is a wrapper or reference type, so any unset field reads as null.
 */
package com.torritro.bwp.modle;

import java.io.Serializable;
import java.util.Date;

/**
 * 流程实例
 */
public class ProcessInstance implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long processInstId;
    private Long processDefId;
    private String processDefName;
    private String creator;
    private Integer currentState;
    /**
     * Three separate timestamps are kept, and the bean does not require createTime to come before
     * startTime or startTime before endTime.
     */
    private Date createTime;
    private Date startTime;
    private Date endTime;
    private Double limitNum;
    private Long mainProcInstId;
    private String busiType;
    private Long busiId;
    /**
     * A Long like the other ids; nothing in this class derives it from processInstId or any other
     * field.
     */
    private Long shardingId;

    public Long getProcessInstId() {
        return processInstId;
    }
    public void setProcessInstId(Long processInstId) {
        this.processInstId = processInstId;
    }
    public Long getProcessDefId() {
        return processDefId;
    }
    public void setProcessDefId(Long processDefId) {
        this.processDefId = processDefId;
    }
    public String getProcessDefName() {
        return processDefName;
    }
    public void setProcessDefName(String processDefName) {
        this.processDefName = processDefName;
    }
    public String getCreator() {
        return creator;
    }
    public void setCreator(String creator) {
        this.creator = creator;
    }
    public Integer getCurrentState() {
        return currentState;
    }
    public void setCurrentState(Integer currentState) {
        this.currentState = currentState;
    }
    public Date getCreateTime() {
        return createTime;
    }
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
    public Date getStartTime() {
        return startTime;
    }
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
    public Date getEndTime() {
        return endTime;
    }
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
    public Double getLimitNum() {
        return limitNum;
    }
    public void setLimitNum(Double limitNum) {
        this.limitNum = limitNum;
    }
    public Long getMainProcInstId() {
        return mainProcInstId;
    }
    public void setMainProcInstId(Long mainProcInstId) {
        this.mainProcInstId = mainProcInstId;
    }
    public String getBusiType() {
        return busiType;
    }
    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }
    public Long getBusiId() {
        return busiId;
    }
    public void setBusiId(Long busiId) {
        this.busiId = busiId;
    }
    public Long getShardingId() {
        return shardingId;
    }
    public void setShardingId(Long shardingId) {
        this.shardingId = shardingId;
    }
}
