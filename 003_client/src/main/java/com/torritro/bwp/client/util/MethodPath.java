/*
 * Maps each remote operation name to its REST path relative to the "/bwp" context. A small set of
 * base constants holds one service prefix each, and each operation constant appends its endpoint
 * name to one of those prefixes. BwpServerUtil.getURL resolves a constant by its exact name, so
 * constant names act as lookup keys and must match the method names the clients send, such as
 * begin, commit, rollback and finishWorkItem. Base constants are themselves valid lookups and
 * resolve to the bare prefix.
 */
package com.torritro.bwp.client.util;

public enum MethodPath {

    /**
     * 流程引擎基础路径：
     *
     */
    transManager("/globalTxServer/"),
    /**
     * Base prefixes end in "/", so operations can append a name directly. They must be declared
     * before any constant that reads them, because a reference to a later constant here is an
     * illegal forward reference.
     */
    flowManager("/flowServ/"),
    activityManager("/actiServ/"),
    rollbackManager("/rollBackServ/"),
    rollbackExtManager("/rollExtServ/"),
    consignationManager("/consignServ/"),
    workItemManager("/workItemServ/"),
    flowDataManager("/flowDataServ/"),
    flowHisDataManager("/flowHisDataServ/"),
    bwpManager("/bwpMngServ/"),

    /**
     * 事务相关
     */
    begin(transManager.getPath() + "beginTransaction"),
    /**
     * Transaction endpoints are named differently from their constants: begin resolves to
     * "/globalTxServer/beginTransaction".
     */
    commit(transManager.getPath() + "commitTransaction"),
    rollback(transManager.getPath() + "rollbackTransaction"),

    /**
     * 流程实例相关
     *
     */
    createFlow4Partion(flowManager.getPath() + "createFlow4Partion"),
    /**
     * For example, startFlow resolves to "/flowServ/startFlow", and getURL prefixes the host and
     * "/bwp".
     */
    createFlow(flowManager.getPath() + "createFlow"),
    startFlow(flowManager.getPath() + "startFlow"),
    startProcess(flowManager.getPath() + "startProcess"),
    restartProcess(flowManager.getPath() + "restartProcess"),
    terminateProcess(flowManager.getPath() + "terminateProcess"),
    changeProcessLimitTime(flowManager.getPath() + "changeProcessLimitTime"),
    getActElementsByProcessDefId(flowManager.getPath() + "getActElementsByProcessDefId"),
    getAllProcessInfoBySysCode(flowManager.getPath() + "getAllProcessInfoBySysCode"),
    queryTransctrls(flowManager.getPath() + "queryTransctrls"),
    getProcInstBusinessData(flowManager.getPath() + "getProcInstBusinessData"),
    setProcInstBusinessData(flowManager.getPath() + "setProcInstBusinessData"),
    getProcessDefIdByProcessDefName(flowManager.getPath() + "getProcessDefIdByProcessDefName"),
    startFlowWithBusi(flowManager.getPath() + "startFlowWithBusi"),
    startProcessWithBusi(flowManager.getPath() + "startProcessWithBusi"),
    setProcInstBusinessExtData(flowManager.getPath() + "setProcInstBusinessExtData"),


    /**
     * 环节实例相关
     *
     */
    startActivity(activityManager.getPath() + "startActivity"),
    /**
     * Every constant in this group shares the "/actiServ/" prefix; the part after it equals the
     * constant name.
     */
    activateCurrentActivity(activityManager.getPath() + "activateCurrentActivity"),
    finishCurrentActivity(activityManager.getPath() + "finishCurrentActivity"),
    getAllCurrentActivitys(activityManager.getPath() + "getAllCurrentActivitys"),
    finishActivity(activityManager.getPath() + "finishActivity"),
    terminateActivity(activityManager.getPath() + "terminateActivity"),
    reStartActivity(activityManager.getPath() + "reStartActivity"),
    activateActivity(activityManager.getPath() + "activateActivity"),
    changeActLimitTime(activityManager.getPath() + "changeActLimitTime"),
    getActDefIdByActInstId(activityManager.getPath() + "getActDefIdByActInstId"),
    getActRepoIdByActInstId(activityManager.getPath() + "getActRepoIdByActInstId"),
    getActParticipants(activityManager.getPath() + "getActParticipants"),
    setExpressConditions(activityManager.getPath() + "setExpressConditions"),
    getExpressConditions(activityManager.getPath() + "getExpressConditions"),
    setNextActParticipants(activityManager.getPath() + "setNextActParticipants"),
    getNextActParticipants(activityManager.getPath() + "getNextActParticipants"),
    getNextActRepo(activityManager.getPath() + "getNextActRepo"),
    getFirstActs(activityManager.getPath() + "getFirstActs"),
    getNextActs(activityManager.getPath() + "getNextActs"),
    getActivityClass(activityManager.getPath() + "getActivityClass"),
    setAppointedActParticipants(activityManager.getPath() + "setAppointedActParticipants"),
    getAppointedActParticipants(activityManager.getPath() + "getAppointedActParticipants"),



    /**
     * 角色回退相关
     *
     */
    updateActivityStateToWaiting(rollbackManager.getPath() + "updateActivityStateToWaiting"),
    /**
     * These resolve under "/rollBackServ/", so rollbackToOneStep becomes
     * "/rollBackServ/rollbackToOneStep".
     */
    updateActivityStateToRunning(rollbackManager.getPath() + "updateActivityStateToRunning"),
    updateActivityStateToStopped(rollbackManager.getPath() + "updateActivityStateToStopped"),
    updateActivityState(rollbackManager.getPath() + "updateActivityState"),
    rollbackToOneStep(rollbackManager.getPath() + "rollbackToOneStep"),
    rollbackToDefinedPreActs(rollbackManager.getPath() + "rollbackToDefinedPreActs"),
    rollbackToAnyActivity(rollbackManager.getPath() + "rollbackToAnyActivity"),
    rollbackFromCurActivity(rollbackManager.getPath() + "rollbackFromCurActivity"),


    /**
     * 补偿子流程相关
     *
     */
    executeCompensateLogic(rollbackExtManager.getPath() + "executeCompensateLogic"),
    /**
     * Under "/rollExtServ/", separate from the "/rollBackServ/" group above.
     */
    startRollback(rollbackExtManager.getPath() + "startRollback"),
    continueRollback(rollbackExtManager.getPath() + "continueRollback"),
    recoverRollbackContext(rollbackExtManager.getPath() + "recoverRollbackContext"),

    /**
     * 环节实例操作相关
     *
     */
    assistWorkItem(consignationManager.getPath() + "assistWorkItem"),
    /**
     * Work item operations here use the consignation prefix "/consignServ/". The single
     * finishWorkItem constant below uses "/workItemServ/" instead.
     */
    cancelReceiveWorkItem(consignationManager.getPath() + "cancelReceiveWorkItem"),
    commissionWorkItem(consignationManager.getPath() + "commissionWorkItem"),
    confirmWorkItem(consignationManager.getPath() + "confirmWorkItem"),
    executeWorkItem(consignationManager.getPath() + "executeWorkItem"),
    reassignWorkItem(consignationManager.getPath() + "reassignWorkItem"),
    receiveWorkItem(consignationManager.getPath() + "receiveWorkItem"),
    redoWorkItem(consignationManager.getPath() + "redoWorkItem"),
    rejectWorkItem(consignationManager.getPath() + "rejectWorkItem"),
    withdrawWorkItem(consignationManager.getPath() + "withdrawWorkItem"),
    appendWorkItem(consignationManager.getPath() + "appendWorkItem"),


    /**
     * task相关
     */
    finishWorkItem(workItemManager.getPath() + "finishWorkItem"),

    /**
     * 偏门功能接口
     *
     */
    getActiveWorkItem(flowDataManager.getPath() + "getActiveWorkItem"),
    /**
     * Data queries resolve under "/flowDataServ/"; the history group below uses
     * "/flowHisDataServ/".
     */
    pageQueryProcessDefineByBusinessType(flowDataManager.getPath() + "pageQueryProcessDefineByBusinessType"),
    findOverTimeProcessInstance(flowDataManager.getPath() + "findOverTimeProcessInstance"),
    getCurrentActInfo(flowDataManager.getPath() + "getCurrentActInfo"),
    getCurActInfoByMainProcInstId(flowDataManager.getPath() + "getCurActInfoByMainProcInstId"),
    ifCurrentProcessActive(flowDataManager.getPath() + "ifCurrentProcessActive"),
    getPrimaryKey(flowDataManager.getPath() + "getPrimaryKey"),
    getCurActInfoIncludeSubProcess(flowDataManager.getPath() + "getCurActInfoIncludeSubProcess"),
    getSubProcessInfoByActDefId(flowDataManager.getPath() + "getSubProcessInfoByActDefId"),
    getWorkItemByProcessInstId(flowDataManager.getPath() + "getWorkItemByProcessInstId"),
    getActivityRepo(flowDataManager.getPath() + "getActivityRepo"),
    getActivityOper(flowDataManager.getPath() + "getActivityOper"),
    getProcInstanceByProcInstId(flowDataManager.getPath() + "getProcInstanceByProcInstId"),
    getPageTemplate(flowDataManager.getPath() + "getPageTemplate"),
    getActInstsByProcessInstId(flowDataManager.getPath() + "getActInstsByProcessInstId"),
    getActivityRepoByActivityName(flowDataManager.getPath() + "getActivityRepoByActivityName"),
    synchronizeProcessDefine(flowDataManager.getPath() + "synchronizeProcessDefine"),

    /**
     * 历史数据相关
     */
    getHActInstsByProcessInstId(flowHisDataManager.getPath() + "getHActInstsByProcessInstId"),
    /**
     * For example, findHTransCtrl becomes "/flowHisDataServ/findHTransCtrl".
     */
    getHProcInstanceByProcessInstId(flowHisDataManager.getPath() + "getHProcInstanceByProcessInstId"),
    findHTransCtrl(flowHisDataManager.getPath() + "findHTransCtrl"),

    /**
     * BWP服务相关
     */
    evictProcessDefine(bwpManager.getPath() + "evictProcessDefine"),
    /**
     * Management endpoints under "/bwpMngServ/". The last constant ends with ";", which closes the
     * constant list before the fields.
     */
    log2MonitorSwitch(bwpManager.getPath() + "log2MonitorSwitch"),
    removeKey(bwpManager.getPath() + "removeKey"),
    redisIsAvailable(bwpManager.getPath() + "redisIsAvailable"),
    cleanAll(bwpManager.getPath() + "cleanAll"),
    cleanCachedPrimaryKeys(bwpManager.getPath() + "cleanCachedPrimaryKeys");

    /**
     * Path relative to the "/bwp" context, always starting with "/".
     */
    private String path;

    /**
     * Runs once per constant, in declaration order, when the enum class is initialized.
     */
    MethodPath(String path) {
        this.path = path;
    }

    /**
     * For base constants this is the prefix alone, such as "/flowServ/".
     */
    public String getPath() {
        return path;
    }
}
