// Stand-in for io.toro.marketplace.core.market.FileMarketItemDownloadFunction of the maker's marketplace client library (not served): a download that is a file.
package io.toro.marketplace.core.market;

import io.toro.marketplace.MarketItemDownloadFunction;

import java.io.File;

public interface FileMarketItemDownloadFunction<T> extends MarketItemDownloadFunction<File, T> {
}
