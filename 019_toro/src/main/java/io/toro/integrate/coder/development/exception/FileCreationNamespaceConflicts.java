/*
 * Unchecked exception that carries the namespace strings of the conflicting claims. They are taken
 * once from the given Namespace objects and turned into one warning log message each on request.
 */
package io.toro.integrate.coder.development.exception;

import io.toro.integrate.core.api.APILogMessage;
import io.toro.integrate.core.api.APILogMessageType;
import io.toro.search.core.searchengine.ide.search.unit.Namespace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A file (or package) was not written because namespaces it would claim are already claimed by
 * other files.
 */
public class FileCreationNamespaceConflicts extends RuntimeException {

    private static final long serialVersionUID = 1L;
    private final List<String> namespaces;

    public FileCreationNamespaceConflicts(final Collection<Namespace> conflicts) {
        // The count is conflicts.size(), so three conflicts give "3 namespace(s) already exist";
        // null conflicts throw NullPointerException here.
        super("Namespace conflicts found: " + conflicts.size() + " namespace(s) already exist");
        final List<String> names = new ArrayList<>();
        for (final Namespace namespace : conflicts) {
            names.add(namespace.getNamespace());
        }
        // Read-only list in the iteration order of conflicts, with duplicates kept.
        this.namespaces = Collections.unmodifiableList(names);
    }

    public List<String> getNamespaces() {
        return namespaces;
    }

    /**
     * One warning per conflicting namespace.
     */
    public List<APILogMessage> getLogMessage() {
        // A new list on each call; duplicate names give duplicate warnings.
        final List<APILogMessage> messages = new ArrayList<>();
        for (final String namespace : namespaces) {
            messages.add(new APILogMessage(APILogMessageType.WARN, "Namespace '" + namespace + "' already exists"));
        }
        return messages;
    }
}
