/*
 * Serializable bean for one entry in a ProcessDefine's activity list: a definition id and name, a
 * type, a repository id, a class name and a page template as strings, a list of OperationElement
 * entries, and the name of another process definition. BwpExample fills in only the definition id
 * and name and leaves every other field null before publishing the definition.
 */
package com.torritro.bwp.modle.elements;

import java.io.Serializable;
import java.util.List;

/**
 * 流程定义中的活动
 */
public class ActivityElement implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activityDefId;
    private String activityName;
    private String activityType;
    private String repoId;
    /**
     * Held as a plain string; nothing here loads or checks the class it names.
     */
    private String activityClass;
    private String pageTemplate;
    /**
     * Stores the caller's list reference, and stays null when no operations are set.
     */
    private List<OperationElement> operations;
    private String subProcessDefName;

    public String getActivityDefId() {
        return activityDefId;
    }
    public void setActivityDefId(String activityDefId) {
        this.activityDefId = activityDefId;
    }
    public String getActivityName() {
        return activityName;
    }
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
    public String getActivityType() {
        return activityType;
    }
    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
    public String getRepoId() {
        return repoId;
    }
    public void setRepoId(String repoId) {
        this.repoId = repoId;
    }
    public String getActivityClass() {
        return activityClass;
    }
    public void setActivityClass(String activityClass) {
        this.activityClass = activityClass;
    }
    public String getPageTemplate() {
        return pageTemplate;
    }
    public void setPageTemplate(String pageTemplate) {
        this.pageTemplate = pageTemplate;
    }
    public List<OperationElement> getOperations() {
        return operations;
    }
    public void setOperations(List<OperationElement> operations) {
        this.operations = operations;
    }
    public String getSubProcessDefName() {
        return subProcessDefName;
    }
    public void setSubProcessDefName(String subProcessDefName) {
        this.subProcessDefName = subProcessDefName;
    }
}
