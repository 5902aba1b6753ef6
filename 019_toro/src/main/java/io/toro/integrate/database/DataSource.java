package io.toro.integrate.database;

import io.toro.integrate.core.database.Database;

import java.util.List;

/**
 * A configured database: its config, whether its pool runs, and its metadata. Connections come
 * from the pool while it runs.
 */
public interface DataSource extends javax.sql.DataSource {

    Database getConfig();

    Database.Status getStatus();

    List<Database.Schema> getSchemas();

    List<Database.Table> getTables(Database.Table.Filter filter);

    List<Database.Table.Column> getTableColumns(String tableName, Database.Table.Column.Filter filter);

    List<Database.Function> getFunctions(Database.Function.Filter filter);

    List<Database.Function.Column> getFunctionColumns(String functionName, Database.Function.Column.Filter filter);

    List<Database.Function> getProcedures(Database.Function.Filter filter);

    List<Database.Function.Column> getProcedureColumns(String functionName, Database.Function.Column.Filter filter);

    List<String> getKeywords(Database.KeywordType type);
}
