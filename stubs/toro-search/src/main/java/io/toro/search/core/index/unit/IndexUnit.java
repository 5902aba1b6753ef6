// Stand-in for io.toro.search.core.index.unit.IndexUnit of the maker's search library (not
// served): one item of the index, known by its id.
package io.toro.search.core.index.unit;

public interface IndexUnit {
    String getId();
}
