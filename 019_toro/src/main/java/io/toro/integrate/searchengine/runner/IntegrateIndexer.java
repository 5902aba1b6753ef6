/*
 * Rebuilds the IDE search index from the package manager. index can first clear every document;
 * once that finishes, it asks the factory for the index units of each non-system package. All the
 * units then go to the search engine in one call. A package whose units can't be built is logged
 * and skipped, so it doesn't stop the others.
 */
package io.toro.integrate.searchengine.runner;

import com.google.common.base.Preconditions;

import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.search.core.searchengine.ide.IDESearchEngine;
import io.toro.search.core.searchengine.ide.index.unit.SourceIndexUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.apache.lucene.search.MatchAllDocsQuery;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the web IDE's code index of every package that is not a system package (its source,
 * endpoints, services and extension modules), optionally clearing the index first.
 */
public class IntegrateIndexer {

    private static final Logger logger = LoggerFactory.getLogger(IntegrateIndexer.class);
    private final PackageManager packageManager;
    private final IDESearchEngine searchEngine;
    private final IntegrateIndexUnitFactory<SourceIndexUnit> factory;

    public IntegrateIndexer(final PackageManager packageManager, final IDESearchEngine searchEngine,
                            final IntegrateIndexUnitFactory<SourceIndexUnit> factory) {
        this.packageManager = Preconditions.checkNotNull(packageManager, "null packageManager");
        this.searchEngine = Preconditions.checkNotNull(searchEngine, "null searchEngine");
        this.factory = Preconditions.checkNotNull(factory, "null factory");
    }

    /**
     * Starts indexing and returns at once; the future completes when the index is built.
     */
    public CompletableFuture<Void> index(final boolean clearIndexFirst) {
        // MatchAllDocsQuery matches every document, so clearing empties the whole index. Without
        // clearing, an already completed future lets the same chain continue at once.
        final CompletableFuture<?> cleared = clearIndexFirst
                ? searchEngine.unindex(new MatchAllDocsQuery())
                : CompletableFuture.completedFuture(null);
        // thenCompose starts collecting units only after the unindex has completed, so the
        // clearing cannot remove units added by this run.
        return cleared.thenCompose(ignored -> {
            final List<SourceIndexUnit> units = new ArrayList<>();
            for (final ESBPackage esbPackage : packageManager.getPackages()) {
                if (esbPackage.isSystemPackage()) {
                    continue;
                }
                try {
                    Collections.addAll(units, factory.create(esbPackage));
                } catch (final RuntimeException e) {
                    logger.warn("Couldn't index package [{}]", esbPackage.getName(), e);
                }
            }
            // One batch covers all packages; when no package qualifies, an empty array is passed.
            return searchEngine.index(units.toArray(new SourceIndexUnit[0]));
        }).thenRun(() -> logger.info("Indexing completed"));
    }
}
