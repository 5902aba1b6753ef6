/*
 * Turns a stored document type into the API type with its id and name; a null type gives null.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.tracker.Document;
import io.toro.integrate.tracker.model.DocumentType;

import java.util.function.Function;

public final class DocumentTypeToDocumentType implements Function<DocumentType, Document.Type> {

    @Override
    public Document.Type apply(final DocumentType type) {
        return type == null ? null : new Document.Type(type.getDocTypeId(), type.getDocTypeName());
    }
}
