// Stand-in for the vendor driver's TupleValue: the values of a tuple, read from the Apache driver's TupleValue.
package com.datastax.driver.core;

import java.util.List;

public class TupleValue {
    private final List<Object> values;

    TupleValue(List<Object> values) {
        this.values = values;
    }

    public Object getObject(int i) {
        return values.get(i);
    }
}
