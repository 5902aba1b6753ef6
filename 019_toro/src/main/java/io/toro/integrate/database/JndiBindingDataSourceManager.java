/*
 * Keeps JNDI in step with database state. On each reported change it binds the delegate's data
 * source under java:comp/env/jdbc/ plus the database name, or removes that binding. A fresh
 * InitialContext is opened and closed for every change, and naming or runtime failures are only
 * logged at debug level.
 */
package io.toro.integrate.database;

import io.toro.integrate.core.database.Database;
import io.toro.integrate.database.EventPublishingDataSourceManager.DatabaseEvent.Action;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Binds a started database's pool in JNDI as {@code java:comp/env/jdbc/<name>} and unbinds it when
 * it stops. Without a writable naming context the pools still run, unbound.
 */
public final class JndiBindingDataSourceManager extends DelegatingDataSourceManager {

    static final String PREFIX = "java:comp/env/jdbc/";
    private static final Logger logger = LoggerFactory.getLogger(JndiBindingDataSourceManager.class);

    public JndiBindingDataSourceManager(final DataSourceManager delegate) {
        super(delegate);
    }

    @Override
    void changed(final String name, final Action action) {
        // Because && binds tighter than ||, this binds on STARTED, or on SAVED while the database
        // is running. DELETED, STOPPED and a save of a stopped database all unbind.
        if (action == Action.STARTED || action == Action.SAVED
                && delegate.getDataSource(name).getStatus() == Database.Status.STARTED) {
            bind(name);
        } else {
            unbind(name);
        }
    }

    private void bind(final String name) {
        try {
            final Context context = new InitialContext();
            try {
                // rebind replaces an existing binding, so re-saving a running database points the
                // name at its current data source.
                context.rebind(PREFIX + name, delegate.getDataSource(name));
            } finally {
                context.close();
            }
        } catch (final NamingException | RuntimeException e) {
            logger.debug("Database '{}' not bound in JNDI: {}", name, e.getMessage());
        }
    }

    private void unbind(final String name) {
        try {
            final Context context = new InitialContext();
            try {
                context.unbind(PREFIX + name);
            } finally {
                context.close();
            }
        } catch (final NamingException | RuntimeException e) {
            logger.debug("Database '{}' not unbound from JNDI: {}", name, e.getMessage());
        }
    }
}
