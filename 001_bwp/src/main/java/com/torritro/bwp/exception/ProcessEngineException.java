/*
 * Unchecked engine exception. Its coded constructors insert the type code 03 between the method
 * code and the second code, while the other two pass the message through unchanged.
 */
package com.torritro.bwp.exception;

public class ProcessEngineException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ProcessEngineException(String msg)
    {
        super(msg);
    }
    /**
     * Uncoded message that keeps e as the cause.
     */
    public ProcessEngineException(String msg, Throwable e)
    {
        super(msg, e);
    }
    
    /**
     * Example: methodCode 20 and secondCode 2001 give 'ExceptionCode:20032001,ExceptionMessage:'
     * followed by msg.
     */
    public ProcessEngineException(String methodCode, String secondCode, String msg)
    {
        super(new StringBuffer(ExpCode.EXP_CODE_PREFIX).
              append(methodCode).
              append(ExpCode.ProcessEngineException).
              append(secondCode).
              append(ExpCode.EXP_MSG_PREFIX).
              append(msg).
              toString());
    }
    
    /**
     * Builds the same coded text as the three-argument form and keeps e as the cause.
     */
    public ProcessEngineException(String methodCode, String secondCode, String msg, Throwable e)
    {
        super(new StringBuffer(ExpCode.EXP_CODE_PREFIX).
              append(methodCode).
              append(ExpCode.ProcessEngineException).
              append(secondCode).
              append(ExpCode.EXP_MSG_PREFIX).
              append(msg).
              toString(), e);
    }
}
