/*
 * Keeps registered resolvers in registration order in a copy-on-write list, so register can run
 * while requests read the list.
 */
package io.toro.integrate.security.oauth.access;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InMemoryConfigAttributeResolverRegistry implements ConfigAttributeResolverRegistry {

    private final List<ConfigAttributeResolver> resolvers = new CopyOnWriteArrayList<>();

    @Override
    public ConfigAttributeResolverRegistry register(final List<? extends ConfigAttributeResolver> toAdd) {
        // Appended at the end, so earlier registrations are consulted first; a resolver registered
        // twice appears twice.
        resolvers.addAll(toAdd);
        return this;
    }

    @Override
    public List<ConfigAttributeResolver> getResolvers() {
        return Collections.unmodifiableList(new ArrayList<>(resolvers));
    }
}
