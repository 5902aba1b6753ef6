package org.apache.solr.client.solrj.embedded;

import org.apache.solr.core.CoreContainer;

/**
 * The server's own embedded Solr client (kept in this package, where its callers import it
 * from) for one core of a core container that several such clients share: closing it leaves the
 * container and its other cores running; the container is shut down by its owner.
 */
public class ESBEmbeddedSolrServer extends EmbeddedSolrServer {

    private static final long serialVersionUID = 1L;

    public ESBEmbeddedSolrServer(final CoreContainer coreContainer, final String coreName) {
        super(coreContainer, coreName);
    }

    @Override
    public void close() {
        // the shared container stays up
    }
}
