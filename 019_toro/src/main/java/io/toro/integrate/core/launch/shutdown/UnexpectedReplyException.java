package io.toro.integrate.core.launch.shutdown;

import java.io.IOException;

/**
 * The shutdown port answered, but not as a server does.
 */
public class UnexpectedReplyException extends IOException {

    public UnexpectedReplyException(String message) {
        super(message);
    }
}
