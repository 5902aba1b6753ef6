package io.toro.integrate.database;

import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.jdbc.connection.model.JDBCConnectionInfo;

/**
 * The connection info a client sends as a database config: name, driver, URL, credentials,
 * whether to use XA and whether it starts with the server; pool sizes when given (else the
 * config's defaults).
 */
public final class DefaultDatabaseConfigConverter implements DatabaseConfigConverter {

    @Override
    public Database convert(final JDBCConnectionInfo info) {
        final Database.Builder builder = Database.builder()
                .name(info.getName())
                .driverClassName(info.getDriverClassName())
                .url(info.getUrl())
                .username(info.getUsername())
                .password(info.getPassword())
                .xa(info.isXa())
                .enabled(info.isEnabled());
        if (info.getMinPoolSize() != null) {
            builder.minPoolSize(info.getMinPoolSize());
        }
        if (info.getMaxPoolSize() != null) {
            builder.maxPoolSize(info.getMaxPoolSize());
        }
        return builder.build();
    }
}
