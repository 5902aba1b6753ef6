package graphserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.apache.tinkerpop.gremlin.driver.Client;
import org.apache.tinkerpop.gremlin.driver.Cluster;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.apache.tinkerpop.gremlin.server.GremlinServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GraphServerTest {

    private static GremlinServer server;
    private static Cluster cluster;
    private static Client client;

    @BeforeClass
    public static void start() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = GraphServer.start("127.0.0.1", port);
        cluster = Cluster.build("127.0.0.1").port(port).create();
        client = cluster.connect();
    }

    @AfterClass
    public static void stop() throws Exception {
        cluster.close();
        server.stop().join();
    }

    /** A system request, as the notebook server sends it: no alias. */
    private static List<Result> system(String script) throws Exception {
        return client.submit(script).all().get();
    }

    /** A request on one graph: g aliased to its traversal source. */
    private static List<Result> onGraph(String graph, String script) throws Exception {
        RequestMessage message = RequestMessage.build("eval").addArg("gremlin", script)
            .addArg("aliases", Collections.singletonMap("g", graph + ".g")).create();
        return client.submitAsync(message).get().all().get();
    }

    @Test
    public void createsListsChecksAndDropsGraphs() throws Exception {
        system("system.graph('food').ifNotExists().create()");
        assertTrue(system("system.graph('food').exists()").get(0).getBoolean());
        assertTrue(system("system.graphs()").stream().map(Result::getString).collect(Collectors.toList()).contains("food"));
        system("system.graph('food').drop()");
        assertFalse(system("system.graph('food').exists()").get(0).getBoolean());
        system("system.graph('food').ifExists().drop()");
    }

    @Test
    public void aSecondCreateIsRefusedUnlessIfNotExists() throws Exception {
        system("system.graph('twice').create()");
        system("system.graph('twice').ifNotExists().create()");
        try {
            system("system.graph('twice').create()");
            fail("created twice");
        } catch (ExecutionException e) {
            assertEquals("Graph twice already exists", e.getCause().getMessage());
        }
        onGraph("twice", "schema.propertyKey('name').Text().create()");
        onGraph("twice", "schema.propertyKey('name').Text().ifNotExists().create()");
        try {
            onGraph("twice", "schema.propertyKey('name').Text().create()");
            fail("created twice");
        } catch (ExecutionException e) {
            assertEquals("Property key 'name' already exists", e.getCause().getMessage());
        }
    }

    @Test
    public void describeGivesBackTheScriptThatDefinesTheSchema() throws Exception {
        system("system.graph('people').create()");
        String script = String.join("\n",
            "schema.propertyKey(\"id\").Int().single().create()",
            "schema.propertyKey(\"name\").Text().single().create()",
            "schema.propertyKey(\"since\").Date().single().create()",
            "schema.propertyKey(\"place\").Point().withBounds(-180.0, -90.0, 180.0, 90.0).multiple().ttl(60).create()",
            "schema.propertyKey(\"place\").properties(\"since\").add()",
            "schema.edgeLabel(\"knows\").multiple().properties(\"since\").create()",
            "schema.vertexLabel(\"person\").partitionKey(\"id\").properties(\"name\", \"place\").create()",
            "schema.vertexLabel(\"person\").index(\"byName\").secondary().by(\"name\").add()",
            "schema.vertexLabel(\"person\").index(\"search\").search().by(\"name\").asText().add()",
            "schema.vertexLabel(\"person\").index(\"knowsSince\").outE(\"knows\").by(\"since\").add()",
            "schema.edgeLabel(\"knows\").connection(\"person\", \"person\").add()");
        onGraph("people", script);
        assertEquals(script, onGraph("people", "schema.describe()").get(0).getString());

        // The schema graph has the shape that the notebook server reads.
        List<Result> labels = onGraph("people", "schema.traversal().V().hasLabel('vertexLabel').out('indexesBy').values('name')");
        assertEquals(3, labels.size());
        Map<?, ?> id = (Map<?, ?>) onGraph("people", "schema.traversal().V().hasLabel('incident').id()").get(0).getObject();
        assertEquals("knows", id.get("name"));

        // Another graph built from the description describes the same.
        system("system.graph('copy').create()");
        onGraph("copy", script);
        assertEquals(script, onGraph("copy", "schema.describe()").get(0).getString());
    }

    @Test
    public void traversesTheCreatedGraph() throws Exception {
        system("system.graph('modern').create()");
        onGraph("modern", "g.addV('person').property('name', 'marko').iterate()");
        assertEquals("marko", onGraph("modern", "g.V().hasLabel('person').values('name')").get(0).getString());
        assertEquals(1, onGraph("modern", "g.V().count()").get(0).getLong());
    }
}
