/*
 * Contract for opening a typed server connection to a host and port; failures surface as thrown
 * exceptions.
 */
package com.datastax.studio.client;

import com.datastax.studio.connections.model.ConnectionConfiguration;

public interface ConnectionProvider<T extends CapabilityServerConnection> {
    T connect(String host, int port, ConnectionConfiguration configuration ) throws Exception;
}
