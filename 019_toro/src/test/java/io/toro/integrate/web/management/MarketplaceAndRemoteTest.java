/*
 * Checks failure paths when no remote host answers. The marketplace endpoints answer 500 with a
 * message that the marketplace cannot be reached. A remote deployment to a closed local port
 * completes its future with a ToroException as the cause.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.launch.IntegrateApiTest;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;
import io.toro.integrate.core.remote.manager.AsyncRemoteDeploymentService;
import io.toro.integrate.core.remote.manager.model.RemoteServer;

import java.net.ServerSocket;
import java.util.concurrent.ExecutionException;

import org.junit.Test;

/** The marketplace over /esbapi/marketplace and the remote deployment service, with no host to reach. */
public class MarketplaceAndRemoteTest extends IntegrateApiTest {

    @Test
    public void itemsAndNotificationsAnswerThatTheMarketplaceIsUnreachable() throws Exception {
        // Both the item search and the notifications fail with the same status and message.
        for (String path : new String[] {"/esbapi/marketplace/items?q=x", "/esbapi/marketplace/notifications"}) {
            Response answer = server.call("GET", path, token);
            assertEquals(answer.toString(), 500, answer.status);
            assertTrue(answer.body, answer.body.contains("The marketplace cannot be reached"));
        }
    }

    @Test
    public void deployingToAServerThatIsNotListeningFails() throws Exception {
        int port;
        // Port 0 lets the operating system pick a free port. The socket closes at the end of the
        // try, so nothing listens there when the deploy connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ESBPackage esbPackage = new ESBPackage();
        esbPackage.setName("hj5remote");
        AsyncRemoteDeploymentService service = server.getContext().getBean(AsyncRemoteDeploymentService.class);
        try {
            // get waits for the asynchronous deploy, and a failure reaches this caller wrapped in
            // ExecutionException.
            service.deploy(esbPackage, new RemoteServer("other", "http://localhost:" + port, "token")).get();
            fail("deployed to a port nobody listens on");
        } catch (ExecutionException e) {
            // The wrapped cause must be a ToroException whose message starts with the connection
            // failure.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof ToroException);
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("Failed to connect to remote server"));
        }
    }
}
