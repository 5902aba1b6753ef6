package io.toro.marketplace;

import io.toro.integrate.core.response.Paginated;
import io.toro.marketplace.core.notification.Notification;

/**
 * A page of marketplace notifications. It extends this server's {@link Paginated}, so it lives
 * here rather than in the marketplace client.
 */
public final class PaginatedNotification extends Paginated<Notification> {

    public static Builder<Notification, PaginatedNotification> builder() {
        return new Builder<>(PaginatedNotification::new);
    }
}
