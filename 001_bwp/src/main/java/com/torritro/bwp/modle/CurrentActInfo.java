package com.torritro.bwp.modle;

import java.io.Serializable;

/**
 * 流程实例当前活动信息实体
 * 记录流程实例的当前活动、活动类型和活动状态
 */
public class CurrentActInfo implements Serializable
{
    /**
     * Fixed at 1L. Changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every field is a wrapper or String, so any of them is null on an instance that was never
     * filled in.
     */
    private Long processDefId;// 流程定义id
    private Long processInstId;// 流程实例id
    private String activityDefId;// 当前活动
    private Long activityInstId;// 活动实例
    private String activityInstName;// 当前活动名称
    private String activityType;// 活动类型
    /**
     * State is a Long, unlike the int currentState in Participant and the rollback records. It
     * therefore reads null rather than 0 when unset.
     */
    private Long currentState;// 活动状态
    private String repoId;// 分区ID
    
    /**
     * @return the processDefId
     */
    public Long getProcessDefId()
    {
        return processDefId;
    }
    /**
     * @param processDefId the processDefId to set
     */
    public void setProcessDefId(Long processDefId)
    {
        this.processDefId = processDefId;
    }
    /**
     * @return the processInstId
     */
    public Long getProcessInstId()
    {
        return processInstId;
    }
    /**
     * @param processInstId the processInstId to set
     */
    public void setProcessInstId(Long processInstId)
    {
        this.processInstId = processInstId;
    }
    /**
     * @return the activityDefId
     */
    public String getActivityDefId()
    {
        return activityDefId;
    }
    /**
     * @param activityDefId the activityDefId to set
     */
    public void setActivityDefId(String activityDefId)
    {
        this.activityDefId = activityDefId;
    }
    /**
     * @return the activityInstId
     */
    public Long getActivityInstId()
    {
        return activityInstId;
    }
    /**
     * @param activityInstId the activityInstId to set
     */
    public void setActivityInstId(Long activityInstId)
    {
        this.activityInstId = activityInstId;
    }
    /**
     * @return the activityInstName
     */
    public String getActivityInstName()
    {
        return activityInstName;
    }
    /**
     * @param activityInstName the activityInstName to set
     */
    public void setActivityInstName(String activityInstName)
    {
        this.activityInstName = activityInstName;
    }
    /**
     * @return the activityType
     */
    public String getActivityType()
    {
        return activityType;
    }
    /**
     * @param activityType the activityType to set
     */
    public void setActivityType(String activityType)
    {
        this.activityType = activityType;
    }
    /**
     * @return the currentState
     */
    public Long getCurrentState()
    {
        return currentState;
    }
    /**
     * @param currentState the currentState to set
     */
    public void setCurrentState(Long currentState)
    {
        this.currentState = currentState;
    }
    /**
     * @return the repoId
     */
    public String getRepoId()
    {
        return repoId;
    }
    /**
     * @param repoId the repoId to set
     */
    public void setRepoId(String repoId)
    {
        this.repoId = repoId;
    }
    
    /**
     * 形如：CurrentActInfo [processDefId=..., processInstId=..., activityDefId=..., activityInstId=..., activityInstName=..., activityType=..., currentState=..., repoId=...]
     */
    @Override
    public String toString()
    {
        // A null field prints as the text null. The output always lists all eight fields in
        // declaration order.
        return "CurrentActInfo [processDefId=" + processDefId
                + ", processInstId=" + processInstId + ", activityDefId="
                + activityDefId + ", activityInstId=" + activityInstId
                + ", activityInstName=" + activityInstName + ", activityType="
                + activityType + ", currentState=" + currentState + ", repoId="
                + repoId + "]";
    }
}
