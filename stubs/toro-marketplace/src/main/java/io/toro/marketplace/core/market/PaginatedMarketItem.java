// Stand-in for io.toro.marketplace.core.market.PaginatedMarketItem of the maker's marketplace client library (not served): a page of market items as the API returns it.
package io.toro.marketplace.core.market;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PaginatedMarketItem {
    private final List<MarketItem> content;
    private final long totalElements;

    public PaginatedMarketItem(List<MarketItem> content, long totalElements) {
        this.content = Collections.unmodifiableList(new ArrayList<>(content));
        this.totalElements = totalElements;
    }

    public List<MarketItem> getContent() {
        return content;
    }

    public long getTotalElements() {
        return totalElements;
    }
}
