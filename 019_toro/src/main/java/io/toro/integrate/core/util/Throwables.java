/*
 * Root cause of a throwable, found by ESBUtils' getRootCause.
 */
package io.toro.integrate.core.util;

public final class Throwables {

    private Throwables() {
    }

    public static Throwable getRootCause(Throwable throwable) {
        return ESBUtils.getRootCause(throwable);
    }
}
