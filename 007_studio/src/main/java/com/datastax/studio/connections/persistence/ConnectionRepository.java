package com.datastax.studio.connections.persistence;

import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.List;

/**
 * The stored connections of the current user.
 */
public interface ConnectionRepository {
    List<ConnectionConfiguration> getConnections();

    void createConnection(ConnectionConfiguration connectionConfiguration);

    void editConnection(ConnectionConfiguration connectionConfiguration);

    /** Throws a not-found StudioError when there is no connection with that id. */
    ConnectionConfiguration get(String connectionId);

    void delete(String connectionId);
}
