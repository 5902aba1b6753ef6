// Stand-in for io.toro.cde.core.processor.ContextCustomizer of the maker's cde console library
// (not served): adds to the options (the script's context) before a compile and cleans up after.
package io.toro.cde.core.processor;

import java.util.Map;

public interface ContextCustomizer {

    void buildContext(Map<String, Object> options);

    void destroyContext(Map<String, Object> options);
}
