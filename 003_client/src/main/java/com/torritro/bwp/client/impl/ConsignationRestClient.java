/*
 * Implements ConsignationService for work-item handling by forwarding each call to RequestExecutor
 * over one httpClient, using the calling method's name as the remote operation name. Every method
 * runs inside the current TxRestClient transaction, sending its transaction id and invoke index
 * before the business arguments. Each returns Boolean.parseBoolean of the reply, so any reply
 * other than the text true becomes false, and lets BwpEngineException propagate. Arguments are
 * sent by position, so their order must stay as declared: processInstId, then workItemId, then
 * userId, then the participant lists.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.util.RequestExecutor;
import com.torritro.bwp.modle.Participant;
import com.torritro.bwp.service.ConsignationService;

import java.util.List;

import org.apache.http.impl.client.CloseableHttpClient;

/**
 * 工作项托管API的REST客户端
 * 
 * 各方法的公共参数：
 * processInstId：流程实例id</br>
 * workItemId：工作项id</br>
 * userId：当前执行者</br>
 * orgsAndRoles：组织和角色</br>
 * newExecutors：当前工作项的新执行者
 * 
 */
public class ConsignationRestClient implements ConsignationService {
	
	/**
	 * HTTP client shared by every call; it is set once by the constructor and never closed here.
	 */
	private CloseableHttpClient httpClient;
	
	/**
	 * Private, so instances cannot be created with new from other classes.
	 */
	private ConsignationRestClient(CloseableHttpClient httpClient) {
		this.httpClient = httpClient;
	}
	
	/**
	 * 工作协办
	 * 
	 */
	public boolean assistWorkItem(Long processInstId, Long workItemId, String userId, 
			List<Participant> orgsAndRoles, List<Participant> newExecutors) throws BwpEngineException {
		// assistWorkItem, commissionWorkItem and reassignWorkItem send the same five arguments in
		// the same order. Only the method name tells the remote side which operation to perform.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, workItemId, userId, orgsAndRoles, newExecutors));
	}

	/**
	 * 取消接收工作项
	 * 
	 */
	public boolean cancelReceiveWorkItem(Long processInstId, Long workItemId, String userId) throws BwpEngineException {
		// This three-argument form is shared by confirmWorkItem, redoWorkItem and
		// withdrawWorkItem.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, workItemId, userId));
	}

	/**
	 * 工作转交
	 * 
	 */
	public boolean commissionWorkItem(Long processInstId, Long workItemId, String userId, 
			List<Participant> orgsAndRoles, List<Participant> newExecutors) throws BwpEngineException {
		// orgsAndRoles comes before newExecutors. Both are List<Participant>, so swapping them
		// would still compile but would send them the wrong way round.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, workItemId, userId, orgsAndRoles, newExecutors));
	}

	/**
	 * 工作项确认
	 * 
	 */
	public boolean confirmWorkItem(Long processInstId, Long workItemId, String userId) throws BwpEngineException {
		// Sends only the process instance, work item and user ids after the transaction values.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, workItemId, userId));
	}

	/**
	 * 工作项处理
	 * 
	 */
	public boolean executeWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> orgsAndRoles) throws BwpEngineException {
		// This four-argument form with orgsAndRoles is shared by receiveWorkItem and
		// rejectWorkItem.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, workItemId, userId, orgsAndRoles));
	}

	/**
	 * 工作项重新分配
	 * 
	 */
	public boolean reassignWorkItem(Long processInstId, Long workItemId, String userId, 
			List<Participant> orgsAndRoles, List<Participant> newExecutors) throws BwpEngineException {
		// Same five arguments as assistWorkItem; a false result gives no reason for the refusal.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, workItemId, userId, orgsAndRoles, newExecutors));
	}

	/**
	 * 工作项接收
	 * 
	 */
	public boolean receiveWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> orgsAndRoles) 
			throws BwpEngineException {
		// orgsAndRoles is sent as the fourth business argument, and no new executor list is sent.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, workItemId, userId, orgsAndRoles));
	}

	/**
	 * 工作重做
	 * 
	 */
	public boolean redoWorkItem(Long processInstId, Long workItemId, String userId) throws BwpEngineException {
		// Same three arguments as cancelReceiveWorkItem.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, workItemId, userId));
	}

	/**
	 * 工作项拒签
	 * 
	 */
	public boolean rejectWorkItem(Long processInstId, Long workItemId, String userId, List<Participant> orgsAndRoles) throws BwpEngineException {
		// Same argument order as executeWorkItem.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, workItemId, userId, orgsAndRoles));
	}

	/**
	 * 撤回工作项
	 * 
	 */
	public boolean withdrawWorkItem(Long processInstId, Long workItemId, String userId) throws BwpEngineException {
		// The user id is the third business argument, as in every other method of this class.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, workItemId, userId));
	}

	/**
	 * 新增工作项
	 * 
	 * @param processInstId：工作项所在的流程实例id
	 * @param activityInstId：工作项所在的活动实例id
	 * @param userId：当前执行人id
	 * @param participants：参与者
	 * 
	 */
	public boolean appendWorkItem(Long processInstId, Long activityInstId, String userId, List<Participant> participants) throws BwpEngineException {
		// The second argument here is an activity instance id, not a work item id, even though it
		// sits where workItemId sits in the other methods.
		return Boolean.parseBoolean(RequestExecutor.execute(httpClient,
				Thread.currentThread().getStackTrace()[1].getMethodName(), 
				TxRestClient.getTransactionId(), TxRestClient.getInvokeIndex(),
				processInstId, activityInstId, userId, participants));
	}
	
}
