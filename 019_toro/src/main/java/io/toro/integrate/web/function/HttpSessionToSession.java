/*
 * Finds the signed-in user through the Spring Security context stored in the session, then copies
 * the session's id, times and timeout into a Session.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.core.auth.Session;

import java.util.Date;
import java.util.function.Function;

import javax.servlet.http.HttpSession;

import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;

/**
 * A web session as the sessions API shows it: id, times, timeout and the user signed in on it.
 */
public final class HttpSessionToSession implements Function<HttpSession, Session> {

    @Override
    public Session apply(final HttpSession session) {
        // The user name stays null when the attribute is absent, is not a SecurityContext, or has
        // no authentication.
        String username = null;
        // The Servlet API throws IllegalStateException from getAttribute and the time getters once
        // a session is invalidated.
        try {
            final Object context = session.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY);
            if (context instanceof SecurityContext && ((SecurityContext) context).getAuthentication() != null) {
                username = ((SecurityContext) context).getAuthentication().getName();
            }
            return Session.builder()
                    .id(session.getId())
                    .username(username)
                    .creationTime(new Date(session.getCreationTime()))
                    .lastAccessedTime(new Date(session.getLastAccessedTime()))
                    .maxInactiveInterval(session.getMaxInactiveInterval())
                    .build();
        } catch (final IllegalStateException invalidated) {
            // For an invalidated session, only the id is set on the result.
            return Session.builder().id(session.getId()).build();
        }
    }
}
