/*
 * Publishes a DatabaseEvent with the database name and action for each change reported through the
 * overridden changed method. The publisher is fetched from a replaceable supplier on every change,
 * so a publisher created after this manager still gets events once setEventPublisher is called.
 * Until then the default supplier yields null and nothing is published.
 */
package io.toro.integrate.database;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.event.IntegrateEvent;
import io.toro.integrate.core.event.IntegrateEventPublisher;

import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tells the server's event listeners (and so the web IDE) when a database is saved, deleted,
 * started or stopped.
 */
public final class EventPublishingDataSourceManager extends DelegatingDataSourceManager {

    private static final Logger logger = LoggerFactory.getLogger(EventPublishingDataSourceManager.class);
    /**
     * The default supplier returns null, which makes changed do nothing until a real supplier is
     * set.
     */
    private Supplier<? extends IntegrateEventPublisher> eventPublisher = () -> null;

    public EventPublishingDataSourceManager(final DataSourceManager delegate) {
        super(delegate);
    }

    public void setEventPublisher(final Supplier<? extends IntegrateEventPublisher> eventPublisher) {
        this.eventPublisher = Preconditions.checkNotNull(eventPublisher, "null eventPublisher");
    }

    @Override
    void changed(final String name, final DatabaseEvent.Action action) {
        final IntegrateEventPublisher publisher;
        // A supplier that throws a runtime exception is treated like an absent publisher. The
        // change is logged at debug level and dropped, and the delegate's operation goes on.
        try {
            publisher = eventPublisher.get();
        } catch (final RuntimeException e) {
            logger.debug("No event publisher for database event {} of '{}'", action, name);
            return;
        }
        if (publisher != null) {
            publisher.publish(new DatabaseEvent.Builder().name(name).action(action).build());
        }
    }

    /**
     * A database was saved, deleted, started or stopped.
     */
    public static final class DatabaseEvent extends IntegrateEvent {

        /**
         * These are the four kinds of change. The builder does not require an action or a name, so
         * either may be null on a built event.
         */
        public enum Action { SAVED, DELETED, STARTED, STOPPED }

        private final String name;
        private final Action action;

        private DatabaseEvent(final Builder builder) {
            super(builder);
            this.name = builder.name;
            this.action = builder.action;
        }

        public String name() {
            return name;
        }

        public Action action() {
            return action;
        }

        public static final class Builder extends IntegrateEvent.Builder<Builder> {
            private String name;
            private Action action;

            public Builder name(final String name) {
                this.name = name;
                return this;
            }

            public Builder action(final Action action) {
                this.action = action;
                return this;
            }

            @Override
            public DatabaseEvent build() {
                return new DatabaseEvent(this);
            }
        }
    }
}
