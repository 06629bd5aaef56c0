/*
 * Declares storage access for activity instances and transition-control (TransCtrl) records of a
 * process instance. It has finders for single instances, lists by state group and history lists,
 * and updates that each pair a state with one timestamp. Most ids are primitive long, so null
 * cannot be passed there. A few take boxed Long ids instead. States are plain ints throughout.
 */
package com.torritro.bwp.service.startflow;

import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.Participant;
import com.torritro.bwp.modle.TransCtrl;

import java.util.Date;
import java.util.List;

public abstract interface IActivityInstRepository
{
  public abstract void insertActivityInst(ActivityInst activityInst);

  public abstract void updateActivityStateAndEndTime(ActivityInst activityInst, int state, Date endTime);

  /**
   * Both ids are primitive and required, so one process instance scopes the activity instance
   * lookup.
   */
  public abstract ActivityInst findActivityInst(long processInstId, long actInstId);

  /**
   * Looks up by definition id alone. The overload below adds the process instance id to narrow the
   * match to one instance.
   */
  public abstract ActivityInst findActivityInstByActDefId(String actDefId);

  public abstract ActivityInst findActivityInstByActDefId(String actDefId, Long processInstId);

  /**
   * Filters by an explicit int state and returns one instance. The one-argument
   * findWaitingActivityInst further down returns a list and takes no state.
   */
  public abstract ActivityInst findWaitingActivityInst(long processInstId, String actDefId, int state);

  public abstract List<ActivityInst> findWaitingAndTerminateAndRunningActivityInst(long processInstId);

  public abstract List<ActivityInst> findAllActivityInsts(long processInstId);

  public abstract List<ActivityInst> findAllHisActivityInsts(long processInstId);

  /**
   * Keyed only by process instance id, unlike updateActivityStateAndFinalTime below, which targets
   * one ActivityInst.
   */
  public abstract void updateProcActivityStateAndFinalTime(long processInstId, int state, Date finalTime);

  public abstract void updateActivityStateAndFinalTime(ActivityInst activityInst, int state, Date finalTime);

  public abstract void updateActivityStateToRunning(ActivityInst activityInst, int state, Date startTime);

  public abstract void insertTransCtrl(TransCtrl transCtrl);

  public abstract void updateTransCtrl(TransCtrl transCtrl);

  /**
   * Returns a List even for one source and destination pair, so callers must handle zero or
   * several records.
   */
  public abstract List<TransCtrl> findTransCtrl(long processInstId, String srcActDefId, String destActDefId);

  public abstract List<TransCtrl> findTransCtrls(long processInstId);

  public abstract List<TransCtrl> findPrevTransCtrl(long processInstId, String actDefId);

  public abstract List<TransCtrl> findAllPrevTransCtrls(long processInstId, String actDefId);

  public abstract List<TransCtrl> findHisTransCtrls(long processInstId);

  /**
   * The boxed Integer return allows null, so callers should check before unboxing.
   */
  public abstract Integer findFromTransCtrls(long processInstId, String actDefId);

  public abstract void updateTransCtrlIsUse(long processInstId, String actDefId);

  /**
   * Both endpoints are activity instance ids of the same process instance.
   */
  public abstract List<ActivityInst> findActivitysBetween2Activitys(long processInstId, long srcActInstId, long destActInstId);

  public abstract List<ActivityInst> findRunningActivityInst(long processInstId);

  public abstract List<ActivityInst> findWaitingActivityInst(long processInstId);

  /**
   * limitNum is a primitive double here, whereas ActivityService.changeActLimitTime accepts a
   * boxed Double that may be null.
   */
  public abstract void updateActivityLimitNum(long processInstId, Long actInstId, double limitNum);

  public abstract List<Participant> findActivityParticipants(Long processInstId, Long actInstId);

  /**
   * State is an int here, while RollBackService.updateActivityState takes a Long.
   */
  public abstract void updateActivityState(long processInstId, Long actInstId, int state);

  public abstract void updateTransCtrlIsRollUse(long processInstId, String srcActDefId, String destActDefId);

  public abstract Integer findFromRollTransCtrls(long processInstId, String actDefId);

  public abstract List<TransCtrl> findCompletdedTransCtrls(long processInstId, String actDefId);

  public abstract void updateOtherTransCtrlIsNotUse(long processInstId, String actDefId);

  public abstract void updateFollowingTransCtrlIsRollUse(long processInstId, String actDefId);
}
