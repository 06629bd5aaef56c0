/*
 * Holds the string codes that the engine's exceptions splice into their messages.
 * BwpClientException, ProcessEngineException and InterruptStrategyException each build
 * 'ExceptionCode:' + a caller code + their own two-digit type code + a second code +
 * ',ExceptionMessage:' + the text. The constants fall into groups: two-digit exception type codes,
 * four-digit client codes, two-digit module codes and four-digit operation codes, most of which
 * start with the two digits of their module (41xx rollback, 51xx WI, 10xx Flow and so on). Because
 * they are interface fields, all of them are implicitly public, static and final, so any class can
 * read them without implementing the interface.
 */
package com.torritro.bwp.exception;

/** 
* 异常编码常量<br>
* 异常信息格式：ExceptionCode:{模块编码}{异常类型编码}{具体编号},ExceptionMessage:{信息}<br>
*/

public interface ExpCode {
	
	final static String EXP = "Exception";	  //异常标示符  
	/**
	 * Starts every coded message, and the caller's first code follows with no separator. The code
	 * part can only be read back if each piece has a known width.
	 */
	final static String EXP_CODE_PREFIX = "ExceptionCode:"; // 异常编码前缀
	/**
	 * Separates the joined code from the free text. Example: client code 0100, type 07 and
	 * operation 5201 give 'ExceptionCode:0100075201,ExceptionMessage:' followed by the message.
	 */
	final static String EXP_MSG_PREFIX = ",ExceptionMessage:"; // 异常信息前缀
	/**
	 * com.torritro.bwp.exception.BwpEngineException
	 */
	final static String BwpEngineException = "01";
	
	/**
	 * com.torritro.bwp.exception.BwpOperationalException
	 */
	final static String BwpOperationalException = "02"; 
	
	/**
	 * com.torritro.bwp.exception.ProcessEngineException
	 */
	final static String ProcessEngineException = "03"; 
	
	/**
	 * com.torritro.bwp.exception.StarFlowParserException
	 */
	final static String StarFlowParserException = "04";
	
	/**
	 * com.torritro.bwp.exception.ToolAppRollBackException
	 */
	final static String ToolAppRollBackException = "05";
	
	/**
	 * com.torritro.bwp.exception.InterruptStrategyException
	 */
	final static String InterruptStrategyException = "06";
	
	/**
	 * CLIENT ERROR
	 */
	final static String BwpClientException = "07";
	
	/**
	 * Dubbo CLIENT ERROR
	 */
	final static String DUBBO_CLIENT = "0100";
	
	/**
	 * rest CLIENT ERROR
	 */
	final static String REST_CLIENT = "0200";

	/**
	 * 10 Flow模块
	 */
	final static String Flow = "10";
	/**
	 * 20 Act模块
	 */
	final static String Act = "20";
	/**
	 * 30 Data模块
	 */
	final static String Data = "30";
	/**
	 * 41 Event模块-Rollback部分
	 */
	final static String Roll = "41";
	/**
	 * 42 Event模块-RollEx部分
	 */
	final static String RollExt = "42";
	/**
	 * 51 SC模块-WI部分
	 */
	final static String WI = "51";
	/**
	 * 52 SC模块-Cnsg部分
	 */
	final static String Cnsg = "52";
	/**
	 * 60 Sys模块
	 */
	final static String Sys = "60";	
	/**
	 * 70 Logic模块
	 */ 
    final static String Logic = "70";
	
	/**
	 * 80 过程定义模块
	 */
	final static String Def = "80";
	
    /**
     * 90 事务模块
     */
    public final static String Trans = "90";
	
	/**
	 * 4101 执行回滚活动至特定活动并重置
	 */
	final static String rollbackToOneStep1="4101";
	/**
	 * 4102 逐步回滚活动
	 */
	final static String rollbackToOneStep2="4102";
	/**
	 * 4103 将流程中任意活动回滚
	 */
	final static String rollbackToAnyActivity = "4103";
	/**
	 * 4104 回滚过程中，直接改变活动状态为停止
	 */
	final static String updateActivityStateToStopped = "4104";
	/**
	 * 4105 回滚过程中，直接改变活动状态为运行
	 */
	final static String updateActivityStateToRunning = "4105";
	/**
	 * 4106 回滚过程中，直接改变活动状态为等待
	 */
	final static String updateActivityStateToWaiting = "4106";
	/**
	 * 4107 回滚过程中，直接改变活动状态为指定的状态
	 */
	final static String updateActivityState = "4107";
	/**
	 * 4108 从当前活动回滚
	 */
	final static String rollbackFromCurActivity = "4108";
	/**
	 * 4201 开始执行回滚
	 */
	final static String startRollback = "4201";
	/**
	 * 4202 继续执行回滚
	 */
	final static String continueRollback = "4202";
	/**
	 * 4203 执行补偿回滚
	 */
	final static String executeCompensateLogic = "4203";		
	/**
	 * 4204 恢复回滚点上下文
	 */
	final static String recoverRollbackContext = "4204";		
 
	//5000 WI模块
	 	
	/**
	 * 5101 处理结束任务
	 */
	final static String finishWorkItem="5101";	
	/**
	 * 5102 workitem变更
	 */
	final static String changeWorkItem="5102";	
	/**
	 * 5103 participant不允许为空
	 */
	final static String participant="5103";	
	/**
	 * 5104 workitem不允许为空
	 */
	final static String workitem="5104";	
	/**
	 * 5105 wiService
	 */
	final static String wiService="5105";
	
    /**
     * 5200 CnsgComm模块
     */
    final static String CnsgComm = "5200";  
	/**
	 * 5201 withdrawWorkItem处理异常
	 */
	final static String withdrawWorkItem="5201";
	/**
	 * 5202 assistWorkItem处理异常
	 */
	final static String assistWorkItem="5202";	
	/**
	 * 5203 cancelReceiveWorkItem处理异常
	 */
	final static String cancelReceiveWorkItem="5203";	
	/**
	 * 5204 commissionWorkItem
	 */
	final static String commissionWorkItem="5204";	
	/**
	 * 5205 confirmWorkItem
	 */
	final static String confirmWorkItem="5205";	
	/**
	 * 5206 executeWorkItem
	 */
	final static String executeWorkItem="5206";	
	/**
	 * 5207 reassignWorkItem
	 */
	final static String reassignWorkItem="5207";	
	/**
	 * 5208 receiveWorkItem
	 */
	final static String receiveWorkItem="5208";	
	/**
	 * 5209 redoWorkItem
	 */
	final static String redoWorkItem="5209";	
	/**
	 * 5210 rejectWorkItem
	 */
	final static String rejectWorkItem="5210";	
	
	/**
	 * 5211 CnsgPar
	 */
	final static String cnsgPar="5211";	
	
	/**
	 * 10 Flow模块
	 */
	/**
	 * 流程设置业务数据
	 */
	final static String setProcInstBusinessData = "1001";
	/**
	 * 为每个活动创建子流程实例
	 */
	final static String createFlow4Partion = "1002";
	/**
	 * 重启流程实例
	 */
	final static String restartProcess = "1003"; 
	/**
	 * 终止流程实例
	 */
	final static String terminateProcess = "1004";
	/**
	 * 启动流程实例
	 */
	final static String startProcess = "1005"; 
	/**
	 * 启动流程实例，同步返回前端值
	 */
	final static String startFlow = "1006";
	/**
	 * 创建子流程
	 */
	final static String createFlow = "1007";
    /**
     * 内部服务处理
     */
	final static String proService = "1008";
	/**
	 * 改变流程经过时间
	 */
    final static String chgProLimitTime="1009";
    /**
     * 设置业务扩展数据
     */
    final static String setProcInstBusinessExtData="1010";
	
	/**
	 * 20 Act模块
	 */
	/**
	 * 启动活动实例
	 */
	final static String startActivity = "2001";
	/**
	 * 终止活动实例
	 */
	final static String terminateActivity = "2002";
	/**
	 * 完成当前活动实例
	 */
	final static String finishCurrentActivity = "2003"; 
	/**
	 * 完成指定ID的活动实例
	 */
	final static String finishActivity = "2004";
	/**
	 * 激活当前的活动实例
	 */
	final static String activateCurrentActivity = "2005"; 
	/**
	 * 激活指定ID的活动实例
	 */
	final static String activateActivity = "2006";
	/**
	 * 重置指定ID的活动实例的运行时间
	 */
	final static String reStartActivity = "2007";
	/**
	 * 设置条件表达式的活动的运行逻辑
	 */
	final static String setExpressConditions = "2008";
	/**
	 * 设置后续活动的办理人员
	 */
	final static String setNextActParticipants = "2009"; 
	
	/**
	 * Has the same 20 prefix as the Act module's activity codes 2001 to 2009 above it.
	 */
	final static String split = "2010";
	
    /**
     * Continues the Act module's 20xx numbering.
     */
    final static String activity="2011";
    
    /**
     * Next code in the 20xx Act range.
     */
    final static String actService="2012";
    
    /**
     * Last code of the 20xx Act range in this interface.
     */
    final static String chgActLimitTime="2013";
    
	/**
	 * 30 Data模块
	 */
	/**
	 * 同步流程定义临时存储
	 */
	final static String synProcessDefine = "3001";
	/**
	 * 清除指定流程ID，version的缓存数据
	 */
	final static String evictProcessDefine = "3002";
	
	/**
	 * 60 Sys 配置策略
	 */
	/**
	 * 配置策略
	 */
	final static String configHelper = "6001";
	
	/**
	 * DefinitionManager 模块
	 */
	final static String processDefineParser = "8001";
    /**
     * Shares the 80 prefix of the process-definition module with processDefineParser.
     */
    final static String expression = "8002";
    /**
     * Third code in the 80xx process-definition range.
     */
    final static String proDefine = "8003";
    
    /**
     * 70 其他操作策略
     */
    /**
     * 调用第三方服务的异常包装
     */
    final static String rpc = "7001";
    /**
     * 角色权限资源激活
     */
    final static String activateRole = "7002";
    /**
     * ToolAppExe执行异常
     */
    final static String toolAppExe = "7003";
    /**
     * ToolAppRollback工具执行异常
     */
    final static String toolAppRoll = "7004";
    /**
     * 工作量平衡执行异常
     */
    final static String manual = "7005";
    
    /**
     * Sits in the 70xx range listed under the 70 heading, after manual.
     */
    final static String interrupt = "7006";
    
    /**
     * Continues the 70xx numbering.
     */
    final static String appExpLogic = "7007";
    /**
     * Next code in the 70xx range.
     */
    final static String actTrigger = "7008";
    /**
     * Last code of the 70xx range.
     */
    final static String proTrigger = "7009";	
 

    /**
     * 90 事务模块
     */
    public final static String BEGIN = "9001";
    /**
     * Follows BEGIN in the 90xx transaction range. Writing public explicitly here changes nothing,
     * since interface fields are public anyway.
     */
    public final static String COMMIT = "9002";
    /**
     * Third transaction-module code.
     */
    public final static String ROLLBACK = "9003";
    /**
     * Fourth transaction-module code.
     */
    public final static String INVOKE = "9004";
}
