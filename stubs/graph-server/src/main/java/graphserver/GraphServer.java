package graphserver;

import org.apache.tinkerpop.gremlin.server.GremlinServer;
import org.apache.tinkerpop.gremlin.server.Settings;

/**
 * Stand-in for the graph server (a host that can't be had): TinkerPop's own Gremlin Server on
 * 127.0.0.1:8182 (host and port may be given as arguments) with the graphs of
 * {@link SchemaGraphManager}.
 */
public class GraphServer {

    public static GremlinServer start(String host, int port) throws Exception {
        Settings settings = Settings.read(GraphServer.class.getResourceAsStream("/graph-server.yaml"));
        settings.host = host;
        settings.port = port;
        GremlinServer server = new GremlinServer(settings);
        server.start().join();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 8182);
    }
}
