/*
 * Builds a Solr IndexSchema from a RawSchema's in-memory files, with a minimal SolrConfig made
 * from a fixed string rather than from a file.
 */
package io.toro.integrate.core.solr.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

import org.apache.solr.core.SolrConfig;
import org.apache.solr.schema.IndexSchema;
import org.xml.sax.InputSource;

/**
 * Reads a raw schema's schema file into a Solr index schema, whose resource loader is the raw
 * schema's.
 */
public final class RawSchemaToIndexSchema implements Function<RawSchema, IndexSchema> {

    /**
     * This string holds only the Lucene match version; the SolrConfig built in apply reads its
     * content from it.
     */
    private static final String SOLR_CONFIG = "<config><luceneMatchVersion>6.3.0</luceneMatchVersion></config>";

    @Override
    public IndexSchema apply(final RawSchema schema) {
        try (InputStream content = schema.getResourceLoader().openResource(schema.getResourceName())) {
            final SolrConfig config = new SolrConfig(schema.getResourceLoader(), "solrconfig.xml",
                    new InputSource(new ByteArrayInputStream(SOLR_CONFIG.getBytes(StandardCharsets.UTF_8))));
            return new IndexSchema(config, schema.getResourceName(), new InputSource(content));
        } catch (final Exception e) {
            // Any failure becomes an IllegalStateException that names the schema. One example is
            // the IOException that the RawSchema loader throws for a missing schema file.
            throw new IllegalStateException("Unable to read the schema " + schema.getResourceName() + ": " + e.getMessage(), e);
        }
    }
}
