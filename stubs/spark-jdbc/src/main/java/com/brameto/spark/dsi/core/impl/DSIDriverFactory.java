// Stand-in for DSIDriverFactory of the vendor's Spark SQL JDBC driver (com.brameto.spark.*), only the
// member the notebook server (007) calls: it names the driver class that DataSource connects through.
package com.brameto.spark.dsi.core.impl;

public class DSIDriverFactory {

    private static volatile String driverClassName = "com.brameto.spark.spark.core.SparkJDBCDriver";

    public static void setDriverClassName(String className) {
        driverClassName = className;
    }

    public static String getDriverClassName() {
        return driverClassName;
    }
}
