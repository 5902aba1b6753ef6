/*
 * Counts JMS destinations against the licence's maxJmsDestinations limit with one static counter
 * shared by the create and remove interceptors: a creation is checked against the current count
 * and then increments it, and a removal decrements it.
 */
package io.toro.integrate.aspect.interceptor.license.impl;

import io.toro.integrate.core.exception.ToroException;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Licence checks on JMS destinations: one is created only under a valid licence and within its
 * {@code maxJmsDestinations} limit.
 */
public final class LicenseJmsInterceptor {

    private LicenseJmsInterceptor() {
    }

    public static final class JmsDestinationCountInterceptor {

        private static final AtomicLong COUNT = new AtomicLong();

        private JmsDestinationCountInterceptor() {
        }

        public static final class JmsCreatedCountInterceptor extends LicenseInterceptor {

            @Override
            public void intercept(Object target, Object[] args) throws ToroException {
                // With a limit of 2 and COUNT at 2 the check throws, so COUNT stays 2.
                checkLimit("create a JMS destination", "maxJmsDestinations", COUNT.get());
                COUNT.incrementAndGet();
            }
        }

        public static final class JmsRemovedCountInterceptor extends LicenseInterceptor {

            @Override
            public void intercept(Object target, Object[] args) {
                // Clamped at zero, so a removal with nothing counted leaves 0 rather than -1.
                COUNT.updateAndGet(count -> Math.max(0, count - 1));
            }
        }
    }
}
