/*
 * Wraps a one-element DefaultPage, built with Pageable.create(2, 1) and a total of 3, in a
 * Paginated. It serialises that with a plain Jackson ObjectMapper and checks that the JSON holds
 * "offset":2. The builder's supplier gives the empty anonymous Paginated subclass to be filled.
 */
package io.toro.integrate.core.response;

import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Pageable;

import java.util.Collections;

import org.junit.Test;

/** A page read from a store reports where it starts. */
public class PaginatedTest {

    @Test
    public void aLaterPageReportsItsOffset() throws Exception {
        Paginated<String> third = Paginated.create(new DefaultPage<>(Collections.singletonList("c"), Pageable.create(2, 1), 3),
                new Paginated.Builder<String, Paginated<String>>(() -> new Paginated<String>() { }));
        String json = new ObjectMapper().writeValueAsString(third);
        assertTrue(json, json.contains("\"offset\":2"));
    }
}
