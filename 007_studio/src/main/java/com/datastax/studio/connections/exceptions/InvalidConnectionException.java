package com.datastax.studio.connections.exceptions;

/**
 * The connection tested could not be made.
 */
public class InvalidConnectionException extends RuntimeException {
    public InvalidConnectionException() {
        super("Invalid connection");
    }
}
