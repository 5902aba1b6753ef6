// Stand-in for io.toro.marketplace.core.response.PageToPaginatedMarketItem of the maker's marketplace client library (not served): turns a page of market items into the API's paginated form.
package io.toro.marketplace.core.response;

import io.toro.common.data.Page;
import io.toro.marketplace.core.market.MarketItem;
import io.toro.marketplace.core.market.PaginatedMarketItem;

import java.util.function.Function;

public class PageToPaginatedMarketItem implements Function<Page<MarketItem>, PaginatedMarketItem> {
    @Override
    public PaginatedMarketItem apply(Page<MarketItem> page) {
        return new PaginatedMarketItem(page.getContent(), page.getTotalElements());
    }
}
