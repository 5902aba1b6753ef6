/*
 * Connection to a Spark SQL server that runs SparkSqlExecutionRequests into JDBC ResultSets and
 * exposes JDBC database metadata and the catalog.
 */
package com.datastax.studio.client.sparksql;

import com.datastax.studio.client.CapabilityServerConnection;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface SparkSqlConnection extends CapabilityServerConnection<SparkSqlExecutionRequest, ResultSet>
{
    DatabaseMetaData getDriverMetadata() throws SQLException;
    String getCatalog() throws SQLException;
}
