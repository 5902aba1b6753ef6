// Stand-in for io.toro.fluxengine.constant.FluxStatus of the maker's flux engine (not served): where
// a running flux stands.
package io.toro.fluxengine.constant;

public enum FluxStatus {
    PENDING, WAITING, WAITING_UNTIL, PROCESSING, FINISHED, TERMINATED, ERROR
}
