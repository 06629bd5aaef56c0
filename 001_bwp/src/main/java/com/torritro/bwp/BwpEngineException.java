/*
 * Checked exception for engine failures, built either from a plain message or cause, or from coded
 * parts joined with the prefixes and marker held in ExpCode.
 */
package com.torritro.bwp;

import com.torritro.bwp.exception.ExpCode;

/**
 * @explain Engine exception. The coded constructors build the message as
 *          ExceptionCode:methodCode+"01"+expCode,ExceptionMessage:expMsg
 */
public class BwpEngineException extends Exception {
	private static final long serialVersionUID = 1L;

	public BwpEngineException(String message) {
		super(message);
	}

	public BwpEngineException(Throwable cause) {
		super(cause);
	}

	public BwpEngineException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Joins the parts in a fixed order with no separators beyond what the ExpCode constants hold,
	 * and keeps the cause for the stack trace.
	 */
	public BwpEngineException(final String methodCode, String expCode, String expMsg, final Throwable cause) {
		super(new StringBuffer().append(ExpCode.EXP_CODE_PREFIX).append(methodCode).append(ExpCode.BwpEngineException)
				.append(expCode).append(ExpCode.EXP_MSG_PREFIX).append(expMsg).toString(), cause);
	}

	/**
	 * Builds the same coded message as the four-argument form, but with no cause.
	 */
	public BwpEngineException(final String methodCode, String expCode, String expMsg) {
		super(new StringBuffer().append(ExpCode.EXP_CODE_PREFIX).append(methodCode).append(ExpCode.BwpEngineException)
				.append(expCode).append(ExpCode.EXP_MSG_PREFIX).append(expMsg).toString());
	}
}
