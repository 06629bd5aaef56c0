/*
 * Declares completing one work item by a user, passing a business state string and a remark.
 */
package com.torritro.bwp.service;

import com.torritro.bwp.BwpEngineException;

public abstract interface WorkItemService
{
  public abstract boolean finishWorkItem(Long processInstId, Long workItemId, String userId, String bizState, String remark)
    throws BwpEngineException;
}
