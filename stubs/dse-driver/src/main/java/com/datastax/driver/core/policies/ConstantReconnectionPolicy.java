// Stand-in for the vendor driver's ConstantReconnectionPolicy: handed on as the Apache driver's
// ConstantReconnectionPolicy with this delay.
package com.datastax.driver.core.policies;

public class ConstantReconnectionPolicy implements ReconnectionPolicy {
    private final long delayMs;

    public ConstantReconnectionPolicy(long constantDelayMs) {
        this.delayMs = constantDelayMs;
    }

    public long getConstantDelayMs() {
        return delayMs;
    }
}
