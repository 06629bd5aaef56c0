/*
 * Declares storage of rollback contexts in a process instance. Contexts are located by destination
 * or source activity instance id and moved through int-coded states with end times.
 */
package com.torritro.bwp.service.startflow;

import com.torritro.bwp.modle.RollbackContext;

import java.util.Date;
import java.util.List;

public abstract interface IRollbackContextRepository
{
  public abstract void insertRollbackContext(RollbackContext rollbackContext);

  /**
   * Same keys and arguments as updateRollbackContextToExpState, so only the method chosen sets
   * which outcome is recorded.
   */
  public abstract void updateRollbackContextToCompleted(Long processInstId, Long destActInstId, Date endTime, int state);

  /**
   * Returns the context id, as a boxed Long that may be null, used by
   * updateRollbackContextToStarted.
   */
  public abstract Long getRollbackContextIdByDest(Long processInstId, Long destActInstId);

  public abstract void updateRollbackContextToExpState(Long processInstId, Long destActInstId, Date endTime, int state);

  public abstract List<RollbackContext> findRollbackContextByProcessInstId(Long processInstId, int state);

  public abstract void updateRollbackContextToStarted(Long rollbackContextId);

  public abstract Long findRollbackContextIdBySrc(Long processInstId, Long srcActInstId);
}
