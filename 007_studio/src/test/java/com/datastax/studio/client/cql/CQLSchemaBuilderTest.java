/*
 * Starts one Cassandra node for the class, creates a keyspace holding a user type, a table with a
 * set and a frozen type column, an index, a materialized view, a function and an aggregate, then
 * builds a Schema from the cluster's metadata. The single test feeds the builder users, a search
 * index schema and Spark SQL and graph flags, and checks both those pass-throughs and what the
 * builder reads from the metadata.
 */
package com.datastax.studio.client.cql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cassandrahost.CassandraHostProcess;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Session;
import com.datastax.driver.core.SimpleStatement;
import com.datastax.driver.core.SocketOptions;
import com.datastax.studio.client.AlwaysOnSqlStatus;
import com.datastax.studio.schema.CQLDataType;
import com.datastax.studio.schema.Column;
import com.datastax.studio.schema.Function;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.Table;
import com.datastax.studio.schema.UserDefinedType;
import com.datastax.studio.schema.UserOrRole;
import com.datastax.studio.schema.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Triple;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The CQL schema built from the metadata of a real cluster (a Cassandra node started once for the
 * class) through the driver stand-in.
 */
public class CQLSchemaBuilderTest {
    /**
     * The node's data directory, removed by JUnit after the class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared by the whole class and closed in stopCluster.
     */
    private static CassandraHostProcess host;
    private static Cluster cluster;

    @BeforeClass
    public static void startCluster() throws Exception {
        host = CassandraHostProcess.start(folder.newFolder("cassandra").toPath());
        SocketOptions socketOptions = new SocketOptions();
        // schema changes on a fresh node take longer than the driver's default
        socketOptions.setReadTimeoutMillis(60_000);
        cluster = Cluster.builder().addContactPoints("127.0.0.1").withPort(host.getPort())
                .withSocketOptions(socketOptions).build();
        // Connects without binding a keyspace; each CREATE statement names its keyspace, shop.
        Session session = cluster.connect(null);
        for (String cql : Arrays.asList(
                "CREATE KEYSPACE shop WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1}",
                "CREATE TYPE shop.address (street text, zip int)",
                "CREATE TABLE shop.orders (customer text, placed timestamp, id int, total decimal, tags set<text>, "
                        + "ship_to frozen<address>, PRIMARY KEY ((customer), placed, id))",
                "CREATE INDEX orders_total ON shop.orders (total)",
                "CREATE MATERIALIZED VIEW shop.orders_by_id AS SELECT * FROM shop.orders WHERE customer IS NOT NULL "
                        + "AND placed IS NOT NULL AND id IS NOT NULL PRIMARY KEY ((id), customer, placed)",
                "CREATE FUNCTION shop.plus(a int, b int) RETURNS NULL ON NULL INPUT RETURNS int "
                        + "LANGUAGE java AS 'return a + b;'",
                "CREATE AGGREGATE shop.total(int) SFUNC plus STYPE int INITCOND 0")) {
            // Each statement finishes, waiting up to 60 seconds, before the next starts, since
            // later ones depend on earlier ones: the type before the table, the table before the
            // index and view, the function before the aggregate.
            session.executeAsync(new SimpleStatement(cql)).get(60, TimeUnit.SECONDS);
        }
    }

    @AfterClass
    public static void stopCluster() throws Exception {
        // Null checks let cleanup run after a start that failed partway; the driver closes before
        // the node it talks to.
        if (cluster != null) {
            cluster.close();
        }
        if (host != null) {
            host.close();
        }
    }

    @Test
    public void buildsKeyspacesWithTablesViewsTypesFunctionsAndAggregates() throws Exception {
        CQLSchemaBuilder builder = new CQLSchemaBuilder(cluster.getMetadata());
        UserOrRole admin = new UserOrRole("admin");
        // Users and search schemas are handed in, not read from the cluster; the triple names
        // keyspace, table and the search schema.
        builder.setUserMetadata(Collections.singletonList(admin));
        builder.setSearchMetadata(Collections.singletonList(Triple.of("shop", "orders", "<schema/>")));
        builder.setGraphEnabled(true);
        builder.setSparkSqlEnabled(false);
        builder.setSparkSqlStatus(AlwaysOnSqlStatus.UNAVAILABLE);

        Schema schema = builder.build();

        assertEquals("notebook", schema.getName());
        assertEquals("org.apache.cassandra.dht.Murmur3Partitioner", schema.getPartitioner());
        assertTrue(schema.getGraphEnabled());
        assertFalse(schema.getSparkSqlEnabled());
        assertEquals(AlwaysOnSqlStatus.UNAVAILABLE, schema.getSparkSqlStatus());
        // UserOrRole keeps Object's equals, so this holds only if the schema returns the very
        // admin instance passed in.
        assertEquals(Collections.singletonList(admin), schema.getUsers());
        // System keyspaces are built too, next to shop.
        assertTrue(schema.getKeyspace("system").isPresent());
        Keyspace shop = schema.getKeyspace("shop").get();
        assertTrue(shop.getDescribeStatement(), shop.getDescribeStatement().startsWith("CREATE KEYSPACE shop"));
        assertTrue(shop.getDescribeStatement().contains("CREATE TABLE shop.orders"));

        Table orders = shop.getTable("orders").get();
        // Partition key, then clustering keys in key order, then the other columns by name:
        // declared total, tags, ship_to come out ship_to, tags, total.
        assertEquals(Arrays.asList("customer", "placed", "id", "ship_to", "tags", "total"), names(orders.getColumns()));
        assertEquals(Collections.singletonList("customer"), names(orders.getPartitionKeys()));
        assertEquals(Arrays.asList("placed", "id"), names(orders.getClusteringKeys()));
        assertType("decimal", false, orders.getColumn("total").get().getCqlDataType());
        assertType("set<text>", true, orders.getColumn("tags").get().getCqlDataType());
        // The frozen address column counts as a collection too, though its type is a user type.
        assertTrue(orders.getColumn("ship_to").get().getCqlDataType().isCollection());
        assertEquals("orders_total", orders.getIndexes().get(0).getName());
        assertTrue(orders.getIndexes().get(0).getDescribeStatement().startsWith("CREATE INDEX orders_total"));
        assertTrue(orders.getDescribeStatement().startsWith("CREATE TABLE shop.orders"));
        // The search schema lands on the table the triple named, shop.orders.
        assertEquals("<schema/>", orders.getSearchIndexSchema());

        View byId = shop.getViews().get(0);
        assertEquals("orders_by_id", byId.getName());
        // The view's keys follow its own PRIMARY KEY, id then customer and placed, not the base
        // table's.
        assertEquals(Collections.singletonList("id"), names(byId.getPartitionKeys()));
        assertEquals(Arrays.asList("customer", "placed"), names(byId.getClusteringKeys()));
        assertTrue(byId.getDescribeStatement().startsWith("CREATE MATERIALIZED VIEW shop.orders_by_id"));

        UserDefinedType address = shop.getUserDefinedTypes().get(0);
        assertEquals("address", address.getName());
        // Fields keep declared order.
        assertEquals(Arrays.asList("street", "zip"), names(address.getFields()));
        assertTrue(address.getDescribeStatement().startsWith("CREATE TYPE shop.address"));

        Function plus = shop.getFunctions().get(0);
        assertEquals("plus", plus.getName());
        // Arguments are keyed by name in declared order.
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(plus.getArguments().keySet()));
        assertEquals("int", plus.getArguments().get("b").getFunctionParameterString());
        assertTrue(plus.getDescribeStatement().startsWith("CREATE FUNCTION shop.plus"));

        Function total = shop.getAggregates().get(0);
        assertEquals("total", total.getName());
        // Only the aggregate's argument type is checked, read as the first value of its argument
        // map.
        assertEquals("int", total.getArguments().values().iterator().next().getStringName());
        assertTrue(total.getDescribeStatement().startsWith("CREATE AGGREGATE shop.total"));
    }

    /**
     * Checks the type's CQL name and collection flag together.
     */
    private static void assertType(String name, boolean collection, CQLDataType type) {
        assertEquals(name, type.getStringName());
        assertEquals(collection, type.isCollection());
    }

    /**
     * Column names in list order, so the assertions check order as well as content.
     */
    private static List<String> names(List<Column> columns) {
        return columns.stream().map(Column::getName).collect(Collectors.toList());
    }
}
