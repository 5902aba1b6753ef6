package io.toro.integrate.cache;

import io.toro.integrate.core.esbpackage.model.ESBPackage;

/**
 * Gives the cache manager of a package ({@link CacheManager.None} when it has none).
 */
public interface CacheManagerProvider {

    CacheManager getCacheManager(ESBPackage esbPackage);
}
