package io.toro.integrate.core.monitoring;

/**
 * One of the arguments a monitor rule's invoke service may declare (see
 * {@code ServiceUtils.isMonitorInvokeService}): the numbers of invocations a rule has matched so far in each of its periods.
 */
public final class InvokeCount {
}
