package com.datastax.studio.ide.cql.web;

import com.datastax.studio.ide.cql.context.BaseCqlContextCache;
import com.datastax.studio.ide.cql.context.CqlContext;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.google.inject.Singleton;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The base implementation for CqlContext cache - there should be just one instance per injector. Contexts are kept
 * per resource set; subclasses can associate further details with the context.
 */

@Singleton
public class ResourceSetBasedCqlContextCache extends BaseCqlContextCache {

  private static final Logger logger = LoggerFactory.getLogger(ResourceSetBasedCqlContextCache.class);

  /**
   * One context per resource set. An entry unread for four hours is evicted, and the next get
   * builds a fresh context.
   */
  protected final Cache<ResourceSet, CqlContext> contexts = CacheBuilder.newBuilder()
      .expireAfterAccess(4, TimeUnit.HOURS)
      .removalListener(new RemovalListener<ResourceSet, CqlContext>() {
        @Override
        public void onRemoval(RemovalNotification<ResourceSet, CqlContext> notification) {
          // Only logs. Removal has no other side effect on the context.
          logger.debug("Expiring cache entry {}, associated with {}", notification.getKey(), notification.getValue());
        }
      })
      .build();

  /**
   * Returns CqlContext associated with given Objects resource
   *
   * @param eObject - Object associated with the resource
   * @return CqlContext associated with Objects resource
   */
  public CqlContext get(EObject eObject) {
    return get(eObject.eResource());
  }

  /**
   * Returns CqlContext associated with given resource
   *
   * @param resource - Resource to get context for
   * @return CqlContext associated with the given resource
   */
  public CqlContext get(Resource resource) {
    try {
      ResourceSet resourceSet = resource.getResourceSet();
      if(resourceSet != null)
        return contexts.get(resourceSet, () -> provider.get());
      else {
        // Without a resource set there is no cache key, so this fails instead of returning a
        // context.
        logger.error("No resource set found for resource: {}", resource);
        throw new IllegalStateException(String.format("Could not find containing resource set for resource: %s", resource));
      }
    } catch (ExecutionException e) {
      // The context loader threw a checked exception. It is rethrown unchecked.
      logger.error("Unexpected error getting CqlContext", e);
      throw new RuntimeException(e);
    }
  }

}
