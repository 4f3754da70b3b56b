package com.app.aryagameshop;

import org.junit.After;
import org.junit.Before;

import stubserver.AppHost;
import stubserver.StubServer;

/**
 * Base of the tests that run the app against the stand-in server: started before each test on a
 * free port, with the app pointed at it, and stopped after.
 */
public abstract class AppTest {
    /**
     * A new server is started for every test, so users and settings one test adds do not carry
     * into the next.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
