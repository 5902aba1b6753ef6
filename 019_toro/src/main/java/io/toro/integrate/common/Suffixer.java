package io.toro.integrate.common;

import java.util.function.Function;

/**
 * Adds a suffix to a value ({@link #apply}) and takes it off again ({@link #unapply}).
 */
public interface Suffixer<T> extends Function<T, T> {

    T unapply(T value);
}
