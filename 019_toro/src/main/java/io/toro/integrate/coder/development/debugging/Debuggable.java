package io.toro.integrate.coder.development.debugging;

/**
 * Something a {@link Debugger} can run under its control.
 */
public interface Debuggable {
}
