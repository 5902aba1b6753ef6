/*
 * JDBC token store that, on construction, creates the access and refresh token tables with the
 * column names the JDBC store's queries use when they are missing, leaving existing tables as they
 * are.
 */
package io.toro.integrate.security.oauth.impl;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.security.oauth2.provider.token.store.JdbcTokenStore;

/**
 * Keeps access and refresh tokens in the {@code oauth_access_token} and
 * {@code oauth_refresh_token} tables of the given database, creating them when missing.
 */
public class ESBTokenStore extends JdbcTokenStore {

    public ESBTokenStore(final DataSource dataSource) {
        super(dataSource);
        createTables(dataSource);
    }

    private static void createTables(final DataSource dataSource) {
        // DataSourceUtils joins a Spring-managed transaction when one is active, and the
        // connection is released through the same utility in the finally block on success or
        // failure.
        final Connection connection = DataSourceUtils.getConnection(dataSource);
        try {
            final DatabaseMetaData meta = connection.getMetaData();
            // Serialized tokens need a binary column: BYTEA on PostgreSQL, BLOB on any other
            // database.
            final String binary = meta.getDatabaseProductName().toLowerCase().contains("postgres") ? "BYTEA" : "BLOB";
            try (Statement statement = connection.createStatement()) {
                if (!tableExists(meta, "oauth_access_token")) {
                    statement.execute("CREATE TABLE oauth_access_token (token_id VARCHAR(256), token " + binary
                            + ", authentication_id VARCHAR(256) PRIMARY KEY, user_name VARCHAR(256),"
                            + " client_id VARCHAR(256), authentication " + binary + ", refresh_token VARCHAR(256))");
                }
                if (!tableExists(meta, "oauth_refresh_token")) {
                    statement.execute("CREATE TABLE oauth_refresh_token (token_id VARCHAR(256), token " + binary
                            + ", authentication " + binary + ")");
                }
            }
        } catch (final SQLException e) {
            // Any SQL failure aborts construction, so no store exists without its tables.
            throw new IllegalStateException("Unable to prepare the token tables", e);
        } finally {
            DataSourceUtils.releaseConnection(connection, dataSource);
        }
    }

    private static boolean tableExists(final DatabaseMetaData meta, final String table) throws SQLException {
        // Checks the name as given and in upper case, since some databases keep unquoted names in
        // upper case; null catalog and schema search all of them, so a table of that name in any
        // schema counts as existing.
        for (final String name : new String[]{table, table.toUpperCase()}) {
            try (ResultSet rs = meta.getTables(null, null, name, null)) {
                if (rs.next()) {
                    return true;
                }
            }
        }
        return false;
    }
}
