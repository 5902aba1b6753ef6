package io.toro.integrate.core.rest.action.mapping;

/**
 * Tells whether a name (of a package, hence of its URL prefix) can be used without clashing with
 * the server's own request mappings.
 */
public interface MappingService {

    boolean valid(String keyword);
}
