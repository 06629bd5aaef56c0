/*
 * Serializable bean for one activity instance: its own id, the process instance it belongs to, the
 * definition and repository ids it was made from, a name and type, an integer state, start and end
 * times and a numeric limit. Every field is a wrapper or reference type, so any of them reads as
 * null until set, and the class does no checking or defaulting of its own.
 */
package com.torritro.bwp.modle;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动实例
 */
public class ActivityInst implements Serializable {
    /**
     * A fixed version id means Java serialization does not derive one from the class shape, so
     * adding a field does not make earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private Long activityInstId;
    private Long processInstId;
    private String activityDefId;
    private String activityInstName;
    private String activityType;
    private String repoId;
    private Integer currentState;
    /**
     * The setters store the Date reference itself, so a caller that later mutates that same Date
     * object also changes this bean's time.
     */
    private Date startTime;
    private Date endTime;
    private Double limitNum;

    public Long getActivityInstId() {
        return activityInstId;
    }
    public void setActivityInstId(Long activityInstId) {
        this.activityInstId = activityInstId;
    }
    public Long getProcessInstId() {
        return processInstId;
    }
    public void setProcessInstId(Long processInstId) {
        this.processInstId = processInstId;
    }
    public String getActivityDefId() {
        return activityDefId;
    }
    public void setActivityDefId(String activityDefId) {
        this.activityDefId = activityDefId;
    }
    public String getActivityInstName() {
        return activityInstName;
    }
    public void setActivityInstName(String activityInstName) {
        this.activityInstName = activityInstName;
    }
    public String getActivityType() {
        return activityType;
    }
    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
    public String getRepoId() {
        return repoId;
    }
    public void setRepoId(String repoId) {
        this.repoId = repoId;
    }
    public Integer getCurrentState() {
        return currentState;
    }
    public void setCurrentState(Integer currentState) {
        this.currentState = currentState;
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
}
