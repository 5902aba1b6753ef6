package com.datastax.studio.cassandra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.apache.tinkerpop.gremlin.driver.Client;
import org.apache.tinkerpop.gremlin.driver.Cluster;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * A local cluster of one node through ClusterManagerHelper and the ccm stand-in (stubs/ccm, on the PATH): created
 * and started once for the class, a graph created and dropped on it, then stopped and removed.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClusterManagerHelperTest {

    /**
     * Made absolute so it names the same directory however the tmpdir property is later resolved.
     */
    private static final Path CCM_DIRS = Paths.get("target", "ccm").toAbsolutePath();
    private static ClusterManager manager;

    @BeforeAll
    static void createAndStart() throws Exception {
        // CCMClusterManager keeps each cluster's ccm config dir (with the node's data) in a new temp directory
        Files.createDirectories(CCM_DIRS);
        System.setProperty("java.io.tmpdir", CCM_DIRS.toString());
        System.setProperty("dse.version", "6.8.0");

        ClusterManagerHelper.createCluster("cassandra,graph", 1, false, false, null);
        ClusterManagerHelper.startCluster();
        manager = ClusterManagerHelper.getClusterManager();
    }

    @AfterAll
    static void removeLeftovers() {
        // Removal runs only while the cluster is still marked up. After a full run the last test
        // has set dseUp to false and removed the manager, so nothing is done twice; if a test
        // fails midway, the cluster is still removed here.
        if (manager != null && "true".equals(System.getProperty("dseUp"))) {
            manager.remove();
        }
    }

    @Test
    @Order(0)
    void nodeListHasTheCreatedNode() {
        // One node gives exactly one address, the loopback one.
        assertEquals(List.of("127.0.0.1"), manager.getDSEIPs());
    }

    @Test
    @Order(1)
    void graphIsCreatedAndDropped() throws Exception {
        Cluster cluster = Cluster.build("127.0.0.1").create();
        // close in finally runs even when an assertion fails, so the driver's connections don't
        // outlive the test.
        try {
            Client client = cluster.connect();
            // The same script is sent before and after the drop, and each time its single result
            // is read as a boolean.
            String exists = "system.graph('studio_test').exists()";

            manager.createGraph("studio_test");
            assertTrue(client.submit(exists).one().getBoolean());

            manager.dropGraph("studio_test");
            assertFalse(client.submit(exists).one().getBoolean());
        } finally {
            cluster.close();
        }
    }

    @Test
    @Order(2)
    void clusterIsStartedStoppedAndRemoved() throws Exception {
        InetAddress node1 = InetAddress.getByName("127.0.0.1");
        // 9042 is the CQL native port and 8182 the Gremlin Server port; after stop, both must
        // refuse connections.
        assertTrue(ClusterManager.pingPort(node1, 9042));
        assertEquals("true", System.getProperty("dseUp"));

        manager.stop();
        assertFalse(ClusterManager.pingPort(node1, 9042));
        assertFalse(ClusterManager.pingPort(node1, 8182));
        assertEquals("false", System.getProperty("dseUp"));

        ClusterManagerHelper.removeClusterManager();
        // try-with-resources closes the walk's stream. Any cluster.conf left anywhere below
        // CCM_DIRS means a cluster was not removed.
        try (Stream<Path> files = Files.walk(CCM_DIRS)) {
            assertEquals(0, files.filter(f -> f.getFileName().toString().equals("cluster.conf")).count(),
                    "no cluster left in the ccm config dirs under " + CCM_DIRS);
        }
    }
}
