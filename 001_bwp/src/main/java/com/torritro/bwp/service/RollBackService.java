/*
 * Declares rollback of a process instance to an earlier activity, plus direct state setters for
 * one activity instance. All methods return a boolean and declare BwpEngineException.
 */
package com.torritro.bwp.service;

import com.torritro.bwp.BwpEngineException;

public abstract interface RollBackService
{
  public abstract boolean rollbackToOneStep(Long processInstId, Long actInstId)
    throws BwpEngineException;

  /**
   * Same as the two-argument form, plus an array of activity definition ids.
   */
  public abstract boolean rollbackToOneStep(Long processInstId, Long actInstId, String[] actDefIds)
    throws BwpEngineException;

  /**
   * compensate is a boxed Boolean, so null is a value distinct from false.
   */
  public abstract boolean rollbackToAnyActivity(Long processInstId, Long srcActInstId, Long destActInstId, Boolean compensate)
    throws BwpEngineException;

  /**
   * Takes a raw Long state, while the three methods below fix the target state by method.
   */
  public abstract boolean updateActivityState(Long processInstId, Long actInstId, Long state)
    throws BwpEngineException;

  public abstract boolean updateActivityStateToWaiting(Long processInstId, Long actInstId)
    throws BwpEngineException;

  public abstract boolean updateActivityStateToRunning(Long processInstId, Long actInstId)
    throws BwpEngineException;

  public abstract boolean updateActivityStateToStopped(Long processInstId, Long actInstId)
    throws BwpEngineException;

  public abstract boolean rollbackFromCurActivity(Long processInstId, Long actInstId, Boolean compensate)
    throws BwpEngineException;
}
