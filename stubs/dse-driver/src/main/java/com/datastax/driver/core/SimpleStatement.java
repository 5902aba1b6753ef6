// Stand-in for the vendor driver's SimpleStatement: a CQL text (see Statement).
package com.datastax.driver.core;

public class SimpleStatement extends Statement {
    private final String query;

    public SimpleStatement(String query) {
        this.query = query;
    }

    @Override
    String getQueryString() {
        return query;
    }

    @Override
    public String toString() {
        return query;
    }
}
