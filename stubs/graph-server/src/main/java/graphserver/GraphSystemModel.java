package graphserver;

import com.datastax.bdp.graph.api.model.system.GraphBuilder;
import com.datastax.bdp.graph.api.model.system.GraphSystem;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;

/**
 * Stand-in for the graph server's multi-graph system (a host that can't be had): each named graph is
 * an in-memory TinkerGraph with its schema and options beside it.
 */
public class GraphSystemModel implements GraphSystem {

    /** One graph: its data, its schema and the options it was created with. */
    static final class Entry {
        final TinkerGraph graph = TinkerGraph.open(mapIds());
        final SchemaModel schema = new SchemaModel(graph);
        final Map<String, Object> options;

        Entry(Map<String, Object> options) {
            this.options = options;
        }
    }

    /** Settings of a data graph: its vertices and edges have map-shaped ids. */
    static Configuration mapIds() {
        Configuration settings = new BaseConfiguration();
        settings.setProperty(TinkerGraph.GREMLIN_TINKERGRAPH_VERTEX_ID_MANAGER, MapIdManager.class.getName());
        settings.setProperty(TinkerGraph.GREMLIN_TINKERGRAPH_EDGE_ID_MANAGER, MapIdManager.class.getName());
        return settings;
    }

    private final Map<String, Entry> graphs = new ConcurrentHashMap<>();

    @Override
    public Set<String> getGraphs() {
        return new TreeSet<>(graphs.keySet());
    }

    @Override
    public boolean graphExists(String name) {
        return graphs.containsKey(name);
    }

    @Override
    public GraphBuilder createGraph(String name) {
        Map<String, Object> options = new ConcurrentHashMap<>();
        return new GraphBuilder() {
            private boolean ifNotExists;

            @Override
            public GraphBuilder set(String option, Object value) {
                options.put(option, value);
                return this;
            }

            @Override
            public GraphBuilder ifNotExists() {
                ifNotExists = true;
                return this;
            }

            @Override
            public void build() {
                if (graphs.putIfAbsent(name, new Entry(options)) != null && !ifNotExists) {
                    throw new IllegalArgumentException("Graph " + name + " already exists");
                }
            }
        };
    }

    @Override
    public void dropGraph(String name) {
        Entry entry = graphs.remove(name);
        if (entry == null) {
            throw new IllegalArgumentException("Graph " + name + " does not exist");
        }
        entry.graph.close();
    }

    /** The named graph, or null. */
    Entry graph(String name) {
        return graphs.get(name);
    }
}
