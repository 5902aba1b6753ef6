/*
 * Holds one schema as plain mutable state. The keyspaces and users are live lists that callers
 * read and fill, the name is fixed at creation, and the flags and status tell whether graph and
 * Spark SQL are available. Nothing here fetches or checks data: whoever builds the schema sets
 * every field.
 */
package com.datastax.studio.schema;

import com.datastax.studio.client.AlwaysOnSqlStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The schema of a cluster (CQL: its keyspaces) or of a Spark SQL catalog (its databases, as
 * keyspaces), with the cluster's users and what the cluster offers.
 */
public class Schema {
    private final String name;
    private String partitioner;
    private List<Keyspace> keyspaces = new ArrayList<>();
    private List<UserOrRole> users = new ArrayList<>();
    private boolean graphEnabled;
    private boolean sparkSqlEnabled;
    private AlwaysOnSqlStatus sparkSqlStatus;

    public Schema(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPartitioner() {
        return partitioner;
    }

    public void setPartitioner(String partitioner) {
        this.partitioner = partitioner;
    }

    public List<Keyspace> getKeyspaces() {
        return keyspaces;
    }

    /**
     * Replaces the list itself; getKeyspace then searches the new one.
     */
    public void setKeyspaces(List<Keyspace> keyspaces) {
        this.keyspaces = keyspaces;
    }

    public Optional<Keyspace> getKeyspace(String name) {
        // Returns the first keyspace with exactly this name (case-sensitive), or empty; every
        // keyspace in the list must have a non-null name.
        return keyspaces.stream().filter(keyspace -> keyspace.getName().equals(name)).findFirst();
    }

    public List<UserOrRole> getUsers() {
        return users;
    }

    public void setUsers(List<UserOrRole> users) {
        this.users = users;
    }

    public boolean getGraphEnabled() {
        return graphEnabled;
    }

    public void setGraphEnabled(boolean graphEnabled) {
        this.graphEnabled = graphEnabled;
    }

    public boolean getSparkSqlEnabled() {
        return sparkSqlEnabled;
    }

    public void setSparkSqlEnabled(boolean sparkSqlEnabled) {
        this.sparkSqlEnabled = sparkSqlEnabled;
    }

    /**
     * Null until it is set.
     */
    public AlwaysOnSqlStatus getSparkSqlStatus() {
        return sparkSqlStatus;
    }

    public void setSparkSqlStatus(AlwaysOnSqlStatus sparkSqlStatus) {
        this.sparkSqlStatus = sparkSqlStatus;
    }
}
