/*
 * Declares a rollback that is started, continued per activity instance, has its compensation run
 * as a separate step, and can have its context recovered. startRollback takes the arguments of
 * RollBackService.rollbackToAnyActivity plus a continuous flag.
 */
package com.torritro.bwp.service;

import com.torritro.bwp.BwpEngineException;

public abstract interface RollbackExtendedService
{
  public abstract boolean startRollback(Long processInstId, Long srcActInstId, Long destActInstId, Boolean compensate, Boolean continuous)
    throws BwpEngineException;

  public abstract boolean continueRollback(Long processInstId, Long actInstId)
    throws BwpEngineException;

  public abstract boolean executeCompensateLogic(Long processInstId, Long actInstId)
    throws BwpEngineException;

  public abstract boolean recoverRollbackContext(Long processInstId, Long actInstId)
    throws BwpEngineException;
}
