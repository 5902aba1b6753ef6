// Stand-in for the vendor driver's DataType: a column type read from the Apache driver's type, which also turns
// the Apache driver's values into the ones the vendor's driver hands out (Date for timestamp, LocalDate for date,
// nanoseconds of the day for time, raw bytes for custom types, TupleValue and UDTValue).
package com.datastax.driver.core;

import com.datastax.oss.driver.api.core.type.ListType;
import com.datastax.oss.driver.api.core.type.MapType;
import com.datastax.oss.driver.api.core.type.SetType;
import com.datastax.oss.driver.api.core.type.UserDefinedType;

import java.time.Instant;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class DataType {

    /** The names, each with its code in the native protocol. */
    public enum Name {
        /**
         * Name keeps the enum's default toString, so TEXT prints as "TEXT", whereas the vendor
         * driver's Name prints its name in lower case.
         */
        CUSTOM(0), ASCII(1), BIGINT(2), BLOB(3), BOOLEAN(4), COUNTER(5), DECIMAL(6), DOUBLE(7), FLOAT(8), INT(9),
        TEXT(10), TIMESTAMP(11), UUID(12), VARCHAR(13), VARINT(14), TIMEUUID(15), INET(16), DATE(17), TIME(18),
        SMALLINT(19), TINYINT(20), DURATION(21), LIST(32), MAP(33), SET(34), UDT(48), TUPLE(49);

        private final int protocolCode;

        Name(int protocolCode) {
            this.protocolCode = protocolCode;
        }

        static Name of(int protocolCode) {
            return Arrays.stream(values()).filter(name -> name.protocolCode == protocolCode).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Unknown type code " + protocolCode));
        }
    }

    private final Name name;
    private final List<DataType> typeArguments;
    private final String cql;

    DataType(Name name, List<DataType> typeArguments, String cql) {
        this.name = name;
        this.typeArguments = typeArguments;
        this.cql = cql;
    }

    static DataType of(com.datastax.oss.driver.api.core.type.DataType type) {
        String cql = type.asCql(true, true);
        if (type instanceof com.datastax.oss.driver.api.core.type.CustomType)
            return new CustomType(((com.datastax.oss.driver.api.core.type.CustomType) type).getClassName(), cql);
        if (type instanceof com.datastax.oss.driver.api.core.type.TupleType)
            return new TupleType(of(((com.datastax.oss.driver.api.core.type.TupleType) type).getComponentTypes()), cql);
        if (type instanceof UserDefinedType) {
            UserDefinedType udt = (UserDefinedType) type;
            List<UserType.Field> fields = new ArrayList<>();
            for (int i = 0; i < udt.getFieldNames().size(); i++)
                fields.add(new UserType.Field(udt.getFieldNames().get(i).asInternal(), of(udt.getFieldTypes().get(i))));
            return new UserType(fields, cql, udt);
        }
        List<DataType> arguments = Collections.emptyList();
        if (type instanceof ListType)
            arguments = List.of(of(((ListType) type).getElementType()));
        else if (type instanceof SetType)
            arguments = List.of(of(((SetType) type).getElementType()));
        else if (type instanceof MapType)
            arguments = List.of(of(((MapType) type).getKeyType()), of(((MapType) type).getValueType()));
        return new DataType(Name.of(type.getProtocolCode()), arguments, cql);
    }

    private static List<DataType> of(List<com.datastax.oss.driver.api.core.type.DataType> types) {
        return types.stream().map(DataType::of).collect(Collectors.toList());
    }

    /** The value as this driver hands it out, from the one the Apache driver decoded. */
    Object fromDriver(Object value) {
        if (value == null)
            return null;
        switch (name) {
        case TIMESTAMP:
            return Date.from((Instant) value);
        case DATE:
            return new LocalDate((java.time.LocalDate) value);
        case TIME:
            return ((LocalTime) value).toNanoOfDay();
        case LIST:
            return ((List<?>) value).stream().map(typeArguments.get(0)::fromDriver).collect(Collectors.toList());
        case SET:
            return ((Set<?>) value).stream().map(typeArguments.get(0)::fromDriver)
                    .collect(Collectors.toCollection(LinkedHashSet::new));
        case MAP:
            Map<Object, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> map.put(typeArguments.get(0).fromDriver(k), typeArguments.get(1).fromDriver(v)));
            return map;
        default:
            return value;
        }
    }

    public Name getName() {
        return name;
    }

    public List<DataType> getTypeArguments() {
        return typeArguments;
    }

    /**
     * equals and hashCode are not overridden here, so two instances for the same type compare by
     * identity only, unlike the vendor driver, where equal types compare equal.
     */
    @Override
    public String toString() {
        return cql;
    }

    public static class CustomType extends DataType {
        private final String className;

        CustomType(String className, String cql) {
            super(Name.CUSTOM, Collections.emptyList(), cql);
            this.className = className;
        }

        public String getCustomTypeClassName() {
            return className;
        }
    }
}
