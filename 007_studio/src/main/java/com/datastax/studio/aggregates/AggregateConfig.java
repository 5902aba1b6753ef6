package com.datastax.studio.aggregates;

import com.datastax.studio.aggregates.history.HistoryConfig;
import com.datastax.studio.application.Event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for Aggregates to provide the types that the aggregate will return when invoking methods on it and the
 * types of Events that the aggregate should subscribe to
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AggregateConfig {
    Class<?> provides();

    /**
     * Only events whose exact class is listed here are applied to the aggregate. A subclass of a
     * listed event is not matched.
     */
    Class<? extends Event>[] events();

    HistoryConfig historyConfig() default @HistoryConfig;
}
