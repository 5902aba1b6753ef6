/*
 * Gives the paths to each part of a generated HTTP call's request input and performs that call
 * with HttpURLConnection. send builds the URL from url and parameters, then sets method, headers,
 * cookies, basic credentials and content type, and writes the body. It reads the whole response
 * into memory. The buffered bytes then feed the optional tracker record, the error check and the
 * response model, in that order. asMap and asList let each input be a gloop model, a plain map or
 * list, or absent.
 */
package io.toro.integrate.gloop.http;

import io.toro.gloop.object.property.GloopModel;
import io.toro.integrate.TrackerMethods;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The request input of a generated gloop HTTP call (where each part of the request goes), and
 * the call itself.
 */
public final class Request {

    private Request() {
    }

    /**
     * Each key method returns a new two-element path into the request input, so callers may change
     * the array freely.
     */
    public static String[] keyToRequestUrl() {
        return new String[]{"request", "url"};
    }

    public static String[] keyToRequestMethod() {
        return new String[]{"request", "method"};
    }

    public static String[] keyToRequestContentType() {
        return new String[]{"request", "contentType"};
    }

    public static String[] keyToRequestBody() {
        return new String[]{"request", "body"};
    }

    public static String[] keyToRequestHeaders() {
        return new String[]{"request", "headers"};
    }

    public static String[] keyToRequestCookies() {
        return new String[]{"request", "cookies"};
    }

    public static String[] keyToRequestParams() {
        return new String[]{"request", "parameters"};
    }

    /**
     * Sends the request: {@code request.url} with {@code request.parameters} as its query,
     * {@code request.method}, {@code request.headers} and {@code request.cookies} (lists of
     * name/value), {@code request.contentType} and {@code request.body}; {@code auth.type}
     * {@code basic} adds the basic credentials of {@code auth.basic}. With a tracker document
     * type in {@code trackable}, the request and the response are recorded in the tracker.
     *
     * @param returnAs {@code InputStream} to get the content as a stream, else it is text
     * @return the {@code response} model: {@code responseCode}, {@code content}, {@code headers}
     * @throws IllegalStateException for a status of 400 or more when throwHttpExceptions is set
     */
    public static GloopModel send(final GloopModel request, final GloopModel auth, final GloopModel trackable,
                                  final boolean throwHttpExceptions, final String returnAs) throws IOException {
        final StringBuilder url = new StringBuilder(String.valueOf(request.get("url")));
        final Map<String, Object> parameters = asMap(request.get("parameters"));
        String separator = url.indexOf("?") < 0 ? "?" : "&";
        for (final Map.Entry<String, Object> parameter : parameters.entrySet()) {
            if (parameter.getValue() != null) {
                url.append(separator).append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
                separator = "&";
            }
        }
        final HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        final Object method = request.get("method");
        // With no method the call is a GET. A method name HttpURLConnection does not know fails
        // here with a ProtocolException.
        connection.setRequestMethod(method == null ? "GET" : method.toString());
        for (final Map<String, Object> header : asList(request.get("headers"))) {
            // addRequestProperty keeps earlier values, so a header name listed twice is sent
            // twice. A missing name or value is sent as the text null.
            connection.addRequestProperty(String.valueOf(header.get("name")), String.valueOf(header.get("value")));
        }
        final StringBuilder cookies = new StringBuilder();
        for (final Map<String, Object> cookie : asList(request.get("cookies"))) {
            // All cookies go into one Cookie header joined by '; ', for example session=abc;
            // lang=en, with names and values not encoded.
            cookies.append(cookies.length() == 0 ? "" : "; ").append(cookie.get("name")).append('=').append(cookie.get("value"));
        }
        if (cookies.length() > 0) {
            connection.addRequestProperty("Cookie", cookies.toString());
        }
        if (auth != null && "basic".equals(auth.get("type"))) {
            final Map<String, Object> basic = asMap(auth.get("basic"));
            final String credentials = basic.get("username") + ":" + basic.get("password");
            // setRequestProperty replaces any Authorization header from request.headers. The
            // credentials are username:password in UTF-8, Base64-encoded, with a missing part
            // written as null.
            connection.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        final Object contentType = request.get("contentType");
        if (contentType != null) {
            connection.setRequestProperty("Content-Type", contentType.toString());
        }
        final Object body = request.get("body");
        final byte[] sent = body == null ? null
                : body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        if (sent != null) {
            // Output must be enabled before getOutputStream, and the body is written before
            // getResponseCode sends the request.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(sent);
            }
        }
        final int code = connection.getResponseCode();
        // For a status of 400 or more the body comes from the error stream. That stream can be
        // null, which gives empty content.
        final InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        final byte[] received = in == null ? new byte[0] : readAll(in);
        final String documentType = trackable == null ? null : (String) trackable.get("documentTypeId");
        if (documentType != null) {
            final Object internalId = trackable.get("internalId");
            // Without an internalId each call is tracked under a new random id. sent is null when
            // there is no body.
            final String id = internalId == null ? UUID.randomUUID().toString() : internalId.toString();
            TrackerMethods.addDocument(id, url.toString(), documentType, null, url.toString(), "Request",
                    sent, "request.bin", true);
            TrackerMethods.addDocumentState(id, "Response " + code, "response.bin", received, true);
        }
        // This check comes after tracking, so a failed call is still recorded before the
        // exception.
        if (throwHttpExceptions && code >= 400) {
            throw new IllegalStateException("HTTP " + code + " from " + url + ": "
                    + new String(received, StandardCharsets.UTF_8));
        }
        final List<Map<String, Object>> headers = new ArrayList<>();
        for (final Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection reports the status line under a null key, and it is left out here.
            // Each value of a repeated header becomes its own name/value entry.
            if (header.getKey() != null) {
                for (final String value : header.getValue()) {
                    final Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("name", header.getKey());
                    entry.put("value", value);
                    headers.add(entry);
                }
            }
        }
        final GloopModel response = Response.createModel();
        response.put("responseCode", code);
        // Only the exact text InputStream gives a stream over the buffered bytes. Any other value,
        // null included, gives UTF-8 text.
        response.put("content", "InputStream".equals(returnAs) ? new java.io.ByteArrayInputStream(received)
                : new String(received, StandardCharsets.UTF_8));
        response.put("headers", headers);
        return response;
    }

    private static byte[] readAll(final InputStream in) throws IOException {
        try (InputStream input = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(final Object value) {
        // A gloop model becomes a map of its properties in the order getGloopProperties gives. A
        // map is returned as it is, and anything else, null included, becomes an empty map.
        if (value instanceof GloopModel) {
            final Map<String, Object> map = new LinkedHashMap<>();
            for (final io.toro.gloop.object.property.GloopObject property : ((GloopModel) value).getGloopProperties()) {
                map.put(property.getName(), ((GloopModel) value).get(property.getName()));
            }
            return map;
        }
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    private static List<Map<String, Object>> asList(final Object value) {
        final List<Map<String, Object>> list = new ArrayList<>();
        // Each item of an iterable or array is converted with asMap. Any other value, null
        // included, gives an empty list.
        if (value instanceof Iterable) {
            for (final Object item : (Iterable<?>) value) {
                list.add(asMap(item));
            }
        } else if (value instanceof Object[]) {
            for (final Object item : (Object[]) value) {
                list.add(asMap(item));
            }
        }
        return list;
    }
}
