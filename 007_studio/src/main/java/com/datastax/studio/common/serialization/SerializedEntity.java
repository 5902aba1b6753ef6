package com.datastax.studio.common.serialization;

import io.protostuff.Tag;

/**
 * Base of the stored models of entities: the entity's id.
 */
public abstract class SerializedEntity {
    @Tag(1)
    public String id;
}
