/*
 * Unchecked exception for client-side errors: two constructors pass a raw message through, and two
 * build a coded message from a client code, the fixed type code 07 and a second code.
 */
package com.torritro.bwp.exception;

public class BwpClientException extends RuntimeException
{
    /**
     * Fixed serialization ID; keep it unchanged while the serialized form stays compatible.
     */
    private static final long serialVersionUID = -2495933947619084646L;

    public BwpClientException(String msg)
    {
        super(msg);
    }
    
    /**
     * Example: clientCode 0200 and secondCode 5201 give
     * 'ExceptionCode:0200075201,ExceptionMessage:' followed by msg.
     */
    public BwpClientException(String clientCode, String secondCode, String msg)
    {
        super(new StringBuffer(ExpCode.EXP_CODE_PREFIX).
              append(clientCode).
              append(ExpCode.BwpClientException).
              append(secondCode).
              append(ExpCode.EXP_MSG_PREFIX).
              append(msg).
              toString());
    }
    
    /**
     * Builds the same coded text as the three-argument form and keeps e as the cause.
     */
    public BwpClientException(String clientCode, String secondCode, String msg, Exception e)
    {
        super(new StringBuffer(ExpCode.EXP_CODE_PREFIX).
              append(clientCode).
              append(ExpCode.BwpClientException).
              append(secondCode).
              append(ExpCode.EXP_MSG_PREFIX).
              append(msg).
              toString(), e);
    }

    /**
     * Passes msg through uncoded, with ex as the cause.
     */
    public BwpClientException(String msg, Exception ex)
    {
        super(msg, ex);
    }
}
