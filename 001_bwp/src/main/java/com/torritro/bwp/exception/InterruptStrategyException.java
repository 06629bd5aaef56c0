/*
 * Runtime exception for interrupt-strategy failures. It hands its coded text to
 * ProcessEngineException's one-argument constructor, so its messages carry type 06 rather than 03.
 */
package com.torritro.bwp.exception;

/**
 * <p>Description: InterruptStrategyException<br>
 * com.torritro.bwp.exception.InterruptStrategyException</p>
 */

public class InterruptStrategyException extends ProcessEngineException{
	
	/**
	 * Leaves an empty message.
	 */
	public InterruptStrategyException(){
		super("");
	}

	public InterruptStrategyException(String clientCode, String secondCode, String msg){
		super(new StringBuffer(ExpCode.EXP_CODE_PREFIX).
	              append(clientCode).
	              append(ExpCode.InterruptStrategyException).
	              append(secondCode).
	              append(ExpCode.EXP_MSG_PREFIX).
	              append(msg).
	              toString());
	}

}
