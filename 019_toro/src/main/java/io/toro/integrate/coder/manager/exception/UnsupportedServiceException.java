package io.toro.integrate.coder.manager.exception;

/**
 * The requested kind of running service is not one a service manager handles.
 */
public class UnsupportedServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UnsupportedServiceException(final String message) {
        super(message);
    }
}
