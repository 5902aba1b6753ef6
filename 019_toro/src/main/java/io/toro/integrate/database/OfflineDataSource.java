/*
 * Stands in for a database whose connections are stopped. It reports status STOPPED and answers
 * every metadata query with an empty list. It refuses connections with an SQLException that names
 * the configured database. Its only state is the config passed in, rebuilt with status STOPPED, so
 * getConfig and getStatus always agree.
 */
package io.toro.integrate.database;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.database.Database;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.io.output.NullOutputStream;

final class OfflineDataSource implements DataSource {
    private final Database config;

    OfflineDataSource(Database config) {
        // The null check runs before toBuilder, so a null config fails with a NullPointerException
        // saying "null config". Whatever status the caller's config held is replaced with STOPPED.
        this.config = Preconditions.checkNotNull(config, "null config").toBuilder()
                .status(Database.Status.STOPPED).build();
    }

    @Override
    public Database getConfig() {
        return config;
    }

    @Override
    public Database.Status getStatus() {
        return Database.Status.STOPPED;
    }

    @Override
    public List<Database.Schema> getSchemas() {
        // Every metadata query here returns an empty list rather than throwing, so callers can
        // browse a stopped database and simply find nothing.
        return Collections.emptyList();
    }

    @Override
    public List<Database.Table> getTables(Database.Table.Filter filter) {
        return Collections.emptyList();
    }

    @Override
    public List<Database.Table.Column> getTableColumns(String tableName,
                                                       Database.Table.Column.Filter filter) {
        return Collections.emptyList();
    }

    @Override
    public List<Database.Function> getFunctions(Database.Function.Filter filter) {
        return Collections.emptyList();
    }

    @Override
    public List<Database.Function.Column> getFunctionColumns(String functionName,
                                                             Database.Function.Column.Filter filter) {
        return Collections.emptyList();
    }

    @Override
    public List<Database.Function> getProcedures(Database.Function.Filter filter) {
        return Collections.emptyList();
    }

    @Override
    public List<Database.Function.Column> getProcedureColumns(String functionName,
                                                              Database.Function.Column.Filter filter) {
        return Collections.emptyList();
    }

    @Override
    public List<String> getKeywords(Database.KeywordType type) {
        return Collections.emptyList();
    }

    @Override
    public Connection getConnection() throws SQLException {
        // Connections are where an offline source fails loudly: a config named orders gives
        // "DataSource 'orders' is not running".
        throw new SQLException("DataSource '" + config.name() + "' is not running");
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLException {
        throw new SQLException("DataSource '" + config.name() + "' is not running");
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return null;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }

    @Override
    public PrintWriter getLogWriter() throws SQLException {
        // Each call returns a new writer over a stream that discards whatever is written to it.
        return new PrintWriter(new NullOutputStream());
    }

    @Override
    public void setLogWriter(PrintWriter out) throws SQLException {
        // NOOP
    }

    @Override
    public void setLoginTimeout(int seconds) throws SQLException {
        //NOOP
    }

    @Override
    public int getLoginTimeout() throws SQLException {
        // Under the JDBC contract zero means no explicit timeout, and since setLoginTimeout
        // ignores its argument this value never changes.
        return 0;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // Unlike the other members, this throws rather than returning a default, and it reuses the
        // not-running message.
        throw new SQLFeatureNotSupportedException("DataSource '" + config.name() + "' is not running");
    }

}
