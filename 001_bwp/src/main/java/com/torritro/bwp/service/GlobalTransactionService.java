/*
 * Declares begin, commit and rollback with no arguments, so which transaction is current must be
 * held by the implementation between calls.
 */
package com.torritro.bwp.service;

import com.torritro.bwp.BwpEngineException;

public abstract interface GlobalTransactionService
{
  public abstract boolean begin()
    throws BwpEngineException;

  public abstract boolean commit()
    throws BwpEngineException;

  public abstract boolean rollback()
    throws BwpEngineException;
}
