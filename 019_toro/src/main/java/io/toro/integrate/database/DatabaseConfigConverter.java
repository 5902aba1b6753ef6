package io.toro.integrate.database;

import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.jdbc.connection.model.JDBCConnectionInfo;

/**
 * Turns the connection info a client sends into a database config.
 */
public interface DatabaseConfigConverter {

    Database convert(JDBCConnectionInfo info);
}
