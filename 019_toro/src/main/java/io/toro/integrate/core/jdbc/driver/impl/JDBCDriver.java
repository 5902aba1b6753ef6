package io.toro.integrate.core.jdbc.driver.impl;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.Properties;

/**
 * Drivers are ordered by display name alone, and equals is not overridden, so two drivers with the
 * same name compare as 0 while staying unequal.
 */
public final class JDBCDriver implements Comparable<JDBCDriver> {

    private final String url;
    private final String name;
    private final String className;
    private final String licenseKeyName;
    private final String xaDataSourceClassName;
    private final PropertyHelper propertyHelper;

    /**
     * {@code JDBCDriver} constructor.
     *
     * @param name          The name of the JDBC driver.
     * @param className     The class name of the JDBC driver.
     * @param url           The URL of the JDBC driver.
     * @param licenseKeyName The license key name for the JDBC driver.
     */
    public JDBCDriver(String name, String className, String url, String licenseKeyName) {
        this(name, className, url, licenseKeyName, null, null);
    }

    /**
     * {@code JDBCDriver} constructor.
     *
     * @param name                   The name of the JDBC driver.
     * @param className              The class name of the JDBC driver.
     * @param url                    The URL of the JDBC driver.
     * @param licenseKeyName          The license key name for the JDBC driver.
     * @param xaDataSourceClassName  The XA {@code DataSource} class name for the JDBC driver.
     */
    JDBCDriver(String name, String className, String url, String licenseKeyName, String xaDataSourceClassName) {
        this(name, className, url, licenseKeyName, xaDataSourceClassName, null);
    }

    private JDBCDriver(
            String name,
            String className,
            String url,
            String licenseKeyName,
            String xaDataSourceClassName,
            PropertyHelper helper
    ) {
        // Name, class name, URL template and license key are required and fail fast with a
        // NullPointerException. Only the XA class name may be null.
        this.name = Preconditions.checkNotNull(name, "null name");
        this.className = Preconditions.checkNotNull(className, "null classname");
        this.url = Preconditions.checkNotNull(url, "null url");
        this.licenseKeyName = Preconditions.checkNotNull(licenseKeyName, "null licenseKeyName");
        this.xaDataSourceClassName = xaDataSourceClassName;
        // Without a helper the identity function is used, so buildDriverProperties hands back the
        // very Properties object it was given, unchanged.
        this.propertyHelper = helper != null ? helper : p -> p;
    }

    static Builder builder() {
        return new Builder();
    }

    public final String getUrl() {
        return url;
    }

    public final String getLicenseKeyName() {
        return licenseKeyName;
    }

    public final String getName() {
        return name;
    }

    public final String getClassName() {
        return className;
    }

    public String getXaDataSourceClassName() {
        return xaDataSourceClassName;
    }

    /**
     * Whether the argument is modified or replaced depends on the helper. Some helpers remove
     * "url" from it.
     */
    public Properties buildDriverProperties(Properties properties) {
        return propertyHelper.buildDriverProperties(properties);
    }

    @Deprecated
    public final boolean driverExists() {
        return exists();
    }

    /**
     * Class.forName loads and initializes the driver class with the caller's loader. Only
     * ClassNotFoundException turns into false; linkage errors propagate.
     */
    public boolean exists() {
        try {
            if (Class.forName(getClassName()) != null) {
                return true;
            }
        } catch (ClassNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Returns false when no XA class name was set, without trying to load anything.
     */
    public boolean xaExists() {
        try {
            if (getXaDataSourceClassName() != null && Class.forName(getXaDataSourceClassName()) != null) {
                return true;
            }
        } catch (ClassNotFoundException ignored) {
        }
        return false;
    }

    @Override
    public final int compareTo(JDBCDriver o) {
        // The comparison is case-sensitive, on the name and not on the registry key.
        return name.compareTo(o.name);
    }

    /**
     * When displayed in a trace or log {@code MoreObjects.ToStringHelper}
     * only prints non-null values.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .omitNullValues()
            .add("name", name)
            .add("className", className)
            .add("url", url)
            .add("licenseKeyName", licenseKeyName)
            .add("xaDataSourceClassName", xaDataSourceClassName)
            .toString();
    }

    /**
     * build() throws NullPointerException unless name, class name, URL and license key were all
     * set. The XA class name and the helper may stay unset.
     */
    static class Builder {
        private String name;
        private String className;
        private String url;
        private String licenseKeyName;
        private String xaDataSourceClassName;
        private PropertyHelper helper;

        Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        Builder setName(String name) {
            this.name = name;
            return this;
        }

        Builder setClassName(String className) {
            this.className = className;
            return this;
        }

        Builder setLicenseKeyName(String licenseKeyName) {
            this.licenseKeyName = licenseKeyName;
            return this;
        }

        Builder setXaDataSourceClassName(String className) {
            this.xaDataSourceClassName = className;
            return this;
        }

        Builder setPropertyHelper(PropertyHelper helper) {
            this.helper = helper;
            return this;
        }

        JDBCDriver build() {
            return new JDBCDriver(name, className, url, licenseKeyName, xaDataSourceClassName, helper);
        }
    }

    /**
     * Helper to re-structure connection properties before
     * passing them, into the JDBC driver.
     */
    interface PropertyHelper {

        /**
         * Builds a JDBC driver connection property list from the supplied one.
         *
         * @param properties The JDBC driver connection properties.
         */
        Properties buildDriverProperties(Properties properties);
    }
}
