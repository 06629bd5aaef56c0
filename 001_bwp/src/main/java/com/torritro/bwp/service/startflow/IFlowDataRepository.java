/*
 * Declares read access to flow data of a process instance: current activity info, active work
 * items, activity repositories by system or business-type code, and page data for a work item. It
 * also covers history activity instances, the history process instance and history transition
 * records. removeKey and cleanAll take a raw key or nothing, so they work outside the per-instance
 * lookups.
 */
package com.torritro.bwp.service.startflow;

import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ActivityRepo;
import com.torritro.bwp.modle.CurrentActInfo;
import com.torritro.bwp.modle.ProcessInstance;
import com.torritro.bwp.modle.TransCtrl;
import com.torritro.bwp.modle.WorkItem;

import java.util.List;

public abstract interface IFlowDataRepository
{
  public abstract List<CurrentActInfo> getCurActInfo(Long processInstId);

  /**
   * Keyed by the main process instance id rather than the instance's own id.
   */
  public abstract List<CurrentActInfo> getCurActInfoByMainProcInstId(Long mainProcInstId);

  public abstract int getProcessInstState(Long processInstId);

  public abstract List<CurrentActInfo> getCurActInfoIncludeSubProcess(Long processInstId);

  public abstract List<WorkItem> getActiveWorkItem(Long processInstId, Long actInstId);

  public abstract List<CurrentActInfo> getSubProcessInfoByActDefId(Long processInstId, String actDefId);

  public abstract List<ActivityRepo> getActivityRepoBySysCode(String sysCode);

  /**
   * Overload narrowing the system-code lookup by activity name. getActivityRepoByBusiTypeCode
   * follows the same pattern.
   */
  public abstract List<ActivityRepo> getActivityRepoBySysCode(String sysCode, String activityName);

  public abstract List<ActivityRepo> getActivityRepoByBusiTypeCode(String busiTypeCode);

  public abstract List<ActivityRepo> getActivityRepoByBusiTypeCode(String busiTypeCode, String activityName);

  /**
   * State is a String here, while the other repositories take int states.
   */
  public abstract List<WorkItem> getWorkItemByProcessInstId(Long processInstId, Long actInstId, String userId, String state);

  /**
   * queryPageTemplate and queryPgUrl need only the work item id, with no process instance id.
   */
  public abstract String queryPageTemplate(Long workItemId);

  public abstract String queryPgUrl(Long workItemId);

  public abstract void removeKey(String key);

  public abstract void cleanAll();

  public abstract List<ActivityInst> getActInstsByProcessInstId(Long processInstId);

  /**
   * Shares its signature with getActInstsByProcessInstId, so calling the wrong one of the two
   * still compiles.
   */
  public abstract List<ActivityInst> getHActInstsByProcessInstId(Long processInstId);

  public abstract ProcessInstance getHProcInstanceByProcessInstId(Long processInstId);

  public abstract List<TransCtrl> findHTransCtrl(Long processInstId);
}
