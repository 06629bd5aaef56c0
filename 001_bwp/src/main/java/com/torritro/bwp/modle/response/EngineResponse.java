/*
 * Serializable envelope of an int code and a String content. The setter stores any int, not only
 * SUCCESS or FAILED, and RestClientFaultsTest sends code 7 to exercise that case.
 */
package com.torritro.bwp.modle.response;

import java.io.Serializable;

/**
 * 引擎REST应答：code为SUCCESS时content为结果（字符串原样，其余为JSON），为FAILED时content为ExceptionContent的JSON
 */
public class EngineResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int SUCCESS = 200;
    public static final int FAILED = 500;

    private int code;
    private String content;

    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
}
