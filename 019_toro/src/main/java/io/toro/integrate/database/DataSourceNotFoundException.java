/*
 * Thrown when no database config exists under the given name.
 */
package io.toro.integrate.database;

public class DataSourceNotFoundException extends DataSourceException {

    public DataSourceNotFoundException(final String name) {
        super("Database '" + name + "' does not exist");
    }
}
