/*
 * Declares the process-instance lifecycle: creation, start, termination, restart, time-limit
 * changes and access to an instance's business data map. createFlow and createFlow4Partion return
 * a Long that startFlow and startFlowWithBusi accept as processInstId, so callers on that route
 * must create before starting. startProcess and startProcessWithBusi instead take the definition
 * name and user, as createFlow does.
 */
package com.torritro.bwp.service;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.modle.elements.ActivityElement;

import java.util.List;
import java.util.Map;

public abstract interface FlowService
{
  /**
   * Same inputs as createFlow plus a partitionId.
   */
  public abstract Long createFlow4Partion(String processDefName, String userId, Long partitionId)
    throws BwpEngineException;

  public abstract Long createFlow(String processDefName, String userId)
    throws BwpEngineException;

  public abstract Long startFlow(Long processInstId)
    throws BwpEngineException;

  /**
   * Returns a boolean, while startFlow returns a Long for the same processInstId input.
   */
  public abstract boolean startFlowWithBusi(Long processInstId, String busiType, Long busiId, Map<String, Object> busiData)
    throws BwpEngineException;

  public abstract Long startProcessWithBusi(String processDefName, String userId, String busiType, Long busiId, Map<String, Object> busiData)
    throws BwpEngineException;

  public abstract Long startProcess(String processDefName, String userId)
    throws BwpEngineException;

  public abstract boolean terminateProcess(Long processInstId)
    throws BwpEngineException;

  /**
   * Returns a Long rather than a boolean, so callers take the id to continue with from the return
   * value.
   */
  public abstract Long restartProcess(Long processInstId, String userId)
    throws BwpEngineException;

  public abstract boolean changeProcessLimitTime(Long processInstId, Double limitTime)
    throws BwpEngineException;

  public abstract List<ProcessDefine> getAllProcessInfoBySysCode(String sysCode);

  public abstract Map<String, ActivityElement> getActElementsByProcessDefId(Long processDefId);

  public abstract String queryTransctrls(Long processInstId, String actDefId);

  public abstract Map<String, Object> getProcInstBusinessData(Long processInstId);

  public abstract boolean setProcInstBusinessData(Long processInstId, Map<String, Object> busiData)
    throws BwpEngineException;

  /**
   * Adds the busiType and busiId pair that startFlowWithBusi also takes, on top of the busiData
   * map that setProcInstBusinessData accepts.
   */
  public abstract boolean setProcInstBusinessExtData(Long processInstId, String busiType, Long busiId, Map<String, Object> busiData)
    throws BwpEngineException;

  public abstract Long getProcessDefIdByProcessDefName(String processDefName);
}
