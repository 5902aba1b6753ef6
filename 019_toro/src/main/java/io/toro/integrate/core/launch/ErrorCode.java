package io.toro.integrate.core.launch;

/**
 * Error codes for when Main finishes on exit.
 */
final class ErrorCode {

  /**
   * Unexpected exception.
   */
  static final int APPLICATION_ERROR = 3;

  /**
   * Unable to find java on the system
   */
  static final int JAVA_UNAVAILABLE = 10;

  /**
   * Unable to start web server using the given port, it's already taken
   */
  static final int PORT_ALREADY_TAKEN = 11;

  /**
   * Unable to start web server using the given port, cannot bind to it.
   */
  static final int PORT_UNAVAILABLE = 12;

  /**
   * Unexpected reply when interacting with the web server.
   */
  static final int UNEXPECTED_REPLY = 13;

  /**
   * Holds constants only; the constructor throws so that not even a reflective call can create an
   * instance.
   */
  private ErrorCode() {
    throw new AssertionError("Intentionally unimplemented");
  }
}
