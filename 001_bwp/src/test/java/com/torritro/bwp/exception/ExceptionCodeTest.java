/*
 * Checks the message layout that the coded exception constructors produce: "ExceptionCode:"
 * followed by the joined codes, then ",ExceptionMessage:" and the text, with the given cause kept
 * as is.
 */
package com.torritro.bwp.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.BwpOperationalException;

import org.junit.Test;

public class ExceptionCodeTest {

    @Test
    public void codedConstructorsInsertTheirTypeCode() {
        IllegalStateException cause = new IllegalStateException("x");
        BwpEngineException engine = new BwpEngineException(ExpCode.Flow, ExpCode.startProcess, "m", cause);
        assertEquals("ExceptionCode:10011005,ExceptionMessage:m", engine.getMessage());
        assertSame(cause, engine.getCause());
        assertEquals("ExceptionCode:10021004,ExceptionMessage:m",
                new BwpOperationalException(ExpCode.Flow, ExpCode.terminateProcess, "m").getMessage());
        assertEquals("ExceptionCode:10031004,ExceptionMessage:m",
                new ProcessEngineException(ExpCode.Flow, ExpCode.terminateProcess, "m").getMessage());
        assertEquals("ExceptionCode:70067006,ExceptionMessage:m",
                new InterruptStrategyException(ExpCode.Logic, ExpCode.interrupt, "m").getMessage());
        assertEquals("ExceptionCode:0100075101,ExceptionMessage:x",
                new BwpClientException(ExpCode.DUBBO_CLIENT, ExpCode.finishWorkItem, "x").getMessage());
        // The all-null case shows the joining order: the first argument, BwpEngineException's own
        // "01", then the second argument, each null printed as the word null.
        assertEquals("ExceptionCode:null01null,ExceptionMessage:null",
                new BwpEngineException(null, null, null).getMessage());
    }
}
