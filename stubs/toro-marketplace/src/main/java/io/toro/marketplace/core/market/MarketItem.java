// Stand-in for io.toro.marketplace.core.market.MarketItem of the maker's marketplace client library (not served): an item of the marketplace: id, name, version and type.
package io.toro.marketplace.core.market;

public final class MarketItem {
    public enum Type {
        PACKAGE, SCRIPT, API_SCHEMA;

        /** The type of the given name (any case); null for a null or empty name. */
        public static Type fromName(String name) {
            if (name == null || name.trim().isEmpty()) {
                return null;
            }
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(name.trim().replace('-', '_'))) {
                    return type;
                }
            }
            throw new IllegalArgumentException("No market item type '" + name + "'");
        }
    }

    private final String id;
    private final String name;
    private final String version;
    private final Type type;

    public MarketItem(String id, String name, String version, Type type) {
        this.id = id;
        this.name = name;
        this.version = version;
        this.type = type;
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String version() {
        return version;
    }

    public Type type() {
        return type;
    }
}
