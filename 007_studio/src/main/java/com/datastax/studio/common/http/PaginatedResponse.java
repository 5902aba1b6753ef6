package com.datastax.studio.common.http;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A wrapper for a paginated response.
 * <p>
 * A page is a subset of content. Given its start position in the larger set as well as whether it
 * is the final page, a requester can determine if there are additional items they would like to
 * request.
 *
 * @param <T> The type of item in the page.
 */
public class PaginatedResponse<T> {
    /**
     * Offset of the first item of content within the full set. For example, start 20 with 10 items
     * and finalPage false means the next page begins at 30.
     */
    public final int start;
    public final List<T> content;
    public final boolean finalPage;

    @JsonCreator
    public PaginatedResponse(
            @JsonProperty("start") int start,
            @JsonProperty("content") List<T> content,
            @JsonProperty("finalPage") boolean finalPage) {
        this.start = start;
        this.content = content;
        this.finalPage = finalPage;
    }
}
