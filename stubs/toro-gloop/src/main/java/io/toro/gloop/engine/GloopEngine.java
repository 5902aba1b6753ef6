// Stand-in for io.toro.gloop.engine.GloopEngine of the maker's gloop library (not served): the
// execution contexts that are open. This stand-in runs no services (see AbstractGloopService).
package io.toro.gloop.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GloopEngine {
    private static final Set<GloopExecutionContext> CONTEXTS = Collections.newSetFromMap(new ConcurrentHashMap<GloopExecutionContext, Boolean>());

    private GloopEngine() {
    }

    public static Collection<GloopExecutionContext> getContexts() {
        return new ArrayList<>(CONTEXTS);
    }

    static void register(GloopExecutionContext context) {
        CONTEXTS.add(context);
    }

    static void unregister(GloopExecutionContext context) {
        CONTEXTS.remove(context);
    }
}
