// Stand-in for the notebook server's database cluster: Apache Cassandra (cassandra-all, a served package) as a
// single node on 127.0.0.1, its data under a work directory. Run it with the JVM flags of cassandra-host.jvm
// (mvn -pl stubs/cassandra-host compile exec:exec, or CassandraHostProcess from a test).
package cassandrahost;

import org.apache.cassandra.service.CassandraDaemon;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class CassandraHost {

    private CassandraHost() {
    }

    /** Settings (system properties): cassandraHost.workDir, cassandraHost.port (CQL), cassandraHost.storagePort. */
    public static void main(String[] args) throws IOException {
        Path workDir = Paths.get(System.getProperty("cassandraHost.workDir", "cassandra-host")).toAbsolutePath();
        int port = Integer.getInteger("cassandraHost.port", 9042);
        int storagePort = Integer.getInteger("cassandraHost.storagePort", 7000);

        Files.createDirectories(workDir);
        Path yaml = workDir.resolve("cassandra.yaml");
        Files.writeString(yaml, String.join("\n",
                "cluster_name: notebook",
                "num_tokens: 1",
                "partitioner: org.apache.cassandra.dht.Murmur3Partitioner",
                "endpoint_snitch: SimpleSnitch",
                "commitlog_sync: periodic",
                "commitlog_sync_period: 10000ms",
                "seed_provider:",
                "  - class_name: org.apache.cassandra.locator.SimpleSeedProvider",
                "    parameters:",
                "      - seeds: \"127.0.0.1:" + storagePort + "\"",
                "listen_address: 127.0.0.1",
                "rpc_address: 127.0.0.1",
                "storage_port: " + storagePort,
                "start_native_transport: true",
                "native_transport_port: " + port,
                // the notebook server's users create these like any other schema element
                "materialized_views_enabled: true",
                "user_defined_functions_enabled: true",
                ""));
        System.setProperty("cassandra.config", yaml.toUri().toString());
        System.setProperty("cassandra.storagedir", workDir.resolve("data").toString());
        System.setProperty("cassandra-foreground", "yes");

        new CassandraDaemon(true).activate();
    }
}
