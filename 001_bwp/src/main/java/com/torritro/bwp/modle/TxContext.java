/*
 * Holds one transaction's string ID, int state, and begin, commit and rollback times. Unlike the
 * rollback records, it does not implement Serializable.
 */
package com.torritro.bwp.modle;

import java.util.Date;

public class TxContext {
	/**
	 * A string ID, where the other records use long IDs.
	 */
	private String txId;
	private int currentState;
	/**
	 * Each of the three times stays null until it is set.
	 */
	private Date beginTime;
	private Date commitTime;
	private Date rollbackTime;
	
    private String tenantId;
	
	public String getTxId() {
		return txId;
	}
	public void setTxId(String txId) {
		this.txId = txId;
	}
	public int getCurrentState() {
		return currentState;
	}
	public void setCurrentState(int currentState) {
		this.currentState = currentState;
	}
	public Date getCommitTime() {
		return commitTime;
	}
	public void setCommitTime(Date commitTime) {
		this.commitTime = commitTime;
	}
	public Date getRollbackTime() {
		return rollbackTime;
	}
	public void setRollbackTime(Date rollbackTime) {
		this.rollbackTime = rollbackTime;
	}
	public Date getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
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
