/*
 * Loads Connection resources over HTTP, with Guice supplying the external service URL and port and
 * the Connection mapper; all fetching and mapping is done by the HttpResourceLoader base class.
 */
package com.datastax.studio.ide.cql.web.connections;

import com.datastax.studio.ide.cql.connections.models.Connection;
import com.datastax.studio.ide.web.HttpResourceLoader;
import com.datastax.studio.ide.web.ResourceMapper;
import com.datastax.studio.ide.web.configuration.ExternalRestServicePort;
import com.datastax.studio.ide.web.configuration.ExternalRestServiceURL;
import com.google.inject.Inject;

public class ConnectionResourceLoader extends HttpResourceLoader<Connection> {

    @Inject
    public ConnectionResourceLoader(@ExternalRestServiceURL String connectionServiceURL,
            @ExternalRestServicePort Integer connectionServicePort,
            ResourceMapper<Connection> resourceMapper) {
        super(connectionServiceURL, connectionServicePort, resourceMapper);
    }
}
