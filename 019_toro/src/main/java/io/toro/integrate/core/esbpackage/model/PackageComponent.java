package io.toro.integrate.core.esbpackage.model;

import java.util.Objects;

/**
 * One initialised part of a running package (its class loader or its Spring context) and whether
 * it came up. Equal to another component of the same type, and to its own type.
 */
public class PackageComponent {

    public enum PackageComponentType {
        CLASSLOADER,
        SPRING_CONTEXT
    }

    private final PackageComponentType type;
    private final boolean initialized;
    private final Throwable error;

    public PackageComponent(PackageComponentType type, boolean initialized, Throwable error) {
        this.type = type;
        this.initialized = initialized;
        this.error = error;
    }

    public static PackageComponent initialized(PackageComponentType type) {
        return new PackageComponent(type, true, null);
    }

    public static PackageComponent failed(PackageComponentType type, Throwable error) {
        return new PackageComponent(type, false, error);
    }

    public PackageComponentType getType() {
        return type;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Throwable getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PackageComponentType) {
            return type == o;
        }
        return o instanceof PackageComponent && ((PackageComponent) o).type == type;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type);
    }

    @Override
    public String toString() {
        return type + (initialized ? "" : " (failed" + (error == null ? "" : ": " + error.getMessage()) + ")");
    }
}
