/*
 * Checked exception for operational failures; its coded constructor joins the same parts as the
 * engine exception but inserts the operational marker from ExpCode.
 */
package com.torritro.bwp;

import com.torritro.bwp.exception.ExpCode;

/**
 * @explain Operational exception. The coded constructor builds the message as
 *          ExceptionCode:methodCode+"02"+expCode,ExceptionMessage:expMsg
 */
public class BwpOperationalException extends Exception {
	private static final long serialVersionUID = 1L;

	public BwpOperationalException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Takes no cause, so a coded message cannot carry the underlying exception.
	 */
	public BwpOperationalException(String methodCode, String expCode, String expMsg) {
		super(new StringBuffer().append(ExpCode.EXP_CODE_PREFIX).append(methodCode).append(ExpCode.BwpOperationalException)
				.append(expCode).append(ExpCode.EXP_MSG_PREFIX).append(expMsg).toString());
	}

	public BwpOperationalException(String message) {
		super(message);
	}

}
