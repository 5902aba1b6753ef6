package io.toro.integrate.core.solr.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.solr.core.SolrResourceLoader;

/**
 * A Solr schema as its files: the name of the schema file, and the contents of it and of the files
 * it refers to (e.g. an enums config), which its resource loader serves from memory.
 */
public final class RawSchema {

    private final String resourceName;
    private final SolrResourceLoader resourceLoader;

    public RawSchema(final String resourceName, final Map<String, byte[]> resources) {
        this.resourceName = resourceName;
        this.resourceLoader = new InMemoryResourceLoader(new HashMap<>(resources));
    }

    public String getResourceName() {
        return resourceName;
    }

    public SolrResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /**
     * Serves the schema's files from memory; there are no others.
     */
    private static final class InMemoryResourceLoader extends SolrResourceLoader {
        private final Map<String, byte[]> resources;

        private InMemoryResourceLoader(final Map<String, byte[]> resources) {
            super(Paths.get(System.getProperty("java.io.tmpdir")));
            this.resources = resources;
        }

        @Override
        public InputStream openResource(final String resource) throws IOException {
            final byte[] content = resources.get(resource);
            if (content == null) {
                throw new IOException("The schema has no " + resource);
            }
            return new ByteArrayInputStream(content);
        }
    }
}
