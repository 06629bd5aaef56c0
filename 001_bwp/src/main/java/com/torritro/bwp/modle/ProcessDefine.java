/*
 * Serializable bean for a process definition: a Long id, a name, the system, business type and
 * area codes, and an ordered list of ActivityElement entries. In BwpExample a definition is built
 * with only a name, two codes and two activities, handed to
 * FlowDataService.synchronizeProcessDefine, and its id is then looked up by name.
 */
package com.torritro.bwp.modle;

import com.torritro.bwp.modle.elements.ActivityElement;
import java.io.Serializable;
import java.util.List;

/**
 * 流程定义：活动按列表顺序依次执行
 */
public class ProcessDefine implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long processDefId;
    private String processDefName;
    private String sysCode;
    private String busiTypeCode;
    private String areaCode;
    private List<ActivityElement> activities;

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
    public List<ActivityElement> getActivities() {
        return activities;
    }
    /**
     * Stores the caller's list itself, not a copy; BwpExample passes a fixed-size Arrays.asList
     * list, so adding to it through getActivities would throw UnsupportedOperationException.
     */
    public void setActivities(List<ActivityElement> activities) {
        this.activities = activities;
    }
}
