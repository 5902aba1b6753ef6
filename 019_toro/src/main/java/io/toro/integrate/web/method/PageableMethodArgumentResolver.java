/*
 * Builds the paging argument for Spring handler methods whose parameter type is exactly Pageable.
 * It reads page and size from the request query and falls back to defaults when a value is missing
 * or blank.
 */
package io.toro.integrate.web.method;

import io.toro.common.data.Pageable;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * Resolves a {@link Pageable} handler argument from the query parameters {@code page} (from 0,
 * default 0) and {@code size} (default {@link #DEFAULT_SIZE}).
 */
public class PageableMethodArgumentResolver implements HandlerMethodArgumentResolver {

    public static final int DEFAULT_SIZE = 20;

    @Override
    public boolean supportsParameter(final MethodParameter parameter) {
        return Pageable.class.equals(parameter.getParameterType());
    }

    @Override
    public Pageable resolveArgument(final MethodParameter parameter, final ModelAndViewContainer mavContainer,
                                    final NativeWebRequest webRequest, final WebDataBinderFactory binderFactory) {
        return Pageable.create(intParameter(webRequest, "page", 0), intParameter(webRequest, "size", DEFAULT_SIZE));
    }

    private static int intParameter(final NativeWebRequest request, final String name, final int defaultValue) {
        final String value = request.getParameter(name);
        // Missing and blank values both take the default, and surrounding spaces are trimmed, so a
        // page value of " 3 " and an empty size give page 3 and size 20. A non-numeric value such
        // as "x" makes Integer.parseInt throw NumberFormatException, and negative numbers reach
        // Pageable.create unchanged.
        return value == null || value.trim().isEmpty() ? defaultValue : Integer.parseInt(value.trim());
    }
}
