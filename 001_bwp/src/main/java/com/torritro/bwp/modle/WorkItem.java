/*
 * Serializable bean for one unit of work under an activity instance: its own id, the process and
 * activity instance ids it belongs to, the activity definition id, an integer state, the executor,
 * a free-text business state and remark, and start and end times. In BwpExample, work items are
 * fetched by process and activity instance id, and finishWorkItem is then called with the process
 * instance id, the work item id and three strings.
 */
package com.torritro.bwp.modle;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作项
 */
public class WorkItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long workItemId;
    private Long processInstId;
    private Long activityInstId;
    /**
     * BwpExample prints this value straight from the work item, without looking up the activity
     * instance.
     */
    private String activityDefId;
    private Integer currentState;
    private String executor;
    private String bizState;
    private String remark;
    private Date startTime;
    private Date endTime;

    public Long getWorkItemId() {
        return workItemId;
    }
    public void setWorkItemId(Long workItemId) {
        this.workItemId = workItemId;
    }
    public Long getProcessInstId() {
        return processInstId;
    }
    public void setProcessInstId(Long processInstId) {
        this.processInstId = processInstId;
    }
    public Long getActivityInstId() {
        return activityInstId;
    }
    public void setActivityInstId(Long activityInstId) {
        this.activityInstId = activityInstId;
    }
    public String getActivityDefId() {
        return activityDefId;
    }
    public void setActivityDefId(String activityDefId) {
        this.activityDefId = activityDefId;
    }
    public Integer getCurrentState() {
        return currentState;
    }
    public void setCurrentState(Integer currentState) {
        this.currentState = currentState;
    }
    public String getExecutor() {
        return executor;
    }
    public void setExecutor(String executor) {
        this.executor = executor;
    }
    public String getBizState() {
        return bizState;
    }
    public void setBizState(String bizState) {
        this.bizState = bizState;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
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
}
