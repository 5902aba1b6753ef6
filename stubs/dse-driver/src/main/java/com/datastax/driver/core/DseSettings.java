// What only the vendor's database answers is NOT asked of the cluster here: Apache Cassandra knows no vendor
// version, no workloads and no DseClientTool. The stand-in answers these from its own settings (system
// properties, defaults in brackets):
//   dseDriver.version      the vendor version of every host                      [6.8.0]
//   dseDriver.workloads    the workloads of every host, comma-separated          [Cassandra,Graph,Analytics]
//   dseDriver.graphServer  CALL DseClientTool.getAnalyticsGraphServer(): location [127.0.0.1:8182]
//   dseDriver.alwaysOnSql  CALL DseClientTool.getAlwaysOnSqlAddress()            [127.0.0.1:10000]
//   dseDriver.sparkMaster  CALL DseClientTool.getSparkMasterAddress()            [spark://127.0.0.1:7077]
// An empty address answers as a cluster where that service is not configured. Any other CALL goes to the
// cluster, which rejects it.
package com.datastax.driver.core;

import com.datastax.oss.driver.api.core.type.DataTypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DseSettings {
    private static final Pattern CALL =
            Pattern.compile("\\s*CALL\\s+DseClientTool\\.(\\w+)\\s*\\(\\s*\\)\\s*;?\\s*", Pattern.CASE_INSENSITIVE);

    private DseSettings() {
    }

    static VersionNumber dseVersion() {
        return VersionNumber.parse(System.getProperty("dseDriver.version", "6.8.0"));
    }

    static Set<String> workloads() {
        String workloads = System.getProperty("dseDriver.workloads", "Cassandra,Graph,Analytics");
        return workloads.isEmpty() ? Collections.emptySet() : new LinkedHashSet<>(Arrays.asList(workloads.split(",")));
    }

    /** The answer to a DseClientTool call, or null when the statement is none of those calls. */
    static ResultSet answer(String cql) {
        Matcher call = CALL.matcher(cql);
        if (!call.matches())
            return null;
        switch (call.group(1)) {
        case "getAnalyticsGraphServer":
            String location = System.getProperty("dseDriver.graphServer", "127.0.0.1:8182");
            return result(DataTypes.mapOf(DataTypes.TEXT, DataTypes.TEXT),
                    location.isEmpty() ? Collections.emptyMap() : Map.of("location", location));
        case "getAlwaysOnSqlAddress":
            return result(DataTypes.TEXT, System.getProperty("dseDriver.alwaysOnSql", "127.0.0.1:10000"));
        case "getSparkMasterAddress":
            return result(DataTypes.TEXT, System.getProperty("dseDriver.sparkMaster", "spark://127.0.0.1:7077"));
        default:
            return null;
        }
    }

    private static ResultSet result(com.datastax.oss.driver.api.core.type.DataType type, Object value) {
        ColumnDefinitions columns =
                new ColumnDefinitions(List.of(new ColumnDefinitions.Definition("result", DataType.of(type))));
        return new ResultSet(columns, List.of(new Row(columns, new Object[] {value})));
    }
}
