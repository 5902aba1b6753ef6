/*
 * Keeps an IDE search index in step with package and endpoint lifecycle events. Before a package
 * is deleted, preHandle removes its indexed documents. After a package is added, configured or has
 * its classloader initialized, postHandle indexes the matching package components. Endpoint saves
 * and deletions index or unindex that endpoint's units. Each index call returns a future that
 * optionallyWait blocks on only when the synchronous flag is set. The enabled flag and system
 * packages make every handler return early.
 */
package io.toro.integrate.searchengine.ide.listener;

import io.toro.integrate.core.endpoint.event.EndpointEventListener;
import io.toro.integrate.core.endpoint.event.EndpointEventPublisher;
import io.toro.integrate.core.esbpackage.event.PackageEventListener;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.event.IntegrateEventComponent;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.searchengine.runner.DefaultIntegrateIndexUnitFactory;
import io.toro.integrate.searchengine.runner.IntegrateIndexUnitFactory;
import io.toro.search.core.index.unit.IndexUnit;
import io.toro.search.core.searchengine.ide.IDESearchEngine;
import io.toro.search.core.searchengine.ide.index.unit.PathIndexUnit;
import io.toro.search.core.searchengine.ide.index.unit.SourceIndexUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.concurrent.CompletableFuture;

import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;
import org.springframework.beans.factory.annotation.Autowired;

@IntegrateEventComponent(order = Integer.MAX_VALUE)
public class SearchEnginePackageListener implements PackageEventListener, EndpointEventListener {

    private boolean enabled;
    private boolean synchronous;
    private ESBLogger logger = new ESBLogger(this.getClass());
    private IDESearchEngine searchEngine;
    private IntegrateIndexUnitFactory<SourceIndexUnit> factory;

    /**
     * Builds the listener without subscribing it to endpoint events. It starts enabled and
     * asynchronous.
     */
    public SearchEnginePackageListener(IDESearchEngine searchEngine,
                                       IntegrateIndexUnitFactory<SourceIndexUnit> factory) {
        this.searchEngine = searchEngine;
        this.factory = factory;
        enabled = true;
        synchronous = false;
    }

    @Autowired
    public SearchEnginePackageListener(IDESearchEngine searchEngine,
                                       IntegrateIndexUnitFactory<SourceIndexUnit> factory,
                                       EndpointEventPublisher publisher) {
        this(searchEngine, factory);
        // Subscription happens after this(...) has assigned every field, so the publisher never
        // receives a listener with a null engine or factory.
        publisher.subscribe(this);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    @Override
    public void preHandle(ESBPackage esbPackage, io.toro.integrate.core.ipackage.Package.Event packageEvent)
            throws ToroException {
        // Disabled listeners and system packages are skipped before any query is built.
        if (!enabled || esbPackage.isSystemPackage()) {
            return;
        }

        try {
            // Only DELETED is handled here; any other package event passes through without
            // touching the index.
            switch (packageEvent) {
                case DELETED:
                    // Remove documents located under the package code home as well as those in the package context
                    logger.debug("Unindexing package [" + esbPackage.getName() + "]");

                    QueryParser parser = searchEngine.getQueryParser("id");
                    // Keeping expanded terms in their original case lets a wildcard built from a
                    // mixed-case path still match stored ids.
                    parser.setLowercaseExpandedTerms(false);
                    parser.setAllowLeadingWildcard(true);

                    // The builder collects two alternative clauses: ids under the package
                    // directory and documents tagged with the package context.
                    BooleanQuery.Builder queryBuilder = new BooleanQuery.Builder();

                    // Index unit path
                    Query pathQuery = parser.parse(
                            QueryParser.escape(new PathIndexUnit(esbPackage.getCodeHome()).getId() + File.separator)
                            + "*"
                    );
                    Query query = new TermQuery(new Term(
                            "context",
                            DefaultIntegrateIndexUnitFactory.DEFAULT_PACKAGE_INDEX_UNIT_CONTEXT_FUNCTION
                                    .apply(esbPackage)
                    ));
                    // Both clauses are SHOULD with no MUST, so a document matching either one is
                    // removed.
                    query = queryBuilder
                            .add(pathQuery, BooleanClause.Occur.SHOULD)
                            .add(query, BooleanClause.Occur.SHOULD)
                            .build();

                    // The callback only logs; the future still completes exceptionally on failure,
                    // so optionallyWait sees the error.
                    CompletableFuture<?> future = searchEngine.unindex(query).whenComplete((result, exception) -> {
                        if (exception == null) {
                            logger.debug("Finished removing package [" + esbPackage.getName() + "] from the index");
                        } else {
                            logger.debugIfEnabled("Could not unindex package [" + esbPackage.getName() + "]", exception);
                        }
                    });
                    // In synchronous mode a wait failure raises ToroException, but the surrounding
                    // catch discards it, so package deletion never fails because of the index.
                    optionallyWait(future);
                    break;
            }
        } catch (Exception e) {
            // Failures are ignored
        }
    }

    @Override
    public void postHandle(ESBPackage esbPackage, io.toro.integrate.core.ipackage.Package.Event packageEvent)
            throws ToroException {
        if (!enabled || esbPackage.isSystemPackage()) {
            return;
        }

        try {
            // Units collect here per event type and stay empty for events not listed below.
            Collection<SourceIndexUnit> units = new ArrayList<>();
            switch (packageEvent) {
                case ADDED:
                    // A newly added package contributes endpoints and services. A configuration
                    // change re-indexes only services. Classloader initialization contributes
                    // source code and extension modules.
                    Collections.addAll(units, factory.create(esbPackage, EnumSet.of(
                            IntegrateIndexUnitFactory.PackageComponent.ENDPOINTS,
                            IntegrateIndexUnitFactory.PackageComponent.SERVICES
                    )));
                    break;
                case CONFIGURED:
                    Collections.addAll(units, factory.create(esbPackage, EnumSet.of(
                            IntegrateIndexUnitFactory.PackageComponent.SERVICES
                    )));
                    break;
                case CLASSLOADER_INITIALIZED:
                    Collections.addAll(units, factory.create(esbPackage, EnumSet.of(
                            IntegrateIndexUnitFactory.PackageComponent.SOURCE_CODE,
                            IntegrateIndexUnitFactory.PackageComponent.EXTENSION_MODULES
                    )));
                    break;
            }

            // An empty collection means the event is unhandled or the factory produced no units,
            // so no index call is made.
            if (!units.isEmpty()) {
                SourceIndexUnit[] converted = units.stream().toArray(SourceIndexUnit[]::new);
                CompletableFuture<?> future = searchEngine.index(converted).whenComplete((result, exception) -> {
                    if (exception == null) {
                        logger.debug("Finished indexing package [" + esbPackage.getName() + "]");
                    } else {
                        logger.debugIfEnabled("Could not index package [" + esbPackage.getName() + "]", exception);
                    }
                });
                optionallyWait(future);
            }
        } catch (Exception e) {
            // Failures are ignored
        }
    }

    @Override
    public void postHandle(Endpoint endpoint, io.toro.integrate.core.endpoint.Endpoint.Event event)
            throws ToroException {
        ESBPackage esbPackage = endpoint.getPackage();
        if (!enabled || esbPackage.isSystemPackage()) {
            return;
        }

        // This handler has no catch, so a ToroException from a synchronous wait reaches the
        // caller, unlike the package handlers.
        switch (event) {
            case SAVED:
                optionallyWait(searchEngine.index(factory.create(endpoint)));
                break;
            case DELETED:
                // The units are rebuilt from the endpoint only to recover their ids, which unindex
                // then uses to remove the stored documents.
                SourceIndexUnit[] units = factory.create(endpoint);
                String[] ids = Arrays.stream(units).map(IndexUnit::getId).toArray(String[]::new);
                optionallyWait(searchEngine.unindex(ids));
                break;
        }
    }

    /**
     * Blocks until the index operation finishes only in synchronous mode; otherwise it returns
     * immediately and the work completes in the background.
     */
    private void optionallyWait(CompletableFuture<?> future)
            throws ToroException {
        if (synchronous) {
            try {
                future.get();
            } catch (Exception e) {
                // Any failure from get, including interruption or a failed index operation, is
                // wrapped in a ToroException.
                throw new ToroException("Could not wait for process to complete", e);
            }
        }
    }
}
