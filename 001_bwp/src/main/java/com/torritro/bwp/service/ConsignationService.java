/*
 * Declares operations that move or act on a single work item inside a process instance. Each call
 * identifies the work item by process instance id and work item id, names the acting userId,
 * returns a boolean and declares BwpEngineException. Methods that hand an item from some people to
 * others take two participant lists, consignors and consignees. Methods that act for one group
 * take a single participants list, and the rest need only the user id.
 */
package com.torritro.bwp.service;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.modle.Participant;

import java.util.List;

public abstract interface ConsignationService
{
  /**
   * The side giving up the item and the side taking it are passed as separate lists.
   * commissionWorkItem and reassignWorkItem share this same shape.
   */
  public abstract boolean assistWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> consignors, List<Participant> consignees)
    throws BwpEngineException;

  /**
   * No participant list is passed, so the two ids and the user id alone must identify what is
   * cancelled.
   */
  public abstract boolean cancelReceiveWorkItem(Long processInstId, Long workItemId, String userId)
    throws BwpEngineException;

  public abstract boolean commissionWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> consignors, List<Participant> consignees)
    throws BwpEngineException;

  public abstract boolean confirmWorkItem(Long processInstId, Long workItemId, String userId)
    throws BwpEngineException;

  public abstract boolean executeWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> participants)
    throws BwpEngineException;

  public abstract boolean reassignWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> consignors, List<Participant> consignees)
    throws BwpEngineException;

  public abstract boolean receiveWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> participants)
    throws BwpEngineException;

  public abstract boolean redoWorkItem(Long processInstId, Long workItemId, String userId)
    throws BwpEngineException;

  public abstract boolean rejectWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> participants)
    throws BwpEngineException;

  public abstract boolean withdrawWorkItem(Long processInstId, Long workItemId, String userId)
    throws BwpEngineException;

  /**
   * Takes an activity instance id, not a work item id: the new work item is added to that activity.
   */
  public abstract boolean appendWorkItem(Long processInstId, Long activityInstId, String userId, List<Participant> participants)
    throws BwpEngineException;
}
