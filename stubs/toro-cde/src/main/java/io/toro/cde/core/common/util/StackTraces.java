// Stand-in for io.toro.cde.core.common.util.StackTraces of the maker's cde console library (not
// served): strips the frames of given package prefixes from a throwable and its causes, so a
// console user sees the frames of the script.
package io.toro.cde.core.common.util;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class StackTraces {
    private StackTraces() {
    }

    public static <T extends Throwable> T sanitize(T throwable, String... prefixesToExclude) {
        Map<Throwable, Boolean> seen = new IdentityHashMap<>();
        for (Throwable t = throwable; t != null && !seen.containsKey(t); t = t.getCause()) {
            seen.put(t, Boolean.TRUE);
            List<StackTraceElement> kept = new ArrayList<>();
            for (StackTraceElement element : t.getStackTrace()) {
                if (!excluded(element.getClassName(), prefixesToExclude)) {
                    kept.add(element);
                }
            }
            t.setStackTrace(kept.toArray(new StackTraceElement[0]));
        }
        return throwable;
    }

    private static boolean excluded(String className, String[] prefixes) {
        if (prefixes == null) {
            return false;
        }
        for (String prefix : prefixes) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
