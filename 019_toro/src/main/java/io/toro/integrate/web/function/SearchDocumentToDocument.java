/*
 * Turns a search hit into an API document. The hit's type id and name become a type only when the
 * id is present, and the state list is null because a hit carries only its last state's name.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.tracker.Document;
import io.toro.integrate.tracker.model.search.SearchDocument;

import java.util.function.Function;

public final class SearchDocumentToDocument implements Function<SearchDocument, Document> {

    @Override
    public Document apply(final SearchDocument hit) {
        final Document.Type type = hit.getDocumentTypeId() == null ? null
                : new Document.Type(hit.getDocumentTypeId(), hit.getDocumentTypeName());
        return new Document(hit.getInternalId(), hit.getExternalId(), type, hit.getSenderId(), hit.getReceiverId(),
                hit.getUserName(), hit.getLastState(), hit.getCreated(), null);
    }
}
