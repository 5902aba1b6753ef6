/*
 * Turns a stored document state into the tracker API's state, with the content's file name, or
 * null when there is no content.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.tracker.Document;
import io.toro.integrate.tracker.model.DocumentState;

import java.util.function.Function;

public final class DocumentStateToState implements Function<DocumentState, Document.State> {

    /**
     * The same flag is set on every state this instance converts.
     */
    private final boolean resubmittable;

    public DocumentStateToState(final boolean resubmittable) {
        this.resubmittable = resubmittable;
    }

    @Override
    public Document.State apply(final DocumentState state) {
        // Missing content gives a null file name and false for has-content.
        return new Document.State(state.getDocumentStateId(), state.getStateName(), state.getCreated(),
                state.getContent() == null ? null : state.getContent().getFilename(),
                state.getContent() != null, resubmittable);
    }
}
