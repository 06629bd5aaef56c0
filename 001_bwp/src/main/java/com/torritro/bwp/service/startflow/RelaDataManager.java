/*
 * Declares per-process-instance side data, keyed by the instance id and for most entries an
 * activity definition id. It holds expression conditions, automatic-activity results, message
 * parameters, next free activities, next participants, and process- and activity-level business
 * data maps. Each kind has setter and getter methods on the same keys. cleanCachedData takes only
 * the process instance id.
 */
package com.torritro.bwp.service.startflow;

import com.torritro.bwp.modle.Participant;

import java.util.List;
import java.util.Map;

public abstract interface RelaDataManager
{
  public abstract Map<String, Object> getExpressConditions(long processInstId, String actDefId);

  public abstract void setExpressConditions(long processInstId, String actDefId, Map<String, Object> conditions);

  /**
   * The result is typed Object, so readers through getAutoActLogicResult must cast it.
   */
  public abstract void bindAutoActLogicResult(long processInstId, String actDefId, Object result);

  public abstract Object getAutoActLogicResult(long processInstId, String actDefId);

  public abstract void setMessageParameters(long processInstId, String actDefId, Map<String, Object> parameters);

  /**
   * Takes the same arguments as setMessageParameters.
   */
  public abstract void updateMessageParameters(long processInstId, String actDefId, Map<String, Object> parameters);

  public abstract Map<String, Object> getMessageParameters(long processInstId, String actDefId);

  public abstract void setNextFreeActs(long processInstId, String actDefId, List<String> freeActs);

  public abstract List<String> getNextFreeActs(long processInstId, String actDefId);

  public abstract void setNextActParticipants(long processInstId, String actDefId, List<Participant> participants);

  /**
   * Singular in name but returns a List, pairing with setNextActParticipants on the same keys.
   */
  public abstract List<Participant> getNextActParticipant(long processInstId, String actDefId);

  public abstract void cleanCachedData(long processInstId);

  public abstract Map<String, Object> getProcInstBusinessData(long processInstId);

  public abstract Map<String, Object> getActInstBusinessData(long processInstId, String actDefId);

  public abstract void setProcInstBusinessData(long processInstId, Map<String, Object> busiData);

  public abstract void setActInstBusinessData(long processInstId, String actDefId, Map<String, Object> busiData);

  /**
   * processInstId is a boxed Long here, unlike the primitive long elsewhere. busiId is primitive,
   * so passing a null Long throws NullPointerException on unboxing.
   */
  public abstract void setProcInstBusinessExtData(Long processInstId, String busiType, long busiId, Map<String, Object> busiData);
}
