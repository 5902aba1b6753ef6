/*
 * Two-value open or closed marker for a connection.
 */
package com.datastax.studio.client;

public enum ConnectionState {
    OPEN,
    CLOSED

}
