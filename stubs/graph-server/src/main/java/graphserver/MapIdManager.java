package graphserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;

/**
 * Stand-in for the graph server's element ids (a host that can't be had): its vertices and edges have
 * map-shaped ids, e.g. {@code {local_id=1}}. An id is taken as a map or in the text form that its
 * toString() gives; number values are kept as longs, so both forms find the same element.
 */
public class MapIdManager implements TinkerGraph.IdManager<Map<String, Object>> {

    private final AtomicLong next = new AtomicLong();

    @Override
    public Map<String, Object> getNextId(TinkerGraph graph) {
        Map<String, Object> id = new LinkedHashMap<>();
        id.put("local_id", next.incrementAndGet());
        return id;
    }

    @Override
    public Map<String, Object> convert(Object id) {
        if (id == null) {
            return null;
        }
        Map<String, Object> converted = new LinkedHashMap<>();
        if (id instanceof Map) {
            ((Map<?, ?>) id).forEach((key, value) -> converted.put(String.valueOf(key), value(value)));
        } else if (id instanceof Number) {
            converted.put("local_id", ((Number) id).longValue());
        } else {
            String text = id.toString().trim();
            if (!text.startsWith("{") || !text.endsWith("}")) {
                throw new IllegalArgumentException("Not an id: " + text);
            }
            for (String entry : text.substring(1, text.length() - 1).split(", ")) {
                int equals = entry.indexOf('=');
                if (equals < 0) {
                    throw new IllegalArgumentException("Not an id: " + text);
                }
                converted.put(entry.substring(0, equals), value(entry.substring(equals + 1)));
            }
        }
        return converted;
    }

    private static Object value(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String && ((String) value).matches("-?\\d{1,18}")) {
            return Long.parseLong((String) value);
        }
        return value;
    }

    @Override
    public boolean allow(Object id) {
        return id instanceof Map || id instanceof String || id instanceof Number;
    }
}
