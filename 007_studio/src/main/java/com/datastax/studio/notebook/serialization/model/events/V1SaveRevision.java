package com.datastax.studio.notebook.serialization.model.events;

import io.protostuff.Tag;

/**
 * Event sent to notify request to save notebook revision.
 */
public class V1SaveRevision {


    /**
     * Only field in this event: the id of the entity whose revision is to be saved.
     */
    @Tag(1)
    public final String entityId;

    /**
     * Instantiates a new save revision.
     *
     * @param entityId the entity id
     */
    public V1SaveRevision(String entityId) {
        this.entityId = entityId;
    }

}
