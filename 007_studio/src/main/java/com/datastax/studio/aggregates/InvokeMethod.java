package com.datastax.studio.aggregates;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Asks an aggregate's actor to call a method of its aggregate with the given arguments.
 */
public class InvokeMethod {
    public final Method method;
    public final Object[] args;

    public InvokeMethod(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    @Override
    public String toString() {
        return String.format("InvokeMethod(%s, %s)", method.getName(), Arrays.toString(args));
    }
}
