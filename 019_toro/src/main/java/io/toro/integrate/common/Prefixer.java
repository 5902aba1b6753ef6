package io.toro.integrate.common;

import java.util.function.Function;

/**
 * Adds a prefix to a value ({@link #apply}) and takes it off again ({@link #unapply}).
 */
public interface Prefixer<T> extends Function<T, T> {

    T unapply(T value);

    /** This prefix in front of the other's: {@code this.apply(other.apply(x))}. */
    default Prefixer<T> compose(Prefixer<T> other) {
        Prefixer<T> self = this;
        return new Prefixer<T>() {
            @Override
            public T apply(T value) {
                return self.apply(other.apply(value));
            }

            @Override
            public T unapply(T value) {
                return other.unapply(self.unapply(value));
            }
        };
    }

    static <T> Prefixer<T> identity() {
        return new Prefixer<T>() {
            @Override
            public T apply(T value) {
                return value;
            }

            @Override
            public T unapply(T value) {
                return value;
            }
        };
    }
}
