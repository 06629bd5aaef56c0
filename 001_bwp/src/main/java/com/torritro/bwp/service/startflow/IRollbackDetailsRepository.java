/*
 * Declares storage of rollback detail records, queried by destination or source activity instance
 * and updated per record or per rollbackContextId.
 */
package com.torritro.bwp.service.startflow;

import com.torritro.bwp.modle.RollbackDetails;

import java.util.List;

public abstract interface IRollbackDetailsRepository
{
  public abstract void insertRollbackDetails(RollbackDetails rollbackDetails);

  public abstract void updateRollbackDetailsToStarted(RollbackDetails rollbackDetails);

  public abstract List<RollbackDetails> findAllRollbackDetailsByDest(Long processInstId, Long destActInstId);

  /**
   * rollbackContextId is boxed but the two instance ids are primitive, so only the context id can
   * be null.
   */
  public abstract void updateRollbackDetailsToCompleted(Long rollbackContextId, long processInstId, long actInstId);

  public abstract List<RollbackDetails> findRollbackDetailsBySrc(Long processInstId, Long srcActInstId);

  /**
   * Keyed by the same rollbackContextId that IRollbackContextRepository yields, setting an int
   * state on its details.
   */
  public abstract void updateDetailsContextState(Long rollbackContextId, int state);
}
