/*
 * Serializable bean tying a repository id to a process definition id, an activity definition id
 * and name, and three classifying codes for system, business type and area. ProcessDefine carries
 * the same three codes, and ActivityElement and ActivityInst carry a String repoId of the same
 * type, but nothing here checks or links them.
 */
package com.torritro.bwp.modle;

import java.io.Serializable;

/**
 * 活动仓库：流程定义中的一个活动及其所属系统、业务类型与区域
 */
public class ActivityRepo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String repoId;
    /**
     * A Long, while the repository and activity ids are Strings; ProcessDefine and ProcessInstance
     * use the same Long type for the definition id.
     */
    private Long processDefId;
    private String activityDefId;
    private String activityName;
    private String sysCode;
    private String busiTypeCode;
    private String areaCode;

    public String getRepoId() {
        return repoId;
    }
    public void setRepoId(String repoId) {
        this.repoId = repoId;
    }
    public Long getProcessDefId() {
        return processDefId;
    }
    public void setProcessDefId(Long processDefId) {
        this.processDefId = processDefId;
    }
    public String getActivityDefId() {
        return activityDefId;
    }
    public void setActivityDefId(String activityDefId) {
        this.activityDefId = activityDefId;
    }
    public String getActivityName() {
        return activityName;
    }
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
    public String getSysCode() {
        return sysCode;
    }
    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }
    public String getBusiTypeCode() {
        return busiTypeCode;
    }
    public void setBusiTypeCode(String busiTypeCode) {
        this.busiTypeCode = busiTypeCode;
    }
    public String getAreaCode() {
        return areaCode;
    }
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
