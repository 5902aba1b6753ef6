// Stand-in for io.toro.marketplace.core.MarketplaceApiFactoryProvider of the maker's marketplace client library (not served): gives the marketplace APIs. No marketplace host can be reached from here, so every call of the APIs it gives fails with MarketplaceUnreachableException, which says so.
package io.toro.marketplace.core;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.marketplace.core.market.MarketApi;
import io.toro.marketplace.core.market.MarketItem;
import io.toro.marketplace.core.notification.Notification;
import io.toro.marketplace.core.notification.NotificationApi;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class MarketplaceApiFactoryProvider implements Supplier<Optional<MarketplaceApiFactory>> {

    private final MarketplaceApiFactory factory = new UnreachableMarketplace();

    @Override
    public Optional<MarketplaceApiFactory> get() {
        return Optional.of(factory);
    }

    /** Thrown by every marketplace call: there is no marketplace host to reach. */
    public static class MarketplaceUnreachableException extends RuntimeException {
        MarketplaceUnreachableException() {
            super("The marketplace cannot be reached: this server has no marketplace host to connect to");
        }
    }

    private static final class UnreachableMarketplace implements MarketplaceApiFactory, MarketApi, NotificationApi {
        @Override
        public MarketApi getMarketApi() {
            return this;
        }

        @Override
        public NotificationApi getNotificationApi() {
            return this;
        }

        @Override
        public Page<MarketItem> searchItems(String query, MarketItem.Type type, Pageable pageable) {
            throw new MarketplaceUnreachableException();
        }

        @Override
        public Optional<MarketItem> getItem(String id, String version) {
            throw new MarketplaceUnreachableException();
        }

        @Override
        public void subscribeToItem(String id) {
            throw new MarketplaceUnreachableException();
        }

        @Override
        public CompletableFuture<Object> downloadItem(MarketItem item, Map<String, Object> installationProperties) {
            throw new MarketplaceUnreachableException();
        }

        @Override
        public Page<Notification> getNotifications(Predicate<Notification> predicate, Pageable pageable) {
            throw new MarketplaceUnreachableException();
        }

        @Override
        public Page<Notification> getUnreadNotifications(Predicate<Notification> predicate, Pageable pageable) {
            throw new MarketplaceUnreachableException();
        }

        @Override
        public void markAsRead(List<Notification> notifications) {
            throw new MarketplaceUnreachableException();
        }
    }
}
