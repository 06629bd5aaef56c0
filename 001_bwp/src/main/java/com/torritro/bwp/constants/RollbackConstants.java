/*
 * Status codes and branch flags for rollback transactions, kept as interface constants.
 */
package com.torritro.bwp.constants;

/**
 * 回滚类交易常量
 *
 */
public interface RollbackConstants {
	
	/**
	 * 回滚主表入库
	 */
	int ROLLBACK_CONTEXT_STARTED = 10;
	int ROLLBACK_CONTEXT_COMPLETED = 12;
	int ROLLBACK_CONTEXT_EXCEPTION = 7;
	int ROLLBACK_CONTEXT_INTERRUPT = -1;
	int ROLLBACK_CONTEXT_BECOVERED = 13;

	/**
	 * 回滚明细表入库
	 */
	int ROLLBACK_DETAIL_CREATED = 2;
	/**
	 * Started and completed reuse the main-table values 10 and 12, so the number alone cannot tell
	 * which table a status belongs to.
	 */
	int ROLLBACK_DETAIL_STARTED = 10;
	int ROLLBACK_DETAIL_COMPLETED = 12;

	/**
	 * ALL /  SINGLE
	 */
    /**
     * 全量回滚
     */
    String ALL_BRANCHES = "Y";
    /**
     * 回滚当前部分
     */
    String SINGLE_BRANCH = "N";

}
