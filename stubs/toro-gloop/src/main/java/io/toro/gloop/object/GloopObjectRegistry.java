// Stand-in for io.toro.gloop.object.GloopObjectRegistry of the maker's gloop library (not served):
// which gloop property kind holds values of a Java type, and a new, named property of that kind.
package io.toro.gloop.object;

import io.toro.gloop.object.property.GloopBigInteger;
import io.toro.gloop.object.property.GloopBoolean;
import io.toro.gloop.object.property.GloopByteArray;
import io.toro.gloop.object.property.GloopDate;
import io.toro.gloop.object.property.GloopDouble;
import io.toro.gloop.object.property.GloopFloat;
import io.toro.gloop.object.property.GloopInteger;
import io.toro.gloop.object.property.GloopLong;
import io.toro.gloop.object.property.GloopNumber;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopObjectObject;
import io.toro.gloop.object.property.GloopString;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class GloopObjectRegistry {
    private static final Map<String, Function<String, GloopObject>> TYPES = new HashMap<>();

    static {
        register(GloopString::new, "java.lang.String", "java.lang.Character", "char", "java.lang.CharSequence", "java.util.UUID");
        register(GloopInteger::new, "java.lang.Integer", "int", "java.lang.Short", "short", "java.lang.Byte", "byte");
        register(GloopLong::new, "java.lang.Long", "long");
        register(GloopFloat::new, "java.lang.Float", "float");
        register(GloopDouble::new, "java.lang.Double", "double");
        register(GloopBoolean::new, "java.lang.Boolean", "boolean");
        register(GloopBigInteger::new, "java.math.BigInteger");
        register(GloopNumber::new, "java.math.BigDecimal", "java.lang.Number");
        register(GloopDate::new, "java.util.Date", "java.sql.Date", "java.sql.Time", "java.sql.Timestamp");
        register(GloopByteArray::new, "[B", "byte[]");
        register(GloopObjectObject::new, "java.lang.Object");
    }

    private GloopObjectRegistry() {
    }

    private static void register(Function<String, GloopObject> factory, String... classNames) {
        for (String className : classNames) {
            TYPES.put(className, factory);
        }
    }

    public static boolean isTypeRegistered(String className) {
        return TYPES.containsKey(className);
    }

    /** A new, unnamed property for values of the named class (or XML schema type). */
    public static GloopObject getRegisteredObjectByType(String className) {
        return getRegisteredObjectByType(className, null);
    }

    /** A new property named {@code name} for values of the class; an object property for unknown classes. */
    public static GloopObject getRegisteredObjectByType(String className, String name) {
        Function<String, GloopObject> factory = TYPES.get(className);
        return factory == null ? new GloopObjectObject(name) : factory.apply(name);
    }
}
