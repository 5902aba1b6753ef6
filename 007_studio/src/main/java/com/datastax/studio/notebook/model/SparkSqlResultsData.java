package com.datastax.studio.notebook.model;

import com.datastax.studio.client.sparksql.SparkSqlSchemaBuilder;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The SparkSqlResultsData holds Spark SQL results in the shape of {@link CQLResultsData}. The
 * serialized properties use the same names as in {@link CQLResultsData}.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SparkSqlResultsData {

    private final static Logger logger = LoggerFactory.getLogger(SparkSqlResultsData.class);

    @JsonProperty("cqlRowData")
    private List<CQLResultsData.CQLRowData> cqlRowData;

    @JsonProperty("truncated")
    // TODO: Support paging of results
    private boolean truncated = false;

    @JsonCreator
    public SparkSqlResultsData(
            @JsonProperty("cqlRowData") final List<CQLResultsData.CQLRowData> cqlRowData,
            @JsonProperty("truncated") final boolean truncated) {
        this.cqlRowData = cqlRowData;
        this.truncated = truncated;
    }

    /**
     * Reads at most resultSizeLimit rows. A limit of zero or less returns no rows and is marked
     * truncated if any row exists.
     */
    public static SparkSqlResultsData buildResults(final ResultSet resultSet, final int resultSizeLimit) {
        boolean truncated = false;
        final List<CQLResultsData.CQLRowData> rowData = new ArrayList<>();

        try {
            // iterate over each row of data
            while (resultSet.next()) {
                // check to see if excess results have been returned and break if necessary
                if (rowData.size() >= resultSizeLimit) {
                    truncated = true;
                    break;
                }

                CQLResultsData.CQLRowData sqlRowData;
                sqlRowData = buildSQLRowData(resultSet);
                rowData.add(sqlRowData);
            }
        } catch (final SQLException e) {
            logger.error("Error processing result set", e);
            truncated = true;
        }

        return new SparkSqlResultsData(rowData, truncated);
    }

    /**
     * Builds an CQLResultsData.CQLRowData from results of a query.
     *
     * @param resultSet the results of a query
     * @return a CQLResultsData.CQLRowData that's reshaped to match the shape of
     * {@link CQLResultsData.CQLRowData}.
     * @throws SQLException if the result set cannot be read
     */
    private static CQLResultsData.CQLRowData buildSQLRowData(final ResultSet resultSet) throws SQLException {
        final List<String> colNames = new ArrayList<>();
        final List<String> colTypes = new ArrayList<>();
        final List<Object> colValues = new ArrayList<>();
        final List<Integer> colTTL = new ArrayList<>();
        final List<Long> colWritetime = new ArrayList<>();

        int col = 0;
        final ResultSetMetaData md = resultSet.getMetaData();
        // JDBC columns are 1-based; the post-increment makes col run 1..count, for example 1, 2, 3
        // for three columns.
        while (col++ < md.getColumnCount()) {
            colNames.add(md.getColumnName(col));
            colTypes.add(SparkSqlSchemaBuilder.toCQLDataType(md.getColumnTypeName(col)).getStringName());
            colValues.add(convertValue(resultSet.getObject(col)));

            // Spark SQL doesn't have TTL or Writetime fields so just initialise as min values
            colTTL.add(Integer.MIN_VALUE);
            colWritetime.add(Long.MIN_VALUE);
        }

        return new CQLResultsData.CQLRowData(colNames, colTypes, colValues, colTTL, colWritetime);
    }

    private static Object convertValue(final Object value) {

        // Byte arrays become lowercase hex with a 0x prefix, for example {10, -1} becomes
        // "0x0aff". Every other value is returned unchanged.
        if (value != null && "byte[]".equals(value.getClass().getCanonicalName())) { //$NON-NLS-1$
            final StringBuilder sb = new StringBuilder("0x");
            for (final byte b : (byte[]) value) {
                sb.append(String.format("%02x", b)); //$NON-NLS-1$
            }
            return sb.toString();
        } else {
            return value;
        }

    }

    @JsonIgnore
    public List<CQLResultsData.CQLRowData> getCQLRowData() {
        return this.cqlRowData;
    }

    @JsonIgnore
    public ArrayList<String> getFirstRowFirstColumnAsString() {
        // Returns a one-element list holding the first column of the first row, or "no data" when
        // there are no rows or the first row has no columns.
        if (cqlRowData.size() > 0 && cqlRowData.get(0).columnValues.size() > 0)
            return Lists.newArrayList(String.valueOf(cqlRowData.get(0).columnValues.get(0)));

        return Lists.newArrayList("no data");
    }

    /**
     * Returns true if no row data
     */
    @JsonIgnore
    public boolean isEmpty() {
        // A null row list counts as empty.
        return cqlRowData == null || cqlRowData.isEmpty();
    }

    /**
     * Returns true if results are truncated
     */
    @JsonIgnore
    public boolean isTruncated() {
        return truncated;
    }
}
