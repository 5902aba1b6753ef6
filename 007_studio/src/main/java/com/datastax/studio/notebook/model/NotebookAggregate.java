/*
 * Holds one notebook's state and changes it only through events. Command methods such as
 * updateNotebookCell, addNotebookCell and deleteNotebookCell check a request against a throwaway
 * copy of the cells, then publish an event on the EventBus. The private apply methods react to
 * those events and to connection or CQL configuration deletions by replacing fields on this
 * instance, ignoring events that carry another notebook's id. The static copy helpers and the
 * nested Builder create independent instances, so callers can read or edit a copy without touching
 * the live state.
 */
package com.datastax.studio.notebook.model;

import com.datastax.studio.aggregates.AggregateConfig;
import com.datastax.studio.aggregates.StatefulAggregate;
import com.datastax.studio.aggregates.history.HistoryConfig;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.ConnectionDeleted;
import com.datastax.studio.application.events.NotebookCellCodeUpdated;
import com.datastax.studio.application.events.NotebookCellCreated;
import com.datastax.studio.application.events.NotebookCellDeleted;
import com.datastax.studio.application.events.NotebookCellExecutionCancelled;
import com.datastax.studio.application.events.NotebookCellExecutionCompleted;
import com.datastax.studio.application.events.NotebookCellExecutionFailed;
import com.datastax.studio.application.events.NotebookCellExecutionReset;
import com.datastax.studio.application.events.NotebookCellExecutionStarted;
import com.datastax.studio.application.events.NotebookCellGremlinExecutionEngineUpdated;
import com.datastax.studio.application.events.NotebookCellLanguageUpdated;
import com.datastax.studio.application.events.NotebookCellSchemaUpdated;
import com.datastax.studio.application.events.NotebookCellUpdated;
import com.datastax.studio.application.events.NotebookCellViewSettingsUpdated;
import com.datastax.studio.application.events.NotebookCellViewTypeUpdated;
import com.datastax.studio.application.events.NotebookCreated;
import com.datastax.studio.application.events.NotebookDeleted;
import com.datastax.studio.application.events.NotebookReverted;
import com.datastax.studio.application.events.NotebookUpdated;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.common.model.DefaultSettings;
import com.datastax.studio.common.model.Entity;
import com.datastax.studio.common.model.Views;
import com.datastax.studio.settings.event.CQLExecutionConfigurationDeleted;
import com.datastax.studio.settings.struct.CQLSettings;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonView;
import com.google.common.collect.Lists;

import java.time.Instant;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * events lists every event type this aggregate takes in; historyConfig sorts some of them into
 * minor groups (per-attribute cell edits) and major groups (revert, cell create/delete, execution
 * completed/failed), while notebook create/update/delete, execution start/reset/cancel and the two
 * deletion events are in neither group.
 */
@AggregateConfig(
  events = {
    NotebookCreated.class, NotebookDeleted.class, NotebookUpdated.class, NotebookCellUpdated.class,
    NotebookCellCodeUpdated.class, NotebookCellGremlinExecutionEngineUpdated.class,
    NotebookCellLanguageUpdated.class, NotebookCellSchemaUpdated.class,
    NotebookCellViewSettingsUpdated.class, NotebookCellViewTypeUpdated.class,
    NotebookCellCreated.class, NotebookCellDeleted.class, NotebookCellExecutionStarted.class,
    NotebookCellExecutionCompleted.class, NotebookCellExecutionFailed.class,
    NotebookCellExecutionReset.class, NotebookCellExecutionCancelled.class, NotebookReverted.class,
    CQLExecutionConfigurationDeleted.class, ConnectionDeleted.class
  },
  provides = Notebook.class,
  historyConfig = @HistoryConfig(
    minorEvents = {
      NotebookCellUpdated.class, NotebookCellCodeUpdated.class,
      NotebookCellGremlinExecutionEngineUpdated.class, NotebookCellLanguageUpdated.class,
      NotebookCellSchemaUpdated.class, NotebookCellViewSettingsUpdated.class,
      NotebookCellViewTypeUpdated.class
    },
    majorEvents = {
      NotebookReverted.class, NotebookCellCreated.class, NotebookCellDeleted.class,
      NotebookCellExecutionCompleted.class, NotebookCellExecutionFailed.class
    }
  )
)
@JsonIgnoreProperties(ignoreUnknown = true)
@Component
@Scope("prototype")
public class NotebookAggregate extends Entity implements Notebook, StatefulAggregate {
  private static final Logger logger = LoggerFactory.getLogger(NotebookAggregate.class);


  // Injected by the container; instances made by the Builder or the JSON constructor get no bus
  // from this code and keep null here.
  @Inject
  private EventBus eventBus;

  // Empty, never null, after any constructor or copy, because every path turns null into
  // Optional.empty().
  @JsonView(Views.NotebookSummary.class)
  private Optional<String> connectionId;
  @JsonView(Views.NotebookSummary.class)
  private Optional<String> graphName;
  @JsonView(Views.NotebookSummary.class)
  private Instant created;
  @JsonView(Views.NotebookSummary.class)
  private Instant lastUsed;
  @JsonView(Views.NotebookSummary.class)
  private boolean favorite;
  @JsonView(Views.NotebookSummary.class)
  private DefaultSettings defaultSettings;

  // Always replaced with a new list when state changes, never edited in place; after a
  // NotebookCellDeleted event it holds the unmodifiable view returned by getCells.
  @JsonView(Views.NotebookDetails.class)
  private List<NotebookCell> cells;

  // A notebook counts as existing only while it has a creation time; the NotebookDeleted handler
  // sets created to null, so a deleted notebook reports false.
  @Override
  public boolean exists() {
    return created != null;
  }

  public NotebookAggregate(String id) {
    this.id = id;
    this.connectionId = Optional.empty();
    this.graphName = Optional.empty();
  }

  // Used only by the Builder; cells stays null here until a copy or addNotebookCell fills it.
  private NotebookAggregate() {
    this.connectionId = Optional.empty();
    this.graphName = Optional.empty();
  }

  // Publishes one reset event per RUNNING cell and leaves the state alone;
  // apply(NotebookCellExecutionReset) later sets each to UNKNOWN. Without an injected bus, nothing
  // happens.
  @Override
  public void resetRunningCells() {
    cells.forEach((cell) -> {
      if (cell.getStatus() == NotebookCell.Status.RUNNING && eventBus != null) {
        eventBus.publish(new NotebookCellExecutionReset(id, cell.getId()));
      }
    });
  }

  // Same check as resetRunningCells but applies the reset event straight to this instance, so
  // nothing is published; used during a revert.
  private void resetRunningCellsInternal() {
    cells.forEach((cell) -> {
      if (cell.getStatus() == NotebookCell.Status.RUNNING) {
        apply(new NotebookCellExecutionReset(id, cell.getId()));
      }
    });
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(ConnectionDeleted connectionDeletedEvent) {
    // A notebook with no connection compares as null. On a match it publishes NotebookUpdated with
    // the connection cleared rather than editing the field here; apply(NotebookUpdated) then
    // clears connectionId.
    if (Objects.equals(getConnectionId().orElse(null), connectionDeletedEvent.connectionId)) {
      NotebookAggregate edited = builder(this).connectionId(null).build();
      eventBus.publish(new NotebookUpdated(connectionDeletedEvent.requestId, edited));
    }
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(CQLExecutionConfigurationDeleted event) {
    // There is no notebook id check, so every notebook reverts cells whose selected CQL
    // configuration equals the deleted id back to CQLSettings.DEFAULT_CONFIGURATION; other cells
    // keep the same objects.
    cells = cells.stream().map(cell -> {
      if (!event.id.equals(cell.selectedCqlExecutionConfiguration)) {
        return cell;
      }
      return NotebookCell.builder(cell).selectedCqlExecutionConfiguration(
              CQLSettings.DEFAULT_CONFIGURATION)
              .build();
    }).collect(Collectors.toList());
  }


  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellExecutionStarted event) {
    updateCellStatusIfThisNotebookId(
      event.notebookId, event.cellId, NotebookCell.Status.RUNNING, null, null, null);
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellExecutionCompleted event) {
    // A completed run with a deserialization error counts as ERROR, and that error is stored as
    // the associated error next to the result.
    NotebookCell.Status cellStatus = event.deserializationError == null ?
      NotebookCell.Status.SUCCESS :
      NotebookCell.Status.ERROR;
    updateCellStatusIfThisNotebookId(
        event.notebookId, event.cellId, cellStatus, null, event.deserializationError, event.result);
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellExecutionFailed event) {
    // The failure text becomes the message, and no result is kept.
    updateCellStatusIfThisNotebookId(
      event.notebookId, event.cellId, NotebookCell.Status.ERROR, event.error, event.studioError,
      null);
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellExecutionReset event) {
    updateCellStatusIfThisNotebookId(
      event.notebookId, event.cellId, NotebookCell.Status.UNKNOWN, null, null, null);
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellExecutionCancelled event) {
    updateCellStatusIfThisNotebookId(
      event.notebookId, event.cellId, NotebookCell.Status.CANCELLED, null, null, null);
  }

  // Shared by the execution event handlers: status, message, result and associated error are all
  // overwritten, so a null argument clears the cell's previous value. For example, a Started event
  // clears the result and error left by an earlier run.
  private void updateCellStatusIfThisNotebookId(
    String notebookId, String cellId, NotebookCell.Status status, String message,
    StudioError studioError, Result result) {
    if (!this.id.equals(notebookId)) {
      return;
    }

    Optional<NotebookCell> maybeCell = getNotebookCell(cellId);
    // The assert only runs with assertions enabled; otherwise an unknown cell id makes get() throw
    // NoSuchElementException.
    assert maybeCell.isPresent();
    // Optional.empty() keeps the cell at its current index.
    cells = updateNotebookCell(
        NotebookCell.builder(maybeCell.get())
          .status(status)
          .message(message)
          .result(result)
          .associatedError(Optional.ofNullable(studioError))
          .build(),
        Optional.empty()
      );
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCreated created) {
    if (this.id.equals(created.notebook.id)) {
      logger.debug(String.format("Notebook %s received NotebookCreated event: %s", this.id, created));
      // Replaces every field, including the cell list, with the values of the event's notebook.
      copy(created.notebook, this);
    }
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookReverted reverted) {
    if (this.id.equals(reverted.revision.id)) {
      logger.debug(String.format("Notebook %s received NotebookReverted event: %s", this.id, reverted));
      copy(reverted.revision, this);
      // A revision may hold cells that were RUNNING when it was saved; they are set to UNKNOWN
      // directly so no stale runs remain after a revert.
      this.resetRunningCellsInternal();
    }
  }


  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookDeleted deleted) {
    if (this.id.equals(deleted.notebookId)) {
      logger.debug(String.format("Notebook %s received NotebookDeleted event: %s", this.id, deleted));
      // Keeps only the id: name, optionals, cells and times are cleared, cells become an empty
      // list, and exists() returns false from now on.
      copy(this, this.id, null, null, null, false, null, null, null, null);
    }
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookUpdated updated) {
    if (this.id.equals(updated.notebook.id)) {
      logger.debug(String.format("Notebook %s received NotebookUpdated event: %s", this.id, updated));
      // Cells are managed elsewhere, only change the parts that aren't cells
      this.name = updated.notebook.name;
      this.graphName = updated.notebook.graphName;
      this.connectionId = updated.notebook.connectionId;
      this.favorite = updated.notebook.favorite;
      this.defaultSettings = updated.notebook.defaultSettings;
    } else {
      logger.debug(String.format("Received updated notebook with different id: %s", updated.notebook.id));
    }
  }

  @Override
  public void updateNotebookCell(NotebookCell cell) {
    // Same as the three-argument form, with no request id and no move.
    updateNotebookCell(null, cell, Optional.empty());
  }

  @Override
  public void updateNotebookCell(String requestId, NotebookCell cell, Optional<Integer> position) {
    if (cell == null) {
      throw StudioError.invalidRequest("Cannot add null cell to notebook");
    }

    if(StringUtils.isEmpty(cell.getId())) {
      throw StudioError.invalidRequest("Cannot edit cell with no id");
    }

    // Throws notFound for an unknown cell id and invalidRequest for a bad position before any
    // event goes out.
    List<NotebookCell> newCellsState = updateNotebookCell(cell, position);

    // The published position is the cell's index in the computed list, so the handler places it at
    // the same index.
    eventBus.publish(new NotebookCellUpdated(
            requestId, id, cell, Optional.ofNullable(newCellsState.indexOf(cell))));

    // Compares the incoming cell with the cell currently held under the same id, and publishes one
    // detail event for each changed attribute after the general NotebookCellUpdated event; an
    // attribute that is equal under Objects.equals publishes nothing.
    Optional<NotebookCell> maybeOldCell = getNotebookCell(cell.getId());
    if(maybeOldCell.isPresent()) {
      NotebookCell oldCell = maybeOldCell.get();
      notifyCellCodeChanged(requestId, cell, oldCell);
      notifyCellLanguageChanged(requestId, cell, oldCell);
      notifySelectedSchemaChanged(requestId, cell, oldCell);
      notifyViewTypeChanged(requestId, cell, oldCell);
      notifyViewSettingsChanged(requestId, cell, oldCell);
      notifyGremlinExecutionEngineChanged(requestId, cell, oldCell);
    }
  }

  private void notifyGremlinExecutionEngineChanged(String requestId, NotebookCell cell, NotebookCell oldCell) {
    if(!Objects.equals(cell.getGremlinExecutionEngine(), oldCell.getGremlinExecutionEngine())) {
      eventBus.publish(new NotebookCellGremlinExecutionEngineUpdated(requestId, this.id, cell.getId()));
    }
  }

  private void notifyViewSettingsChanged(String requestId, NotebookCell cell, NotebookCell oldCell) {
    if(!Objects.equals(oldCell.getViewSettings(), cell.getViewSettings())) {
      eventBus.publish(new NotebookCellViewSettingsUpdated(requestId, this.id, cell.getId()));
    }
  }

  private void notifyViewTypeChanged(String requestId, NotebookCell cell, NotebookCell oldCell) {
    if(!Objects.equals(oldCell.getDataViewType(), cell.getDataViewType())) {
      eventBus.publish(new NotebookCellViewTypeUpdated(requestId, this.id, cell.getId()));
    }
  }

  private void notifySelectedSchemaChanged(String requestId, NotebookCell cell, NotebookCell oldCell) {
    if(!Objects.equals(oldCell.getSelectedSchema(), cell.getSelectedSchema())) {
      eventBus.publish(new NotebookCellSchemaUpdated(requestId, this.id, cell.getId()));
    }
  }

  private void notifyCellLanguageChanged(String requestId, NotebookCell cell, NotebookCell oldCell) {
    if(!Objects.equals(oldCell.getLanguage(), cell.getLanguage())) {
      eventBus.publish(new NotebookCellLanguageUpdated(requestId, this.id, cell.getId()));
    }
  }

  private void notifyCellCodeChanged(String requestId, NotebookCell cell, NotebookCell oldCell) {
    if(!Objects.equals(oldCell.getCode(), cell.getCode())) {
      eventBus.publish(new NotebookCellCodeUpdated(requestId, this.id, cell.getId()));
    }
  }

  // Works on a new LinkedList, so this.cells is not changed. The old entry is found with indexOf,
  // which relies on NotebookCell.equals matching the stored cell, removed, then the cell goes in
  // at the requested index or back at its old one. Example: cells [A,B,C], move B to 0: remove
  // index 1 gives [A,C], insert at 0 gives [B,A,C]. Position 3 fails, because after removal only
  // indexes 0 to 2 are valid.
  private List<NotebookCell> updateNotebookCell(NotebookCell cell, Optional<Integer> positionOption) {
    Optional<NotebookCell> maybeCell = getNotebookCell(cell.getId());
    List<NotebookCell> newState = Lists.newLinkedList(this.cells);

    if (maybeCell.isPresent()) {
      validateNotebookCell(cell);

      int originalPosition = newState.indexOf(cell);
      int newPosition = originalPosition;
      if (positionOption.isPresent()) {
        newPosition = positionOption.get();
      }

      newState.remove(originalPosition);
      try {
        newState.add(newPosition, cell);
      } catch (IndexOutOfBoundsException iob) {
        // LinkedList.add throws for an index below zero or past the end; this turns it into a
        // client error that shows the position.
        throw StudioError.invalidRequest(String.format("Requested invalid position: %d", newPosition));
      }
      return newState;
    }
    throw StudioError.notFound("Notebook Cell", cell.getId());
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellCodeUpdated update) {
    // apply(NotebookCellUpdated) already does state modification, the only change for this
    // event is the emitted event.
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellLanguageUpdated update) {
    // apply(NotebookCellUpdated) already does state modification, the only change for this
    // event is the emitted event.
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellViewSettingsUpdated update) {
    // apply(NotebookCellUpdated) already does state modification, the only change for this
    // event is the emitted event.
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellViewTypeUpdated update) {
    // apply(NotebookCellUpdated) already does state modification, the only change for this
    // event is the emitted event.
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellSchemaUpdated update) {
    // apply(NotebookCellUpdated) already does state modification, the only change for this
    // event is the emitted event.
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellGremlinExecutionEngineUpdated update) {
    // apply(NotebookCellUpdated) already does state modification, the only change for this
    // event is the emitted event.
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellUpdated notebookCellUpdated) {
    if (this.id.equals(notebookCellUpdated.notebookId)) {
      // Throws notFound if the cell has gone since the event was published.
      this.cells = updateNotebookCell(
              notebookCellUpdated.cell, notebookCellUpdated.position);

      // Each applied cell change counts as use of the notebook.
      lastUsed = Instant.now();
    }
  }

  @Override
  public void addNotebookCell(String requestId, NotebookCell cell, Optional<Integer> position) {
    // A dry run: the returned list is discarded, and the call only rejects a null cell, an empty
    // id or a bad position before the event is published.
    addCell(this.cells, cell, position);
    eventBus.publish(new NotebookCellCreated(requestId, getId(), cell, position));
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellCreated notebookCellCreated) {
    if (this.id.equals(notebookCellCreated.notebookId)) {
      logger.debug(String.format("Notebook %s received NotebookCellCreated event: %s", this.id, notebookCellCreated));
      // Inserts at the event's position, or appends when it is empty, then marks the notebook as
      // used.
      this.cells = addCell(this.cells, notebookCellCreated.cell, notebookCellCreated.position);
      lastUsed = Instant.now();
    }
  }

  @Override
  public void deleteNotebookCell(String requestId, String cellId) {
    logger.debug("Received delete cell command for notebook {}, cell: {}", this.id, cellId);
    Optional<NotebookCell> maybeNotebookCell = getNotebookCell(cellId);
    if (!maybeNotebookCell.isPresent()) {
      throw StudioError.notFound("Notebook Cell", cellId);
    }
    // Removes the cell from the builder's private copy and discards the result, so this.cells
    // stays unchanged until the event is applied.
    builder(this)
      .removeNotebookCell(getNotebookCell(cellId).get())
      .build();
    eventBus.publish(new NotebookCellDeleted(requestId, id, cellId));
  }

  @SuppressWarnings("unused") // Invoked by the aggregate framework for the matching event
  private void apply(NotebookCellDeleted notebookCellDeleted) {
    if (this.id.equals(notebookCellDeleted.notebookId)) {
      logger.debug(String.format("Notebook %s received NotebookCellDeleted event: %s", this.id, notebookCellDeleted));
      // Builds a copy without the cell and keeps its unmodifiable cell view; a cell id that is not
      // present makes get() throw NoSuchElementException.
      this.cells = builder(this)
              .removeNotebookCell(getNotebookCell(notebookCellDeleted.cellId).get())
              .build().getCells();
    }
  }

  // Never changes the list passed in. Example: [A,B] with position 1 gives [A,X,B], position 2
  // appends to give [A,B,X], and position 3 throws invalidRequest. A null list counts as empty, so
  // only position 0 or none is accepted.
  private static List<NotebookCell> addCell(List<NotebookCell> cells, NotebookCell cell, Optional<Integer> position) {
    List<NotebookCell> copy = null;

    if(cell == null) {
      throw StudioError.invalidRequest("Cannot add null cell to a notebook");
    }

    if(cells == null) {
      copy = Lists.newLinkedList();
    } else {
      copy = Lists.newLinkedList(cells);
    }

    validateNotebookCell(cell);
    if(position.isPresent()) {
      try {
        copy.add(position.get(), cell);
      } catch (IndexOutOfBoundsException iob) {
        throw StudioError.invalidRequest(String.format("Requested invalid position: %d", position.get()));
      }
    } else {
      copy.add(cell);
    }

    return copy;
  }

  // A null cell passes silently; callers that must reject null check for it first. Only a null or
  // empty id is rejected.
  protected static void validateNotebookCell(NotebookCell cell) {
    if (cell != null && org.apache.commons.lang.StringUtils.isEmpty(cell.getId())) {
      throw StudioError.invalidRequest("Cannot add a cell to a notebook that doesn't have an id");
    }
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("id=").append(this.id);
    builder.append(", connectionId=").append(this.connectionId);
    builder.append(", graphName=").append(this.graphName);
    return builder.toString();
  }

  @SuppressWarnings("SameParameterValue")
  @JsonCreator
  public NotebookAggregate(
      @JsonProperty("id") String id,
      @JsonProperty("name") String name,
      @JsonProperty("graphName") Optional<String> graphName,
      @JsonProperty("connectionId") Optional<String> connectionId,
      @JsonProperty("favorite") boolean favorite,
      @JsonProperty("cells") List<NotebookCell> notebookCells,
      @JsonProperty("created") Instant createdTime,
      @JsonProperty("lastUsed") Instant lastUsedTime,
      @JsonProperty("defaultSettings") DefaultSettings defaultSettings) {
    // Goes through the same copy as every other constructor, so null optionals become empty and
    // null cells become an empty list.
    copy(
        this,
        id,
        connectionId,
        name,
        graphName,
        favorite,
        notebookCells,
        createdTime,
        lastUsedTime,
        defaultSettings);
  }

  /**
   * Shallow copy an existing notebook
   */
  public NotebookAggregate(NotebookAggregate copyFrom) {
    // The cell list is new, but the NotebookCell objects in it are shared with the source.
    copy(copyFrom, this);
  }

  private static void copy(NotebookAggregate from, NotebookAggregate to) {
    // Rejects a null source instead of leaving the target half filled.
    if (from == null) {
      throw new IllegalArgumentException("Cannot copy from null entity");
    }
    copy(
        to,
        from.id,
        from.connectionId,
        from.name,
        from.graphName,
        from.favorite,
        from.cells,
        from.created,
        from.lastUsed,
        from.defaultSettings);
  }

  private static void copy(
      NotebookAggregate to,
      String id,
      Optional<String> connectionId,
      String name,
      Optional<String> graphName,
      boolean favorite,
      List<NotebookCell> cells,
      Instant created,
      Instant lastUsed,
      DefaultSettings defaultSettings) {
    to.id = id;
    to.connectionId = connectionId != null ? connectionId : Optional.empty();
    to.name = name;
    to.graphName = graphName != null ? graphName : Optional.empty();
    to.favorite = favorite;
    // A fresh list each time, so later changes to the source's cell list never show up in the
    // target.
    to.cells = new LinkedList<>();
    if (cells != null) {
      to.cells.addAll(cells);
    }
    to.created = created;
    to.lastUsed = lastUsed;
    to.defaultSettings = defaultSettings;
  }


  public static Builder builder() {
    return new Builder();
  }

  public static Builder builder(NotebookAggregate notebook) {
    return new Builder(notebook);
  }

  // Edits a private working notebook and creates a new aggregate on build(), so the same builder
  // can build several independent instances.
  public static final class Builder {
    private NotebookAggregate notebook;

    private Builder() {
      // The working notebook starts with null cells; removeNotebookCell, clearCells and
      // resetRunningCells need a list, which builder(notebook) or a first addNotebookCell
      // provides.
      notebook = new NotebookAggregate();
    }

    private Builder(NotebookAggregate copyFrom) {
      notebook = new NotebookAggregate();
      // Copies the source into the working notebook, so builder edits never reach the source.
      NotebookAggregate.copy(copyFrom, this.notebook);
    }

    public Builder addNotebookCell(NotebookCell cell) {
      // Appends after validation; a null cell or an empty id throws invalidRequest.
      this.notebook.cells = NotebookAggregate.addCell(this.notebook.cells, cell, Optional.empty());
      return this;
    }

    public Builder addCells(List<NotebookCell> cells) {
      if (cells != null) {
        // A null list is ignored; each cell is appended in list order.
        cells.forEach(this::addNotebookCell);
      }
      return this;
    }

    public Builder removeNotebookCell(NotebookCell cell) {
      NotebookAggregate.validateNotebookCell(cell);
      // Removes the first entry equal to the cell; if none matches, the list stays the same.
      this.notebook.cells.remove(cell);
      return this;
    }

    public Builder clearCells() {
      this.notebook.cells.clear();
      return this;
    }

    public Builder lastUsedTime(Instant lastUsedTime) {
      this.notebook.lastUsed = lastUsedTime;
      return this;
    }

    public Builder createdTime(Instant createdTime) {
      this.notebook.created = createdTime;
      return this;
    }

    public Builder name(String name) {
      this.notebook.name = name;
      return this;
    }

    public Builder graphName(String name) {
      // null becomes an empty Optional, matching the field's rule.
      this.notebook.graphName = Optional.ofNullable(name);
      return this;
    }

    public Builder id(String id) {
      this.notebook.id = id;
      return this;
    }

    public Builder connectionId(String connectionId) {
      // null clears the connection; the ConnectionDeleted handler relies on this.
      this.notebook.connectionId = Optional.ofNullable(connectionId);
      return this;
    }

    public Builder favorite(boolean favorite) {
      this.notebook.favorite = favorite;
      return this;
    }

    public Builder defaultSettings(DefaultSettings defaultSettings) {
      this.notebook.defaultSettings = defaultSettings;
      return this;
    }

    public NotebookAggregate build() {
      // Passing through the JSON constructor copies the cell list, so later builder edits do not
      // change a notebook already built.
      return new NotebookAggregate(
              this.notebook.id,
              this.notebook.name,
              this.notebook.graphName,
              this.notebook.connectionId,
              this.notebook.favorite,
              this.notebook.cells,
              this.notebook.created,
              this.notebook.lastUsed,
              this.notebook.defaultSettings
              );
    }

    /**
     * Unlike the reset event, which sets UNKNOWN, this sets a RUNNING cell's status to null; other
     * cells keep the same objects.
     */
    public Builder resetRunningCells() {
      List<NotebookCell> cellsToReplace = Lists.newLinkedList();
      notebook.cells.forEach((cell) -> {
        if (cell.getStatus() == NotebookCell.Status.RUNNING) {
          cellsToReplace.add(NotebookCell.builder(cell).status(null).build());
        } else {
          cellsToReplace.add(cell);
        }
      });
      notebook.cells = cellsToReplace;
      return this;
    }
  }

  @Override
  public List<NotebookCell> getCells() {
    // A read-only view of the live list; callers cannot edit cells through it.
    return Collections.unmodifiableList(cells);
  }

  @Override
  public Optional<NotebookCell> getNotebookCell(String cellId) {
    // A null id is rejected outright; an unknown id gives an empty Optional.
    if (cellId == null) {
      throw new IllegalArgumentException("Cannot provide null cell id");
    }
    return cells.stream().filter(
      cell -> cell.getId().equals(cellId)
    ).findAny();
  }

  @Override
  public Optional<String> getConnectionId() {
    return connectionId;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Optional<String> getGraphName() {
    return graphName;
  }


  @Override
  public Instant getCreated() {
    return created;
  }

  @Override
  public Instant getLastUsed() {
    return lastUsed;
  }

  @Override
  public boolean isFavorite() {
    return favorite;
  }

  @Override
  public DefaultSettings getDefaultSettings() {
    return defaultSettings;
  }

  @Override
  @JsonIgnore
  public NotebookAggregate getNotebookState() {
    // Returns a new aggregate with its own cell list, so callers can read or edit it without
    // affecting this instance.
    return builder(this).build();
  }
}
