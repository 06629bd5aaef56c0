package com.torritro.bwp.spi;

import com.torritro.bwp.modle.Participant;

import java.util.List;

/**
 * 参与者工作流组织模型机构定制为
 * 可作为脚本扩展
 *
 */
public interface IWFOMService {
	/**
	 * 获取每个节点对应的参与者
	 * @param processId 
	 * @param processMappingId 
	 */
	public  List<Participant> getParticipants(String processId,String processMappingId);

}
