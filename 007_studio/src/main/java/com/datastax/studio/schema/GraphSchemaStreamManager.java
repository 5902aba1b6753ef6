/*
 * Ties the stream type "graph-schema" to the injected GraphSchemaStreamProvider, the two hooks
 * StreamManager asks for; the provider arrives by field injection.
 */
package com.datastax.studio.schema;

import com.datastax.studio.streaming.StreamManager;
import com.datastax.studio.streaming.StreamProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * StreamManager for GraphSchema streams.
 *
 */
@Singleton
@Component
public class GraphSchemaStreamManager extends StreamManager {

    @Inject
    private GraphSchemaStreamProvider graphSchemaStreamProvider;

    @Override
    protected String getStreamType() {
        return "graph-schema";
    }

    @Override
    protected StreamProvider getStreamProvider() {
        return graphSchemaStreamProvider;
    }

}
