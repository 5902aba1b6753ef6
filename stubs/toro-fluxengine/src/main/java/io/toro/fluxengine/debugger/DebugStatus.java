// Stand-in for io.toro.fluxengine.debugger.DebugStatus of the maker's flux engine (not served).
package io.toro.fluxengine.debugger;

public enum DebugStatus {
    RESUMED, SUSPENDED
}
