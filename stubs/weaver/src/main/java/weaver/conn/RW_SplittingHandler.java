// Stand-in for weaver.conn.RW_SplittingHandler of the weaver platform (not served): only the URIs
// whose SQL is split between master and slaves, read from rw.splitting.urls (comma-separated) in
// weaver.properties on the classpath.
package weaver.conn;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

public class RW_SplittingHandler {
    private static final RW_SplittingHandler INSTANCE = new RW_SplittingHandler();

    private final Set<String> weaver_urls4rw_splitting = new LinkedHashSet<>();

    private RW_SplittingHandler() {
        Properties settings = new Properties();
        try (InputStream in = RW_SplittingHandler.class.getResourceAsStream("/weaver.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read weaver.properties", e);
        }
        for (String url : settings.getProperty("rw.splitting.urls", "").split(",")) {
            if (!url.trim().isEmpty()) {
                weaver_urls4rw_splitting.add(url.trim());
            }
        }
    }

    public static RW_SplittingHandler getInstance() {
        return INSTANCE;
    }

    public Set<String> getWeaver_urls4rw_splitting() {
        return weaver_urls4rw_splitting;
    }
}
