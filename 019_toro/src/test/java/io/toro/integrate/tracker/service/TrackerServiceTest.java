/*
 * Tracks documents and reads them back against a fresh in-memory H2 database for each test. wire
 * builds the service, and the search over it, on that data source. It registers both as singletons
 * in a Spring context set on WebApplicationContextHolder, which is the only link between the
 * static TrackerMethods calls and this test's service. Each test writes documents and states
 * through TrackerMethods, then checks them through the search and the service directly.
 */
package io.toro.integrate.tracker.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.toro.integrate.TrackerMethods;
import io.toro.integrate.context.WebApplicationContextHolder;
import io.toro.integrate.tracker.model.Document;
import io.toro.integrate.tracker.model.DocumentState;
import io.toro.integrate.tracker.model.search.SearchDocument;
import io.toro.integrate.tracker.model.search.TrackerSolrResult;
import io.toro.integrate.tracker.web.model.SearchModel;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.solr.client.solrj.response.FacetField;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Documents tracked by services (TrackerMethods) into the tracker database, found by the tracker
 * search and read back with their states and content.
 */
public class TrackerServiceTest {

    private GenericApplicationContext context;
    private TrackerService trackerService;
    private TrackerSearch trackerSearch;

    @Before
    public void wire() {
        final JdbcDataSource tracker = new JdbcDataSource();
        // The random UUID gives each test its own database. DB_CLOSE_DELAY=-1 keeps that database
        // alive while no connection is open, so what one connection writes is still there for the
        // next.
        tracker.setURL("jdbc:h2:mem:tracker-" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
        trackerService = new TrackerService(tracker);
        trackerSearch = new TrackerSearch(trackerService);
        context = new GenericApplicationContext();
        context.getBeanFactory().registerSingleton("trackerService", trackerService);
        context.getBeanFactory().registerSingleton("trackerSearch", trackerSearch);
        // A GenericApplicationContext hands out beans only after refresh, so this must run before
        // the context is set on the holder.
        context.refresh();
        WebApplicationContextHolder.setContext(context);
    }

    @After
    public void close() {
        // The holder is cleared before the context closes, so nothing later reaches a closed
        // context or this test's database.
        WebApplicationContextHolder.setContext(null);
        context.close();
    }

    /**
     * Builds a search from a keyword and a state name. Either may be null, as the second test
     * passes null for one or the other.
     */
    private static SearchModel search(final String keyword, final String state) {
        final SearchModel model = new SearchModel();
        model.setKeyword(keyword);
        model.setStateName(state);
        return model;
    }

    @Test
    public void documentIsStoredSearchedAndItsContentRead() throws Exception {
        final byte[] order = "<order id='7'/>".getBytes(StandardCharsets.UTF_8);
        // Tracks doc-1 with first state Received and the order bytes as content named po7.xml.
        TrackerMethods.addDocument("doc-1", "PO-7", "PurchaseOrder", "acme", "shop", "Received", order, "po7.xml", false);
        // Adds Processed as the second state, with text content that is later read back as a
        // string.
        TrackerMethods.addDocumentState("doc-1", "Processed", "reply.txt", "done");

        // Keyword PO-7 with state Processed finds exactly doc-1, whose last state is Processed.
        final TrackerSolrResult result = trackerSearch.search(search("PO-7", "Processed"));
        assertEquals(1, result.getTotalHits());
        final SearchDocument hit = result.getResults().get(0);
        assertEquals("doc-1", hit.getInternalId());
        assertEquals("PurchaseOrder", hit.getDocumentTypeId());

        final Document document = trackerService.getDocument(hit.getInternalId());
        final List<String> states = document.getStates().stream().map(DocumentState::getStateName).collect(Collectors.toList());
        // States come back in the order they were added, so index 0 is Received and index 1 is
        // Processed.
        assertEquals(java.util.Arrays.asList("Received", "Processed"), states);
        assertEquals("po7.xml", document.getStates().get(0).getContent().getFilename());
        assertArrayEquals(order, document.getStates().get(0).getContent().getContent());
        assertEquals("done", document.getStates().get(1).getContent().getContentAsString());
    }

    @Test
    public void searchFiltersPagesAndCountsByLastState() throws Exception {
        // Three documents with no content, two of type Invoice. Only a moves on, to Ended.
        TrackerMethods.addDocument("a", "x-1", "Invoice", "acme", "shop", "Received", null, null, false);
        TrackerMethods.addDocument("b", "x-2", "Invoice", "acme", "shop", "Received", null, null, false);
        TrackerMethods.addDocument("c", "x-3", "Order", "acme", "shop", "Received", null, null, false);
        TrackerMethods.addDocumentState("a", "Ended");

        // only the last state of a document counts
        assertEquals(2, trackerSearch.search(search(null, "Received")).getTotalHits());
        // a is the only document whose last state is Ended, while b and c remain the two in
        // Received.
        assertEquals("a", trackerSearch.search(search(null, "Ended")).getResults().get(0).getInternalId());

        final SearchModel page = search("x-", null);
        // The offset counts records: the three x- matches sit at positions 0 to 2, so offset 2
        // with page size 2 leaves one result. The total still counts all three.
        page.setOffset(2);
        page.setPageSize(2);
        final TrackerSolrResult second = trackerSearch.search(page);
        assertEquals(3, second.getTotalHits());
        assertEquals(1, second.getResults().size());

        // Flattens the facets to field name, then value, then count.
        final Map<String, Map<String, Long>> facets = new HashMap<>();
        for (final FacetField field : second.getFacetFields()) {
            facets.put(field.getName(), field.getValues().stream()
                    .collect(Collectors.toMap(FacetField.Count::getName, FacetField.Count::getCount)));
        }
        // Facet counts cover every match and not just this page: Invoice counts 2 though the page
        // holds one hit.
        assertEquals(Long.valueOf(2), facets.get("documentType").get("Invoice"));
        assertEquals(Long.valueOf(1), facets.get("lastState").get("Ended"));
        // An unknown internal id gives null rather than an exception.
        assertNull(trackerService.getDocument("unknown"));
    }
}
