/*
 * Holds the state of one rollback: the source and destination activity, by instance ID and by
 * definition ID, the route and branches involved, and times for start, end and abnormal end. It
 * only stores values through getters and setters. The multi-value data is kept as single strings,
 * and this class neither builds nor parses them.
 */
package com.torritro.bwp.modle;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Description: rollback上下文</p>
 */

public class RollbackContext implements Serializable{
    /**
     * Identity of this context; RollbackDetails has a contextId field of the same type.
     */
    private long contextId;
    private long processInstId;
    /**
     * The instance IDs are primitives, so an unset one reads as 0 rather than null, and code
     * checking for a missing ID has to test for 0.
     */
    private long srcActInstId;
    private long destActInstId;
    /**
     * Definition IDs are strings and stay null until set, unlike the numeric instance IDs beside
     * them.
     */
    private String srcActDefId;
    private String destActDefId;
    /**
     * Route and branch data are each stored as one string, and this class does not split or check
     * them.
     */
    private String routeActInsts;
    private String routeActDefs;
    private String allBranches;
    /**
     * Int state that defaults to 0; no state values are defined in this class.
     */
    private int currentState;
    /**
     * Start, end and abnormal-end times are independent of each other, and each may be null.
     */
    private Date startTime;
    private Date endTime;
    private Date abendTime;
    
    /**
     * More multi-value data held as plain strings, like the route fields.
     */
    private String allSrcInsts;
    private String allSrcDefs;
    private String allActInstIds;
    
    /**
     * Tenant ID as a string, null when unset.
     */
    private String tenantId;
    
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
    public long getSrcActInstId() {
        return srcActInstId;
    }
    public void setSrcActInstId(long srcActInstId) {
        this.srcActInstId = srcActInstId;
    }
    public long getDestActInstId() {
        return destActInstId;
    }
    public void setDestActInstId(long destActInstId) {
        this.destActInstId = destActInstId;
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
    public String getRouteActInsts() {
        return routeActInsts;
    }
    public void setRouteActInsts(String routeActInsts) {
        this.routeActInsts = routeActInsts;
    }
    public String getRouteActDefs() {
        return routeActDefs;
    }
    public void setRouteActDefs(String routeActDefs) {
        this.routeActDefs = routeActDefs;
    }
    public String getAllBranches() {
        return allBranches;
    }
    public void setAllBranches(String allBranches) {
        this.allBranches = allBranches;
    }
    public int getCurrentState() {
        return currentState;
    }
    public void setCurrentState(int currentState) {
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
    public Date getAbendTime() {
        return abendTime;
    }
    public void setAbendTime(Date abendTime) {
        this.abendTime = abendTime;
    }       
    public String getAllSrcInsts() {
        return allSrcInsts;
    }
    public void setAllSrcInsts(String allSrcInsts) {
        this.allSrcInsts = allSrcInsts;
    }
    public String getAllSrcDefs() {
        return allSrcDefs;
    }
    public void setAllSrcDefs(String allSrcDefs) {
        this.allSrcDefs = allSrcDefs;
    }
    public String getAllActInstIds() {
        return allActInstIds;
    }
    public void setAllActInstIds(String allActInstIds) {
        this.allActInstIds = allActInstIds;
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
