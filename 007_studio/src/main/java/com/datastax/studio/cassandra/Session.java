package com.datastax.studio.cassandra;

import com.datastax.driver.core.Metadata;
import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Statement execution, validation and closing are asynchronous through CompletableFuture. Host
 * lookups and isDseCluster return their result directly.
 */
public interface Session {

    // set listener in charge of the session events
    void register(SessionListener listener);

    /**
     * Execute CQL statements
     *
     * @param cql   CQL statements, which may be separated by ";"
     */
    CompletableFuture<Optional<CQLExecutionResults>> executeCQLAsync(String cql);

    /**
     * Execute the given statements
     */
    CompletableFuture<Optional<CQLExecutionResults>> executeCQLAsync(List<String> cqlStatements);

    /**
     * Setting paging state on the request limits execution to the first statement.
     */
    CompletableFuture<Optional<CQLExecutionResults>> executeCQLAsync(CQLExecutionRequest cqlExecutionRequest);

    CompletableFuture<Void> validateHostConfig(ConnectionConfiguration hostConfig);

    /**
     * MetadataUtil treats a null Metadata as having no hosts and returns null versions.
     */
    Metadata getDriverMetadata();

    /**
     * Asynchronously closes the Cluster object associated with this session.
     */
    CompletableFuture<Void> closeAsync();

    List<String> allHosts();
    List<String> graphHosts();

    /**
     * Resolves a host string into a hostname based on what is currently in the cluster's metadata.
     *
     * @return the host name or empty if it cannot be resolved
     */
    Optional<String> matchingServerHost(String unresolvedHostString);

    /**
     * Check if host is UP or DOWN in the current cluster
     * @param unresolvedHostString host string to look for; could be IP or hostname and does not need be resolved
     * @return true if host is UP, false if DOWN
     */
    boolean isHostUp(String unresolvedHostString);

    /**
     * Returns true if the cluster is DSE, false otherwise.
     */
    boolean isDseCluster();
}
