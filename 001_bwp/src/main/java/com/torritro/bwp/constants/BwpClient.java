/*
 * String keys for client IP, transaction id and index, tenant and shard values.
 */
package com.torritro.bwp.constants;

public class BwpClient {

	public static final String CLIENT_IP = "clientIP";

	public static final String TX_ID = "txId";

	public static final String TX_INDEX = "index";

	public static final String TENANT_ID = "tenantId";

	public static final String SHARDING_ID = "shardInd";
}
