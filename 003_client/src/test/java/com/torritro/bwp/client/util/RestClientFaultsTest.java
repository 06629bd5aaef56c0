/*
 * Runs a JDK HttpServer that answers every request with whatever status and body the static fields
 * hold, calls the REST client through ServiceFactory, and checks the exception each answer turns
 * into. A FAILED EngineResponse carrying an ExceptionContent becomes a BwpEngineException, while a
 * bad HTTP status, an unknown response code and a dead server each become a BwpClientException
 * with its own code. A fresh server is bound before each test and stopped after it, and the last
 * test loads the client class without the test configuration on its classpath.
 */
package com.torritro.bwp.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.client.support.ServiceFactory;
import com.torritro.bwp.exception.BwpClientException;
import com.torritro.bwp.modle.response.EngineResponse;
import com.torritro.bwp.modle.response.ExceptionContent;
import com.torritro.bwp.service.GlobalTransactionService;
import com.torritro.bwp.service.startflow.util.SerializeUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What the REST client does with answers other than a plain success, served by a small HTTP server
 * of this test on the port that the test bwpServer.properties names.
 */
public class RestClientFaultsTest {

    /**
     * Static, so the anonymous handler reads the current values on each request; each test sets
     * them before making its call.
     */
    private static int status;
    private static String body;
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // A backlog of 0 leaves the connection queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18091), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The length comes from the UTF-8 bytes, not from the string, so the
                // Content-Length header matches what is written.
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void refusalRebuildsTheEngineCauseOrFoldsItIn() {
        answerRefusal("java.lang.IllegalStateException");
        try {
            ServiceFactory.getFlowService().startProcess("p", "u1");
            fail();
        } catch (BwpEngineException e) {
            assertEquals("ExceptionCode:10011005,ExceptionMessage:refused", e.getMessage());
            assertTrue(e.getCause() instanceof IllegalStateException);
            assertEquals("boom", e.getCause().getMessage());
        }
        // A class the client cannot load leaves no cause; its name and message are appended to the
        // text after a newline and "Caused by: " instead.
        answerRefusal("com.example.NotHere");
        try {
            ServiceFactory.getFlowService().startProcess("p", "u1");
            fail();
        } catch (BwpEngineException e) {
            assertEquals("ExceptionCode:10011005,ExceptionMessage:refused\nCaused by: com.example.NotHere:boom", e.getMessage());
            assertNull(e.getCause());
        }
    }

    @Test(timeout = 20000)
    public void transportFaultsAreClientExceptions() {
        status = 503;
        body = "busy";
        // more calls than the 50 pooled connections a route, so each must give its connection back
        for (int i = 0; i < 51; i++) {
            assertClientRefused("ExceptionCode:02000703");
        }
        status = 200;
        // HTTP 200 with a code that is neither SUCCESS nor FAILED.
        body = "{\"code\":7}";
        assertClientRefused("ExceptionCode:02000704");
        server.stop(0);
        assertClientRefused("ExceptionCode:02000705");
    }

    @Test
    public void commitOrRollbackWithoutBeginIsRefusedOnTheClient() throws Exception {
        GlobalTransactionService tx = ServiceFactory.getGlobalTxnService();
        try {
            tx.commit();
            fail();
        } catch (BwpClientException e) {
            assertTrue(e.getMessage().startsWith("ExceptionCode:02000706"));
        }
        try {
            tx.rollback();
            fail();
        } catch (BwpClientException e) {
            assertTrue(e.getMessage().startsWith("ExceptionCode:02000707"));
        }
    }

    @Test
    public void missingConfigurationIsCode01() throws Exception {
        List<URL> urls = new ArrayList<URL>();
        // Rebuilds the class path from Surefire's surefire.test.class.path property minus every
        // test-classes entry, which leaves out the test bwpServer.properties, and the null parent
        // keeps the application class loader from supplying it anyway.
        for (String entry : System.getProperty("surefire.test.class.path").split(File.pathSeparator)) {
            if (!entry.endsWith("test-classes")) {
                urls.add(new File(entry).toURI().toURL());
            }
        }
        URLClassLoader withoutConfig = new URLClassLoader(urls.toArray(new URL[0]), null);
        try {
            // Initialising BwpServerUtil in that loader runs its static setup, whose failure
            // arrives wrapped in ExceptionInInitializerError.
            Class.forName(BwpServerUtil.class.getName(), true, withoutConfig);
            fail();
        } catch (ExceptionInInitializerError e) {
            assertTrue(e.getCause().getMessage().startsWith("ExceptionCode:02000701"));
        } finally {
            withoutConfig.close();
        }
    }

    /**
     * Builds the body of an engine refusal: an ExceptionContent serialized to JSON, placed as the
     * content of a FAILED EngineResponse, which is serialized in turn and sent with HTTP 200.
     */
    private static void answerRefusal(String causeType) {
        ExceptionContent content = new ExceptionContent();
        content.setMessage("ExceptionCode:10011005,ExceptionMessage:refused");
        content.setCauseType(causeType);
        content.setCauseMessage("boom");
        content.setStackTrace(new StackTraceElement[0]);
        EngineResponse response = new EngineResponse();
        response.setCode(EngineResponse.FAILED);
        response.setContent(SerializeUtils.serialize(content));
        status = 200;
        body = SerializeUtils.serialize(response);
    }

    private static void assertClientRefused(String messageStart) {
        try {
            // a timeout of its own gives this client a connection pool apart from the other tests'
            ServiceFactory.getFlowDataService(7).getPrimaryKey("x");
            fail();
        } catch (BwpClientException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(messageStart));
        }
    }
}
