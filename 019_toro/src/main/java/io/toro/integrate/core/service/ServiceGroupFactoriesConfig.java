/*
 * Builds the Spring beans that create service groups for each group type and combines them into
 * the single ServiceInvoker. A static flag read from the servicegroup.caching property decides
 * whether one shared cache strategy bean exists. Every factory method except the Spring one takes
 * that strategy as an optional dependency, and wraps its reflective factory in a
 * CachingServiceGroupFactory only when the strategy is present. The same flag decides whether the
 * listener that clears caches on package events is registered. The invoker bean receives all seven
 * factories keyed by group type, and is created only after the packageManager bean.
 */
package io.toro.integrate.core.service;

import com.google.common.collect.Lists;

import io.toro.integrate.context.BeanSupplier;
import io.toro.integrate.core.esbpackage.event.PackageEventListener;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.event.IntegrateEventListenerRegistry;
import io.toro.integrate.core.invoker.ServiceInvoker;
import io.toro.integrate.core.invoker.ServiceInvokerImpl;
import io.toro.integrate.core.poll.DirectoryWatcher;
import io.toro.integrate.core.util.PropertiesManager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * Holds service group factories instances that can be injected.
 */
@Configuration
public class ServiceGroupFactoriesConfig {

    /**
     * Read once when the class loads and never changed afterwards; it is static so the condition
     * below can read it without a configuration instance. Boolean.parseBoolean yields true only
     * for the text true in any letter case, so a value such as yes or 1 turns caching off.
     */
    public static final boolean useCachingConfig;

    static {
        String useCaching = PropertiesManager.getProperty("servicegroup.caching", "true");
        useCachingConfig = Boolean.parseBoolean(useCaching);
    }

    /**
     * Ignores the context and metadata and answers from the static flag alone, so the two beans it
     * guards are either both registered or both skipped.
     */
    private static final class ServiceGroupCachingCondition implements Condition {

        @Override
        public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
            return useCachingConfig;
        }
    }

    /**
     * With caching off no strategy bean exists, so required=false lets Spring pass null and the
     * plain reflective factory is returned. Otherwise the same singleton strategy instance is
     * shared by every caching factory built in this class.
     */
    @Bean(name = "javaServiceGroupFactory")
    public ServiceGroupFactory javaServiceGroupFactory(
            @Autowired(required = false)
                    CachingServiceGroupFactory.CacheStrategy<ScriptServiceGroup> cacheStrategy) {
        ReflectiveServiceGroupFactory<JavaServiceGroup> factory =
                new ReflectiveServiceGroupFactory<>(JavaServiceGroup.class);
        if (cacheStrategy == null) return factory;
        return new CachingServiceGroupFactory(factory, cacheStrategy);
    }

    /**
     * Never wrapped in a cache, unlike the other group types, and takes no strategy parameter.
     */
    @Bean(name = "springServiceGroupFactory")
    public ServiceGroupFactory springServiceGroupFactory() {
        return new ReflectiveServiceGroupFactory<>(SpringServiceGroup.class);
    }

    @Bean(name = "groovyServiceGroupFactory")
    public ServiceGroupFactory groovyServiceGroupFactory(
            @Autowired(required = false)
            CachingServiceGroupFactory.CacheStrategy<ScriptServiceGroup> cacheStrategy) {

        ReflectiveServiceGroupFactory<GroovyServiceGroup> factory =
                new ReflectiveServiceGroupFactory<>(GroovyServiceGroup.class);
        if (cacheStrategy == null) return factory;
        return new CachingServiceGroupFactory(factory, cacheStrategy);
    }

    /**
     * Registered only when caching is enabled. The strategy name comes from
     * servicegroup.caching.strategy and defaults to event-aware. The registry and watcher are
     * injected whichever name is chosen, although each branch uses at most one of them.
     */
    @Bean(name = "serviceGroupCacheStrategy")
    @Conditional(ServiceGroupCachingCondition.class)
    public CachingServiceGroupFactory.CacheStrategy<ScriptServiceGroup> serviceGroupCacheStrategy(
            IntegrateEventListenerRegistry registry, DirectoryWatcher watcher) {
        String cacheStrategy;
        cacheStrategy = PropertiesManager.getProperty(
                "servicegroup.caching.strategy", "event-aware");
        switch (cacheStrategy) {
            case "interval":
                // The interval is in milliseconds, so the default 30000 makes the timer sweep the
                // cache every 30 seconds. A non-numeric value makes Long.parseLong throw
                // NumberFormatException, and this bean then fails to build.
                long interval = Long.parseLong(PropertiesManager.getProperty(
                        "servicegroup.caching.interval", "30000"));
                return new TimerBasedCacheStrategy(interval);
            case "event-aware":
                return new FileEventListenerCacheStrategy(registry);
            case "watch-service":
                return new DirectoryWatcherCacheStrategy(watcher);
        }
        // Any other name ends here and stops the bean from being created. This includes a name
        // with different letter case, because the switch compares strings exactly.
        throw new IllegalArgumentException(
                "servicegroup.caching.strategy [" + cacheStrategy +
                        " is not supported. Valid values are interval | event-aware | watch-service"
        );
    }

    @Bean(name = "javaScriptServiceGroupFactory")
    public ServiceGroupFactory javaScriptServiceGroupFactory(
            @Autowired(required = false)
                    CachingServiceGroupFactory.CacheStrategy<ScriptServiceGroup> cacheStrategy) {
        ReflectiveServiceGroupFactory<JavaScriptServiceGroup> factory =
                new ReflectiveServiceGroupFactory<>(JavaScriptServiceGroup.class);
        if (cacheStrategy == null) return factory;
        return new CachingServiceGroupFactory(factory, cacheStrategy);
    }

    @Bean(name = "classServiceGroupFactory")
    public ServiceGroupFactory classServiceGroupFactory(
            @Autowired(required = false)
                    CachingServiceGroupFactory.CacheStrategy<ScriptServiceGroup> cacheStrategy) {
        ReflectiveServiceGroupFactory<ClassServiceGroup> factory =
                new ReflectiveServiceGroupFactory<>(ClassServiceGroup.class);
        if (cacheStrategy == null) return factory;
        return new CachingServiceGroupFactory(factory, cacheStrategy);
    }

    @Bean(name = "gloopServiceGroupFactory")
    public ServiceGroupFactory gloopServiceGroupFactory(
            @Autowired(required = false)
                    CachingServiceGroupFactory.CacheStrategy<ScriptServiceGroup> cacheStrategy) {
        ReflectiveServiceGroupFactory<GloopServiceGroup> factory =
                new ReflectiveServiceGroupFactory<>(GloopServiceGroup.class);
        if (cacheStrategy == null) return factory;
        return new CachingServiceGroupFactory(factory, cacheStrategy);
    }

    @Bean(name = "fluxServiceGroupFactory")
    public ServiceGroupFactory fluxServiceGroupFactory(
            @Autowired(required = false)
                    CachingServiceGroupFactory.CacheStrategy<ScriptServiceGroup> cacheStrategy) {
        ReflectiveServiceGroupFactory<FluxServiceGroup> factory =
                new ReflectiveServiceGroupFactory<>(FluxServiceGroup.class);
        if (cacheStrategy == null) return factory;
        return new CachingServiceGroupFactory(factory, cacheStrategy);
    }

    /**
     * Created under the same condition as the strategy, so the three qualified factories are then
     * the CachingServiceGroupFactory wrappers that the parameter types require. Only the Java,
     * Groovy and class factories are handed to the listener; the JavaScript, Gloop and Flux caches
     * are not in this list.
     */
    @Bean(name = "serviceCacheCleanerListener")
    @Conditional(ServiceGroupCachingCondition.class)
    public PackageEventListener serviceCacheCleanerListener(
            @Qualifier("javaServiceGroupFactory") CachingServiceGroupFactory javaServiceGroupFactory,
            @Qualifier("groovyServiceGroupFactory") CachingServiceGroupFactory groovyServiceGroupFactory,
            @Qualifier("classServiceGroupFactory") CachingServiceGroupFactory classServiceGroupFactory) {
        return new CachingServiceGroupFactory.CacheCleanerEventListener(
                Lists.newArrayList(javaServiceGroupFactory,
                        groovyServiceGroupFactory,
                        classServiceGroupFactory));
    }

    @Bean
    @DependsOn("packageManager")
    public ServiceInvoker serviceInvoker(
            @Qualifier("javaServiceGroupFactory") ServiceGroupFactory javaServiceGroupFactory,
            @Qualifier("springServiceGroupFactory") ServiceGroupFactory springServiceGroupFactory,
            @Qualifier("gloopServiceGroupFactory") ServiceGroupFactory gloopServiceGroupFactory,
            @Qualifier("fluxServiceGroupFactory") ServiceGroupFactory fluxServiceGroupFactory,
            @Qualifier("javaScriptServiceGroupFactory") ServiceGroupFactory javaScriptServiceGroupFactory,
            @Qualifier("groovyServiceGroupFactory") ServiceGroupFactory groovyServiceGroupFactory,
            @Qualifier("classServiceGroupFactory") ServiceGroupFactory classServiceGroupFactory) {
        // LinkedHashMap keeps the insertion order used below, so iterating over the factories sees
        // JAVA first and JAVASCRIPT last. Each type maps to exactly one factory.
        Map<io.toro.integrate.core.invocation.ServiceGroup.Type, ServiceGroupFactory> factories = new LinkedHashMap<>();
        factories.put(io.toro.integrate.core.invocation.ServiceGroup.Type.JAVA, javaServiceGroupFactory);
        factories.put(io.toro.integrate.core.invocation.ServiceGroup.Type.CLASS, classServiceGroupFactory);
        factories.put(io.toro.integrate.core.invocation.ServiceGroup.Type.GROOVY, groovyServiceGroupFactory);
        factories.put(io.toro.integrate.core.invocation.ServiceGroup.Type.BEAN, springServiceGroupFactory);
        factories.put(io.toro.integrate.core.invocation.ServiceGroup.Type.GLOOP, gloopServiceGroupFactory);
        factories.put(io.toro.integrate.core.invocation.ServiceGroup.Type.FLUX, fluxServiceGroupFactory);
        factories.put(io.toro.integrate.core.invocation.ServiceGroup.Type.JAVASCRIPT, javaScriptServiceGroupFactory);
        ServiceInvokerImpl serviceInvoker = new ServiceInvokerImpl();
        serviceInvoker.setServiceGroupFactories(factories);
        serviceInvoker.setPackageManager(BeanSupplier.of(PackageManager.class));
        return serviceInvoker;
    }
}
