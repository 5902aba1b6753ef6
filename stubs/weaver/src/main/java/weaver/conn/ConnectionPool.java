// Stand-in for weaver.conn.ConnectionPool of the weaver platform (not served): only whether the
// pool has read/write separation, read from rw.separation in weaver.properties on the classpath.
package weaver.conn;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConnectionPool {
    private static final ConnectionPool INSTANCE = new ConnectionPool();

    private final boolean rwSeparation;

    private ConnectionPool() {
        Properties settings = new Properties();
        try (InputStream in = ConnectionPool.class.getResourceAsStream("/weaver.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read weaver.properties", e);
        }
        rwSeparation = Boolean.parseBoolean(settings.getProperty("rw.separation", "false"));
    }

    public static ConnectionPool getInstance() {
        return INSTANCE;
    }

    public boolean HasRWSeparation() {
        return rwSeparation;
    }
}
