package io.toro.integrate.core.monitoring;

/**
 * One of the arguments a monitor rule's invoke service may declare (see
 * {@code ServiceUtils.isMonitorInvokeService}): the judge of whether one more invocation stays within a rule's limits.
 */
public final class ServiceInvokeEvaluator {
}
