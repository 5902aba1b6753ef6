/*
 * Keeps an in-memory map from notebook id to a cell-less copy of each notebook and answers list
 * queries from it. Each public change method checks its input against that map and then publishes
 * an event on the event bus, without touching the map itself. The private apply overloads, one for
 * each event type named in the annotation, change the map by storing, replacing or removing
 * entries, or by stamping a last-used time when a cell is created or updated. A command's effect
 * therefore shows only once its event is applied, and checks see only the events applied so far.
 * The list constructor is the other path, seeding the map directly.
 */
package com.datastax.studio.notebook.model;

import com.datastax.studio.aggregates.AggregateConfig;
import com.datastax.studio.aggregates.StatefulAggregate;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.NotebookCellCreated;
import com.datastax.studio.application.events.NotebookCellUpdated;
import com.datastax.studio.application.events.NotebookCreated;
import com.datastax.studio.application.events.NotebookDeleted;
import com.datastax.studio.application.events.NotebookReverted;
import com.datastax.studio.application.events.NotebookUpdated;
import com.datastax.studio.common.SortOrder;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.util.JacksonUtil;

import java.time.Instant;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Holds and manages all of the notebooks in the system
 */
@AggregateConfig(provides = NotebookList.class, events = { NotebookCreated.class, NotebookUpdated.class,
    NotebookDeleted.class, NotebookCellUpdated.class, NotebookCellCreated.class, NotebookReverted.class })
@Component
@Scope("prototype")
public class NotebookListAggregate implements NotebookList, StatefulAggregate {

    private final static Logger logger = LoggerFactory.getLogger(NotebookListAggregate.class);
    // Keyed by notebook id, with values stored with their cells cleared. HashMap iteration order
    // is unspecified, so getNotebooks sorts its output itself.
    private final Map<String, NotebookAggregate> notebooksIdToNotebookMap = new HashMap<>();
    @Inject
    private EventBus eventBus;

    /*
     * No need to do anything, the state is built from events.
     */
    public NotebookListAggregate(String id) {

    }

    // Seeds the map directly without publishing events; a null list leaves it empty, and a later
    // notebook with a duplicate id replaces an earlier one.
    public NotebookListAggregate(List<NotebookAggregate> notebooks) {
        if (notebooks != null) {
            notebooks.forEach(this::updateState);
        }
    }

    @Override
    public Set<String> notebookIds() {
        // Returns the map's live key set view, so it reflects later applied events, and removing a
        // key from it removes that map entry.
        return notebooksIdToNotebookMap.keySet();
    }

    @Override
    public List<NotebookAggregate> getNotebooks(final boolean favoritesFilter, final List<String> connectionNamesFilter,
                                                final SortOrder lastUsedOrder, final Integer limit) {

        logger.debug("Received ListNotebooks request");

        // All filters are lower case
        final Set<String> connectionsSet = connectionNamesFilter == null ? null : connectionNamesFilter.stream().map(String::toLowerCase).collect(Collectors.toSet());

        // A notebook passes if favorites are not required or it is a favorite, and if the
        // connection set is null or empty or holds its connection id. Only the filter names are
        // lower-cased, so a stored id matches only if it is already lower case, and a notebook
        // with no connection id is dropped by any non-empty filter. A null limit means no cap, a
        // negative one makes Stream.limit throw IllegalArgumentException, and the returned list is
        // unmodifiable.
        return Collections.unmodifiableList(notebooksIdToNotebookMap.values().stream()
                .filter(notebook -> !favoritesFilter || notebook.isFavorite())
                .filter(notebook -> connectionsSet == null || connectionsSet.size() <= 0 || connectionsSet.contains( notebook.getConnectionId().orElse(null)))
                .sorted((notebook1, notebook2) -> {
                    // ASC puts the least recently used first, and any other order reverses that:
                    // last-used times 10:00 and 11:00 come out as 11:00 then 10:00 for DESC.
                    if (lastUsedOrder != null) { // Sort by last used order either descending or ascending
                        if (SortOrder.ASC.equals(lastUsedOrder)) {
                            return notebook1.getLastUsed().compareTo(notebook2.getLastUsed());
                        }
                        // Reverse the order
                        return -1 * notebook1.getLastUsed().compareTo(notebook2.getLastUsed());
                    } else { // Sort by create time ascending
                        // Without a sort order, notebooks come back oldest-created first.
                        return notebook1.getCreated().compareTo(notebook2.getCreated());
                    }
                })
                .limit(limit != null ? limit : Integer.MAX_VALUE).collect(Collectors.toList()));
    }

    @Override
    public void createNotebook(final String requestId, NotebookAggregate notebook) {
        logger.debug(String.format("Received create notebook command: %s", notebook));
        // The creation time is set to now on a rebuilt copy, replacing whatever the caller sent,
        // before the checks run.
        notebook = NotebookAggregate.builder(notebook).createdTime(Instant.now()).build();
        validateNotebookHasMinimumRequirements(notebook);
        // A null id exempts no notebook, so any stored notebook that already has this name causes
        // a conflict.
        validateNotebookName(notebook.getName(), null);
        // The map is not changed here; the NotebookCreated handler stores the notebook.
        eventBus.publish(new NotebookCreated(requestId, notebook));
    }

    @SuppressWarnings("unused")
    private void apply(final NotebookCreated notebookCreated) {
        logger.debug(String.format("Received NotebookCreated event: %s", notebookCreated));
        updateState(notebookCreated.notebook);
    }

    // Puts or replaces by id, so the same step serves create, update, revert and last-used
    // changes, and it always drops the cells.
    private void updateState(final NotebookAggregate state) {
        // cells are not kept in the list
        notebooksIdToNotebookMap.put(state.getId(), NotebookAggregate.builder(state).clearCells().build());
    }

    @SuppressWarnings("unused")
    private void apply(final NotebookCellUpdated cellUpdated) {
        logger.debug(String.format("Received NotebookCellUpdated event: %s", cellUpdated));
        updateLastUsedTime(cellUpdated.notebookId);
    }

    @SuppressWarnings("unused")
    private void apply(final NotebookCellCreated cellCreated) {
        logger.debug(String.format("Received NotebookCellCreated event: %s", cellCreated));
        updateLastUsedTime(cellCreated.notebookId);
    }

    // Only notebooks already in the map get a last-used time of now; events for unknown ids are
    // ignored.
    private void updateLastUsedTime(final String notebookId) {
        NotebookAggregate notebook = notebooksIdToNotebookMap.get(notebookId);
        if (notebook != null) {
            updateState(NotebookAggregate.builder(notebook).lastUsedTime(Instant.now()).build());
        }
    }

    @Override
    public void revertNotebook(final String requestId, final NotebookAggregate revision) {
        if (revision != null) {
            if (revision.getId() != null) {
                final NotebookAggregate existing = notebooksIdToNotebookMap.get(revision.getId());
                // The name is checked before existence, so a revision whose name clashes with
                // another notebook reports a conflict even when its own id is unknown.
                validateNotebookName(revision.getName(), revision.getId());
                if (existing != null) {
                    eventBus.publish(new NotebookReverted(requestId, revision));
                } else {
                    throw StudioError.notFound("Notebook", revision.getId());
                }
            } else {
                throw new IllegalArgumentException("Cannot revert a notebook with a null revision id");
            }
        } else {
            throw new IllegalArgumentException("Cannot revert to a null revision");
        }
    }

    @SuppressWarnings("unused")
    private void apply(final NotebookReverted notebookReverted) {
        // The revision replaces the stored entry as a whole, without its cells.
        updateState(notebookReverted.revision);
    }

    @Override
    public void updateNotebook(final String requestId, final String notebookId, final String notebookJson) {
        final NotebookAggregate existing = notebooksIdToNotebookMap.get(notebookId);
        if (existing != null) {
            // The overlaid result is checked and published, while the stored entry stays as it is
            // until the update event is applied.
            final NotebookAggregate updated = JacksonUtil.overlayJson(notebookJson, existing);
            validateNotebookName(updated.getName(), notebookId);
            eventBus.publish(new NotebookUpdated(requestId, updated));
        } else {
            throw StudioError.notFound("Notebook", notebookId);
        }
    }

    @SuppressWarnings("unused")
    private void apply(final NotebookUpdated notebookUpdated) {
        updateState(notebookUpdated.notebook);
    }

    // Scans every stored notebook and throws a conflict for the first one with the same
    // case-sensitive name and a different id. Passing a notebook's own id lets it keep its own
    // name, and notebookName must not be null because equals is called on it.
    private void validateNotebookName(String notebookName, String notebookId) {
        notebooksIdToNotebookMap.forEach((id, existingNotebook) -> {
            if (notebookName.equals(existingNotebook.getName()) && !existingNotebook.getId().equals(notebookId)) {
                throw StudioError.conflict(existingNotebook.getName(), existingNotebook.getId());
            }
        });
    }

    private void validateNotebookHasMinimumRequirements(NotebookAggregate notebook) {
        // Both a null name and an empty name are rejected, but a name made only of spaces passes.
        if (StringUtils.isEmpty(notebook.getName())) {
            throw StudioError.invalidRequest("Cannot construct Notebook with no name");
        }
    }

    @Override
    public void deleteNotebook(final String requestId, final String notebookId) {
        logger.debug(String.format("Received NotebookDeleted command: %s", notebookId));
        // Only ids that are present now can be deleted; the entry is removed when the
        // NotebookDeleted event is applied.
        if (notebooksIdToNotebookMap.containsKey(notebookId)) {
            eventBus.publish(new NotebookDeleted(requestId, notebookId));
        } else {
            throw StudioError.notFound("Notebook", notebookId);
        }
    }

    @SuppressWarnings("unused")
    private void apply(final NotebookDeleted notebookDeleted) {
        logger.debug(String.format("Received NotebookDeleted event: %s", notebookDeleted));
        notebooksIdToNotebookMap.remove(notebookDeleted.notebookId);
    }

    @Override
    public String getId() {
        return NotebookList.SINGLETON_ID;
    }

    @Override
    public boolean exists() {
        // The list always reports that it exists, even when it holds no notebooks.
        return true;
    }
}
