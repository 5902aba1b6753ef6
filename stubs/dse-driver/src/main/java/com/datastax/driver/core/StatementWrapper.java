// Stand-in for the vendor driver's StatementWrapper: sends the wrapped statement's text with the options set on
// the wrapper. The wrapper itself is what the load-balancing policy sees (see Session).
package com.datastax.driver.core;

public abstract class StatementWrapper extends Statement {
    private final Statement wrapped;

    protected StatementWrapper(Statement wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    String getQueryString() {
        return wrapped.getQueryString();
    }
}
