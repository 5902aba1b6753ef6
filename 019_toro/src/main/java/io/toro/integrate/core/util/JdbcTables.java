package io.toro.integrate.core.util;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;

import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Makes the server's own tables in a database when they are missing.
 */
public final class JdbcTables {

    private JdbcTables() {
    }

    /** Runs the DDL unless the table exists (its name looked up in the connection's catalog, as given and in upper case). */
    public static void createIfAbsent(final JdbcTemplate jdbc, final String table, final String ddl) {
        final boolean exists = jdbc.execute((ConnectionCallback<Boolean>) connection -> {
            final DatabaseMetaData meta = connection.getMetaData();
            for (final String name : new String[]{table, table.toUpperCase()}) {
                try (ResultSet rs = meta.getTables(connection.getCatalog(), null, name, null)) {
                    if (rs.next()) {
                        return true;
                    }
                }
            }
            return false;
        });
        if (!exists) {
            jdbc.execute(ddl);
        }
    }
}
