package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A JDBC driver a database config can use: its display name, driver class, URL template and
 * whether its XA data source is in the class path.
 */
public final class Driver {

    @JsonProperty
    private String name;
    @JsonProperty
    private String className;
    @JsonProperty
    private String url;
    @JsonProperty
    private boolean xa;

    private Driver() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Driver driver = new Driver();

        public Builder name(final String name) {
            driver.name = name;
            return this;
        }

        public Builder className(final String className) {
            driver.className = className;
            return this;
        }

        public Builder url(final String url) {
            driver.url = url;
            return this;
        }

        public Builder xa(final boolean xa) {
            driver.xa = xa;
            return this;
        }

        public Driver build() {
            return driver;
        }
    }
}
