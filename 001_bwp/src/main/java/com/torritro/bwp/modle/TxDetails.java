/*
 * Serializable bean for one recorded call within a transaction: a Long id of its own, the String
 * id of the transaction it belongs to, the call's position, the method name and the call time.
 */
package com.torritro.bwp.modle;

import java.io.Serializable;
import java.util.Date;

/**
 * 全局事务中的一次调用
 */
public class TxDetails implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long txDetailId;
    private String txId;
    /**
     * The Integer position of the call within its txId; the bean does not check that positions are
     * unique or that they start at any particular value.
     */
    private Integer invokeIndex;
    private String methodName;
    private Date invokeTime;

    public Long getTxDetailId() {
        return txDetailId;
    }
    public void setTxDetailId(Long txDetailId) {
        this.txDetailId = txDetailId;
    }
    public String getTxId() {
        return txId;
    }
    public void setTxId(String txId) {
        this.txId = txId;
    }
    public Integer getInvokeIndex() {
        return invokeIndex;
    }
    public void setInvokeIndex(Integer invokeIndex) {
        this.invokeIndex = invokeIndex;
    }
    public String getMethodName() {
        return methodName;
    }
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
    public Date getInvokeTime() {
        return invokeTime;
    }
    public void setInvokeTime(Date invokeTime) {
        this.invokeTime = invokeTime;
    }
}
