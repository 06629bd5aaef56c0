package com.torritro.bwp.data.service;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ActivityRepo;
import com.torritro.bwp.modle.CurrentActInfo;
import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.modle.ProcessInstance;
import com.torritro.bwp.modle.WorkItem;
import com.torritro.bwp.modle.elements.OperationElement;

import java.util.List;

/**
 * Reads data for running processes. FlowHisDataService has the matching lookups for processes that
 * have ended.
 */
public interface FlowDataService
{

    Long getPrimaryKey(String seqName);
    
    
    /**
     * 根据流程实例ID获取当前活动信息（单活动）
     * @param procInstID
     * @return
     */
    List<CurrentActInfo> getCurrentActInfo(Long procInstID);
    
    /**
     * 获取主流程中正在运行的子流程信息
     * @param mainProcessInstId
     * @return
     */
    List<CurrentActInfo> getCurActInfoByMainProcInstId(Long mainProcessInstId);

    /**
     * 辨别流程实例是否处于活动状态。
     * 
     * @param processInstId
     *            流程实例
     * @return 若流程实例处于活动状态则返回true，否则返回 false。
     */
    boolean ifCurrentProcessActive(Long processInstId);
    
    /**
     * 获取流程当前运行的活动信息，如果流程还包含子流程，则将当前运行的子流程的活动信息也返回
     * @param procInstID
     * @return
     */
    List<CurrentActInfo> getCurActInfoIncludeSubProcess(Long procInstID);
    
    List<WorkItem> getActiveWorkItem(Long procInstanceId, Long actInstID);
    
    /**
     * 查询所有lastElapsedActID的子流程的最新一次运行信息
     * 
     * @param processInstId
     * @param lastElapsedActID
     * @return List<CurrentActInfo>
     */
    List<CurrentActInfo> getSubProcessInfoByActDefId(Long processInstId,String lastElapsedActID);
    
    List<WorkItem> getWorkItemByProcessInstId(Long procInstId, Long actInstInstId,String add,String actDefId);
    
    List<ActivityRepo> getActivityRepo(String proDefID, String procVer, String actDefID);

    List<OperationElement> getActivityOper(Long actInstID, String actDefID);

    /**
     * This covers running processes only. FlowHisDataService.getHActInstsByProcessInstId covers
     * finished ones.
     */
    List<ActivityInst> getActInstsByProcessInstId(Long procinstId);

    /**
     * 根据流程实例ID获取流程实例
     * 
     * @param procinstid
     * @return ProcessInstance
     */
    ProcessInstance getProcInstanceByProcInstId(Long procinstid);

    /**
     * 获取活动的页面模板
     * 
     * @param pid
     * @param actdefid
     * @return
     */
    String getPageTemplate(Long pid, String actdefid);

    /**
     * 根据流程定义ID、版本和活动名称获取activityRepos
     * 
     * @param processDefId
     * @param procVer
     * @param actName
     * @param filterStr
     * @return List<ActivityRepo>
     */
    List<ActivityRepo> getActivityRepoByActivityName(String processDefId, String procVer, String actName, String filterStr);
    
    /**
     * Interface fields are implicitly public static final. syncType is a plain String, so a
     * misspelled literal still compiles; pass one of these four constants.
     */
    static final String SYNC_TYPE_PUBLISH = "publish";
    static final String SYNC_TYPE_DELETE = "delete";
    static final String SYNC_TYPE_INSERT = "insert";
    static final String SYNC_TYPE_UPDATE = "update";
    
    /**
     * 同步发布表
     * @param pd: 流程定义
     * @param syncType: 同步类型，取 SYNC_TYPE_* 常量之一
     * @return
     */
    boolean synchronizeProcessDefine(ProcessDefine pd, String syncType) throws BwpEngineException;

    /**
     * 按业务类型查询流程定义，返回其JSON文本
     */
    String pageQueryProcessDefineByBusinessType(String busiTypeCode);

    /**
     * 流程实例超时（自启动起已过limitNum小时）时返回其JSON文本，否则返回null
     */
    String findOverTimeProcessInstance(Long processInstId);
}
