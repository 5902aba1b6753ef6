package com.datastax.studio.client;

import com.datastax.studio.client.cql.StatelessCQLClient;
import com.datastax.studio.client.gremlin.StatelessGremlinClient;
import com.datastax.studio.client.sparksql.StatelessSparkSqlClient;

/**
 * One closeable client covering Gremlin, CQL and Spark SQL requests.
 */
public interface StatelessClient extends CloseableClient, StatelessGremlinClient, StatelessCQLClient, StatelessSparkSqlClient {


    /**
     * ClusterStateContext still wraps each callback in try/catch and logs failures, so one failing
     * listener does not stop the others.
     */
    interface Listener {

        /**
         *
         * Note that implementations must not throw any uncaught exceptions
         *
         */
        void onDisconnected();


        /**
         *
         * Note that implementations must not throw any uncaught exceptions
         *
         */
        void onGremlinDisconnected();

        /**
         *
         * Note that implementations must not throw any uncaught exceptions
         *
         */
        void onCQLSchemaChanged();

    }

    /**
     * Register a listener for disconnect and schema change events
     * Redundant when the same listener is registered more than once.
     */
    void register(Listener listener);



}
