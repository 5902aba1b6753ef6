// Stand-in for io.toro.cde.core.processor.Compiler of the maker's cde console library (not
// served): a console compiler runs the content it is given with options and returns its output.
package io.toro.cde.core.processor;

import java.io.Writer;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public interface Compiler {

    String compile(String content) throws CompilationException;

    String compile(String content, Map<String, Object> options) throws CompilationException;

    void compile(String content, Map<String, Object> options, Writer out) throws CompilationException;

    /** The language names (the console's "language" option) this compiler takes. */
    default Collection<String> getSupportedLanguages() {
        return Collections.emptySet();
    }
}
