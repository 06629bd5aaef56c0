/*
 * Declares storage of process definitions, found by numeric id or by name. The published status is
 * set on one id and cleared by name.
 */
package com.torritro.bwp.service.startflow;

import com.torritro.bwp.modle.ProcessDefine;

import java.util.List;

public abstract interface IProcessDefineRepository
{
  public abstract void insertProcessDefine(ProcessDefine processDefine);

  public abstract void updateProcessDefine(ProcessDefine processDefine);

  public abstract void evictProcessDefine(ProcessDefine processDefine);

  public abstract void deleteProcessDefine(long processDefId);

  public abstract ProcessDefine findProcessDefine(long processDefId);

  /**
   * Returns a single definition for a name, while findProcessDefines returns a list for the same
   * name, so one name can map to several definitions.
   */
  public abstract ProcessDefine findPublishProcessDefine(String processDefName);

  /**
   * Takes a definition name, whereas updateProcessDefinePublishStatus takes one definition id.
   */
  public abstract void updateProcessDefineUnPublishStatus(String processDefName);

  public abstract void updateProcessDefinePublishStatus(long processDefId);

  public abstract List<ProcessDefine> findProcessDefines(String processDefName);

  public abstract List<ProcessDefine> findProcessInfoBySysCode(String sysCode);

  /**
   * Returns a boxed Long, so callers must handle null.
   */
  public abstract Long getProcessDefIdByProcessDefName(String processDefName);

  /**
   * processDefId is a String here, unlike the long used by the other id-based methods.
   */
  public abstract String getSysParticipantUrlByProcessDefId(String processDefId);
}
