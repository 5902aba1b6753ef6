/*
 * Wraps a Java thread in the core system's thread value by handing it to that type's constructor.
 */
package io.toro.integrate.web.function;

import java.util.function.Function;

public final class ThreadToThread implements Function<Thread, io.toro.integrate.core.system.Thread> {

    @Override
    public io.toro.integrate.core.system.Thread apply(final Thread thread) {
        return new io.toro.integrate.core.system.Thread(thread);
    }
}
