// Stand-in for io.toro.marketplace.MarketItemDownloadFunction of the maker's marketplace client library (not served): what is done with a downloaded market item: apply reads the download into an item, accept installs it with the install properties.
package io.toro.marketplace;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public interface MarketItemDownloadFunction<I, T> extends Function<I, T>, BiConsumer<T, Map<String, Object>> {
}
