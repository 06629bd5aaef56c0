/*
 * Serializable bean pairing an operation id with a display name, used as the entries of
 * ActivityElement's operations list; both strings are stored as given, null included.
 */
package com.torritro.bwp.modle.elements;

import java.io.Serializable;

/**
 * 活动上的操作
 */
public class OperationElement implements Serializable {
    private static final long serialVersionUID = 1L;

    private String operationId;
    private String operationName;

    public String getOperationId() {
        return operationId;
    }
    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }
    public String getOperationName() {
        return operationName;
    }
    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }
}
