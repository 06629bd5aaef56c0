/*
 * Serializable bean recording one move inside a process instance, from a source activity
 * definition id to a destination one, with the time of the move.
 */
package com.torritro.bwp.modle;

import java.io.Serializable;
import java.util.Date;

/**
 * 流转控制：从前一活动到本活动的一次流转
 */
public class TransCtrl implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long processInstId;
    /**
     * Both ends are definition ids, not activity instance ids, so two visits to the same pair of
     * activities give records that differ only in transTime.
     */
    private String srcActDefId;
    private String destActDefId;
    private Date transTime;

    public Long getProcessInstId() {
        return processInstId;
    }
    public void setProcessInstId(Long processInstId) {
        this.processInstId = processInstId;
    }
    public String getSrcActDefId() {
        return srcActDefId;
    }
    public void setSrcActDefId(String srcActDefId) {
        this.srcActDefId = srcActDefId;
    }
    public String getDestActDefId() {
        return destActDefId;
    }
    public void setDestActDefId(String destActDefId) {
        this.destActDefId = destActDefId;
    }
    public Date getTransTime() {
        return transTime;
    }
    public void setTransTime(Date transTime) {
        this.transTime = transTime;
    }
}
