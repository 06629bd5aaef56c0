/*
 * Declares paged work-item list queries with the same participant id array, String filter maps,
 * boxed paging arguments and String result as PartWorkItemListQueryService.
 */
package com.torritro.bwp.service.startflow;

import java.util.Map;

public abstract interface IPartWorkItemListQueryRepository
{
  public abstract String queryParticipantWorkItemListWithPending(String[] participantIds, Map<String, String> conditions, Map<String, String> pendingConditions, Integer pageNo, Integer pageSize);

  public abstract String queryParticipantWorkItemList(String[] participantIds, Map<String, String> conditions, Integer pageNo, Integer pageSize);

  /**
   * There is no includeHistory parameter. Current-only and history-including completed lists are
   * two methods with identical parameters, so choosing between them is the caller's job.
   */
  public abstract String queryParticipantCompletedWorkItemList(String[] participantIds, Map<String, String> conditions, Map<String, String> extConditions, String startTime, String endTime, Integer pageNo, Integer pageSize);

  public abstract String queryIncludeHistoryPartCompletedWorkItemList(String[] participantIds, Map<String, String> conditions, Map<String, String> extConditions, String startTime, String endTime, Integer pageNo, Integer pageSize);
}
