/*
 * Page of document types whose builder() gives the generic Paginated Builder this class's
 * constructor as the factory for new pages.
 */
package io.toro.integrate.tracker;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of document types.
 */
public final class PaginatedDocumentType extends Paginated<Document.Type> {

    public static Builder<Document.Type, PaginatedDocumentType> builder() {
        return new Builder<>(PaginatedDocumentType::new);
    }
}
