/*
 * Declares storage for work items and their participants within a process instance. It covers
 * inserts, lookups by ids, and per-activity counts of all, unfinished and finished items. Updates
 * to state, time, participant and delegation fields act at three scopes: one work item, every item
 * of an activity instance, or every item of a process instance. Separate finders return the
 * candidates, executor, receivers, next confirmer, redoer and consignors of one work item.
 */
package com.torritro.bwp.service.startflow;

import com.torritro.bwp.modle.Participant;
import com.torritro.bwp.modle.WorkItem;

import java.util.Date;
import java.util.List;

public abstract interface IWorkItemRepository
{
  public abstract void insertWorkItem(WorkItem workItem);

  public abstract void insertParticipant(Participant participant);

  /**
   * Both ids are primitive, so null cannot be passed.
   */
  public abstract WorkItem findWorkItem(long processInstId, long workItemId);

  public abstract List<WorkItem> findActivityWorkItems(long processInstId, long actInstId);

  public abstract List<Participant> findWorkItemParticipants(long processInstId, long workItemId);

  /**
   * Writes userId and bizState together with the new state and endTime in one call.
   */
  public abstract void updateWorkItemStateAndEndTime(WorkItem workItem, String userId, String bizState, int state, Date endTime);

  public abstract void updateProcWorkItemStateAndFinalTime(long processInstId, int state, Date finalTime);

  public abstract void updateActWorkItemStateAndFinalTime(long processInstId, long actInstId, int state, Date finalTime);

  public abstract void updateActWorkItemStateAndStartTime(long processInstId, long actInstId, int state, Date startTime);

  public abstract void updateWorkItemStateAndStartTime(WorkItem workItem, int state, Date startTime);

  /**
   * The three counts share the same two keys and return boxed Integer, so each needs a null check
   * before unboxing.
   */
  public abstract Integer getWorkItemCount(long processInstId, long actInstId);

  public abstract Integer getUnFinishedWorkItemCount(long processInstId, long actInstId);

  public abstract Integer getFinishedWorkItemCount(long processInstId, long actInstId);

  /**
   * Keyed by activity definition id, not instance id, and returns executor ids as Strings.
   */
  public abstract List<String> queryActivityExecutors(long processInstId, String actDefId);

  public abstract void updateWorkItemParticipant(long processInstId, Long workItemId, String participantId, String participantName);

  public abstract void updateWorkItemParticipantAndState(WorkItem workItem);

  /**
   * Same two ids as deleteWorkItemParticipants, except that method takes a boxed processInstId.
   */
  public abstract void deleteParticipant(long processInstId, long workItemId);

  public abstract void updateParticipantState(long processInstId, long workItemId, int state);

  public abstract void updateWorkItemParAndStateAndStartTime(WorkItem workItem, int state, Date startTime);

  /**
   * Puts state, assistant and assistType first and the two long ids last, unlike most methods
   * here. Swapping those two ids still compiles.
   */
  public abstract void updateParticipantStateAndAssistant(int state, String assistant, int assistType, long processInstId, long workItemId);

  public abstract List<Participant> findWorkItemCandidates(long processInstId, long workItemId);

  public abstract void updateConsignorInfo(Participant participant);

  public abstract void updateWorkItemofConsignation(WorkItem workItem);

  public abstract Participant findWorkItemExecutor(Long processInstId, Long workItemId);

  public abstract void updateWorkItemState(WorkItem workItem, int state);

  /**
   * Has the same parameter list and order as updateWorkItemParticipantPartiintypeAndState.
   */
  public abstract void updateParticipantPartiintypeAndState(String partiinType, int state, long processInstId, long workItemId);

  public abstract Participant findWorkItemNextConfirmer(long processInstId, long workItemId);

  public abstract void updateParticipantPartiintypeAndDelegateType(Participant participant);

  public abstract void updateParticipantPartiintype(Participant participant);

  public abstract Participant findWorkItemRedoer(long processInstId, long workItemId);

  public abstract void updateWorkItemBizState(WorkItem workItem);

  public abstract void updateWorkItemParticipantBizState(WorkItem workItem);

  public abstract List<Participant> queryParticipantOfHasDone(long processInstId, long workItemId);

  public abstract void updateConsignorForReject(Participant participant);

  /**
   * delegateType is an int filter. findProxyForWithdraw takes the same three arguments.
   */
  public abstract List<Participant> findLastConsignor(long processInstId, long workItemId, int delegateType);

  public abstract Participant findConsignorForReject(Participant participant);

  /**
   * Also keyed by userId, with boxed ids, and returns one Participant rather than a list.
   */
  public abstract Participant findConsigorForWithdraw(Long processInstId, Long workItemId, String userId);

  public abstract List<Participant> findProxyForWithdraw(long processInstId, long workItemId, int delegateType);

  public abstract void updateWorkItemParticipantPartiintypeAndState(String partiinType, int state, long processInstId, long workItemId);

  public abstract void updateParticipantStateAndEndTime(String userId, int state, Date endTime, long processInstId, long workItemId);

  /**
   * Filters the work item's participants by an int state.
   */
  public abstract List<Participant> findParticOfOget(Long processInstId, Long workItemId, int state);

  public abstract void deleteWorkItemParticipants(Long processInstId, long workItemId);

  public abstract void updateProcParticipantStateAndFinalTime(long processInstId, int state, Date finalTime);

  public abstract void updateActParticipantStateAndFinalTime(long processInstId, long actInstId, int state, Date finalTime);

  public abstract void updateWorkItemCandidatesPartiintype(long processInstId, long workItemId);

  /**
   * Same parameters as updateActWorkItemStateAndStartTime, so only the method chosen changes which
   * items are affected.
   */
  public abstract void updateActWorkItemStateAndStartTimeNotRecv(long processInstId, long actInstId, int state, Date startTime);

  public abstract List<Participant> findWorkItemReceivers(long processInstId, long workItemId);
}
