package com.datastax.studio.aggregates.history;

import com.datastax.studio.application.HistoryTriggeringEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Allows an Aggregate to configure which events cause history snapshots to be generated
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface HistoryConfig {
    /**
     * A list of HistoryTriggeringEvents that cause batched history snapshots to be generated
     */
    Class<? extends HistoryTriggeringEvent>[] minorEvents() default {};

    /**
     * A list of HistoryTriggeringEvents that cause individual history snapshots to be generated
     */
    Class<? extends HistoryTriggeringEvent>[] majorEvents() default {};
}
