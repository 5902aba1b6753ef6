package graphserver;

import com.datastax.bdp.graph.api.model.Schema;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.script.Bindings;

import org.apache.tinkerpop.gremlin.process.traversal.TraversalSource;
import org.apache.tinkerpop.gremlin.server.GraphManager;
import org.apache.tinkerpop.gremlin.server.Settings;
import org.apache.tinkerpop.gremlin.server.util.DefaultGraphManager;
import org.apache.tinkerpop.gremlin.structure.Graph;

/**
 * Stand-in for the graph server's graph manager: serves the graphs of {@link #SYSTEM} by name and
 * their traversal sources as {@code <graph>.g} (and {@code <graph>.a}), binds {@code system} and
 * {@code schema} to the API wrappers and {@code graph} to the aliased graph (as far as its schema()).
 * The server resolves a request's aliases on the thread that then
 * runs its script, so {@code schema} is the schema of the graph that the request's alias named.
 */
public class SchemaGraphManager implements GraphManager {

    /** The graphs this server holds. */
    public static final GraphSystemModel SYSTEM = new GraphSystemModel();

    private static final ThreadLocal<String> CURRENT_GRAPH = new ThreadLocal<>();

    private final DefaultGraphManager configured;

    public SchemaGraphManager(Settings settings) {
        configured = new DefaultGraphManager(settings);
    }

    @Override
    public Map<String, Graph> getGraphs() {
        return getGraphNames().stream().collect(Collectors.toMap(n -> n, this::getGraph));
    }

    @Override
    public Set<String> getGraphNames() {
        Set<String> names = SYSTEM.getGraphs();
        names.addAll(configured.getGraphNames());
        return names;
    }

    @Override
    public Graph getGraph(String graphName) {
        GraphSystemModel.Entry entry = SYSTEM.graph(graphName);
        return entry != null ? entry.graph : configured.getGraph(graphName);
    }

    @Override
    public void putGraph(String graphName, Graph g) {
        configured.putGraph(graphName, g);
    }

    @Override
    public Map<String, TraversalSource> getTraversalSources() {
        return getTraversalSourceNames().stream().collect(Collectors.toMap(n -> n, this::getTraversalSource));
    }

    @Override
    public Set<String> getTraversalSourceNames() {
        Set<String> names = configured.getTraversalSourceNames();
        SYSTEM.getGraphs().forEach(n -> {
            names.add(n + ".g");
            names.add(n + ".a");
        });
        return names;
    }

    /**
     * "food.g" (or the analytic "food.a") is the traversal source of graph food.
     */
    @Override
    public TraversalSource getTraversalSource(String traversalSourceName) {
        int dot = traversalSourceName.lastIndexOf('.');
        GraphSystemModel.Entry entry = dot < 0 ? null : SYSTEM.graph(traversalSourceName.substring(0, dot));
        if (entry == null) {
            return configured.getTraversalSource(traversalSourceName);
        }
        CURRENT_GRAPH.set(traversalSourceName.substring(0, dot));
        return entry.graph.traversal();
    }

    @Override
    public void putTraversalSource(String tsName, TraversalSource ts) {
        configured.putTraversalSource(tsName, ts);
    }

    @Override
    public TraversalSource removeTraversalSource(String tsName) {
        return configured.removeTraversalSource(tsName);
    }

    @Override
    public Bindings getAsBindings() {
        Bindings bindings = configured.getAsBindings();
        bindings.put("system", new com.datastax.bdp.graph.api.system.GraphSystem(SYSTEM));
        Schema current = (Schema) Proxy.newProxyInstance(Schema.class.getClassLoader(), new Class<?>[] {Schema.class},
            (proxy, method, args) -> {
                String name = CURRENT_GRAPH.get();
                GraphSystemModel.Entry entry = name == null ? null : SYSTEM.graph(name);
                if (entry == null) {
                    throw new IllegalStateException("No graph is aliased to g in this request");
                }
                try {
                    return method.invoke(entry.schema, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });
        bindings.put("schema", new com.datastax.bdp.graph.api.schema.Schema(current));
        bindings.put("graph", new AliasedGraph(current));
        return bindings;
    }

    /** {@code graph}: the graph that the request's alias named, as far as its schema. */
    public static final class AliasedGraph {
        private final Schema schema;

        AliasedGraph(Schema schema) {
            this.schema = schema;
        }

        public Schema schema() {
            return schema;
        }
    }

    @Override
    public void rollbackAll() {
        configured.rollbackAll();
    }

    @Override
    public void rollback(Set<String> graphSourceNamesToCloseTxOn) {
    }

    @Override
    public void commitAll() {
        configured.commitAll();
    }

    @Override
    public void commit(Set<String> graphSourceNamesToCloseTxOn) {
    }

    @Override
    public Graph openGraph(String graphName, Function<String, Graph> supplier) {
        return configured.openGraph(graphName, supplier);
    }

    @Override
    public Graph removeGraph(String graphName) throws Exception {
        return configured.removeGraph(graphName);
    }
}
