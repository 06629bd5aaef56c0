/*
 * Plain holder for three values set by callers. Each field stays null until its setter runs, and
 * each getter returns the stored object itself, so changes made to a returned list or map show up
 * in this instance.
 */
package com.torritro.bwp.modle;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 节点或路由对外关联的数据ID
 *
 */
public class RelaData implements Serializable{

    private static final long serialVersionUID = 1L;
	/**
	 * Keys and values are unconstrained, and nothing here checks their content.
	 */
	private Map<String,Object> resources;
	
	// 下一活动办理人员列表
	private List<Participant> nextActParticipants;
	// 选择分支时所有需改变状态线的终止点ID
	private List<String> nextFreeActs;

	public Map<String, Object> getResources() {
		return resources;
	}

	public void setResources(Map<String, Object> resources) {
		this.resources = resources;
	}
	
	public List<Participant> getNextActParticipants()
    {
        return nextActParticipants;
    }

    public void setNextActParticipants(List<Participant> nextActParticipants)
    {
        this.nextActParticipants = nextActParticipants;
    }

    public List<String> getNextFreeActs()
    {
        return nextFreeActs;
    }

    public void setNextFreeActs(List<String> nextFreeActs)
    {
        this.nextFreeActs = nextFreeActs;
    }
}
