package io.toro.integrate.core.postman;

/**
 * A request or response header of a Postman collection.
 */
public final class Header extends KeyValue {

    private Header(Builder builder) {
        super(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends KeyValue.Builder<Header, Builder> {
        @Override
        public Header build() {
            return new Header(this);
        }
    }
}
