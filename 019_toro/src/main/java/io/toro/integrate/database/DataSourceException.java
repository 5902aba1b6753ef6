/*
 * Unchecked failure of a database operation, carrying a message and optionally its cause.
 */
package io.toro.integrate.database;

public class DataSourceException extends RuntimeException {

    public DataSourceException(final String message) {
        super(message);
    }

    public DataSourceException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
