/*
 * Holds one participant row tied to a work item and can render itself as a MySQL INSERT for the
 * wf_participant table. toSingleInsertSql wraps the column list around the value tuple from
 * toInsertSqlParam4Mysql. That tuple passes every field through the static format helper: null
 * becomes NULL, dates become quoted second-precision text, and everything else becomes a quoted,
 * escaped string. The column list and the tuple are matched by position, so both must keep the
 * same 17 entries in the same order.
 */
package com.torritro.bwp.modle;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Participant implements Serializable{

	/**
	 * Primitive ID fields default to 0 when unset and are written as '0', never as NULL.
	 */
	private long particId;
	private long processInstId;
	private long workItemId;
	private String particType;
	private String participant;
	//用户域
	private String participant2;
	private String partiintype;
	private String assistant;
	private String assistantName;
	/**
	 * The int fields (currentState, participantIndex and bizState) also default to 0 and are
	 * emitted quoted, for example '0'.
	 */
	private int currentState;
	private String delegateType;
	private int participantIndex;
	private int bizState;
	/**
	 * Written to the SHARDING_ID column, seventh in the insert.
	 */
	private long shardingId;
	
	/**
	 * Date fields may be null, and format writes NULL for them; otherwise it writes a quoted
	 * 'yyyy-MM-dd HH:mm:ss' value.
	 */
	private Date startTime;
	private Date endTime;
	private Date finalTime;
	
	private String tenantId;
	
	public long getProcessInstId() {
		return processInstId;
	}
	public void setProcessInstId(long processInstId) {
		this.processInstId = processInstId;
	}
	public long getShardingId() {
		return shardingId;
	}
	public void setShardingId(long shardingId) {
		this.shardingId = shardingId;
	}	
	public long getParticId() {
		return particId;
	}
	public void setParticId(long particId) {
		this.particId = particId;
	}
	public long getWorkItemId() {
		return workItemId;
	}
	public void setWorkItemId(long workItemId) {
		this.workItemId = workItemId;
	}
	public String getParticType() {
		return particType;
	}
	public void setParticType(String particType) {
		this.particType = particType;
	}
	public String getParticipant() {
		return participant;
	}
	public void setParticipant(String participant) {
		this.participant = participant;
	}
	
	public String getParticipant2() {
		return participant2;
	}
	
	public void setParticipant2(String participant2) {
		this.participant2 = participant2;
	}
	public String getPartiintype() {
		return partiintype;
	}
	public void setPartiintype(String partiintype) {
		this.partiintype = partiintype;
	}
	public String getAssistant() {
		return assistant;
	}
	public void setAssistant(String assistant) {
		this.assistant = assistant;
	}
	public String getAssistantName() {
		return assistantName;
	}
	public void setAssistantName(String assistantName) {
		this.assistantName = assistantName;
	}
	public int getCurrentState() {
		return currentState;
	}
	public void setCurrentState(int currentState) {
		this.currentState = currentState;
	}
	public String getDelegateType() {
		return delegateType;
	}
	public void setDelegateType(String delegateType) {
		this.delegateType = delegateType;
	}
	public int getParticipantIndex() {
		return participantIndex;
	}
	public void setParticipantIndex(int participantIndex) {
		this.participantIndex = participantIndex;
	}
	public int getBizState() {
	    return bizState;
	}
	public void setBizState(int bizState) {
	    this.bizState = bizState;
	}
    public Date getStartTime()
    {
        return startTime;
    }
    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }
    public Date getEndTime()
    {
        return endTime;
    }
    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }
    public Date getFinalTime()
    {
        return finalTime;
    }
    public void setFinalTime(Date finalTime)
    {
        this.finalTime = finalTime;
    }

    public String getTenantId()
    {
        return tenantId;
    }
	public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }
    /**
     * Builds the parenthesised VALUES tuple: each getter result is boxed, handed to format and
     * joined by commas with no spaces. Example: particId 5, a null assistant and participant
     * "it's" yield '5', NULL and 'it''s' in their slots.
     */
    public String toInsertSqlParam4Mysql(){
		StringBuilder builder = new StringBuilder();
		
		// ParticId
		builder.append("(").append(format(getParticId())).append(",");
		
		// ProcessInstId
		builder.append(format(getProcessInstId())).append(",");
		
		// WorkItemId
		builder.append(format(getWorkItemId())).append(",");
		
		// ParticType
		builder.append(format(getParticType())).append(",");
		
		// Participant
		builder.append(format(getParticipant())).append(",");
		
		// Participant2
		builder.append(format(getParticipant2())).append(",");
		// ShardingId
		builder.append(format(getShardingId())).append(",");
		
		// PARTIINTYPE
		builder.append(format(getPartiintype())).append(",");
		
		// ParticipantIndex
		builder.append(format(getParticipantIndex())).append(",");
		
		// Assistant
		builder.append(format(getAssistant())).append(",");
		
		// AssistantName
		builder.append(format(getAssistantName())).append(",");
		
		// BizState
		builder.append(format(getBizState())).append(",");
		
		// DELEGATETYPE
		builder.append(format(getDelegateType())).append(",");
		
		// CurrentState
		builder.append(format(getCurrentState())).append(",");
		
		//startTime
		builder.append(format(getStartTime())).append(",");
		
		//endTime
		builder.append(format(getEndTime())).append(",");
		
		//finalTime
		builder.append(format(getFinalTime()));
		
		// Closing the tuple here lets toSingleInsertSql append it directly after VALUES.
		builder.append(")");
		return builder.toString();
	}

	/**
	 * Second precision with no zone, so the JVM default time zone applies and milliseconds are
	 * dropped. Shared by every thread, so it is only used while holding its own lock.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Returns an SQL literal for one value. Only null and Date get special handling, so numbers
	 * are quoted as strings too; for example, 42 becomes '42'.
	 */
	private static String format(Object obj){
		if(obj ==null)
			return "NULL";
		else if(obj instanceof Date){
			// Locks the shared formatter because SimpleDateFormat keeps mutable state between
			// format calls.
			synchronized (formatter) {
				return "'" + formatter.format((Date)obj) + "'";
			}
		}else
			// escape backslashes and quotes so the value stays a MySQL string literal
			return "'" + obj.toString().replace("\\", "\\\\").replace("'", "''") + "'";
	}	
	/**
	 * Returns a full one-row statement; the tuple part alone is also available through
	 * toInsertSqlParam4Mysql.
	 */
	public String toSingleInsertSql() {
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT INTO  wf_participant (");
		// The column order here must match the append order in toInsertSqlParam4Mysql, one for
		// one.
		sql.append("PARTICID, PROCESSINSTID, WORKITEMID, PARTICTYPE, PARTICIPANT, PARTICIPANT2, SHARDING_ID, PARTIINTYPE, PARTICIPANTINDEX, ASSISTANT, ASSISTANTNAME, BIZSTATE, DELEGATETYPE, CURRENTSTATE, STARTTIME, ENDTIME, FINALTIME) ");
		sql.append("VALUES");
		sql.append(this.toInsertSqlParam4Mysql());
		return sql.toString();
	}	
}
