/*
 * Narrows CapabilityServerConnection to Gremlin request messages in and iterables of driver
 * results out.
 */
package com.datastax.studio.client.gremlin;

import com.datastax.studio.client.CapabilityServerConnection;

import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;

public interface GremlinConnection extends CapabilityServerConnection<RequestMessage, Iterable<Result>> {
}
