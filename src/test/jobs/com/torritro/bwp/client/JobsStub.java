package com.torritro.bwp.client;

import com.torritro.bwp.stub.BwpServerStub;

/**
 * Starts the engine stand-in once per test JVM, on the ports that the modules' test
 * bwpServer.properties name (not the stand-in's default ports).
 */
public class JobsStub {

    public static final BwpServerStub STUB = start();

    private static BwpServerStub start() {
        try {
            return new BwpServerStub().start(21811, 20891, 18091);
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the engine stand-in", e);
        }
    }
}
