/*
 * Each constant maps one engine method name to the comma-separated form keys under which that
 * method's arguments are posted. RequestExecutor.buildParams looks a constant up with valueOf on
 * the method name it was given, splits its string on commas and pairs the key at position i with
 * argument i. A constant's name must therefore match the method name string exactly, and its keys
 * must follow the argument order. The strings are fixed when the constants are built and are only
 * read afterwards.
 */
package com.torritro.bwp.client.util;

/**
 * Comma-separated form parameter names for each engine method; the order matches the arguments passed to
 * {@link RequestExecutor#execute}.
 */
public enum ParamName {

	/**
	 * valueOf is case-sensitive and matches the whole name, so a caller must pass exactly this
	 * spelling, createFlow4Partion included, or the lookup throws IllegalArgumentException.
	 */
	createFlow4Partion("processDefName,userId,shardingId"),  //根据流程定义标识创建流程, 入口ID或编码, 用户ID, 分表标示（添加用户身份信息）
	createFlow("processDefName,userId"),  //根据流程定义标识创建流程, 入口ID或编码, 用户ID（添加用户身份信息）
	startFlow("processInstId"),  //跟据当前流程ID，状态为运行，根据创建时间排序降序，获取该流程下最后一个活动开启其开始活动
	startFlowWithBusi("processInstId,tenantId,shardInd,resource"),
	/**
	 * The five keys fix the position of each argument: the third argument is sent as tenantId and
	 * the fifth as resource, whatever it holds.
	 */
	startProcessWithBusi("processDefName,userId,tenantId,shardInd,resource"),
	startProcess("processDefName,userId"),  //开启流程，(流程ID或者流程编码，用户ID)
	restartProcess("processInstId,userId"),  //重新开启流程(流程实例id，用户id)
	terminateProcess("processInstId"),  //终止流程(流程实例ID)
	changeProcessLimitTime("processInstId,limitTime"),  //修改流程处理时限(流程实例ID，时限)
	getActElementsByProcessDefId("processDefId"),
	getAllProcessInfoBySysCode("sysCode"),  //根据系统编码查询所有流程定义
	queryTransctrls("processInstId,hisFlag"),      // 查询当前流程及子流程事务控制表信息
	getProcInstBusinessData("processInstId"),
	setProcInstBusinessData("processInstId,resource"),  //设置流程实例所引用的业务对象数据
	getProcessDefIdByProcessDefName("processDefName"),  //根据流程名称获取流程id
	setProcInstBusinessExtData("processInstId,tenantId,shardInd,resource"),
	startActivity("processInstId,activityDefId"),  //启动后续环节(当前环节实例ID，后续环节定义ID)
	activateCurrentActivity("processInstId"),  //激活环节，处于挂起时激活环节(当前激活环节)
	finishCurrentActivity("processInstId,userId"),  //结束/挂起环节(当前激活环节,用户id)
	getAllCurrentActivitys("processInstId"),
	finishActivity("processInstId,activityInstId,userId"),  //根据环节实例ID结束/挂起环节
	terminateActivity("processInstId,activityInstId"),  //根据环节实例ID和流程ID终止环节
	reStartActivity("processInstId,activityInstId"),  //根据环节实例ID重新开启环节，参数为环节i-d
	activateActivity("processInstId,activityInstId"),  //根据环节实例ID和流程ID激活环节
	changeActLimitTime("processInstId,activityInstId,limitTime"),  //变更活动时限
	getActDefIdByActInstId("processInstId,activityInstId"),
	getActRepoIdByActInstId("processInstId,activityInstId"),
	getActParticipants("processInstId,activityInstId"),  //获取环节参与者(当前环节定义ID，当前环节实例ID)
	setExpressConditions("processInstId,activityDefId,conditions"),  //(流程id，环节定义id，conditions)
	getExpressConditions("processInstId,activityDefId"),  //获取表达式条件(最后一个流程实例ID，当前环节定义ID)
	setNextActParticipants("processInstId,activityDefId,jsonNextActPar"),  //设置下一环节参与者(环节定义id，当前环节实例id，环节参与者(json串))
	getNextActParticipants("processInstId,activityDefId"),  //获取下一环节参与者(判断后的环节定义id，当前环节实例id)
	getNextActRepo("processInstId,activityDefId"),
	/**
	 * Keys go out exactly as spelled here, so this method posts processDefname with a lowercase n,
	 * unlike the processDefName key used by other methods.
	 */
	getFirstActs("processDefname"),  //获取首环节定义
	getNextActs("processDefname,activityDefId"),  //获取后续环节定义
	getActivityClass("processInstId,activityDefId"),
	setAppointedActParticipants("processInstId,activityDefId,jsonActPar"),  //设置指定环节参与者(环节定义id，当前环节实例id, 环节参与者json串)
	getAppointedActParticipants("processInstId,activityDefId"),  //获取指定环节参与者(下一环节定义id，当前环节实例id)
	updateActivityStateToWaiting("processInstId,srcActivityInstId"),
	updateActivityStateToRunning("processInstId,srcActivityInstId"),
	updateActivityStateToStopped("processInstId,srcActivityInstId"),
	updateActivityState("processInstId,srcActivityInstId,state"),
	rollbackToOneStep("processInstId,activityInstId"),  //创建当前环节实例的上一环节(修改激活状态的前一环节)
	rollbackToDefinedPreActs("processInstId,activityInstId,actDefId"),  //采用指定定义id创建环节实例
	/**
	 * A caller passes up to four arguments in this order, and the fourth is posted under flag.
	 */
	rollbackToAnyActivity("processInstId,srcActivityInstId,destActivityInstId,flag"),  //允许执行回退操作,这种方式开发人员可根据参数自行决定是否跳过以前操作删除未完成环节(当前环节实例id，前一环节实例id)
	rollbackFromCurActivity("processInstId,targetActInstId,flag"), 
	executeCompensateLogic("processInstId,activityInstId"),
	/**
	 * This has five keys, so a call may carry five arguments; a sixth would have no key and would
	 * make buildParams fail.
	 */
	startRollback("processInstId,srcActInstId,destActInstId,allBranches,compensateLogic"),
	continueRollback("processInstId,srcActInstId"),
	recoverRollbackContext("processInstId,rollbackContextId"),
	assistWorkItem("processInstId,workItemId,userId,orgsAndRoles,newExecutors"),  //将WorkItem由《暂停状态》转成《正常状态》(url、人员)
	cancelReceiveWorkItem("processInstId,workItemId,userId"),  //取消接收，与接收操作相反。将WorkItem由《激活状态》转变成《正常状态》，并且所有参与者也需要删除
	commissionWorkItem("processInstId,workItemId,userId,orgsAndRoles,newExecutors"),  //将WorkItem由《暂停状态》转成《正常状态》
	confirmWorkItem("processInstId,workItemId,userId"),  //认领(url、认领人)
	executeWorkItem("processInstId,workItemId,userId,orgsAndRoles"),  //执行(url、人员)
	reassignWorkItem("processInstId,workItemId,userId,orgsAndRoles,newExecutors"),  //将WorkItem重新指定给某一个参与者
	receiveWorkItem("processInstId,workItemId,userId,orgsAndRoles"),  //接受WorkItem：在接受WorkItem之前，有可能存在很多的参与者，但是不一定所有的参与者都值得且必须执行该WorkItem，此时就应该需要先执行一下接收操作
	redoWorkItem("processInstId,workItemId,userId"),  //撤回WorkItem
	rejectWorkItem("processInstId,workItemId,userId,orgsAndRoles"),  //拒绝WorkItem：在某一个参与者接受该WorkItem之后，还有可能会需要将其拒绝，这时候可以使用该接口
	withdrawWorkItem("processInstId,workItemId,userId"),  //收回WorkItem：该操作和UndoWorkItem的工作类似，只不过是在明确指定了某一个参与者执行成功后，一旦该参与者又执行了收回操作，则这时候会需要将已执行成功的这个参与者的WorkItem回退到激活状态
	appendWorkItem("processInstId,activityInstId,userId,participants"),// 会签环节
	/**
	 * Keys are looked up only by position, so a call with three arguments posts processInstId,
	 * workItemId and userId and leaves orgId and roleId out of the request.
	 */
	finishWorkItem("processInstId,workItemId,userId,orgId,roleId"),
	getActiveWorkItem("processInstId,activityInstId"),  //当前环节实例输出url和人员(当前环节实例ID)
	pageQueryProcessDefineByBusinessType("busiTypeCode"),  //按业务类型查询流程定义
	findOverTimeProcessInstance("processInstId"),
	getCurrentActInfo("processInstId"),
	getCurActInfoByMainProcInstId("processInstId"),
	ifCurrentProcessActive("processInstId"),  //判断当前流程是否处于活动状态
	getPrimaryKey("name"),  //获取公共主键
	getCurActInfoIncludeSubProcess("processInstId"),  //获取当前流程及其相关子流程中所有处于激活状态的环节
	getSubProcessInfoByActDefId("processInstId,activityDefId"),
	getWorkItemByProcessInstId("processInstId,activityInstId,particType,particId"),
	getActivityRepo("sysCode,busiTypeCode,areaCode"),
	getActivityOper("processInstId,activityDefId"),
	getProcInstanceByProcInstId("processInstId"),
	getPageTemplate("processInstId,activityDefId"),
	getActInstsByProcessInstId("processInstId"),  //通过流程实例Id获取所有环节实例
	getActivityRepoByActivityName("sysCode,busiTypeCode,areaCode,activityName"),  //流程定义导入时,通过环节名获取模板id
	synchronizeProcessDefine("processDefine,operateType"), //将ProcessDefine缓存
	
	getHActInstsByProcessInstId("processInstId"),  //通过流程实例Id获取所有历史环节实例
	getHProcInstanceByProcessInstId("processInstId"),  //通过流程实例Id获取所有历史流程实例
	findHTransCtrl("processInstId"),  //通过流程实例Id和历史流程表或事务控制表找到事务控制表或者历史流程表相关数据
	evictProcessDefine("processDefId,processDefName"),  //通过流程定义Id或者流程定义标识删除缓存中的流程定义
	//启用或关闭非主流程发生异常时日志通知websocket转发的开关
	log2MonitorSwitch("isAvailable"),
	removeKey("key"),//redis key 删除操作
	/**
	 * Key names need only be distinct within one constant, so isAvailable appearing here and under
	 * log2MonitorSwitch is harmless.
	 */
	redisIsAvailable("isAvailable"),
	
	/**
	 * The lone semicolon closes the constant list, so any new method mapping must be added above
	 * it.
	 */
	;
	/**
	 * Holds the raw, unsplit list. Because split(",") does no trimming, a space after a comma
	 * would become part of the next key.
	 */
	private String paramName;
	
	ParamName(String paramName){
		this.paramName = paramName;
	}

	/**
	 * Returns the list unsplit; splitting it and matching keys to arguments is left to the caller.
	 */
	public String getParamName() {
		return paramName;
	}

}
