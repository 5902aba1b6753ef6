package io.toro.integrate.web.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.toro.integrate.core.launch.IntegrateTestServer;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;

import org.junit.Test;

/** Service groups of a package over /esbapi/packages/{p}/service-groups. */
public class InvocableApiControllerTest {

    @Test
    public void theCorePackageListsItsBeanGroups() throws Exception {
        IntegrateTestServer server = IntegrateTestServer.get();
        Response groups = server.call("GET", "/esbapi/packages/core/service-groups?serviceName=getDestinations",
                server.adminToken());
        assertEquals(groups.toString(), 200, groups.status);
        assertTrue(groups.body, groups.body.contains("jmsComponentManager"));
    }
}
