/*
 * Converts the whole notebook list aggregate to and from the V1 NotebookList message, one notebook
 * at a time through the injected V1NotebookSerializer. Reading keeps the stored order and fails as
 * a whole if any single notebook cannot be read. Writing fetches the aggregate's notebooks and
 * appends each converted one to a fresh message.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookListAggregate;
import com.datastax.studio.notebook.serialization.model.V1NotebookModel;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class V1NotebookListSerializer
        extends ProtocolBuffersJsonSerializer<NotebookListAggregate, V1NotebookModel.NotebookList> {

    @Inject
    private V1NotebookSerializer notebookSerializer;

    public V1NotebookListSerializer() {
        super(V1NotebookModel.NotebookList.class);
    }

    @Override
    public String id() {
        return "json_notebook_list_v1";
    }

    @Override
    public Class<NotebookListAggregate> serializesType() {
        return NotebookListAggregate.class;
    }

    @Override
    protected NotebookListAggregate toCurrent(
            final V1NotebookModel.NotebookList serializedType) {
        if (serializedType == null) {
            return null;
        }

        // A linked list keeps the message order, so stored notebooks A, B, C become aggregates A,
        // B, C in that order.
        List<NotebookAggregate> notebooks = Lists.newLinkedList();
        // A message whose notebooks field is null yields an empty list aggregate, not null.
        if (serializedType.notebooks != null) {
            serializedType.notebooks.forEach(notebook -> {
                try {
                    notebooks.add(notebookSerializer.toCurrent(notebook));
                } catch (Exception e) {
                    // Any failure on one notebook aborts the whole list. For example, with three
                    // stored notebooks where the second throws, the third is never read and no
                    // partial aggregate is returned.
                    throw new RuntimeException("Cannot deserialize persisted NotebookList: ", e);
                }
            });
        }

        return new NotebookListAggregate(notebooks);
    }

    @Override
    protected V1NotebookModel.NotebookList toSerialized(NotebookListAggregate notebookList) {
        if (notebookList == null) {
            return null;
        }
        
        final V1NotebookModel.NotebookList serializedList = new V1NotebookModel.NotebookList();        
        
        List<NotebookAggregate> notebooks = notebookList.getNotebooks(false, null, null, null);
        if (notebooks != null) {
            // Adds straight to serializedList.notebooks, so a freshly built NotebookList must
            // start with a non-null collection; unlike reading, errors raised here are not
            // wrapped.
            notebooks
                .forEach(notebook -> serializedList.notebooks.add(notebookSerializer.toSerialized(notebook)));
        }
        
        return serializedList;
    }
}
