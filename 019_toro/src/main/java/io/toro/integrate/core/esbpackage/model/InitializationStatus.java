/*
 * Records which package components have been initialised, as an insertion-ordered set. Type
 * lookups scan that set in the same order.
 */
package io.toro.integrate.core.esbpackage.model;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/**
 * The components of a package that have been initialised. Immutable: {@link #getComponents()}
 * returns a copy.
 */
public final class InitializationStatus {

    private final Set<PackageComponent> components;

    public InitializationStatus(PackageComponent... components) {
        // The argument array is copied, so later changes to it are not seen. Equal components are
        // kept once, at the position of the first. No arguments give the empty status that
        // ESBPackage falls back to.
        this.components = new LinkedHashSet<>(Arrays.asList(components));
    }

    public Set<PackageComponent> getComponents() {
        return new LinkedHashSet<>(components);
    }

    public Optional<PackageComponent> getComponent(PackageComponent.PackageComponentType type) {
        // Gives the first component of the type in constructor order, or an empty Optional when
        // none has it.
        return components.stream().filter(component -> component.getType() == type).findFirst();
    }

    @Override
    public String toString() {
        return components.toString();
    }
}
