package io.toro.integrate.core.monitoring;

/**
 * One of the arguments a monitor rule's invoke service may declare (see
 * {@code ServiceUtils.isMonitorInvokeService}): the counts and the cost of the invocations a rule has matched so far.
 */
public final class InvokeSummary {
}
