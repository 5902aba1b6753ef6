// Stand-in for io.toro.marketplace.core.MarketplaceApiFactory of the maker's marketplace client library (not served): the marketplace APIs for one signed-in member.
package io.toro.marketplace.core;

import io.toro.marketplace.core.market.MarketApi;
import io.toro.marketplace.core.notification.NotificationApi;

public interface MarketplaceApiFactory {

    MarketApi getMarketApi();

    NotificationApi getNotificationApi();
}
