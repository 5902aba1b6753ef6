/*
 * Defines the read-only view of an endpoint: its type, name, package, service, enabled and
 * modifiable flags, run status and string properties. It also holds the enums for endpoint types,
 * run statuses and lifecycle events.
 */
package io.toro.integrate.core.endpoint;

import java.util.Map;

/**
 * An endpoint as the management API shows it.
 */
public interface Endpoint {

    enum Type {
        SCHEDULER("scheduler"),
        DIRECTORY("directory"),
        FTP("ftp"),
        EMAIL("email"),
        JMS("jms"),
        JABBER("jabber"),
        HTTP("http"),
        TRACKER("tracker"),
        ANY("any");

        private final String key;

        Type(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /**
         * Matches either the key or the constant name, ignoring case, so "http", "HTTP" and "Http"
         * all give HTTP. A null or unknown key matches nothing and throws
         * IllegalArgumentException.
         */
        public static Type fromKey(String key) {
            for (Type type : values()) {
                if (type.key.equalsIgnoreCase(key) || type.name().equalsIgnoreCase(key)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unknown endpoint type [" + key + "]");
        }
    }

    enum Status {
        STARTED, STARTED_WITH_ERROR, STOPPED, ERROR
    }

    enum Event {
        SAVED, STARTED, STOPPED, ENABLED, DISABLED, DELETED
    }

    Type type();

    String name();

    String packageName();

    String service();

    boolean enabled();

    boolean modifiable();

    Status status();

    Map<String, String> properties();
}
