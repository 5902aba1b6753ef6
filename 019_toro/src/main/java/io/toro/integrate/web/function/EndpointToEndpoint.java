/*
 * Converts a package-model endpoint into a core Endpoint of type T, carrying over its fields and
 * resolving its type with Endpoint.Type.fromKey.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.EndpointImpl;

import java.util.function.Function;

public final class EndpointToEndpoint<T extends Endpoint>
        implements Function<io.toro.integrate.core.esbpackage.model.Endpoint, T> {
    /**
     * Stamped onto every converted endpoint. The caller supplies it, and no package name is read
     * from the source endpoint.
     */
    private final String packageName;

    public EndpointToEndpoint(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public T apply(io.toro.integrate.core.esbpackage.model.Endpoint endpoint) {
        return EndpointImpl.<T>builder()
                .properties(endpoint.getProperties())
                .enabled(endpoint.isEnabled())
                .modifiable(endpoint.isModifiable())
                .name(endpoint.getName())
                .properties(endpoint.getProperties())
                .service(endpoint.getService())
                .packageName(packageName)
                .status(endpoint.getStatus())
                .build(Endpoint.Type.fromKey(endpoint.getType()));
    }
}
