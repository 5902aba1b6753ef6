// Stand-in for io.toro.marketplace.core.market.MarketApi of the maker's marketplace client library (not served): the market calls: search, look up, subscribe to and download items.
package io.toro.marketplace.core.market;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public interface MarketApi {

    Page<MarketItem> searchItems(String query, MarketItem.Type type, Pageable pageable);

    Optional<MarketItem> getItem(String id, String version);

    void subscribeToItem(String id);

    /** Downloads the item and installs it with the given properties. */
    CompletableFuture<Object> downloadItem(MarketItem item, Map<String, Object> installationProperties);
}
