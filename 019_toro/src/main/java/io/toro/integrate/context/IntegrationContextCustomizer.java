/*
 * Fills a script context map, but only when its internal language key starts with "esb". It adds
 * the monitor and tracker search builder classes, the GroovyMethods instance under "esb" and a
 * default "preview" flag. When the named package exists, it also adds that package's Groovy
 * compiler configuration and class loader. Configuration suppliers are cached per package name.
 * buildContext records the package in GroovyMethods and destroyContext removes it, so callers must
 * pair the two calls.
 */
package io.toro.integrate.context;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;
import com.google.common.base.Throwables;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableSet;

import io.toro.cde.core.processor.ContextCustomizer;
import io.toro.cde.core.processor.GroovyCompiler;
import io.toro.cde.core.processor.Options;
import io.toro.integrate.GroovyMethods;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.monitor.search.impl.MonitorSearchBuilder;
import io.toro.integrate.core.service.impl.groovy.compiler.ESBGroovyCompiler;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.tracker.search.TrackerSearchBuilder;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.codehaus.groovy.control.CompilerConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntegrationContextCustomizer implements ContextCustomizer {

    public static final String KEY_PACKAGENAME = Options.internalKey("packageName");
    static final String KEY_LANGUAGE = Options.internalKey("language");

    private static final Logger logger = LoggerFactory.getLogger(IntegrationContextCustomizer.class);
    
    private final LoadingCache<String, Supplier<CompilerConfiguration>> packageConfigCache;
    
    /**
     * Loads one cache entry. An unknown package name makes the load fail, so no entry is cached
     * for it.
     */
    private class CompilerConfigurationSupplierCacheLoader extends CacheLoader<String, Supplier<CompilerConfiguration>> {
        @Override
        public Supplier<CompilerConfiguration> load(String packageName) throws Exception {
            Optional<ESBPackage> esbPackageOpt = ESBUtils.getPackage(packageName);
            if (!esbPackageOpt.isPresent()) {
                throw new IllegalArgumentException("No such package " + packageName);
            }
            return ESBGroovyCompiler.newConfiguration(esbPackageOpt.get());
        }
    }

    private final GroovyMethods groovyMethods;
    
    public IntegrationContextCustomizer(GroovyMethods groovyMethods) {
        this.groovyMethods = groovyMethods;
        // A package's supplier is reused for one hour after it was loaded and then loaded again on
        // the next request. supplier.get() still runs on every context build.
        packageConfigCache = CacheBuilder.newBuilder()
            .expireAfterWrite(1L, TimeUnit.HOURS)
            .build(new CompilerConfigurationSupplierCacheLoader());        
    }

    @Override
    public void buildContext(final Map<String, Object> opts) {
        // Non-esb contexts are left exactly as passed in.
        if (!contextRequired(opts)) {
            return;
        }
        
        opts.put("monitor", MonitorSearchBuilder.class);
        opts.put("tracker", TrackerSearchBuilder.class);
        opts.put("esb", groovyMethods);

        // A caller-supplied value is kept, even a null one, since only an absent key gets false.
        if (!opts.containsKey("preview")) {
            opts.put("preview", false);
        }
        
        buildContextInternal(opts);

        // The key set is copied before "self" is put, so "self" is not in its own set. This runs
        // last so keys added by buildContextInternal are included.
        opts.put("self", ImmutableSet.copyOf(opts.keySet()));
    }
    
    protected boolean contextRequired(Map<String, Object> opts) {
        // A missing language becomes "" and so fails the check. A non-String value throws
        // ClassCastException.
        String language = Strings.nullToEmpty((String)opts.get(KEY_LANGUAGE));
        return language.startsWith("esb");
    }

    /**
     * Protected so a subclass can choose the package some other way.
     */
    protected String resolvePackageName(Map<String, Object> opts) {
        return (String)opts.get(KEY_PACKAGENAME);
    }
      
    protected void buildContextInternal(Map<String, Object> opts) {
        // An unknown package leaves opts without compiler config or class loader and sets no
        // package on GroovyMethods.
        Optional<ESBPackage> contextPackage = ESBUtils.getPackage(resolvePackageName(opts));
        if (!contextPackage.isPresent()) {
            return;
        }

        ESBPackage esbPackage = contextPackage.get();
        
        // Static state, cleared by removePackage in destroyContext.
        GroovyMethods.setPackage(esbPackage);
        
        try {
            Supplier<CompilerConfiguration> supplier = packageConfigCache.get(esbPackage.getName());
            opts.put(GroovyCompiler.KEY_COMPILER_CONFIG, supplier.get());

            opts.put(GroovyCompiler.KEY_CLASSLOADER, esbPackage.getClassLoader());
        } catch (ExecutionException ex) {
            // Rethrows the load failure as an unchecked exception.
            throw Throwables.propagate(ex);
        }
    }

    @Override
    public void destroyContext(Map<String, Object> context) {
        GroovyMethods.removePackage();
    }
    
    
}
