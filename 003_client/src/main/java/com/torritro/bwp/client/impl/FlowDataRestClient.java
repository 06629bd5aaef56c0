/*
 * Implements FlowDataService as a remote client. Each method sends its own name and its arguments
 * through RequestExecutor over the shared CloseableHttpClient, then turns the reply string into
 * the declared result type. Lists are decoded with SerializeUtils.getBeanList from an array type,
 * single objects with unserialize, numbers with Long.valueOf and flags with Boolean.parseBoolean.
 * All methods pass null in the two slots between the name and the arguments. All except
 * synchronizeProcessDefine catch BwpEngineException, print it and return null or false, so a null
 * or false result may mean a failed call rather than an empty answer.
 */
package com.torritro.bwp.client.impl;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.util.RequestExecutor;
import com.torritro.bwp.data.service.FlowDataService;
import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ActivityRepo;
import com.torritro.bwp.modle.CurrentActInfo;
import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.modle.ProcessInstance;
import com.torritro.bwp.modle.WorkItem;
import com.torritro.bwp.modle.elements.OperationElement;
import com.torritro.bwp.service.startflow.util.SerializeUtils;

import java.util.List;

import org.apache.http.impl.client.CloseableHttpClient;

public class FlowDataRestClient implements FlowDataService {

    /**
     * Shared by every request; set once by the private constructor and never reassigned here.
     */
    private CloseableHttpClient httpClient;

    /**
     * Private, so other classes cannot create an instance with new; the client is used as given
     * and is never closed by this class.
     */
    private FlowDataRestClient(CloseableHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public Long getPrimaryKey(String sequenceName) {
        try {
            // getStackTrace()[1] is the frame of the running method, so the name sent is
            // "getPrimaryKey", and renaming the method changes what is sent. Only
            // BwpEngineException is caught, so a reply such as "abc", or a null reply, makes
            // Long.valueOf throw NumberFormatException to the caller.
            return Long.valueOf(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, sequenceName));
        } catch (BwpEngineException e) {
            // The failure is printed to standard error and becomes null, so callers that unbox the
            // Long must check for null first.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<CurrentActInfo> getCurrentActInfo(Long processInstId) {
        try {
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId);
            // getBeanList reads the reply through CurrentActInfo[] and hands back a List of those
            // beans.
            return SerializeUtils.getBeanList(json, CurrentActInfo[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<CurrentActInfo> getCurActInfoByMainProcInstId(Long processInstId) {
        try {
            // Same request and decoding as getCurrentActInfo; only the operation name sent
            // differs, so how the id is interpreted is decided remotely.
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId);
            return SerializeUtils.getBeanList(json, CurrentActInfo[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean ifCurrentProcessActive(Long processInstId) {
        try {
            // parseBoolean gives true only for "true" in any letter case; "yes", an empty string
            // or null give false. False is also returned on BwpEngineException, so false does not
            // prove the process is inactive.
            return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId));
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<CurrentActInfo> getCurActInfoIncludeSubProcess(Long processInstId) {
        try {
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId);
            return SerializeUtils.getBeanList(json, CurrentActInfo[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<WorkItem> getActiveWorkItem(Long processInstId, Long activityInstId) {
        try {
            // Arguments are sent in parameter order, so processInstId must stay ahead of
            // activityInstId; both are Long, and swapping them would still compile.
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId, activityInstId);
            return SerializeUtils.getBeanList(json, WorkItem[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<CurrentActInfo> getSubProcessInfoByActDefId(Long processInstId, String activityDefId) {
        try {
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId, activityDefId);
            return SerializeUtils.getBeanList(json, CurrentActInfo[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<WorkItem> getWorkItemByProcessInstId(Long processInstId, Long activityInstId, String workItemState, String isHisData) {
        try {
            // workItemState and isHisData are forwarded as plain strings, null included, with no
            // checking here.
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId, activityInstId, workItemState, isHisData);
            return SerializeUtils.getBeanList(json, WorkItem[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<ActivityRepo> getActivityRepo(String serviceCodeKey, String serviceCodeStr, String accessChannelTypeStr) {
        try {
            // The three service-code strings are forwarded unchecked, and nulls are passed as they
            // are.
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, serviceCodeKey, serviceCodeStr, accessChannelTypeStr);
            return SerializeUtils.getBeanList(json, ActivityRepo[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<OperationElement> getActivityOper(Long processInstId, String actDefId) {
        try {
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId, actDefId);
            // Decodes into OperationElement from the elements package rather than into a model
            // bean.
            return SerializeUtils.getBeanList(json, OperationElement[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public ProcessInstance getProcInstanceByProcInstId(Long processInstId) {
        try {
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId);
            // The reply holds one object, so unserialize with ProcessInstance.class is used
            // instead of getBeanList.
            return SerializeUtils.unserialize(json, ProcessInstance.class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

	@Override
	public String getPageTemplate(Long processInstId, String activityDefId) {
		try {
            // Returns the reply text with no decoding, unlike
            // pageQueryProcessDefineByBusinessType, which runs it through
            // SerializeUtils.unserialize.
            return RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId, activityDefId);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
	}

    @Override
    public List<ActivityRepo> getActivityRepoByActivityName(String serviceCodeKey, String serviceCodeStr,
                                                            String accessChannelTypeStr, String activityName) {
        try {
            // Same call and decoding as getActivityRepo, with activityName appended as a fourth
            // argument.
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null,
                    serviceCodeKey, serviceCodeStr, accessChannelTypeStr, activityName);
            return SerializeUtils.getBeanList(json, ActivityRepo[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<ActivityInst> getActInstsByProcessInstId(Long processInstId) {
        try {
            String json = RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId);
            return SerializeUtils.getBeanList(json, ActivityInst[].class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean synchronizeProcessDefine(ProcessDefine pd, String operIndetify) throws BwpEngineException {
        // Has no catch, so BwpEngineException reaches the caller, and any reply other than "true"
        // yields false. The ProcessDefine object itself is handed to the executor, which has to
        // encode it.
        return Boolean.parseBoolean(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, pd, operIndetify));
    }

    @Override
    public String pageQueryProcessDefineByBusinessType(String businessType) {
        try {
            // The reply is decoded to a String through SerializeUtils instead of being returned
            // raw.
            return SerializeUtils.unserialize(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, businessType),String.class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String findOverTimeProcessInstance(Long processInstId) {
        try {
            // Uses the same String decoding as pageQueryProcessDefineByBusinessType, keyed by a
            // process instance id.
            return SerializeUtils.unserialize(RequestExecutor.execute(httpClient, Thread.currentThread().getStackTrace()[1].getMethodName(), null, null, processInstId),String.class);
        } catch (BwpEngineException e) {
            e.printStackTrace();
            return null;
        }
    }


}
