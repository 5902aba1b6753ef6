/*
 * Turns a driver CQL result set into plain lists and values that Jackson can serialize and read
 * back. buildCQLResults walks only the rows already fetched, pairs each with the row at the same
 * position in an optional details result set, and hands both to buildCQLRowData. That method fills
 * one CQLRowData per row with parallel per-column lists. Values go through toJavaType, which
 * recurses into collections, tuples and UDTs. TTL and write time are read from "ttl(col)" and
 * "writetime(col)" columns of the details row.
 */
package com.datastax.studio.notebook.model;

import com.datastax.driver.core.ColumnDefinitions;
import com.datastax.driver.core.DataType;
import com.datastax.driver.core.LocalDate;
import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Row;
import com.datastax.driver.core.TupleType;
import com.datastax.driver.core.TupleValue;
import com.datastax.driver.core.UDTValue;
import com.datastax.driver.core.UserType;
import com.datastax.driver.core.utils.Bytes;
import com.datastax.driver.dse.geometry.LineString;
import com.datastax.driver.dse.geometry.Point;
import com.datastax.driver.dse.geometry.Polygon;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains the CQL Rowset data.
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CQLResultsData {
    private static final Logger logger = LoggerFactory.getLogger(CQLResultsData.class);

    private static final ObjectMapper JSON_OBJECT_MAPPER = new ObjectMapper();

    /**
     * matches() needs the whole column name to match, so a name marks its text values for JSON
     * parsing when it is exactly "[json]" or begins with "system.tojson".
     */
    private static final Pattern TOJSON_PATTERN = Pattern.compile("\\[json\\]|system.tojson(.*)");

    /**
     * getTypeName strips this prefix from custom type class names before showing them.
     */
    private static final String CUSTOM_DATA_TYPE_CLASS_PREFIX = "org.apache.cassandra.db.marshal.";

    private static final String POLYGON_TYPE = "org.apache.cassandra.db.marshal.PolygonType";

    private static final String LINE_STRING_TYPE = "org.apache.cassandra.db.marshal.LineStringType";

    private static final String POINT_TYPE = "org.apache.cassandra.db.marshal.PointType";

    @JsonProperty("cqlRowData")
    private List<CQLRowData> cqlRowData;

    @JsonCreator
    public CQLResultsData(
        @JsonProperty("cqlRowData") List<CQLRowData> cqlRowData) {
        this.cqlRowData = cqlRowData;
    }

    /**
     * Build CQL result data from driver CQL execution result.
     *
     * @param executionResults output from driver CQL execution
     * @return the cql rowset data
     */
    public static CQLResultsData buildCQLResults(CQLExecutionResults executionResults) {
        List<CQLRowData> rowData = new ArrayList<>();
        ResultSet resultSet = executionResults.getResultSet();

        // Only rows already fetched are converted, and the loop breaks once this count reaches
        // zero, so iteration never asks the driver for another page. For example, with 100 rows
        // available the 100th row brings the count to 0 and the loop ends. With 0 rows an empty
        // list is returned and column definitions are never read.
        int remaining = resultSet.getAvailableWithoutFetching();
        if (remaining > 0) {
            List<ColumnDefinitions.Definition> columnDefs = resultSet.getColumnDefinitions().asList();

            ResultSet detailsResultSet = executionResults.getDetailsResultSet();
            // Details rows are matched to result rows by position only. If the details set is
            // absent or shorter, the later result rows get a null details row and so the sentinel
            // TTL and write time values.
            Iterator<Row> detailsIterator = detailsResultSet != null ? detailsResultSet.iterator() : null;

            for (Row row : resultSet) {
                Row detailsRow = null;
                if (detailsIterator != null && detailsIterator.hasNext()) {
                    detailsRow = detailsIterator.next();
                }
                CQLRowData cqlRowData = buildCQLRowData(row, detailsRow, columnDefs);
                rowData.add(cqlRowData);
                if (--remaining == 0) {
                    break;
                }
            }
        }
        return new CQLResultsData(rowData);
    }

    private static CQLRowData buildCQLRowData(
        Row resultRow,
        Row detailsRow,
        List<ColumnDefinitions.Definition> columnDefs) {

        // These lists are parallel: index i in each list describes column i of the result.
        List<String> colNames = new ArrayList<>();
        List<String> colTypes = new ArrayList<>();
        List<Object> colValues = new ArrayList<>();
        List<Integer> colTTL = new ArrayList<>();
        List<Long> colWritetime = new ArrayList<>();

        for (int columnIndex=0; columnIndex<columnDefs.size(); columnIndex++) {
            ColumnDefinitions.Definition definition = columnDefs.get(columnIndex);

            // column name
            colNames.add(definition.getName());

            // column type
            colTypes.add(getTypeName(definition.getType()));

            // column value
            boolean isJson = TOJSON_PATTERN.matcher(definition.getName()).matches();
            // Each value is read by column index, and the JSON flag is worked out from that
            // column's own name.
            Object javaObjectValue = toJavaType(resultRow.getObject(columnIndex), definition.getType(), isJson);
            colValues.add(javaObjectValue);

            colTTL.add(getTtlValue(detailsRow, definition));

            colWritetime.add(getTimestampValue(detailsRow, definition));
        }

        return new CQLRowData(colNames, colTypes, colValues, colTTL, colWritetime);
    }

    private static String getTypeName(DataType driverDataType) {
        // Custom types are shown as the quoted short class name, so
        // "org.apache.cassandra.db.marshal.PointType" becomes "'PointType'". If the prefix is
        // absent, substringAfter yields an empty string and the result is "''".
        if (DataType.Name.CUSTOM.equals(driverDataType.getName())) {

            DataType.CustomType customType = (DataType.CustomType) driverDataType;
            String customTypeClassName = customType.getCustomTypeClassName();

            return String.format("'%s'", StringUtils.substringAfter(customTypeClassName, CUSTOM_DATA_TYPE_CLASS_PREFIX));
        }

        return driverDataType.toString();
    }

    /**
     * Converts a value returned from the java driver into a plain Java value suitable for serialization.
     *
     * @param driverValue value returned from java driver
     * @param driverDataType data type according to java driver
     * @param isJson whether a text value holds JSON to be parsed
     * @return the converted value
     */
    private static Object toJavaType(Object driverValue, DataType driverDataType, boolean isJson) {
        // Null stays null for every type, including elements nested inside collections, tuples and
        // UDTs.
        if (driverValue == null) {
            return null;
        }

        switch (driverDataType.getName()) {
        case ASCII:
        case BIGINT:
        case BOOLEAN:
        case COUNTER:
        case DECIMAL:
        case DOUBLE:
        case FLOAT:
        case INET:
        case INT:
        case TEXT:
        case TIMESTAMP:
        case UUID:
        case VARINT:
        case TIMEUUID:
        case SMALLINT:
        case TINYINT:
            // These driver values are returned as the driver gives them, with no conversion.
            return driverValue;
        case BLOB:
            ByteBuffer byteBuffer = (ByteBuffer) driverValue;
            return Bytes.toHexString(byteBuffer);
        case DATE:
            LocalDate localDate = (LocalDate) driverValue;
            // A CQL date becomes a java.util.Date at its milliseconds since the epoch.
            return new Date(localDate.getMillisSinceEpoch());
        case TIME:
            return nanosToTime(((Long) driverValue).longValue());
        case LIST: {
            // Collection elements are converted recursively with their declared element type. The
            // JSON flag is passed down, so JSON text nested in a collection is parsed too.
            DataType listElementType = driverDataType.getTypeArguments().get(0);
            List<Object> list = new ArrayList<>();
            List<Object> driverList = (List<Object>) driverValue;
            driverList.forEach(value -> {
                list.add(toJavaType(value, listElementType, isJson));
            });
            return list;
        }
        case MAP:
            DataType mapKeyType = driverDataType.getTypeArguments().get(0);
            DataType mapValueType = driverDataType.getTypeArguments().get(1);
            // HashMap and HashSet do not keep the driver's iteration order of entries.
            Map<Object, Object> map = new HashMap<>();
            Map<Object, Object> driverMap = (Map<Object, Object>) driverValue;
            driverMap.forEach((k, v) -> {
                map.put(toJavaType(k, mapKeyType, isJson), toJavaType(v, mapValueType, isJson));
            });
            return map;
        case SET:
            DataType setElementType = driverDataType.getTypeArguments().get(0);
            Set<Object> set = new HashSet<>();
            Set<Object> driverSet = (Set<Object>) driverValue;
            driverSet.forEach(values -> {
                set.add(toJavaType(values, setElementType, isJson));
            });
            return set;
        case TUPLE:
            TupleType tupleType = (TupleType) driverDataType;
            List<DataType> tupleElementTypes = tupleType.getComponentTypes();
            List<Object> tuple = new ArrayList<>();
            TupleValue driverTuple = (TupleValue) driverValue;
            for (int i=0; i<tupleElementTypes.size(); i++) {
                tuple.add(toJavaType(driverTuple.getObject(i), tupleElementTypes.get(i), isJson));
            }
            return tuple;
        case UDT:
            UserType userType = (UserType) driverDataType;
            // LinkedHashMap keeps the UDT's field order. The escaped field name serves both as the
            // output key and as the name used to read the value.
            Map<String, Object> udt = new LinkedHashMap<>();
            UDTValue driverUdt = (UDTValue) driverValue;
            userType.forEach(field -> {
                String fieldName = ModelUtil.escapeName(field.getName());
                udt.put(fieldName, toJavaType(driverUdt.getObject(fieldName), field.getType(), isJson));
            });
            return udt;
        case VARCHAR:
            // Only the VARCHAR branch parses JSON. On a parse failure the error is logged and the
            // raw string is returned, so the row still renders.
            if (isJson) {
                try {
                    return JSON_OBJECT_MAPPER.readValue((String) driverValue, Object.class);
                } catch (IOException e) {
                    logger.error(String.format("Error converting driver value to Json: %s", (String) driverValue), e);
                    return driverValue;
                }
            }
            return driverValue;
        case CUSTOM:
            DataType.CustomType customType = (DataType.CustomType) driverDataType;
            String customTypeClassName = customType.getCustomTypeClassName();
            // DSE geometry values are decoded from well-known binary into their string form. Any
            // other custom type is returned unchanged.
            switch (customTypeClassName) {
            case POINT_TYPE:
                return Point.fromWellKnownBinary((ByteBuffer) driverValue).toString();
            case LINE_STRING_TYPE:
                return LineString.fromWellKnownBinary((ByteBuffer) driverValue).toString();
            case POLYGON_TYPE:
                return Polygon.fromWellKnownBinary((ByteBuffer) driverValue).toString();
            default:
                return driverValue;
            }
        default:
            // An unhandled type does not throw; the error message itself becomes the column value.
            String message = String.format("Received unsupported result value type %s", driverDataType.getName());
            logger.error(message);
            return message;
        }
    }

    /**
     * Formats nanoseconds since midnight as HH:mm:ss.nnnnnnnnn. For 3,723,456,789,012 ns, millis
     * is 3,723,456, which formats in UTC as "01:02:03". The nanos drop to 789,012, and millis drop
     * to 456 after the 3,723 whole seconds are removed. Adding 456,000,000 back gives
     * "01:02:03.456789012". UTC keeps the local zone from shifting the hour.
     */
    private static Object nanosToTime(long nanosSinceMidnight) {
        long millis = TimeUnit.NANOSECONDS.toMillis(nanosSinceMidnight);

        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String hourMinSec = dateFormat.format(millis);

        nanosSinceMidnight -= TimeUnit.MILLISECONDS.toNanos(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        millis -= TimeUnit.SECONDS.toMillis(seconds);
        nanosSinceMidnight += TimeUnit.MILLISECONDS.toNanos(millis);

        return String.format("%s.%09d", hourMinSec, nanosSinceMidnight);
    }

    private static Integer getTtlValue(Row row, ColumnDefinitions.Definition definition) {
        // Integer.MIN_VALUE means no TTL information: either there is no details row or it has no
        // ttl column for this column. Null means the column exists but its TTL is null.
        Integer ttl = Integer.MIN_VALUE;

        if (row == null) {
            return ttl;
        }

        // The column is found by its exact name, such as "ttl(age)" for a column named age.
        String ttlColumnName = String.format("ttl(%s)", definition.getName());

        if (row.getColumnDefinitions().contains(ttlColumnName)) {
            ttl = row.isNull(ttlColumnName) ? null : row.getInt(ttlColumnName);
        }
        return ttl;
    }

    private static Long getTimestampValue(Row row, ColumnDefinitions.Definition definition) {
        // Same sentinel scheme as getTtlValue: Long.MIN_VALUE when no write time column is
        // available, null when the column is present but null.
        Long timestamp = Long.MIN_VALUE;

        if (row == null) {
            return timestamp;
        }

        String tsColumnName = String.format("writetime(%s)", definition.getName());

        if (row.getColumnDefinitions().contains(tsColumnName)) {
            timestamp = row.isNull(tsColumnName) ? null : row.getLong(tsColumnName);
        }
        return timestamp;
    }

    @JsonIgnore
    public List<CQLRowData> getCQLRowData() {
        return cqlRowData;
    }

    @JsonIgnore
    public boolean isEmpty() {
        // A null list and an empty list both count as empty.
        return cqlRowData == null || cqlRowData.isEmpty();
    }

    /**
     * Contains CQL table row data.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class CQLRowData {

        /**
         * Every list holds one entry per column, in the same column order, as filled by
         * buildCQLRowData.
         */
        @JsonProperty("name")
        public List<String> columnNames;

        @JsonProperty("type")
        public List<String> columnTypes;

        @JsonProperty("value")
        public List<Object> columnValues;

        @JsonProperty("ttl")
        public List<Integer> columnTTLs;

        @JsonProperty("writetime")
        public List<Long> columnWritetimes;

        @JsonCreator
        public CQLRowData(
            @JsonProperty("name") List<String> columnNames,
            @JsonProperty("type") List<String> columnTypes,
            @JsonProperty("value") List<Object> columnValues,
            @JsonProperty("ttl") List<Integer> columnTTLs,
            @JsonProperty("writetime") List<Long> columnWritetimes) {
            this.columnNames = columnNames;
            this.columnTypes = columnTypes;
            this.columnValues = columnValues;
            this.columnTTLs = columnTTLs;
            this.columnWritetimes = columnWritetimes;
        }
    }
}
