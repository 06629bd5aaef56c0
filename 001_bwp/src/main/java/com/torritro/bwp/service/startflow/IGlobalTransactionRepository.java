/*
 * Declares persistence of a global transaction keyed by a String txId: one context record, its
 * detail records, and state changes stamped at commit or rollback.
 */
package com.torritro.bwp.service.startflow;

import com.torritro.bwp.modle.TxContext;
import com.torritro.bwp.modle.TxDetails;

import java.util.List;

public abstract interface IGlobalTransactionRepository
{
  /**
   * Returns an int count for the txId, so an absent transaction reads as zero rather than null.
   */
  public abstract int getTxCountByTxId(String txId);

  public abstract void insertTxContext(TxContext txContext);

  public abstract void insertTxDetails(TxDetails txDetails);

  public abstract List<TxDetails> findTxDetailsByTxId(String txId);

  /**
   * State is returned as a primitive int.
   */
  public abstract int getTxContextCurrentState(String txId);

  public abstract void updateTxStateAndCommitTime(String txId);

  public abstract void deleteTxDetailsByTxId(String txId);

  public abstract void updateTxStateAndRollbackTime(String txId);

  /**
   * Removes one detail by its Long id, whereas deleteTxDetailsByTxId removes every detail of a
   * transaction.
   */
  public abstract void deleteTxDetailsByTxDetailId(Long txDetailId);
}
