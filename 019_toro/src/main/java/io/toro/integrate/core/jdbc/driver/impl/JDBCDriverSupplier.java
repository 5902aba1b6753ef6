/*
 * Builds, when the class is first loaded, a fixed registry of JDBC driver descriptions keyed by
 * short names such as "db2" or "oracleThin", then narrows it to the entries whose driver class can
 * be loaded. Callers look entries up by key, by license key name or by driver class name. Several
 * entries carry a property helper that rewrites connection properties before they reach a data
 * source; three of the helpers cover Oracle and one covers the Microsoft driver, and each of these
 * four delegates to remapProperty. The map cannot be modified after the static block finishes.
 */
package io.toro.integrate.core.jdbc.driver.impl;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import io.toro.integrate.core.util.ESBLogger;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.util.ReflectionUtils;

public final class JDBCDriverSupplier {
    /**
     * Used only by remapProperty, to log each rename at debug level.
     */
    private static final ESBLogger LOG = new ESBLogger(JDBCDriverSupplier.class);

    /**
     * Iteration order follows the TreeMap keys, which decides which entry the linear lookups below
     * return first when several entries match.
     */
    private static final Map<String, JDBCDriver> jdbcDrivers;

    static {
        // Natural String ordering is case-sensitive, so "mySQL" sorts before "mySQLmm" and
        // "oracleSid8" before "oracleSid9+" before "oracleThin".
        Map<String, JDBCDriver> tmp = new TreeMap<>();
        // The five-argument constructor sets an XA data source class but no property helper, so
        // buildDriverProperties returns its input unchanged.
        tmp.put("db2", new JDBCDriver(
            "IBM DB2 (jcc4)",
            "com.ibm.db2.jcc.DB2Driver",
            "db2://[HOST]:[PORT]/[DB]",
            "db2",
            "com.ibm.db2.jcc.DB2XADataSource"));

        tmp.put("h2", new JDBCDriver(
            "H2",
            "org.h2.Driver",
            "jdbc:h2:[file]:[PATH][DATABASE_NAME]",
            "h2",
            "org.h2.jdbcx.JdbcDataSource"));

        // Embedded Derby needs the URL split into a database name plus connection attributes, so
        // its helper returns a new Properties rather than the one passed in; every other key in
        // the input is dropped.
        tmp.put(
                "derbyEmbedded",
                JDBCDriver.builder().setName("Derby Embedded")
                        .setClassName("org.apache.derby.jdbc.EmbeddedDriver")
                        .setUrl("jdbc:derby:[PATH-TO-DATABASE-DIRECTORY];create=true")
                        .setLicenseKeyName("derby")
                        .setXaDataSourceClassName("org.apache.derby.jdbc.EmbeddedXADataSource")
                        .setPropertyHelper(p -> {
                            // Removing "url" mutates the caller's Properties as well as reading
                            // the value.
                            String url = (String) p.remove("url");
                            Preconditions.checkArgument(url != null, "Driver property 'url' is required");
                            Properties finfo = new Properties();
                            StringTokenizer st = new StringTokenizer(url, ";");
                            // The first token is everything before the first semicolon, i.e. the
                            // database location, and is handled separately below.
                            st.nextToken();
                            // StringTokenizer skips empty tokens, so "a;;create=true" and a
                            // trailing ";" do not produce malformed entries.
                            while (st.hasMoreTokens()) {
                                String v = st.nextToken();
                                int eqPos = v.indexOf('=');
                                // A segment with no '=' rejects the whole URL; for example
                                // "jdbc:derby:db;create" throws.
                                if (eqPos == -1) {
                                    throw new IllegalArgumentException("Malformed URL: " + url);
                                }
                                finfo.put(v.substring(0, eqPos).trim(), v.substring(eqPos + 1).trim());
                            }
                            Properties finalConf = new Properties();
                            // Pairs are joined in the Properties' own iteration order, not the
                            // order they had in the URL; with no attributes, connectionAttributes
                            // is not set.
                            Optional<String> attr = finfo.entrySet().stream()
                                    .filter(e -> e.getValue() != null)
                                    .map(e -> e.getKey() + "=" + e.getValue())
                                    .reduce((a, b) -> a + ";" + b);
                            attr.ifPresent(a -> finalConf.put("connectionAttributes", a));
                            // Worked example: "jdbc:derby:/data/db;create=true" gives databaseName
                            // "/data/db" and connectionAttributes "create=true"; a URL without the
                            // prefix keeps its whole first segment.
                            String left = url;
                            if (url.contains(";")) {
                                left = url.split(";")[0];
                            }
                            if (url.startsWith("jdbc:derby:")) {
                                left = left.substring("jdbc:derby:".length());
                            }
                            finalConf.put("databaseName", left);
                            return finalConf;
                        })
                        .build());

        // Uses the four-argument constructor, so there is no XA class and xaExists() returns
        // false.
        tmp.put("derbyRemote", new JDBCDriver(
            "Derby Remote",
            "org.apache.derby.jdbc.ClientDriver",
            "jdbc:derby://[HOST]:[PORT]/[DB]",
            "derby"));
        tmp.put("cloudscape", new JDBCDriver(
            "Cloudscape",
            "COM.cloudscape.core.JDBCDriver",
            "jdbc:cloudscape:[DB]",
            "cloudscape",
            "COM.cloudscape.core.XaDataSource"));
        tmp.put("cloudscapeRMI",
            new JDBCDriver("Cloudscape RMI", "RmiJdbc.RJDriver", "jdbc:rmi://[HOST]:[PORT]/jdbc:cloudscape:[DB]", "cloudscape"));
        tmp.put("firebird", new JDBCDriver(
            "Firebird (JCA/JDBC Driver)",
            "org.firebirdsql.jdbc.FBDriver",
            "jdbc:firebirdsql:[//[HOST][:[PORT]]/][DB]",
            "firebird",
            "org.firebirdsql.ds.FBXADataSource"));
        tmp.put("hypersonic1.2", new JDBCDriver(
            "Hypersonic SQL (v1.2 and earlier)",
            "hSql.hDriver",
            "jdbc:HypersonicSQL:[DB]",
            "hsql"));

        tmp.put("hypersonic1.3", new JDBCDriver(
            "Hypersonic SQL (v1.3 and later)",
            "org.hsql.jdbcDriver",
            "jdbc:HypersonicSQL:[DB]",
            "hsql"));

        tmp.put("hypersonic2File", new JDBCDriver(
            "Hypersonic SQL (v2.0+ File)",
            "org.hsqldb.jdbc.JDBCDriver",
            "jdbc:hsqldb:file:[PATH-TO-DATABASE-DIRECTORY]/[DATABASE-NAME]",
            "hsql",
            "org.hsqldb.jdbc.pool.JDBCXADataSource"));

        tmp.put("hypersonic2Remote", new JDBCDriver(
            "Hypersonic SQL (v2.0+ Remote)",
            "org.hsqldb.jdbc.JDBCDriver",
            "jdbc:hsqldb:hsql://[HOST]:[PORT]/",
            "hsql",
            "org.hsqldb.jdbc.pool.JDBCXADataSource"));

        tmp.put("idsServer", new JDBCDriver(
            "IDS Server",
            "ids.sql.IDSDriver",
            "jdbc:firebirdsql:[//[HOST][:[PORT]]/][DB]",
            "ids"));

        tmp.put("informixDynamicServer", new JDBCDriver(
            "Informix Dynamic Server",
            "com.informix.jdbc.IfxDriver",
            "jdbc:informix-sqli://[HOST]:[PORT]/[DB]:INFORMIXSERVER=[SERVER_NAME]",
            "informix",
            "com.informix.jdbcx.IfxXADataSource"));

        tmp.put("instantDB3.13", new JDBCDriver(
            "InstantDB (v3.13 and earlier)",
            "jdbc.idbDriver",
            "jdbc:idb:[DB]",
            "idb"));

        tmp.put("instantDB3.14", new JDBCDriver(
            "InstantDB (v3.14 and later)",
            "org.enhydra.instantdb.jdbc.idbDriver",
            "jdbc:idb:[DB]",
            "idb",
            "org.enhydra.jdbc.instantdb.IdbXADataSource"));

        tmp.put("interbase", new JDBCDriver(
            "Interbase (InterClient Driver)",
            "interbase.interclient.Driver",
            "jdbc:interbase://[HOST]/[DB]",
            "interbase"));

        tmp.put("jdbcBridge", new JDBCDriver(
            "JDBC-ODBC Bridge",
            "sun.jdbc.odbc.JdbcOdbcDriver",
            "jdbc:odbc:[DB]",
            "jdbcbridge"));

        // Shared only by jtdsSqlServer; jtdsSybase has no helper, so its properties pass through
        // unchanged.
        JDBCDriver.PropertyHelper jtdsHelper = p -> {
            String url = (String) p.remove("url");
            // Unlike the Derby helper, an empty URL is rejected here too, not only a missing one.
            Preconditions.checkArgument(!Strings.isNullOrEmpty(url), "Driver property 'url' is required");
            Properties conf = new Properties();
            try {
                Class<?> driverClass = Class.forName("net.sourceforge.jtds.jdbc.Driver");
                // parseURL is looked up and called reflectively as a static method (null target),
                // with the remaining properties as its second argument; its return value replaces
                // conf.
                Method parseUrlMethod = ReflectionUtils.findMethod(driverClass, "parseURL", String.class, Properties.class);
                parseUrlMethod.setAccessible(true);
                conf = (Properties) ReflectionUtils.invokeMethod(parseUrlMethod, null, url, p);
            } catch (ClassNotFoundException ex) {
                // A missing jTDS driver class surfaces as an AssertionError rather than a checked
                // exception.
                throw new AssertionError("Failed to instantiate data source as it requires 'net.sourceforge.jtds.jdbc.Driver#parseURL'",
                        ex);
            }
            try {
                // The data source is instantiated only so its bean properties can be enumerated;
                // the instance itself is discarded.
                Class dsClass = Class.forName("net.sourceforge.jtds.jdbcx.JtdsDataSource");
                Object instance = dsClass.newInstance();
                BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(instance);
                // For each writable bean property, a key equal to the property name in upper case
                // is renamed to the property name, e.g. "DATABASENAME" becomes "databaseName";
                // keys with no such match are left as they are.
                for (PropertyDescriptor pd : wrapper.getPropertyDescriptors()) {
                    Method setMethod = pd.getWriteMethod();
                    if (setMethod != null) {
                        conf = remapProperty(conf, "jtds",
                                pd.getName().toUpperCase(), pd.getName());
                    }
                }
                return conf;
            } catch (Exception ex) {
                throw new AssertionError("Failed to instantiate data source", ex);
            }
        };

        tmp.put("jtdsSqlServer",
                JDBCDriver.builder().setName("jTDS (SQL Server)")
                        .setClassName("net.sourceforge.jtds.jdbc.Driver")
                        .setUrl("jdbc:jtds:sqlserver://[HOST]:[PORT];DatabaseName=[DB]")
                        .setLicenseKeyName("microsoft")
                        .setXaDataSourceClassName("net.sourceforge.jtds.jdbcx.JtdsDataSource")
                        .setPropertyHelper(jtdsHelper)
                        .build());

        tmp.put("jtdsSybase",
                JDBCDriver.builder().setName("jTDS (Sybase)")
                        .setClassName("net.sourceforge.jtds.jdbc.Driver")
                        .setUrl("jdbc:jtds:sybase://[HOST]:[PORT];DatabaseName=[DB]")
                        .setLicenseKeyName("sybase")
                        .setXaDataSourceClassName("net.sourceforge.jtds.jdbcx.JtdsDataSource")
                        .build());

        tmp.put("mySQL",
                JDBCDriver.builder().setName("MySQL")
                        .setClassName("com.mysql.cj.jdbc.Driver")
                        .setUrl("jdbc:mysql://[HOST]:[PORT]/[DB]")
                        .setLicenseKeyName("mysql")
                        .setXaDataSourceClassName("com.mysql.cj.jdbc.MysqlXADataSource")
                        .build());

        tmp.put("mySQLmm", new JDBCDriver(
            "MySQL (mm.MySQL Driver)",
            "org.gjt.mm.mysql.Driver",
            "jdbc:mysql://[HOST]:[PORT]/[DB]",
            "mysql"));

        // The three Oracle entries share one driver class and a helper that only renames "url" to
        // "URL"; "oracle" is used just as the log prefix.
        tmp.put("oracleSid8",
                JDBCDriver.builder().setName("Oracle OCI 8")
                        .setClassName("oracle.jdbc.driver.OracleDriver")
                        .setUrl("jdbc:oracle:oci8:@[SID]")
                        .setLicenseKeyName("oracle")
                        .setXaDataSourceClassName("oracle.jdbc.xa.client.OracleXADataSource")
                        .setPropertyHelper(p -> remapProperty(p, "oracle", "url", "URL"))
                        .build());
        tmp.put("oracleSid9+",
                JDBCDriver.builder().setName("Oracle OCI 9+")
                        .setClassName("oracle.jdbc.driver.OracleDriver")
                        .setUrl("jdbc:oracle:oci:@[SID]")
                        .setLicenseKeyName("oracle")
                        .setXaDataSourceClassName("oracle.jdbc.xa.client.OracleXADataSource")
                        .setPropertyHelper(p -> remapProperty(p, "oracle", "url", "URL"))
                        .build());
        tmp.put("oracleThin",
                JDBCDriver.builder().setName("Oracle (Thin)")
                        .setClassName("oracle.jdbc.driver.OracleDriver")
                        .setUrl("jdbc:oracle:thin:@[HOST]:[PORT]/[SID]")
                        .setLicenseKeyName("oracle")
                        .setXaDataSourceClassName("oracle.jdbc.xa.client.OracleXADataSource")
                        .setPropertyHelper(p -> remapProperty(p, "oracle", "url", "URL"))
                        .build());

        tmp.put("pointbaseEmbedded", new JDBCDriver(
            "PointBase Embedded Server",
            "com.pointbase.jdbc.jdbcUniversalDriver",
            "jdbc:pointbase://embedded[:[PORT]]/[DB]",
            "pointbase"));

        tmp.put("postgres6.5", new JDBCDriver(
            "PostgreSQL (v6.5 and earlier)",
            "postgresql.Driver",
            "jdbc:postgresql://[HOST]:[PORT]/[DB]",
            "postgres"));

        tmp.put("postgres7",
                JDBCDriver.builder().setName("PostgreSQL (v7.0 and later)")
                        .setClassName("org.postgresql.Driver")
                        .setUrl("jdbc:postgresql://[HOST]:[PORT]/[DB]")
                        .setLicenseKeyName("postgres")
                        .setXaDataSourceClassName("org.postgresql.xa.PGXADataSource")
                        .build());

        // Same rename as the Oracle entries, logged under "mssql".
        tmp.put("sqlServer2000",
                JDBCDriver.builder().setName("Microsoft SQL Server (Microsoft Driver)")
                        .setClassName("com.microsoft.sqlserver.jdbc.SQLServerDriver")
                        .setUrl("jdbc:sqlserver://[HOST]:[PORT];databaseName=[DB];")
                        .setLicenseKeyName("microsoft")
                        .setXaDataSourceClassName("com.microsoft.sqlserver.jdbc.SQLServerXADataSource")
                        .setPropertyHelper(p -> remapProperty(p, "mssql", "url", "URL"))
                        .build());

        tmp.put(
            "sqlServerJTurbo",
            new JDBCDriver(
                "Microsoft SQL Server (JTurbo Driver)",
                "com.ashna.jturbo.driver.Driver",
                "jdbc:JTurbo://[HOST]:[PORT]/[DB]",
                "microsoft"));

        tmp.put("sqlServerSprinta", new JDBCDriver(
            "Microsoft SQL Server (Sprinta Driver)",
            "com.inet.tds.TdsDriver",
            "jdbc:inetdae:[HOST]:[PORT]?database=[DB]",
            "microsoft"));

        tmp.put("sybase4.2", new JDBCDriver(
            "Sybase (jConnect 4.2 and earlier)",
            "com.sybase.jdbc.SybDriver",
            "jdbc:sybase:Tds:[HOST]:[PORT]",
            "sybase"));

        tmp.put("sybaseJConnect", new JDBCDriver(
            "Sybase (jConnect 5.2)",
            "com.sybase.jdbc2.jdbc.SybDriver",
            "jdbc:sybase:Tds:[HOST]:[PORT]",
            "sybase"));

        // Guava's filterValues returns a live filtered view, so exists() is evaluated again when
        // the map is read or iterated, not only here.
        tmp = Maps.filterValues(tmp, JDBCDriver::exists);

        // The unmodifiable wrapper stops callers from adding or removing entries.
        jdbcDrivers = Collections.unmodifiableMap(tmp);
    }

    /**
     * Throwing blocks instantiation even through reflection; the class is used only through its
     * static methods.
     */
    private JDBCDriverSupplier() {
        throw new AssertionError("Intentionally unimplemented");
    }

    /**
     * Kept as an alias of getDrivers.
     */
    @Deprecated
    public static final Map<String, JDBCDriver> getJdbcDriver() {
        return getDrivers();
    }

    public static final Map<String, JDBCDriver> getDrivers() {
        return jdbcDrivers;
    }

    /**
     * Returns null when the key is unknown or its driver class cannot be loaded.
     */
    public static final JDBCDriver getDriver(String key) {
        return jdbcDrivers.get(key);
    }

    /**
     * Linear scan in key order returning the first match; license names are not unique, e.g.
     * "hsql" resolves to the first loadable of hypersonic1.2, hypersonic1.3, hypersonic2File and
     * hypersonic2Remote. A null key matches nothing and returns null.
     */
    public static final JDBCDriver getDriverByLicenseKey(String key) {
        for (final JDBCDriver driver : jdbcDrivers.values()) {
            if (driver.getLicenseKeyName().equals(key)) {
                return driver;
            }
        }
        return null;
    }

    /**
     * Class names are shared by several entries, so the first in key order wins:
     * "oracle.jdbc.driver.OracleDriver" yields oracleSid8 if it is present, and the jTDS class
     * yields jtdsSqlServer before jtdsSybase.
     */
    public static final JDBCDriver getDriverByClass(String driverClass) {
        for (final JDBCDriver driver: jdbcDrivers.values()) {
            if (driver.getClassName().equals(driverClass)) {
                return driver;
            }
        }
        return null;
    }

    /**
     * Kept as an alias of supports.
     */
    @Deprecated
    public static final boolean isSupported(String driverClass) {
        return supports(driverClass);
    }

    /**
     * True only when some entry left after filtering has exactly this class name.
     */
    public static boolean supports(String driverClass) {
        return getDriverByClass(driverClass) != null;
    }

    /**
     * Mutates and returns the same Properties object so it can serve directly as a helper's
     * result.
     */
    private static Properties remapProperty(Properties properties, String prefix,
                                            Object old, Object with) {
        Object value = properties.remove(old);
        // An absent key leaves the properties untouched and logs nothing; an existing value under
        // the new key is overwritten.
        if (value != null) {
            properties.put(with, value);
            LOG.debugIfEnabled("({}) Remapped property from {} to {}", new Object[]{prefix, old, with});
        }
        return properties;
    }
}
