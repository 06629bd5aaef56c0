package com.torritro.bwp.spi;

import java.util.Map;

/**
 * Soap头转换
 */
public interface ISoupHeaderConvert {
	
	/**
	 * 展开时执行
	 * @param originSoupHeader
	 * @param variables
	 */
	String transSoupHeader(String originSoupHeader,Map<String, Object> variables);
}
