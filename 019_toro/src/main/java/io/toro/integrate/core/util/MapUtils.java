/*
 * Builds an insertion-ordered map from a flat argument list.
 */
package io.toro.integrate.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {

    private MapUtils() {
    }

    /** A map of alternating keys and values: {@code key1, value1, key2, value2, ...}. */
    public static Map<String, Object> mapWithKeysAndValue(Object... keysAndValues) {
        // An odd count such as ("a", 1, "b") leaves a key without a value and is rejected.
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Expecting pairs of keys and values");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Keys go through String.valueOf, so a null key becomes "null"; a repeated key keeps
            // its first position but takes the later value.
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }
}
