/*
 * Sends requests through MockMvc to the example app, with the real auto-configured interceptors.
 * It checks that gateway headers reach BaseContextHolder and the MDC, and that both are empty
 * again after the request. It also checks that @ResponseResult on either class or method marks a
 * request, and that a remote_call header still fills the context but skips the marking.
 */
package com.github.braletia.web.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.github.braletia.core.context.BaseContextHolder;

import org.junit.jupiter.api.Test;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTest {

    @Autowired
    MockMvc mvc;

    @Test
    void gatewayHeadersReachContextAndMdcAndAreClearedAfterTheRequest() throws Exception {
        // The name header is URL-encoded UTF-8 and is expected back decoded as "张三".
        // x-trace-header shows up in the MDC as "trace", next to tenant and userid.
        mvc.perform(get("/plain")
                        .header("tenant", "t1").header("userid", "u7").header("account", "alice")
                        .header("name", "%E5%BC%A0%E4%B8%89").header("x-trace-header", "trace-42"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.tenant").value("t1"))
                .andExpect(jsonPath("$.userId").value("u7"))
                .andExpect(jsonPath("$.account").value("alice"))
                .andExpect(jsonPath("$.name").value("张三"))
                .andExpect(jsonPath("$.mdc.trace").value("trace-42"))
                .andExpect(jsonPath("$.mdc.tenant").value("t1"))
                .andExpect(jsonPath("$.mdc.userid").value("u7"))
                .andExpect(jsonPath("$.responseResult").value(false));
        // MockMvc runs the request on this thread: nothing of it may stay behind.
        assertThat(BaseContextHolder.getTenant()).isNull();
        // The thread that served the request is the test's own, so these nulls show that the
        // context map was removed.
        assertThat(BaseContextHolder.getName()).isNull();
        // The MDC entries must be gone too, or later log lines on this thread would carry them.
        assertThat(MDC.get("tenant")).isNull();
        assertThat(MDC.get("trace")).isNull();
    }

    @Test
    void responseResultOnClassOrMethodMarksTheRequest() throws Exception {
        // Class-level annotation.
        mvc.perform(get("/wrapped")).andExpect(jsonPath("$.responseResult").value(true));
        // Method-level annotation on a controller whose other method, /plain, stays unmarked.
        mvc.perform(get("/marked")).andExpect(jsonPath("$.responseResult").value(true));
    }

    @Test
    void remoteCallFillsTheContextButSkipsTheMarking() throws Exception {
        // /wrapped is marked on its class, yet with remote_call set the attribute is absent while
        // the tenant header still arrives.
        mvc.perform(get("/wrapped").header("remote_call", "1").header("tenant", "t2"))
                .andExpect(jsonPath("$.tenant").value("t2"))
                .andExpect(jsonPath("$.responseResult").value(false));
    }
}
