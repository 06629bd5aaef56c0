/*
 * Checks that commit and rollback on the global transaction service from ServiceFactory each fail
 * with a BwpClientException with its own code prefix when no begin came first.
 */
package com.torritro.bwp.client.impl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torritro.bwp.client.JobsStub;
import com.torritro.bwp.client.support.ServiceFactory;
import com.torritro.bwp.exception.BwpClientException;
import com.torritro.bwp.service.GlobalTransactionService;

import org.junit.Test;

public class TxDubboClientTest {

    @Test
    public void commitOrRollbackWithoutBeginIsRefusedOnTheClient() throws Exception {
        // Reading JobsStub.STUB forces that class to load and initialise before the service is
        // fetched.
        assertNotNull(JobsStub.STUB);
        GlobalTransactionService tx = ServiceFactory.getGlobalTxnService();
        try {
            tx.commit();
            fail();
        } catch (BwpClientException e) {
            assertTrue(e.getMessage().startsWith("ExceptionCode:01000706"));
        }
        try {
            tx.rollback();
            fail();
        } catch (BwpClientException e) {
            assertTrue(e.getMessage().startsWith("ExceptionCode:01000707"));
        }
    }
}
