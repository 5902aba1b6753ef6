// Stand-in for the vendor driver's NoHostAvailableException: no node of the cluster could be reached (the Apache
// driver's AllNodesFailedException).
package com.datastax.driver.core.exceptions;

public class NoHostAvailableException extends RuntimeException {
    public NoHostAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
