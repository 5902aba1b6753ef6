/*
 * Reads service groups of packages and sets a group's access list through the REST API. It checks
 * the core package's groups for one service name. It then places a JavaScript file in a new
 * package and saves and reads back the users and groups of the group it forms.
 */
package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateTestServer;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/** Service groups of a package over /esbapi/packages/{p}/service-groups. */
public class InvocableApiControllerTest {

    @Test
    public void theCorePackageListsItsBeanGroups() throws Exception {
        IntegrateTestServer server = IntegrateTestServer.get();
        // serviceName narrows the listing to groups with getDestinations, and jmsComponentManager
        // must be among them.
        Response groups = server.call("GET", "/esbapi/packages/core/service-groups?serviceName=getDestinations",
                server.adminToken());
        assertEquals(groups.toString(), 200, groups.status);
        assertTrue(groups.body, groups.body.contains("jmsComponentManager"));
    }

    @Test
    public void aGroupsAccessControlIsSavedAndReadBack() throws Exception {
        IntegrateTestServer server = IntegrateTestServer.get();
        String token = server.adminToken();
        server.createPackage("acls");
        Path scripts = server.getHome().resolve("packages/acls/code/scripts");
        Files.createDirectories(scripts);
        // greeter.js under code/scripts forms the JAVASCRIPT group scripts.greeter that the ACL
        // path below names.
        Files.write(scripts.resolve("greeter.js"), "function hello(params) { return 'Hello ' + params.name; }\n"
                .getBytes(StandardCharsets.UTF_8));

        // the group as the listing names it: {type}:{name}
        String acl = "/esbapi/packages/acls/service-groups/JAVASCRIPT:scripts.greeter/acl";
        // The body names the users and groups allowed on the group, and the read below must return
        // both lists as saved.
        Response saved = server.json("POST", acl, token, "{\"users\":[\"admin\"],\"groups\":[\"operators\"]}");
        assertEquals(saved.toString(), 200, saved.status);
        Response read = server.call("GET", acl, token);
        assertTrue(read.body, read.body.contains("\"users\":[\"admin\"]") && read.body.contains("\"groups\":[\"operators\"]"));
    }
}
