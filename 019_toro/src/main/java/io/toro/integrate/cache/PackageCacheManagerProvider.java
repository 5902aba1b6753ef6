package io.toro.integrate.cache;

import io.toro.integrate.core.esbpackage.event.PackageEventListener;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.util.ESBLogger;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;

/**
 * This component will react to {@link ESBPackage} events and
 * creates a corresponding default cache manager instance
 * for each package.
 * It requires that the package have a cache conf file in the
 * conf folder.
 */
final class PackageCacheManagerProvider implements PackageEventListener, CacheManagerProvider {
    private static final Logger logger = new ESBLogger(PackageCacheManagerProvider.class);

    static final Path CONF = Paths.get("conf", "caches.conf");

    // map of package name to cache manager
    private final Map<String, CacheManager> packageCacheManagers;

    public PackageCacheManagerProvider() {
        this.packageCacheManagers = new ConcurrentHashMap<>(4);
    }

    public CacheManager getCacheManager(ESBPackage esbPackage) {
        return packageCacheManagers.getOrDefault(esbPackage.getName(), CacheManager.None.INSTANCE);
    }

    @Override
    public void preHandle(ESBPackage esbPackage, io.toro.integrate.core.ipackage.Package.Event packageEvent) {
        // closed before the package stops
        if (packageEvent == io.toro.integrate.core.ipackage.Package.Event.STOPPED) {
            closeCacheManager(esbPackage);
        }
    }

    @Override
    public void postHandle(ESBPackage esbPackage, io.toro.integrate.core.ipackage.Package.Event packageEvent) {
        // created after the package has started
        if (packageEvent == io.toro.integrate.core.ipackage.Package.Event.STARTED) {
            createCacheManager(esbPackage);
        }
    }

    private void createCacheManager(ESBPackage esbPackage) {
        packageCacheManagers.computeIfAbsent(esbPackage.getName(), name -> {
            File conf = getCacheConf(esbPackage).toFile();
            if (!conf.exists()) {
                // not exist, nothing to do here
                return null;
            }

            if (!conf.isFile()) {
                logger.warn("Package {}'s configuration file '{}' is not a valid file", name, conf);
                return null;
            }

            return new DefaultCacheManager(conf, esbPackage.getClassLoader());
        });
    }

    private void closeCacheManager(ESBPackage esbPackage) {
        if (!packageCacheManagers.containsKey(esbPackage.getName())) {
            return;
        }

        CacheManager cacheManager = packageCacheManagers.remove(esbPackage.getName());
        try {
            cacheManager.close();
        }
        catch (Exception e) {
            logger.warn("Unable to completely close cache manager '{}' due to exception: {}", cacheManager, e);
        }
    }

    private static Path getCacheConf(ESBPackage esbPackage) {
        Path home = Paths.get(esbPackage.getHome());
        return home.resolve(CONF);
    }
}
