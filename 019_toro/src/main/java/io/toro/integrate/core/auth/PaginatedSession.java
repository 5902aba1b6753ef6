/*
 * Page type for web sessions; its builder gets this subclass's constructor.
 */
package io.toro.integrate.core.auth;

import io.toro.integrate.core.response.Paginated;

/**
 * A page of web sessions.
 */
public final class PaginatedSession extends Paginated<Session> {

    public static Builder<Session, PaginatedSession> builder() {
        return new Builder<>(PaginatedSession::new);
    }
}
