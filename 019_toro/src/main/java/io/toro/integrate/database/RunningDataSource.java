/*
 * Exposes a live javax.sql.DataSource as the program's DataSource. Connection, wrapper and logging
 * calls go straight to the wrapped delegate. Each metadata query borrows a fresh connection, reads
 * one or two DatabaseMetaData result sets into Database model objects, and closes everything
 * again. No connection or result set is kept between calls, so the metadata methods can be called
 * in any order. On SQLException the list methods log the error and return whatever rows they read
 * before the failure, while getKeywords returns an empty list.
 */
package io.toro.integrate.database;

import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;

import io.toro.integrate.core.database.Database;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class RunningDataSource implements DataSource {
    private static final Logger logger = LoggerFactory.getLogger(RunningDataSource.class);
    /**
     * The wrapped source; every connection this class uses or hands out comes from it.
     */
    private final javax.sql.DataSource delegate;
    private final Database config;

    RunningDataSource(javax.sql.DataSource delegate, Database config) {
        // This check runs before the null check, and instanceof is false for null, so a null
        // delegate passes here and is then rejected with "null delegate". Passing a
        // RunningDataSource fails with IllegalArgumentException, which keeps wrappers one level
        // deep.
        Preconditions.checkArgument(!(delegate instanceof RunningDataSource),
                "Can't wrap another RunningDataSource");
        this.delegate = Preconditions.checkNotNull(delegate, "null delegate");
        // Rebuilt with status STARTED so that getConfig agrees with getStatus, whatever status the
        // caller's config carried.
        this.config = Preconditions.checkNotNull(config, "null config").toBuilder()
                .status(Database.Status.STARTED).build();
    }

    /**
     * Package-private, so only code in this package can reach the wrapped source.
     */
    javax.sql.DataSource getDelegate() {
        return delegate;
    }

    @Override
    public Database getConfig() {
        return config;
    }

    @Override
    public Database.Status getStatus() {
        return Database.Status.STARTED;
    }

    @Override
    public List<Database.Schema> getSchemas() {
        List<Database.Schema> result = new ArrayList<>();
        // Try-with-resources closes the connection and each result set even when reading fails
        // part way through.
        try (Connection connection = delegate.getConnection()) {
            // Schemas come first, each with its catalog name. The catalog loop below then appends
            // catalog-only entries with no name set, so one list mixes both kinds. For example,
            // schema public in catalog db plus catalog db yields two entries: (public, db) and (no
            // name, db).
            try (ResultSet schemas = connection.getMetaData().getSchemas()) {
                while (schemas.next()) {
                    result.add(Database.Schema
                            .builder()
                            .name(schemas.getString("TABLE_SCHEM"))
                            .catalogName(schemas.getString("TABLE_CATALOG"))
                            .build());
                }
            }

            try (ResultSet catalogs = connection.getMetaData().getCatalogs()) {
                while (catalogs.next()) {
                    result.add(Database.Schema
                            .builder()
                            .catalogName(catalogs.getString("TABLE_CAT"))
                            .build());
                }
            }
        } catch (SQLException e) {
            // A failure while reading catalogs still keeps the schema entries already added,
            // because the list is returned after the catch.
            logger.warn("Unable to fetch database schemas from '{}'", config.name(), e);
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public List<Database.Table> getTables(Database.Table.Filter filter) {
        List<Database.Table> tables = new ArrayList<>();
        try (Connection connection = delegate.getConnection()) {
            // An empty type filter becomes null, which JDBC getTables treats as no restriction on
            // table type. A set such as [TABLE, VIEW] is passed as an array of those names.
            String[] types = filter.types().isEmpty() ? null : filter.types().toArray(new String[0]);
            // The schema and table arguments are JDBC patterns, where % matches any run of
            // characters and _ matches a single character.
            try (ResultSet rs = connection.getMetaData().getTables(
                    filter.catalogName(),
                    filter.schemaPattern(),
                    filter.tableNamePattern(),
                    types)) {
                while (rs.next()) {
                    tables.add(Database.Table
                            .builder()
                            .catalogName(rs.getString("TABLE_CAT"))
                            .schemaName(rs.getString("TABLE_SCHEM"))
                            .name(rs.getString("TABLE_NAME"))
                            .type(rs.getString("TABLE_TYPE"))
                            .remarks(rs.getString("REMARKS"))
                            .typeCatalog(rs.getString("TYPE_CAT"))
                            .typeName(rs.getString("TYPE_NAME"))
                            .typeSchema(rs.getString("TYPE_SCHEM"))
                            .selfReferencingColumnName(rs.getString("SELF_REFERENCING_COL_NAME"))
                            .refGeneration(rs.getString("REF_GENERATION"))
                            .build());
                }
            }
        } catch (SQLException e) {
            logger.warn("Unable to fetch database tables from '{}'", config.name(), e);
        }
        return tables;
    }

    @Override
    public List<Database.Table.Column> getTableColumns(String tableName,
                                                       Database.Table.Column.Filter filter) {
        List<Database.Table.Column> results = new ArrayList<>();
        try (Connection connection = delegate.getConnection()) {
            // tableName goes into the tableNamePattern position, so % or _ in it act as wildcards
            // and may match several tables; the TABLE_NAME value tells the rows apart.
            try (ResultSet rs = connection.getMetaData().getColumns(
                    filter.catalogName(),
                    filter.schemaPattern(),
                    tableName,
                    filter.columnNamePattern())) {
                // getInt and getShort return 0 for SQL NULL. A column whose DECIMAL_DIGITS is NULL
                // therefore gets decimalDigits 0, the same value a real 0 would give.
                while (rs.next()) {
                    results.add(Database.Table.Column
                            .builder()
                            .tableCatalogName(rs.getString("TABLE_CAT"))
                            .tableSchemaName(rs.getString("TABLE_SCHEM"))
                            .tableName(rs.getString("TABLE_NAME"))
                            .name(rs.getString("COLUMN_NAME"))
                            .dataType(rs.getInt("DATA_TYPE"))
                            .dataTypeName(rs.getString("TYPE_NAME"))
                            .columnSize(rs.getInt("COLUMN_SIZE"))
                            .decimalDigits(rs.getInt("DECIMAL_DIGITS"))
                            .radix(rs.getInt("NUM_PREC_RADIX"))
                            .nullable(rs.getShort("NULLABLE"))
                            .remarks(rs.getString("REMARKS"))
                            .defaultValue(rs.getString("COLUMN_DEF"))
                            .charOctetLength(rs.getInt("CHAR_OCTET_LENGTH"))
                            .position(rs.getInt("ORDINAL_POSITION"))
                            .isNullable(rs.getString("IS_NULLABLE"))
                            .scopeCatalog(rs.getString("SCOPE_CATALOG"))
                            .scopeSchema(rs.getString("SCOPE_SCHEMA"))
                            .scopeTable(rs.getString("SCOPE_TABLE"))
                            .sourceDataType(rs.getShort("SOURCE_DATA_TYPE"))
                            .autoIncrement(rs.getString("IS_AUTOINCREMENT"))
                            .generatedColumn(rs.getString("IS_GENERATEDCOLUMN"))
                            .build());
                }
            }
        } catch (SQLException e) {
            // The table name fills the first placeholder and the database name the second, and the
            // exception goes last so SLF4J logs its stack trace.
            logger.warn("Unable to fetch database columns from '{}', database '{}'",
                    tableName, config.name(), e);
        }

        return Collections.unmodifiableList(results);
    }

    @Override
    public List<Database.Function> getFunctions(Database.Function.Filter filter) {
        List<Database.Function> result = new ArrayList<>();
        try (Connection connection = delegate.getConnection()) {
            // Functions and procedures are read through separate JDBC calls, but both map onto
            // Database.Function; getProcedures reads the PROCEDURE_* columns where this method
            // reads FUNCTION_*.
            try (ResultSet rs = connection.getMetaData().getFunctions(
                    filter.catalogName(),
                    filter.schemaPattern(),
                    filter.functionNamePattern()
            )) {
                while (rs.next()) {
                    result.add(Database.Function
                            .builder()
                            .catalogName(rs.getString("FUNCTION_CAT"))
                            .schemaName(rs.getString("FUNCTION_SCHEM"))
                            .name(rs.getString("FUNCTION_NAME"))
                            .remarks(rs.getString("REMARKS"))
                            .type(rs.getShort("FUNCTION_TYPE"))
                            .specificName(rs.getString("SPECIFIC_NAME"))
                            .build());
                }
            }
        } catch (SQLException e) {
            logger.warn("Unable to fetch functions from '{}'", config.name(), e);
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public List<Database.Function.Column> getFunctionColumns(String functionName,
                                                             Database.Function.Column.Filter filter) {
        List<Database.Function.Column> result = new ArrayList<>();
        try (Connection connection = delegate.getConnection()) {
            try (ResultSet rs = connection.getMetaData().getFunctionColumns(
                    filter.catalogName(),
                    filter.schemaPattern(),
                    functionName,
                    filter.columnNamePattern()
            )) {
                while (rs.next()) {
                    // The JDBC function-column result set has no COLUMN_DEF column, so
                    // columnDefault is set to null here, while getProcedureColumns reads it.
                    result.add(Database.Function.Column
                            .builder()
                            .catalogName(rs.getString("FUNCTION_CAT"))
                            .schemaName(rs.getString("FUNCTION_SCHEM"))
                            .name(rs.getString("FUNCTION_NAME"))
                            .columnName(rs.getString("COLUMN_NAME"))
                            .columnType(rs.getShort("COLUMN_TYPE"))
                            .dataType(rs.getInt("DATA_TYPE"))
                            .typeName(rs.getString("TYPE_NAME"))
                            .precision(rs.getInt("PRECISION"))
                            .length(rs.getInt("LENGTH"))
                            .scale(rs.getShort("SCALE"))
                            .radix(rs.getShort("RADIX"))
                            .nullable(rs.getShort("NULLABLE"))
                            .remarks(rs.getString("REMARKS"))
                            .columnDefault(null)
                            .charOctetLength(rs.getInt("CHAR_OCTET_LENGTH"))
                            .position(rs.getInt("ORDINAL_POSITION"))
                            .isNullable(rs.getString("IS_NULLABLE"))
                            .specificName(rs.getString("SPECIFIC_NAME"))
                            .build());
                }
            }
        } catch (SQLException e) {
            logger.warn("Unable to fetch function columns from '{}', database '{}'",
                    functionName, config.name(), e);
        }

        return Collections.unmodifiableList(result);
    }

    @Override
    public List<Database.Function> getProcedures(Database.Function.Filter filter) {
        List<Database.Function> result = new ArrayList<>();
        try (Connection connection = delegate.getConnection()) {
            try (ResultSet rs = connection.getMetaData().getProcedures(
                    filter.catalogName(),
                    filter.schemaPattern(),
                    filter.functionNamePattern()
            )) {
                while (rs.next()) {
                    result.add(Database.Function
                            .builder()
                            .catalogName(rs.getString("PROCEDURE_CAT"))
                            .schemaName(rs.getString("PROCEDURE_SCHEM"))
                            .name(rs.getString("PROCEDURE_NAME"))
                            .remarks(rs.getString("REMARKS"))
                            .type(rs.getShort("PROCEDURE_TYPE"))
                            .specificName(rs.getString("SPECIFIC_NAME"))
                            .build());
                }
            }
        } catch (SQLException e) {
            // Procedure failures are logged at error level, while the other metadata methods use
            // warn.
            logger.error("Unable to fetch procedures from '{}'", config.name(), e);
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public List<Database.Function.Column> getProcedureColumns(String functionName,
                                                              Database.Function.Column.Filter filter) {
        List<Database.Function.Column> result = new ArrayList<>();
        try (Connection connection = delegate.getConnection()) {
            // functionName is passed as a procedure name pattern, with the same wildcard rules as
            // table names in getTableColumns.
            try (ResultSet rs = connection.getMetaData().getProcedureColumns(
                    filter.catalogName(),
                    filter.schemaPattern(),
                    functionName,
                    filter.columnNamePattern()
            )) {
                while (rs.next()) {
                    result.add(Database.Function.Column
                            .builder()
                            .catalogName(rs.getString("PROCEDURE_CAT"))
                            .schemaName(rs.getString("PROCEDURE_SCHEM"))
                            .name(rs.getString("PROCEDURE_NAME"))
                            .columnName(rs.getString("COLUMN_NAME"))
                            .columnType(rs.getShort("COLUMN_TYPE"))
                            .dataType(rs.getInt("DATA_TYPE"))
                            .typeName(rs.getString("TYPE_NAME"))
                            .precision(rs.getInt("PRECISION"))
                            .length(rs.getInt("LENGTH"))
                            .scale(rs.getShort("SCALE"))
                            .radix(rs.getShort("RADIX"))
                            .nullable(rs.getShort("NULLABLE"))
                            .remarks(rs.getString("REMARKS"))
                            .columnDefault(rs.getString("COLUMN_DEF"))
                            .charOctetLength(rs.getInt("CHAR_OCTET_LENGTH"))
                            .position(rs.getInt("ORDINAL_POSITION"))
                            .isNullable(rs.getString("IS_NULLABLE"))
                            .specificName(rs.getString("SPECIFIC_NAME"))
                            .build());
                }
            }
        } catch (SQLException e) {
            logger.error("Unable to fetch procedures columns from '{}', database '{}'",
                    functionName, config.name(), e);
        }

        return Collections.unmodifiableList(result);
    }

    @Override
    public List<String> getKeywords(Database.KeywordType keywordType) {
        // Each metadata call returns one comma-separated string, which is split on every comma
        // with no trimming. "ABS,ACOS" becomes [ABS, ACOS], while "ABS, ACOS" keeps the leading
        // space in " ACOS".
        try (Connection connection = delegate.getConnection()) {
            final DatabaseMetaData meta = connection.getMetaData();
            final Splitter comma = Splitter.on(',');
            switch (keywordType) {
                case NUMERIC_FUNCTION:
                    return comma.splitToList(meta.getNumericFunctions());
                case TIME_DATE_FUNCTION:
                    return comma.splitToList(meta.getTimeDateFunctions());
                case STRING_FUNCTION:
                    return comma.splitToList(meta.getStringFunctions());
                case SYSTEM_FUNCTION:
                    return comma.splitToList(meta.getSystemFunctions());
                case SQL:
                    return comma.splitToList(meta.getSQLKeywords());
                // A KeywordType not listed above gets an empty list, although a connection has
                // already been opened.
                default:
                    return Collections.emptyList();
            }
        } catch (SQLException e) {
            logger.warn("Unable to fetch database keywords from '{}', database '{}'",
                    keywordType, config.name(), e);
        }
        // Reached only after an SQLException, since every switch branch returns.
        return Collections.emptyList();
    }

    @Override
    public Connection getConnection() throws SQLException {
        // The caller owns the returned connection and must close it; unlike the metadata methods,
        // failures here propagate.
        return delegate.getConnection();
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLException {
        return delegate.getConnection(username, password);
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Wrapper queries are answered by the delegate, so unwrap reaches the delegate's own
        // classes and never this wrapper.
        return delegate.unwrap(iface);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return delegate.isWrapperFor(iface);
    }

    @Override
    public PrintWriter getLogWriter() throws SQLException {
        return delegate.getLogWriter();
    }

    @Override
    public void setLogWriter(PrintWriter out) throws SQLException {
        delegate.setLogWriter(out);
    }

    @Override
    public void setLoginTimeout(int seconds) throws SQLException {
        delegate.setLoginTimeout(seconds);
    }

    @Override
    public int getLoginTimeout() throws SQLException {
        return delegate.getLoginTimeout();
    }

    /**
     * Written fully qualified because the class's Logger import is the SLF4J one.
     */
    @Override
    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        return delegate.getParentLogger();
    }
}
