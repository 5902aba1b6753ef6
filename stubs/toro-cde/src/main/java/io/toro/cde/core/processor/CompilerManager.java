// Stand-in for the compiler registry of the maker's cde console library (not served): the
// compilers the console offers.
package io.toro.cde.core.processor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CompilerManager {
    private final List<Compiler> compilers;

    public CompilerManager(Collection<? extends Compiler> compilers) {
        this.compilers = Collections.unmodifiableList(new ArrayList<>(compilers));
    }

    public Collection<Compiler> getCompilers() {
        return compilers;
    }
}
