/*
 * Declares the activity-level operations on a running process instance. Each activity is addressed
 * by the process instance id plus either an activity definition id (String) or an activity
 * instance id (Long). Every state-changing method returns a boolean and declares the checked
 * BwpEngineException, so callers must handle both a false result and the exception. The read
 * methods declare no checked exception. getFirstActs and getNextActs take a definition name and no
 * instance id, so they can be used before any instance exists.
 */
package com.torritro.bwp.service;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ActivityRepo;
import com.torritro.bwp.modle.Participant;

import java.util.List;
import java.util.Map;

public abstract interface ActivityService
{
  public abstract boolean startActivity(Long processInstId, String actDefId)
    throws BwpEngineException;

  public abstract boolean terminateActivity(Long processInstId, Long actInstId)
    throws BwpEngineException;

  /**
   * Takes a definition id and no user, whereas finishActivity below names the activity instance
   * directly and also carries the acting userId.
   */
  public abstract boolean finishCurrentActivity(Long processInstId, String actDefId)
    throws BwpEngineException;

  public abstract boolean finishActivity(Long processInstId, Long actInstId, String userId)
    throws BwpEngineException;

  /**
   * Only the process instance id is passed, so the signature does not say which activity is
   * activated.
   */
  public abstract boolean activateCurrentActivity(Long processInstId)
    throws BwpEngineException;

  public abstract boolean activateActivity(Long processInstId, Long actInstId)
    throws BwpEngineException;

  public abstract boolean reStartActivity(Long processInstId, Long actInstId)
    throws BwpEngineException;

  public abstract String getActivityClass(Long processInstId, String actDefId);

  public abstract List<ActivityInst> getAllCurrentActivitys(Long processInstId);

  /**
   * limitTime is a boxed Double, so null can be passed, and the signature fixes no unit.
   */
  public abstract boolean changeActLimitTime(Long processInstId, Long actInstId, Double limitTime)
    throws BwpEngineException;

  public abstract String getActDefIdByActInstId(Long processInstId, Long actInstId);

  public abstract String getActRepoIdByActInstId(Long processInstId, Long actInstId);

  public abstract List<Participant> getActParticipants(Long processInstId, Long actInstId);

  /**
   * Conditions are keyed by the process instance and activity definition id pair.
   * getExpressConditions reads them back with the same two keys.
   */
  public abstract boolean setExpressConditions(Long processInstId, String actDefId, Map<String, Object> conditions)
    throws BwpEngineException;

  public abstract Map<String, Object> getExpressConditions(Long processInstId, String actDefId);

  /**
   * Pairs with getNextActParticipants on the same key pair. setAppointedActParticipants and
   * getAppointedActParticipants form a separate pair on the same keys.
   */
  public abstract boolean setNextActParticipants(Long processInstId, String actDefId, List<Participant> participants)
    throws BwpEngineException;

  public abstract List<Participant> getNextActParticipants(Long processInstId, String actDefId);

  public abstract List<ActivityRepo> getNextActRepo(Long processInstId, String actDefId);

  public abstract List<ActivityRepo> getFirstActs(String processDefName);

  public abstract List<ActivityRepo> getNextActs(String processDefName, String actDefId);

  public abstract boolean setAppointedActParticipants(Long processInstId, String actDefId, List<Participant> participants)
    throws BwpEngineException;

  public abstract List<Participant> getAppointedActParticipants(Long processInstId, String actDefId);
}
