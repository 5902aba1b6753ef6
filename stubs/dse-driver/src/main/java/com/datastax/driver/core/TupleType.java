// Stand-in for the vendor driver's TupleType: the component types of a tuple column (see DataType).
package com.datastax.driver.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TupleType extends DataType {
    private final List<DataType> componentTypes;

    TupleType(List<DataType> componentTypes, String cql) {
        super(Name.TUPLE, Collections.emptyList(), cql);
        this.componentTypes = componentTypes;
    }

    public List<DataType> getComponentTypes() {
        return componentTypes;
    }

    /**
     * Not in the vendor's TupleType: turns an Apache driver TupleValue into this TupleValue,
     * component by component; null gives null.
     */
    @Override
    Object fromDriver(Object value) {
        if (value == null)
            return null;
        com.datastax.oss.driver.api.core.data.TupleValue tuple = (com.datastax.oss.driver.api.core.data.TupleValue) value;
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < componentTypes.size(); i++)
            values.add(componentTypes.get(i).fromDriver(tuple.getObject(i)));
        return new TupleValue(values);
    }
}
