/*
 * Ties the stream type "cql-schema" to the injected CQLSchemaStreamProvider, the two hooks
 * StreamManager asks for; the provider arrives by field injection.
 */
package com.datastax.studio.schema;

import com.datastax.studio.streaming.StreamManager;
import com.datastax.studio.streaming.StreamProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * StreamManager for CQLSchema streams.
 *
 */
@Singleton
@Component
public class CQLSchemaStreamManager extends StreamManager {

    @Inject
    private CQLSchemaStreamProvider cqlSchemaStreamProvider;

    @Override
    protected String getStreamType() {
        return "cql-schema";
    }

    @Override
    protected StreamProvider getStreamProvider() {
        return cqlSchemaStreamProvider;
    }
}
