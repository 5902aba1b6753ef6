package io.toro.integrate.util;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Predicate helpers.
 */
public final class Predicates2 {

    private Predicates2() {
    }

    /**
     * A predicate that tests up to {@code times} times, waiting {@code interval} between tries,
     * and is true as soon as one test is.
     */
    public static <T> Predicate<T> retry(Predicate<T> predicate, int times, long interval, TimeUnit unit) {
        return value -> {
            for (int i = 0; i < times; i++) {
                if (predicate.test(value)) {
                    return true;
                }
                if (i + 1 < times) {
                    try {
                        unit.sleep(interval);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return false;
                    }
                }
            }
            return false;
        };
    }
}
