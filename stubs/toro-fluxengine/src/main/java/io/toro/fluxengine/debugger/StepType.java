// Stand-in for io.toro.fluxengine.debugger.StepType of the maker's flux engine (not served): how a
// debugged flux moves on.
package io.toro.fluxengine.debugger;

public enum StepType {
    OVER, INTO, RESUME, SUSPEND
}
