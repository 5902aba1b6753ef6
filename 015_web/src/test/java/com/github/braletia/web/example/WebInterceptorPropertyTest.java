/*
 * With web.interceptor set to an empty value, WebInterceptorConfiguration registers nothing, so a
 * tenant header never reaches the context and no request is marked.
 */
package com.github.braletia.web.example;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/** web.interceptor decides what is registered: an empty list registers nothing. */
@SpringBootTest(properties = "web.interceptor=")
@AutoConfigureMockMvc
class WebInterceptorPropertyTest {

    @Autowired
    MockMvc mvc;

    @Test
    void emptyInterceptorListLeavesTheContextUnfilled() throws Exception {
        // "tenant" is null in the map, which the tenant doesNotExist check accepts.
        mvc.perform(get("/wrapped").header("tenant", "t3"))
                .andExpect(jsonPath("$.tenant").doesNotExist())
                .andExpect(jsonPath("$.responseResult").value(false));
    }
}
