/*
 * Declares three lookups, each keyed by a process-instance ID: the historical activity instances,
 * the historical process instance, and its transition-control records.
 */
package com.torritro.bwp.data.service;

import com.torritro.bwp.modle.ActivityInst;
import com.torritro.bwp.modle.ProcessInstance;
import com.torritro.bwp.modle.TransCtrl;

import java.util.List;

/**
 * <p>Description:已结束流程查询</p>
 */
public interface FlowHisDataService
{
    /**
     * 根据流程实例ID获取活动实例集合(历史活动实例)
     * @param procInstId
     * @return
     */
    List<ActivityInst> getHActInstsByProcessInstId(Long procInstId);
    
    ProcessInstance getHProcInstanceByProcessInstId(Long procInstId);

    List<TransCtrl> findHTransCtrl(Long processInstId);
}
