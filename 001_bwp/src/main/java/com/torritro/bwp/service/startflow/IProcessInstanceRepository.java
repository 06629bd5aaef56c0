/*
 * Declares storage of process instances: insert, lookup by id, and three state updates that each
 * stamp a different time. It also covers instance counts per definition and limit changes.
 * Work-item lists by user id come in two forms: the to-do list takes a String time range, and the
 * have-done and finished lists take startIndex and pageSize, each with an Amount method for
 * totals.
 */
package com.torritro.bwp.service.startflow;

import com.torritro.bwp.modle.ProcessInstance;

import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract interface IProcessInstanceRepository
{
  public abstract void insertProcessInstance(ProcessInstance processInstance);

  public abstract ProcessInstance findProcessInstance(long processInstId);

  public abstract void updateProcessStateAndEndTime(ProcessInstance processInstance, int state, Date endTime);

  public abstract void updateProcessStateAndFinalTime(ProcessInstance processInstance, int state, Date finalTime);

  public abstract void updateProcessStateAndStartTime(ProcessInstance processInstance, int state, Date startTime);

  /**
   * Counts instances of one definition id, returned as a boxed Long.
   */
  public abstract Long findProcessInstanceAmount(long processDefId);

  public abstract String findProcessDefNameByProcessInstId(long processInstId);

  public abstract void updateProcessInstLimitNum(Long processInstId, double limitNum);

  /**
   * Finds the sub-process by the parent instance id and the activity instance id it runs under.
   */
  public abstract ProcessInstance findSubProcessInstance(Long mainProcInstId, Long actInstId);

  /**
   * Unpaged, filtered by String start and end times. findToDoWorkItemListAmount takes the same
   * three arguments to give the total.
   */
  public abstract List<Map<String, Object>> findToDoWorkItemList(String userId, String startTime, String endTime);

  public abstract Long findToDoWorkItemListAmount(String userId, String startTime, String endTime);

  /**
   * startIndex is an offset, not a page number. For example, page 3 with pageSize 20 starts at 40.
   */
  public abstract List<Map<String, Object>> findHaveDoneWorkItemList(int startIndex, int pageSize, String userId);

  public abstract Long findHaveDoneWorkItemAmount(String userId);

  public abstract List<Map<String, Object>> findFinishedWorkItemList(int startIndex, int pageSize, String userId);

  public abstract Long findFinishedWorkItemAmount(String userId);

  /**
   * Takes only the user id, with no time range or paging.
   */
  public abstract List<Map<String, Object>> findToDoWorkItemByUserId(String userId);

  public abstract void delProcessFromRedis(Long processInstId);
}
