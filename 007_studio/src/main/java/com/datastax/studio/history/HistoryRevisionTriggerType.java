package com.datastax.studio.history;

import com.datastax.studio.application.Event;
import com.datastax.studio.application.events.NotebookCellCodeUpdated;
import com.datastax.studio.application.events.NotebookCellCreated;
import com.datastax.studio.application.events.NotebookCellDeleted;
import com.datastax.studio.application.events.NotebookCellExecutionCompleted;
import com.datastax.studio.application.events.NotebookCellExecutionFailed;
import com.datastax.studio.application.events.NotebookCellGremlinExecutionEngineUpdated;
import com.datastax.studio.application.events.NotebookCellLanguageUpdated;
import com.datastax.studio.application.events.NotebookCellSchemaUpdated;
import com.datastax.studio.application.events.NotebookCellUpdated;
import com.datastax.studio.application.events.NotebookCellViewSettingsUpdated;
import com.datastax.studio.application.events.NotebookCellViewTypeUpdated;
import com.datastax.studio.application.events.NotebookReverted;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;

/**
 * Enum representing the types of events that trigger a new revision to be saved in the Notebook's history.
 * A type may be associated with an event class through {@link #maybeAssociatedEvent}.
 */
public enum HistoryRevisionTriggerType {

  // Values of 0 or 1 are not tied to an event
  UNKNOWN(0, Optional.empty()),
  EXPLICITLY_SAVED(1, Optional.empty()),

  // Values between 100 and 199 indicated cell content change events by type
  NOTEBOOK_CELL_CODE_CHANGED(100, Optional.of(NotebookCellCodeUpdated.class)),
  NOTEBOOK_CELL_LANGUAGE_CHANGED(101, Optional.of(NotebookCellLanguageUpdated.class)),
  NOTEBOOK_CELL_SELECTED_SCHEMA_CHANGED(102, Optional.of(NotebookCellSchemaUpdated.class)),
  NOTEBOOK_CELL_VIEW_TYPE_CHANGED(103, Optional.of(NotebookCellViewTypeUpdated.class)),
  NOTEBOOK_CELL_VIEW_SETTINGS_CHANGED(104, Optional.of(NotebookCellViewSettingsUpdated.class)),
  NOTEBOOK_CELL_GREMLIN_EXECUTION_ENGINE_CHANGED(105, Optional.of(NotebookCellGremlinExecutionEngineUpdated.class)),
  NOTEBOOK_CELL_EXECUTION_COMPLETED(106, Optional.of(NotebookCellExecutionCompleted.class)),
  NOTEBOOK_CELL_EXECUTION_FAILED(107, Optional.of(NotebookCellExecutionFailed.class)),
  // Catch-all for cell changed events that don't have a dedicated event
  NOTEBOOK_CELL_UPDATED(199, Optional.of(NotebookCellUpdated.class)),

  // Values between 200 and 299 inclusive are Notebook-level events
  NOTEBOOK_CELL_CREATED(200, Optional.of(NotebookCellCreated.class)),
  NOTEBOOK_CELL_DELETED(201, Optional.of(NotebookCellDeleted.class)),
  NOTEBOOK_REVERTED(202, Optional.of(NotebookReverted.class));

  /**
   * Empty only for UNKNOWN and EXPLICITLY_SAVED, which no event triggers.
   */
  public final Optional<Class<? extends Event>> maybeAssociatedEvent;
  /**
   * Revisions keep these integers in their trigger code sets, so changing a code changes how
   * existing revisions read back.
   */
  public final Integer code;

  // Map to get HistoryRevisionTriggerType from its code
  private static final Map<Integer, HistoryRevisionTriggerType> codesToTypes = Maps.newHashMap();
  private static final Map<HistoryRevisionTriggerType, Class<? extends Event>> typesToEventClass = Maps.newHashMap();
  // Map used to identify which triggering Event fired
  private static final Map<Class<? extends Event>, HistoryRevisionTriggerType> eventClassToTypes = Maps.newHashMap();
  static {
    // Enum constants are built before this block runs, so the maps are full before any lookup. A
    // second constant with the same code or event class would silently replace the first in these
    // maps.
    EnumSet.allOf(HistoryRevisionTriggerType.class).forEach(triggerType -> {
      codesToTypes.put(triggerType.code, triggerType);
      if (triggerType.maybeAssociatedEvent.isPresent()) {
        eventClassToTypes.put(triggerType.maybeAssociatedEvent.get(), triggerType);
        typesToEventClass.put(triggerType, triggerType.maybeAssociatedEvent.get());
      }
    });
  }
  HistoryRevisionTriggerType(int triggerCode,
      Optional<Class<? extends Event>> maybeAssociatedEvent) {
    this.code = triggerCode;
    this.maybeAssociatedEvent = maybeAssociatedEvent;
  }

  /**
   * Matches the exact class only, so a subclass of a mapped event gives empty. Classes with no
   * trigger type, and the two event-less types, are never returned.
   */
  public static Optional<HistoryRevisionTriggerType> getRevisionTriggerType(Class<? extends Event> eventType) {
    if (eventClassToTypes.containsKey(eventType)) {
      return Optional.of(eventClassToTypes.get(eventType));
    }
    return Optional.empty();
  }

  /**
   * Returns null rather than throwing for a code no constant uses, such as 150.
   */
  public static HistoryRevisionTriggerType getRevisionTypeFromCode(int code) {
    return codesToTypes.get(code);
  }
}
