/*
 * Gathers startup errors under a component label. Labels keep the order of their first error, and
 * each label's errors keep the order in which they were added.
 */
package io.toro.integrate.core.esbpackage.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Errors collected while a package starts, by the part that failed ("Package Endpoints", ...).
 */
public class ESBPackageErrors {

    private final Map<String, List<Throwable>> errors = new LinkedHashMap<>();

    public void addError(String component, Throwable error) {
        // The list for a label is made on its first error.
        errors.computeIfAbsent(component, key -> new ArrayList<>()).add(error);
    }

    public boolean hasError() {
        return !errors.isEmpty();
    }

    public Map<String, List<Throwable>> getErrors() {
        // Returns the live map, so changes made by the caller show in this object.
        return errors;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        // For example, errors x and y under A and z under B give "A: x; A: y; B: z". No errors
        // give an empty string.
        errors.forEach((component, list) -> list.forEach(error -> {
            if (text.length() > 0) {
                text.append("; ");
            }
            text.append(component).append(": ").append(error.getMessage());
        }));
        return text.toString();
    }
}
