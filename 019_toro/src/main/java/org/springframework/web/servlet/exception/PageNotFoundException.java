package org.springframework.web.servlet.exception;

/**
 * The server's own exception (kept in this package, where its callers import it from) for a
 * request that no page or handler answers.
 */
public class PageNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public PageNotFoundException(final String message) {
        super(message);
    }
}
