/*
 * Runs a small Spring Boot app whose three endpoints all return seen(request). That map shows the
 * four context values, a copy of the MDC, and whether the request carries the
 * "response_result_ann" attribute. /plain has no @ResponseResult, /marked has it on the method and
 * /wrapped on the class, so tests can compare where the marking takes effect.
 */
package com.github.braletia.web.example;

import com.github.braletia.annotation.result.ResponseResult;
import com.github.braletia.core.context.BaseContextHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example app that depends on 015: the interceptor comes from its auto-configuration.
 * Each endpoint answers what the handler sees of the request context.
 */
@SpringBootApplication
public class ExampleApplication {

    private static final Logger log = LoggerFactory.getLogger(ExampleApplication.class);

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * Runs inside the handler, after the interceptors have filled the context and before they
     * clear it. The LinkedHashMap keeps the keys in this order in the JSON.
     */
    static Map<String, Object> seen(HttpServletRequest request) {
        log.info("handling {}", request.getRequestURI());
        Map<String, Object> seen = new LinkedHashMap<>();
        seen.put("tenant", BaseContextHolder.getTenant());
        seen.put("userId", BaseContextHolder.getUserId());
        seen.put("account", BaseContextHolder.getAccount());
        seen.put("name", BaseContextHolder.getName());
        seen.put("mdc", MDC.getCopyOfContextMap());
        // Only whether the attribute exists is reported; its value is not read.
        seen.put("responseResult", request.getAttribute("response_result_ann") != null);
        return seen;
    }

    @RestController
    static class PlainController {

        @GetMapping("/plain")
        Map<String, Object> plain(HttpServletRequest request) {
            return seen(request);
        }

        @ResponseResult
        @GetMapping("/marked")
        Map<String, Object> marked(HttpServletRequest request) {
            return seen(request);
        }
    }

    @RestController
    @ResponseResult
    static class WrappedController {

        @GetMapping("/wrapped")
        Map<String, Object> wrapped(HttpServletRequest request) {
            return seen(request);
        }
    }
}
