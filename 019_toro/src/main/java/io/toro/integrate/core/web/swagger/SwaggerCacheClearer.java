/*
 * After a package is stopped or compiled, clears the caches that swagger's ModelResolver
 * converters keep: the Jackson TypeFactory cache and the map of resolved type names. Both the
 * converter list of the ModelConverters singleton and the _resolvedTypeNames map are non-public,
 * so they are reached by reflection. The Field for the map is looked up on first use and then kept
 * in an instance field.
 */
package io.toro.integrate.core.web.swagger;

import io.swagger.converter.ModelConverter;
import io.swagger.converter.ModelConverters;
import io.swagger.jackson.AbstractModelConverter;
import io.swagger.jackson.ModelResolver;
import io.toro.integrate.core.esbpackage.event.PackageEventListener;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.ipackage.Package;
import io.toro.integrate.core.util.ESBLogger;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class SwaggerCacheClearer implements PackageEventListener {

    protected final ESBLogger logger = new ESBLogger(getClass());

    Field modelResolverResolvedTypeNames;

    @Override
    public void postHandle(final ESBPackage esbPackage, final Package.Event packageEvent) throws ToroException {
        // Every other package event leaves the caches as they are.
        if (packageEvent == Package.Event.STOPPED || packageEvent == Package.Event.COMPILED) {
            try {
                //access to ModelResolver#_resolvedTypeNames
                if (modelResolverResolvedTypeNames == null) {
                    // The field is declared on AbstractModelConverter, so it is looked up on that
                    // superclass and not on ModelResolver.
                    modelResolverResolvedTypeNames = AbstractModelConverter.class.getDeclaredField("_resolvedTypeNames");
                    modelResolverResolvedTypeNames.setAccessible(true);
                }
                //clear the TypeFactory cache and resolved type names of each ModelResolver
                final Field m = ModelConverters.class.getDeclaredField("converters");
                m.setAccessible(true);
                @SuppressWarnings("unchecked")
                final List<ModelConverter> converters = (List<ModelConverter>) m.get(ModelConverters.getInstance());
                // Only ModelResolver converters are cleared; any other converter in the list is
                // skipped.
                for (final ModelConverter modelConverter : converters) {
                    if (modelConverter instanceof ModelResolver) {
                        ((ModelResolver) modelConverter).objectMapper().getTypeFactory().clearCache();
                        // The existing map is cleared in place, so the resolver keeps the same map
                        // instance.
                        final Map resolvedTypeNames = (Map) modelResolverResolvedTypeNames.get(modelConverter);
                        resolvedTypeNames.clear();
                    }
                }
            } catch (final NoSuchFieldException | IllegalAccessException e) {
                // A reflection failure is logged and not rethrown, so event handling finishes and
                // the caches simply stay filled.
                logger.error("Error clearing swagger caches", e);
            }
        }
    }
}
