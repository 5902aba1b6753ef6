/*
 * A key-value entry of a URL's query string that adds nothing to KeyValue. Its Builder only fixes
 * the generic types so build() returns a QueryParam, and Url.raw() reads its key and value.
 */
package io.toro.integrate.core.postman;

/**
 * A query parameter of a Postman request URL.
 */
public final class QueryParam extends KeyValue {

    private QueryParam(Builder builder) {
        super(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends KeyValue.Builder<QueryParam, Builder> {
        @Override
        public QueryParam build() {
            return new QueryParam(this);
        }
    }
}
