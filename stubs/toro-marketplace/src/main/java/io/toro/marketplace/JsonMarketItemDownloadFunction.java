// Stand-in for io.toro.marketplace.JsonMarketItemDownloadFunction of the maker's marketplace client library (not served): a download that is a JSON document, read into an item of the given class with the supplied ObjectMapper.
package io.toro.marketplace;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.function.Supplier;

public abstract class JsonMarketItemDownloadFunction<T> implements MarketItemDownloadFunction<InputStream, T> {
    protected final Class<T> type;
    protected final ObjectMapper objectMapper;

    protected JsonMarketItemDownloadFunction(Class<T> type, Supplier<ObjectMapper> objectMapper) {
        this.type = type;
        this.objectMapper = objectMapper.get();
    }

    @Override
    public T apply(InputStream input) {
        try {
            return objectMapper.readValue(input, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
