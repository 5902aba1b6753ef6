// Stand-in for the vendor driver's TraceRetrievalException: the trace of a request could not be fetched.
package com.datastax.driver.core.exceptions;

public class TraceRetrievalException extends RuntimeException {
    public TraceRetrievalException(String message, Throwable cause) {
        super(message, cause);
    }
}
