// Stand-in for io.toro.gloop.object.converter.GloopObjectConverter of the maker's gloop library
// (not served): converts between a Java type and gloop properties (one registered per type).
package io.toro.gloop.object.converter;

public interface GloopObjectConverter {

    /** Whether this converter turns values of {@code from} into {@code to}. */
    boolean supports(Class from, Class to);

    Object convertTo(Object from, Class to);
}
