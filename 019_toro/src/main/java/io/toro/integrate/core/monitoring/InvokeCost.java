package io.toro.integrate.core.monitoring;

/**
 * One of the arguments a monitor rule's invoke service may declare (see
 * {@code ServiceUtils.isMonitorInvokeService}): the cost the invocations a rule has matched have run up so far.
 */
public final class InvokeCost {
}
