/*
 * Serializable bean carrying a refused call's message, the class name and message of its cause,
 * and a stack trace array. RestClientFaultsTest writes one as JSON into the content of a FAILED
 * EngineResponse, then checks that the client rebuilds the cause when causeType names a loadable
 * class and folds type and message into the text otherwise.
 */
package com.torritro.bwp.modle.response;

import java.io.Serializable;

/**
 * 引擎拒绝调用时返回的异常内容
 */
public class ExceptionContent implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;
    private String causeType;
    private String causeMessage;
    private StackTraceElement[] stackTrace;

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public String getCauseType() {
        return causeType;
    }
    public void setCauseType(String causeType) {
        this.causeType = causeType;
    }
    public String getCauseMessage() {
        return causeMessage;
    }
    public void setCauseMessage(String causeMessage) {
        this.causeMessage = causeMessage;
    }
    public StackTraceElement[] getStackTrace() {
        return stackTrace;
    }
    public void setStackTrace(StackTraceElement[] stackTrace) {
        this.stackTrace = stackTrace;
    }
}
