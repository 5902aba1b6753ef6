/*
 * Unchecked exception holding the usage references that block a move or delete, handed back
 * wrapped in UsageReferenceResults.
 */
package io.toro.integrate.coder.development.exception;

import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.search.core.searchengine.ide.search.unit.UsageReference;
import io.toro.search.core.searchengine.ide.search.unit.UsageReferenceResults;

import java.util.ArrayList;
import java.util.List;

/**
 * A file can't be moved or deleted because other files refer to it.
 */
public class ReferenceExistsException extends ToroRuntimeException {

    private static final long serialVersionUID = 1L;
    private final List<UsageReference> references;

    public ReferenceExistsException(final String message, final List<UsageReference> references) {
        super(message);
        // Copied, so later changes to the caller's list don't alter the references; a null list
        // throws NullPointerException.
        this.references = new ArrayList<>(references);
    }

    public UsageReferenceResults getUsageReferenceResults() {
        return new UsageReferenceResults(references);
    }
}
