/*
 * Implements ActivityService as a thin remote proxy. Every method sends its own name, read at run
 * time from the stack trace, together with its arguments to RequestExecutor.execute over the
 * shared httpClient, then converts the text reply. Methods that change engine state also pass the
 * current TxRestClient transaction id and invoke index. They return Boolean.parseBoolean of the
 * reply and let BwpEngineException reach the caller. Query methods pass null for both transaction
 * values and deserialize the reply with SerializeUtils; on BwpEngineException they print the stack
 * trace and return null. The method name is the remote operation name, so renaming a method
 * changes which operation is called.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.util.RequestExecutor;
import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ActivityRepo;
import com.torritro.bwp.modle.Participant;
import com.torritro.bwp.service.ActivityService;
import com.torritro.bwp.service.startflow.util.SerializeUtils;

import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.CloseableHttpClient;

/**
 * 活动服务的REST客户端：以当前方法名作为远程操作名，通过RequestExecutor调用引擎服务
 * 
 */
public class ActivityRestClient implements ActivityService {
	
	/**
	 * HTTP client used by every call of this instance; it is set once by the constructor, and this
	 * class never closes it.
	 */
	private CloseableHttpClient httpClient;
	
	/**
	 * Private, so no other class can create an instance with new; the given client is stored
	 * without any check.
	 */
	private ActivityRestClient(CloseableHttpClient httpClient) {
		this.httpClient = httpClient;
	}
	
	/**
	 * 启动活动
	 * 
	 * @param processInstId	:流程实例id
	 * @param activityDefId	:活动点定义id
	 * @throws BwpEngineException
	 */
	public boolean startActivity(Long processInstId, String activityDefId) throws BwpEngineException {
		// Element 1 of the current thread's stack trace is this method, so the operation name sent
		// is startActivity. The transaction id and invoke index tie the call to the current
		// TxRestClient transaction. Boolean.parseBoolean gives true only for the text true in any
		// letter case, so a null or any other reply becomes false.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, activityDefId));
	}

	/**
	 * 强制终止活动
	 * 
	 * @param processInstId	：流程实例id
	 * @param activityInstId：强制终止的活动实例id
	 * @throws BwpEngineException
	 */
	public boolean terminateActivity(Long processInstId, Long activityInstId) throws BwpEngineException {
		// Arguments follow the two transaction values in declaration order, processInstId then
		// activityInstId, so that order must match what the remote operation reads.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, activityInstId));
	}
	
	/**
	 * 完结流程实例当前活动
	 * 
	 * @param processInstId：当前流程实例id
	 * @param userId:		 当前执行人id
	 * @throws BwpEngineException
	 */
	public boolean finishCurrentActivity(Long processInstId, String userId) throws BwpEngineException {
		// Here the second business argument is the user id rather than an activity id; it is sent
		// unchecked.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, userId));
	}

	/**
	 * 完结流程实例中指定活动
	 * 
	 * @param processInstId:流程实例id
	 * @param activityInstId：活动实例id
	 * @param userId:	 当前执行人id
	 * @throws BwpEngineException
	 */
	public boolean finishActivity(Long processInstId, Long activityInstId, String userId) throws BwpEngineException {
		// Three business arguments in the order processInstId, activityInstId, userId. A false
		// result cannot be told apart from a reply that simply was not the text true.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, activityInstId, userId));
	}

	/**
	 * 重新激活处于挂起状态的当前活动
	 * 
	 * @param processInstId：流程实例id
	 * @exception BwpEngineException：BwpEngine SDK自定义异常
	 */
	public boolean activateCurrentActivity(Long processInstId) throws BwpEngineException {
		// Only the process instance id follows the two transaction values.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId));
	}

	/**
	 * 重新激活流程实例处于挂起状态的activityInstId 活动
	 * 
	 * @param processInstId ：流程实例id
	 * @param activityInstId：活动实例id
	 * @exception BwpEngineException：BwpEngine SDK自定义异常
	 */
	public boolean activateActivity(Long processInstId, Long activityInstId) throws BwpEngineException {
		// Same request shape as terminateActivity and reStartActivity; only the method name sent
		// differs, and that name picks the remote operation.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, activityInstId));
	}

	/**
	 * 重启流程实例中已经完成的活动
	 * 
	 * @param processInstId ：流程实例id
	 * @param activityInstId：活动实例id
	 * @throws BwpEngineException
	 */
	public boolean reStartActivity(Long processInstId, Long activityInstId) throws BwpEngineException {
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, activityInstId));
	}

	/**
	 * 改变活动限制时间
	 * 
	 * @param processInstId：流程实例id
	 * @param activityInstId：活动实例id
	 * @param limitTime：活动时限
	 * @throws BwpEngineException
	 */
	public boolean changeActLimitTime(Long processInstId, Long activityInstId, Double limitTime) throws BwpEngineException {
		// limitTime is a Double passed through without any check, so a null value reaches
		// RequestExecutor unchanged.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, activityInstId, limitTime));
	}

	/**
	 * 设置下一个活动执行人
	 * 
	 * @param processInstId：流程实例id
	 * @param activityDefId：活动模板id
	 * @param nextActParticipants：下一个活动执行人
	 * @throws BwpEngineException
	 */
	public boolean setNextActParticipants(Long processInstId, String activityDefId, List<Participant> nextActParticipants) throws BwpEngineException {
		// The participant list is handed to RequestExecutor as a single argument, and
		// RequestExecutor decides how it is encoded.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, activityDefId, nextActParticipants));
	}

	/**
	 * 设置下一个活动路由条件
	 * 
	 * @param processInstId：流程实例id
	 * @param activityDefId：下一个活动定义id
	 * @param conditions：流转条件
	 * @throws BwpEngineException
	 */
	public boolean setExpressConditions(Long processInstId, String activityDefId, Map<String, Object> conditions) throws BwpEngineException {
		// The conditions map is passed as one argument after the definition id, in the same
		// position the participant list takes in setNextActParticipants.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(), 
				processInstId, activityDefId, conditions));
	}

	/**
	 * 获得活动的实现类
	 * 
	 * @param processInstId：流程实例id
	 * @param activityDefId ：活动定义id
	 * @return 调用失败时返回null
	 */
	public String getActivityClass(Long processInstId, String activityDefId) {
		try {
			// Reads run outside the transaction: null is passed for both the transaction id and
			// the invoke index. The reply is unserialized into a String.
			return SerializeUtils.unserialize(RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, processInstId, activityDefId), 
					String.class);
		} catch (BwpEngineException e) {
			// A failed call is only printed to standard error and then falls through to return
			// null, so callers must check for null rather than catch an exception.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据流程实例ID，获得当前流程实例中所有的处于活动状态的活动实例
	 * 
	 * @param processInstId：流程实例id
	 * @return 调用失败时返回null
	 */
	public List<ActivityInst> getAllCurrentActivitys(Long processInstId) {
		try {
			String json = RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, processInstId);
			// getBeanList reads the reply as a JSON array of ActivityInst and returns it as a
			// list.
			return SerializeUtils.getBeanList(json, ActivityInst[].class);
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 根据活动id获得活动定义id
	 * 
	 * @param processInstId：流程实例id
	 * @param activityInstId：活动实例id
	 * @return 调用失败时返回null
	 */
	public String getActDefIdByActInstId(Long processInstId, Long activityInstId) {
		try {
			// Same request as getActRepoIdByActInstId except for the method name sent, which alone
			// selects the remote operation.
			return SerializeUtils.unserialize(RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, processInstId, activityInstId), 
					String.class);
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 根据活动id，获得活动仓库ID
	 * 
	 * @param processInstId：流程实例id
	 * @param activityInstId：活动实例id
	 * @return 调用失败时返回null
	 */
	public String getActRepoIdByActInstId(Long processInstId, Long activityInstId) {
		try {
			// The reply is unserialized as a String. Any BwpEngineException, whether from the
			// request or from unserialize, ends in a null return.
			return SerializeUtils.unserialize(RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, processInstId, activityInstId), 
					String.class);
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据流程实例id和活动实例id，获得活动的执行者
	 * 
	 * @param processInstId：流程实例id
	 * @param activityInstId：活动实例id
	 * @return 调用失败时返回null
	 */
	public List<Participant> getActParticipants(Long processInstId, Long activityInstId) {
		try {
			String json = RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, processInstId, activityInstId);
			// The reply is read as a JSON array of Participant.
			return SerializeUtils.getBeanList(json, Participant[].class);
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据流程实例id和下一个活动定义id，获得活动的流转路由信息
	 * 
	 * @param processInstId：流程实例id
	 * @param activityDefId：当前活动定义id
	 * @return 调用失败时返回null
	 */
	public Map<String, Object> getExpressConditions(Long processInstId, String activityDefId) {
		try {
			String json = RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, processInstId, activityDefId);
			// The reply is read as a map with String keys and untyped Object values, so the value
			// types depend on the JSON content.
			return SerializeUtils.getMap(json, String.class, Object.class);
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据流程实例id和当前活动定义id，获得下一个活动执行者
	 * 
	 * @param processInstId：流程实例id
	 * @param activityDefId：当前活动定义id
	 * @return 调用失败时返回null
	 */
	public List<Participant> getNextActParticipants(Long processInstId, String activityDefId) {
		try {
			String json = RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, processInstId, activityDefId);
			// Same parsing as getActParticipants, but the request is keyed by the activity
			// definition id instead of an instance id.
			return SerializeUtils.getBeanList(json, Participant[].class);
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据流程实例id和当前活动定义id，获得下一个活动仓库信息
	 * 
	 * @param processInstId：流程实例id
	 * @param activityDefId：当前活动定义id
	 * @return 调用失败时返回null
	 */
	public List<ActivityRepo> getNextActRepo(Long processInstId, String activityDefId) {
		try {
			String json = RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, processInstId, activityDefId);
			// The reply is read as a JSON array of ActivityRepo, the same form used by
			// getFirstActs and getNextActs.
			return SerializeUtils.getBeanList(json, ActivityRepo[].class);
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取模型的初始化活动
	 * 
	 * @param processDefname 模型定义名称
	 * @return 调用失败时返回null
	 */
	public List<ActivityRepo> getFirstActs(String processDefname) {
		try {
			// Only the model definition name is sent as a business argument; no process instance
			// id is involved.
			String json = RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, processDefname);
			return SerializeUtils.getBeanList(json, ActivityRepo[].class);
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取指定活动的下一步骤
	 * 
	 * @param processDefname 模型定义名称
	 * @param activityDefId 活动步骤定义ID
	 * @return 调用失败时返回null
	 */
	public List<ActivityRepo> getNextActs(String processDefname, String activityDefId) {
		try {
			// Keyed by the model definition name and the activity definition id, so the call works
			// on the definition and not on a running instance.
			String json = RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, processDefname, activityDefId);
			return SerializeUtils.getBeanList(json, ActivityRepo[].class);
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 动态挂接参与者
	 * 
	 * @param processInstId：流程实例id
	 * @param activityDefId：活动定义id
	 * @param actParticipants ：参与者
	 * @throws BwpEngineException
	 */
	public boolean setAppointedActParticipants(Long processInstId, String activityDefId, List<Participant> actParticipants) throws BwpEngineException {
		// Runs inside the current transaction like the other setters. getAppointedActParticipants
		// takes the same processInstId and activityDefId pair but sends no transaction values.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, activityDefId, actParticipants));
	}

	/**
	 * 提取挂接参与者
	 * 
	 * @param processInstId：流程实例id
	 * @param activityDefId：活动定义id
	 * @return 调用失败时返回null
	 */
	public List<Participant> getAppointedActParticipants(Long processInstId, String activityDefId) {
		try {
			String json = RequestExecutor.execute(httpClient,
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					null, null, processInstId, activityDefId);
			// The reply is parsed as a Participant array; on failure the method returns null, not
			// an empty list.
			return SerializeUtils.getBeanList(json, Participant[].class);
		} catch (BwpEngineException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
