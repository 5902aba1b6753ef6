// Stand-in for io.toro.fluxengine.scheduler.SchedulerManager of the maker's flux engine (not served):
// the scheduler that wakes waiting fluxes: start, stop, and poll often or seldom.
package io.toro.fluxengine.scheduler;

public interface SchedulerManager {
    void start();

    void stop();

    void toggleAggressive();

    void toggleTimid(long timeRemaining);

    boolean isRunning();

    /** Whether it polls often. */
    boolean getAggressive();

    /** Whether it polls seldom. */
    boolean getTimid();

    /** Back to running and polling often. */
    void resetBehavior();
}
