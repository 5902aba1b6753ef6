/*
 * Reads one request header and URL-decodes it as UTF-8, so an encoded value such as a Chinese name
 * arrives as text; a missing header gives null instead of failing.
 */
package com.github.braletia.core.utils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

/**
 * description: 请求头工具（网关转发的头按 UTF-8 URL 编码）
 *
 **/
public class RequestContextHolderUtils {

    private RequestContextHolderUtils() {
    }

    /**
     * URLDecoder also turns '+' into a space, so a literal plus sign in a header is lost.
     */
    public static String getHeader(HttpServletRequest request, String name) {
        String value = request.getHeader(name);
        return value == null ? null : URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
