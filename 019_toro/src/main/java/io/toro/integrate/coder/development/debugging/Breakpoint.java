package io.toro.integrate.coder.development.debugging;

/**
 * A place where a debugged run stops.
 */
public interface Breakpoint {
}
