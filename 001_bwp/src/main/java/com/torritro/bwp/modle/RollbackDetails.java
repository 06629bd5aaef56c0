/*
 * Holds one rollback detail record: its process instance, the current source and destination
 * activity by instance ID and definition ID, its own state, the context it refers to by contextId,
 * and creation, start, end and abnormal-end times. Values are only stored and returned.
 */
package com.torritro.bwp.modle;

import java.io.Serializable;
import java.util.Date;

public class RollbackDetails  implements Serializable{
    /**
     * Primitive IDs read 0 when unset, never null.
     */
    private long detailId;
    private long contextId;
    private long processInstId;
    private long curSrcActInstId;
    private long curDestActInstId;
    private String curSrcActDefId;
    private String curDestActDefId;
    /**
     * State of this detail record. contextState below is a separate field, so setting one never
     * changes the other.
     */
    private int currentState;
    /**
     * createTime and startTime are separate fields and may differ, and any of the four times may
     * be null.
     */
    private Date createTime;
    private Date startTime;
    private Date endTime;
    private Date abendTime;
    /**
     * Plain int beside currentState; nothing here keeps it in step with the currentState of a
     * RollbackContext.
     */
    private int contextState;
    
    private String tenantId;
    
    public long getDetailId() {
        return detailId;
    }
    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }
    public long getContextId() {
        return contextId;
    }
    public void setContextId(long contextId) {
        this.contextId = contextId;
    }
    public long getProcessInstId() {
        return processInstId;
    }
    public void setProcessInstId(long processInstId) {
        this.processInstId = processInstId;
    }
    public long getCurSrcActInstId() {
        return curSrcActInstId;
    }
    public void setCurSrcActInstId(long curSrcActInstId) {
        this.curSrcActInstId = curSrcActInstId;
    }
    public long getCurDestActInstId() {
        return curDestActInstId;
    }
    public void setCurDestActInstId(long curDestActInstId) {
        this.curDestActInstId = curDestActInstId;
    }
    public String getCurSrcActDefId() {
        return curSrcActDefId;
    }
    public void setCurSrcActDefId(String curSrcActDefId) {
        this.curSrcActDefId = curSrcActDefId;
    }
    public String getCurDestActDefId() {
        return curDestActDefId;
    }
    public void setCurDestActDefId(String curDestActDefId) {
        this.curDestActDefId = curDestActDefId;
    }
    public int getCurrentState() {
        return currentState;
    }
    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }   
    public Date getAbendTime() {
        return abendTime;
    }
    public void setAbendTime(Date abendTime) {
        this.abendTime = abendTime;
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
	public int getContextState() {
		return contextState;
	}
	public void setContextState(int contextState) {
		this.contextState = contextState;
	}   
	
	public String getTenantId()
    {
        return tenantId;
    }
	public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

}
