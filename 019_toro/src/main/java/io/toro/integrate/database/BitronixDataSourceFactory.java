/*
 * Builds Bitronix PoolingDataSource pools from database configs and disables and closes them
 * again. The pool uses the driver's XA data source class when the config asks for XA and the
 * driver has one. Otherwise it wraps the plain driver with LrcXADataSource. With
 * useLastResourceCommit set, supportsDriver accepts every non-null class; without it, only drivers
 * that have an XA data source.
 */
package io.toro.integrate.database;

import bitronix.tm.resource.jdbc.PoolingDataSource;
import bitronix.tm.resource.jdbc.lrc.LrcXADataSource;

import com.google.common.base.Strings;

import io.toro.integrate.StringMethods;
import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.jdbc.driver.impl.JDBCDriver;

import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public final class BitronixDataSourceFactory extends BaseDataSourceFactory {

    private boolean useLastResourceCommit = false;

    public void setUseLastResourceCommit(final boolean useLastResourceCommit) {
        this.useLastResourceCommit = useLastResourceCommit;
    }

    @Override
    public boolean supportsDriver(final Class clazz) {
        if (clazz == null) {
            return false;
        }
        // With last resource commit on, no XA lookup is made, because the LrcXADataSource fallback
        // in create can wrap a driver without XA.
        if (useLastResourceCommit) {
            return true;
        }
        // Unknown driver classes give an empty Optional and so return false.
        final Optional<JDBCDriver> driver = getDriverForClassName(clazz.getName());
        return driver
                .map(JDBCDriver::xaExists)
                .orElse(false);
    }

    @Override
    protected javax.sql.DataSource create(final Database config, final JDBCDriver driver) {
        final PoolingDataSource ds = new PoolingDataSource();
        String xaClassName = null;
        // Both conditions must hold. A config with xa true on a driver without XA support still
        // ends up with LrcXADataSource.
        if (config.xa() && driver.xaExists()) {
            xaClassName = driver.getXaDataSourceClassName();
        }
        if (xaClassName == null) {
            xaClassName = LrcXADataSource.class.getName();
        }
        ds.setAcquireIncrement(config.acquireIncrement());
        // The config's values are narrowed by cast to the int setters Bitronix takes.
        ds.setAcquisitionInterval((int) config.acquisitionInterval());
        ds.setAcquisitionTimeout((int) config.acquisitionTimeout());
        ds.setAllowLocalTransactions(config.allowLocalTransactions());
        ds.setApplyTransactionTimeout(config.applyTransactionTimeout());
        ds.setAutomaticEnlistingEnabled(config.automaticEnlistingEnabled());
        ds.setClassName(xaClassName);
        ds.setDeferConnectionRelease(config.deferConnectionRelease());
        // Each new pool starts enabled; close() sets it back to disabled before closing.
        ds.setDisabled(false);
        ds.setDriverProperties(buildDriverProperties(driver, config));
        ds.setEnableJdbc4ConnectionTest(config.enableJdbc4ConnectionTest());
        ds.setIgnoreRecoveryFailures(config.ignoreRecoveryFailures());
        ds.setIsolationLevel(config.isolationLevel().toString());
        // Idle time is passed in whole seconds, so 1 minute becomes 60.
        ds.setMaxIdleTime((int) config.maxIdleTime(TimeUnit.SECONDS));
        ds.setMinPoolSize(config.minPoolSize());
        ds.setMaxPoolSize(config.maxPoolSize());
        ds.setPreparedStatementCacheSize(config.preparedStatementCacheSize());
        ds.setShareTransactionConnections(config.shareTransactionConnections());
        ds.setTestQuery(config.testQuery());
        ds.setTwoPcOrderingPosition(config.twoPcOrderingPosition());
        // When uniqueName is null or empty, the config name is used; for example, name "orders"
        // with an empty uniqueName gives "orders".
        ds.setUniqueName(!Strings.isNullOrEmpty(config.uniqueName()) ? config.uniqueName() : config.name());
        ds.setUseTmJoin(config.useTmJoin());
        return ds;
    }

    @Override
    public void close(final javax.sql.DataSource dataSource) {
        // Data sources that are not Bitronix pools are left untouched.
        if (!(dataSource instanceof PoolingDataSource)) {
            return;
        }
        final PoolingDataSource bitronixPoolDataSource = PoolingDataSource.class.cast(dataSource);
        bitronixPoolDataSource.setDisabled(true);
        bitronixPoolDataSource.close();
    }

    private Properties buildDriverProperties(final JDBCDriver driver, final Database config) {
        // A null username or password becomes an empty string before substitution. The url is
        // passed to substitute as it is.
        Properties properties = new Properties();
        final String username = Strings.nullToEmpty(config.username());
        final String password = Strings.nullToEmpty(config.password());
        final String url = config.url();
        //base properties, adjusted by the driver below
        properties.put("user", StringMethods.substitute(username));
        properties.put("password", StringMethods.substitute(password));
        properties.put("url", StringMethods.substitute(url));
        // The driver may return a different Properties object, so the result is reassigned, not
        // assumed to be the same map.
        properties = driver.buildDriverProperties(properties);
        // driverClassName is added whenever the XA test in create fails, which is when create
        // falls back to the LRC wrapper.
        if (!config.xa() || !driver.xaExists()) {
            properties.put("driverClassName", StringMethods.substitute(config.driverClassName()));
        }
        return properties;
    }
}
