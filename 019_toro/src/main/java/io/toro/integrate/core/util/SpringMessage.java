package io.toro.integrate.core.util;

import io.toro.integrate.context.WebApplicationContextHolder;

import java.util.Locale;
import java.util.Optional;

import org.springframework.context.ApplicationContext;
import org.springframework.context.NoSuchMessageException;

/**
 * A message from the running application context's message source; empty when there is no
 * context or no message for the key.
 */
public final class SpringMessage {

    private SpringMessage() {
    }

    public static Optional<String> of(String key, Object... args) {
        ApplicationContext context = WebApplicationContextHolder.supplier().get();
        if (context == null) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(context.getMessage(key, args, Locale.getDefault()));
        } catch (NoSuchMessageException e) {
            return Optional.empty();
        }
    }
}
