// Stand-in for the driver class of the vendor's Spark SQL JDBC driver (com.brameto.spark.*), named by
// the notebook server (007). It takes URLs jdbc:spark://host:port;Key=Value;... and hands on to the
// Hive JDBC driver, which speaks the protocol of Spark's Thrift server.
package com.brameto.spark.spark.core;

import java.sql.Connection;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import org.apache.hive.jdbc.HiveDriver;

public class SparkJDBCDriver implements java.sql.Driver {

    private static final String PREFIX = "jdbc:spark://";

    /** Settings of the Spark URL and the Hive URL session variables they become. */
    private static final Map<String, String> HIVE_SETTINGS = new LinkedHashMap<>();

    static {
        HIVE_SETTINGS.put("SSLTrustStore", "sslTrustStore");
        HIVE_SETTINGS.put("SSLTrustStorePwd", "trustStorePassword");
        HIVE_SETTINGS.put("SSLKeyStore", "sslKeyStore");
        HIVE_SETTINGS.put("SSLKeyStorePwd", "keyStorePassword");
    }

    private final HiveDriver hive = new HiveDriver();

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        return CloseOnCompletion.connection(hive.connect(toHiveUrl(url), info));
    }

    /**
     * jdbc:spark://h:p;SSL=1;SSLTrustStore=t;... becomes jdbc:hive2://h:p/default;ssl=true;sslTrustStore=t;...
     * LogLevel, LogPath and AuthMech (3: user and password, which the Hive driver sends when given)
     * need no setting of their own.
     */
    static String toHiveUrl(String url) {
        String[] parts = url.substring(PREFIX.length()).split(";");
        StringBuilder hiveUrl = new StringBuilder("jdbc:hive2://").append(parts[0]).append("/default");
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = parts[i].substring(0, eq);
            String value = parts[i].substring(eq + 1);
            if (key.equals("SSL")) {
                hiveUrl.append(";ssl=").append("1".equals(value));
            } else if (key.equals("SSLKeyStore")) {
                hiveUrl.append(";twoWay=true;").append(HIVE_SETTINGS.get(key)).append('=').append(value);
            } else if (HIVE_SETTINGS.containsKey(key)) {
                hiveUrl.append(';').append(HIVE_SETTINGS.get(key)).append('=').append(value);
            }
        }
        return hiveUrl.toString();
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return hive.getMajorVersion();
    }

    @Override
    public int getMinorVersion() {
        return hive.getMinorVersion();
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
