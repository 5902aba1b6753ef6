package io.toro.integrate.core.launch;

import org.junit.BeforeClass;

/** An HTTP test class: the server started behind the gate, and a token of its admin. */
public abstract class IntegrateApiTest {

    protected static IntegrateTestServer server;
    protected static String token;

    @BeforeClass
    public static void startServer() throws Exception {
        server = IntegrateTestServer.get();
        token = server.adminToken();
    }
}
