/*
 * Periodically prunes the event store. It asks each aggregate (the notebook list, the settings and
 * every listed notebook) for the last event sequence number it has applied, then deletes events
 * below the smallest of them. If any aggregate reports no number, the run deletes nothing.
 */
package com.datastax.studio.application.events;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.settings.model.Settings;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * This class is in charge of cleaning up events which have been processed by all the
 * aggregates in the application, by deleting events below their minimum last event sequence number
 */
@Singleton
@Component
public class EventMaintenanceManager {
  private static final Logger logger = LoggerFactory.getLogger(EventMaintenanceManager.class);
  private final Aggregates aggregates;
  private final EventBus eventBus;

  @Inject
  public EventMaintenanceManager(Aggregates aggregates, EventBus eventBus) {
    this.aggregates = aggregates;
    this.eventBus = eventBus;
  }

  /**
   * The first run comes 30 seconds after startup; each later run starts the configured delay
   * (default 3600000 ms, one hour) after the previous run ends.
   */
  @Scheduled(initialDelay = 30 * 1000, fixedDelayString = "${userData.eventMaintenanceRunPeriod:3600000}")
  public void cleanup() {
    // An AtomicBoolean serves as a mutable flag that the notebook lambda below can set, since a
    // plain local would have to be effectively final.
    AtomicBoolean allHaveLastSequenceNumber = new AtomicBoolean(true);

    Optional<Long> maybeNotebookListLastSequence =
        aggregates.makeCurrentWithEventsCacheIfIdle(NotebookList.class, "notebook_list");
    if (!maybeNotebookListLastSequence.isPresent()) {
      logger.debug("Could not find last sequence number associated with notebook list aggregate");
      allHaveLastSequenceNumber.set(false);
    }

    Optional<Long> maybeSettingsLastSequence =
      aggregates.makeCurrentWithEventsCacheIfIdle(Settings.class, "settings");
    if (!maybeSettingsLastSequence.isPresent()) {
      logger.debug("Could not find last sequence number associated with settings aggregate");
      allHaveLastSequenceNumber.set(false);
    }

    Set<Long> sequences = Sets.newHashSet();
    maybeNotebookListLastSequence.ifPresent(sequences::add);
    maybeSettingsLastSequence.ifPresent(sequences::add);

    NotebookList notebookList =
        aggregates.getOrCreate(NotebookList.class, "notebook_list");

    // Every listed notebook is still checked even when an earlier aggregate has already cleared
    // the flag.
    notebookList.notebookIds()
        .forEach(id -> {
          Optional<Long> maybeLastSequenceSeen =
              aggregates.makeCurrentWithEventsNoCacheIfIdle(Notebook.class, id);
          if (!maybeLastSequenceSeen.isPresent()) {
            allHaveLastSequenceNumber.set(false);
          }
          maybeLastSequenceSeen.ifPresent(sequences::add);
        });

    // A single missing number aborts the whole run, so partial cleanup never happens.
    if (!allHaveLastSequenceNumber.get()) {
      logger.debug("Not all aggregates have a last sequence number associated with them, " +
          "skipping this event maintenance run");
      return;
    }

    // Reaching this line means both the notebook list and settings numbers were added, so
    // Collections.min never sees an empty set. Example: list 120, settings 95, notebooks 110 and
    // 130 give 95, so events below 95 are deleted.
    Long minSequenceProcessed = Collections.min(sequences);
    eventBus.deleteEventsLowerThan(minSequenceProcessed);
  }
}
