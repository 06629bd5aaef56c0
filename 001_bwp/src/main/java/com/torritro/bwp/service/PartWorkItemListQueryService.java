/*
 * Declares paged work-item list queries for an array of participant ids, filtered by String maps,
 * each returning its page as a single String. pageNo and pageSize are boxed Integers, so null can
 * be passed.
 */
package com.torritro.bwp.service;

import java.util.Map;

public abstract interface PartWorkItemListQueryService
{
  public abstract String queryParticipantWorkItemListWithPending(String[] participantIds, Map<String, String> conditions, Map<String, String> pendingConditions, Integer pageNo, Integer pageSize);

  public abstract String queryParticipantWorkItemList(String[] participantIds, Map<String, String> conditions, Integer pageNo, Integer pageSize);

  /**
   * History is chosen by the includeHistory flag here. IPartWorkItemListQueryRepository instead
   * has two separate methods for the two cases.
   */
  public abstract String queryParticipantCompletedWorkItemList(String[] participantIds, Map<String, String> conditions, Map<String, String> extConditions, boolean includeHistory, String startTime, String endTime, Integer pageNo, Integer pageSize);
}
