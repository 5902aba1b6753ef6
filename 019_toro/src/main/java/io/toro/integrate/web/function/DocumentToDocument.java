/*
 * Turns a stored document into the API document. Each stored state goes through the state function
 * in list order, the type goes through the type function, and the name of the last mapped state
 * becomes the document's last state. Both functions can be swapped through the second constructor.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.tracker.Document;
import io.toro.integrate.tracker.model.DocumentState;
import io.toro.integrate.tracker.model.DocumentType;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A stored document as the tracker API shows it; by default no state is resubmittable.
 */
public final class DocumentToDocument implements Function<io.toro.integrate.tracker.model.Document, Document> {

    private final Function<DocumentType, Document.Type> typeFunction;
    private final Function<DocumentState, Document.State> stateFunction;

    public DocumentToDocument() {
        this(new DocumentTypeToDocumentType(), new DocumentStateToState(false));
    }

    public DocumentToDocument(final Function<DocumentType, Document.Type> typeFunction,
                              final Function<DocumentState, Document.State> stateFunction) {
        this.typeFunction = typeFunction;
        this.stateFunction = stateFunction;
    }

    @Override
    public Document apply(final io.toro.integrate.tracker.model.Document document) {
        // The states keep their stored order, which decides the last state below.
        final List<Document.State> states = document.getStates().stream().map(stateFunction).collect(Collectors.toList());
        // For example, states Received then Processed give "Processed"; a document with no states
        // gets null.
        final String lastState = states.isEmpty() ? null : states.get(states.size() - 1).name();
        return new Document(document.getInternalId(), document.getExternalId(),
                typeFunction.apply(document.getDocumentType()), document.getSenderId(), document.getReceiverId(),
                document.getUserName(), lastState, document.getCreated(), states);
    }
}
