/*
 * Describes a vertex index: its indexed property keys, index type, uniqueness and owning vertex
 * label, plus drop operations. Its Builder sets the type, adds property keys with optional text or
 * error settings, and finishes with add().
 */
package com.datastax.bdp.graph.api.model;

import com.datastax.bdp.graph.api.Identified;
import com.datastax.bdp.graph.api.Named;

import java.util.Set;

/**
 * Schema model structure for vertex indexes
 *
 */
public interface VertexIndex extends Named, Identified {

    Set<? extends IndexedPropertyKey> propertyKeys();

    Type getType();

    boolean isUnique();

    VertexLabel vertexLabel();

    void drop();

    void dropPropertyKey(String propertyKey);

    interface Builder {
        Builder type(Type type);

        /**
         * The search, materialized and secondary shortcuts each delegate to type() with the
         * matching Type value, so an implementation only has to handle type().
         */
        default Builder search(){
            return type(Type.Search);
        }

        default Builder materialized(){
            return type(Type.Materialized);
        }

        default Builder secondary(){
            return type(Type.Secondary);
        }

        Builder byPropertyKey(String propertyKey);

        Builder byPropertyKeyAsText(final String propertyKey, IndexOption.Text indexMode);

        Builder byPropertyKeyWithError(final String propertyKey, final Double maxError, final Double errorPercentage);

        Builder ifNotExists();

        Builder unique();

        VertexIndex add();
    }

    interface IndexOption {

        enum Text {
            FULLTEXT,
            STRING
        }

        String describe();

        boolean isDefault();
    }

    enum Type {
        Materialized,
        Secondary,
        Search
    }
}
