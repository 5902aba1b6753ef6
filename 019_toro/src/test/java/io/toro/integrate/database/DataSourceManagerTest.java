/*
 * Builds the same stack of config repositories and pool managers that the server uses, writing XML
 * configs into a temporary conf/jdbc-pool folder and starting Bitronix pools over H2. One test
 * takes a database through save, start, metadata reads and delete. The other checks configs that
 * cannot start, cannot be saved or cannot be deleted. The Bitronix transaction manager is a static
 * singleton, so it is configured once before the class and shut down after it.
 */
package io.toro.integrate.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bitronix.tm.TransactionManagerServices;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableSet;

import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.xml.xstream.XStreamObjectConverter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pools of the databases page, built as DatabaseBeanConfig builds them: file configs under
 * {@code conf/jdbc-pool}, Bitronix pools in last-resource-commit mode, over H2.
 */
public class DataSourceManagerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static final ObjectMapper JSON = new ObjectMapper();
    private Path configDir;
    private DataSourceManager manager;

    @BeforeClass
    public static void noJournal() {
        // The journal has to be chosen before the transaction manager first starts; "null" keeps
        // it from writing journal files during the tests.
        TransactionManagerServices.getConfiguration().setJournal("null");
    }

    @AfterClass
    public static void stopTransactionManager() {
        // Checked first, so that a run in which nothing started the manager does not create one
        // only to shut it down.
        if (TransactionManagerServices.isTransactionManagerRunning()) {
            TransactionManagerServices.getTransactionManager().shutdown();
        }
    }

    @Before
    public void wire() throws Exception {
        configDir = temp.newFolder("conf", "jdbc-pool").toPath();
        final BoneCpXmlFileConfigRepository boneCp = new BoneCpXmlFileConfigRepository(configDir);
        // afterPropertiesSet has to run before the repository is used, as a Spring container would
        // call it.
        boneCp.afterPropertiesSet();
        final FileXmlDatabaseConfigRepository files = new FileXmlDatabaseConfigRepository(new XStreamObjectConverter(), configDir);
        // These four names are the system databases. The last test shows that saving one of them
        // works but deleting it is refused.
        final DatabaseConfigRepository repository = new DefaultDatabaseConfigRepository(
                new ProtectedDatabaseConfigRepository(new MigratingDatabaseConfigRepository(boneCp, files)),
                ImmutableSet.of("coder", "config", "flux", "tracker"));
        final BitronixDataSourceFactory factory = new BitronixDataSourceFactory();
        // Last-resource-commit lets a non-XA driver such as H2's take part in Bitronix
        // transactions.
        factory.setUseLastResourceCommit(true);
        manager = new JndiBindingDataSourceManager(new EventPublishingDataSourceManager(
                new DefaultDataSourceManager(repository, Collections.singletonList(factory))));
    }

    /** The metadata as the databases API gives it out. */
    private static Map<?, ?> json(final Object metadata) {
        // Jackson turns each metadata object into a map, so the tests read fields by the names the
        // JSON would carry.
        return JSON.convertValue(metadata, Map.class);
    }

    private static Database h2(final String name, final String url) {
        return Database.builder().name(name).enabled(true).driverClassName("org.h2.Driver").url(url)
                .username("sa").password("").build();
    }

    @Test
    public void poolIsCreatedItsMetadataReadAndRemoved() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so the table made below is still there for the metadata reads.
        manager.saveConfig(h2("orders", "jdbc:h2:mem:orders;DB_CLOSE_DELAY=-1"));
        assertTrue(Files.isRegularFile(configDir.resolve("orders.xml")));
        manager.startDataSource("orders");

        final DataSource dataSource = manager.getDataSource("orders");
        assertEquals(Database.Status.STARTED, dataSource.getStatus());
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            statement.execute("CREATE TABLE purchase (id INT PRIMARY KEY, item VARCHAR(40))");
        }
        // H2 stores unquoted identifiers in upper case, hence PUBLIC, PURCHASE, ID and ITEM; the
        // columns come back in their declared order.
        assertTrue(dataSource.getSchemas().stream().anyMatch(s -> "PUBLIC".equals(json(s).get("name"))));
        final List<Object> tables = dataSource.getTables(Database.Table.Filter.builder().schemaPattern("PUBLIC").build())
                .stream().map(t -> json(t).get("name")).collect(Collectors.toList());
        assertEquals(Collections.singletonList("PURCHASE"), tables);
        final List<Object> columns = dataSource.getTableColumns("PURCHASE", Database.Table.Column.Filter.builder().build())
                .stream().map(c -> json(c).get("name")).collect(Collectors.toList());
        assertEquals(java.util.Arrays.asList("ID", "ITEM"), columns);

        manager.deleteConfig("orders");
        assertFalse(Files.exists(configDir.resolve("orders.xml")));
        // Deleting the config also drops the started pool from the manager.
        assertTrue(manager.getDataSources().isEmpty());
        try {
            manager.getDataSource("orders");
            fail("a removed database is still found");
        } catch (final DataSourceNotFoundException expected) {
        }
    }

    @Test
    public void unusableConfigsAreRefused() {
        // A TCP URL to port 1 of the local host. Starting it fails, yet the pool stays listed as
        // STOPPED.
        manager.saveConfig(h2("offline", "jdbc:h2:tcp://127.0.0.1:1/nothing"));
        try {
            manager.startDataSource("offline");
            fail("a pool with a bad URL started");
        } catch (final DataSourceException expected) {
        }
        assertEquals(Database.Status.STOPPED, manager.getDataSource("offline").getStatus());

        // This config is not marked enabled and names a driver class that cannot be loaded;
        // starting it must still fail with DataSourceException.
        manager.saveConfig(Database.builder().name("nodriver").driverClassName("no.such.Driver").url("jdbc:none").build());
        try {
            manager.startDataSource("nodriver");
            fail("a pool with a missing driver started");
        } catch (final DataSourceException expected) {
        }

        try {
            // A config without a URL is refused at save time and leaves no XML file behind.
            manager.saveConfig(Database.builder().name("nourl").driverClassName("org.h2.Driver").build());
            fail("a config without a URL was saved");
        } catch (final DataSourceException expected) {
        }
        assertFalse(Files.exists(configDir.resolve("nourl.xml")));

        manager.saveConfig(h2("config", "jdbc:h2:mem:config"));
        try {
            manager.deleteConfig("config");
            fail("a system database was deleted");
        } catch (final DataSourceException expected) {
        }
        assertTrue(Files.exists(configDir.resolve("config.xml")));
    }
}
