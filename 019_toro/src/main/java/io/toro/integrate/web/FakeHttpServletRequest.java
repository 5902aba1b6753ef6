/*
 * Builds an in-memory request: setParameter and setContent fill a parameter map and a body, which
 * the standard parameter, length, stream and reader getters then read back. The wrapper's inner
 * request is a dynamic proxy, so every method not overridden here gets the proxy's fixed answer.
 * Readers see whatever the fields hold when they are called.
 */
package io.toro.integrate.web;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request made inside the server (not received over HTTP) to hand parameters and a body to
 * code that reads them from a request. Anything else asked of it answers as an empty request.
 */
public class FakeHttpServletRequest extends HttpServletRequestWrapper {

    private final Map<String, String[]> parameters = new LinkedHashMap<>();
    private byte[] content = new byte[0];

    public FakeHttpServletRequest() {
        // The inner request answers by return type: false for boolean, -1 for int and long, an
        // empty Enumeration for enumerations, "POST" for getMethod, and null for everything else.
        super((HttpServletRequest) Proxy.newProxyInstance(FakeHttpServletRequest.class.getClassLoader(),
                new Class<?>[]{HttpServletRequest.class}, (proxy, method, args) -> {
                    final Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class || type == long.class) {
                        return type == int.class ? (Object) (-1) : (Object) (-1L);
                    }
                    if (type == Enumeration.class) {
                        return Collections.emptyEnumeration();
                    }
                    // This check comes after the type tests, which getMethod's String return type
                    // never matches.
                    if ("getMethod".equals(method.getName())) {
                        return "POST";
                    }
                    return null;
                }));
    }

    /**
     * Any earlier values for this name are replaced by this single one; the map keeps the order in
     * which names were first set.
     */
    public void setParameter(final String name, final String value) {
        parameters.put(name, new String[]{value});
    }

    public void setContent(final byte[] content) {
        // Null becomes an empty body; the given array is kept as is, not copied, so later changes
        // to it show up in reads.
        this.content = content == null ? new byte[0] : content;
    }

    @Override
    public String getParameter(final String name) {
        final String[] values = parameters.get(name);
        return values == null || values.length == 0 ? null : values[0];
    }

    @Override
    public String[] getParameterValues(final String name) {
        return parameters.get(name);
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        // This is a read-only view, so parameters set after the call still appear in it.
        return Collections.unmodifiableMap(parameters);
    }

    @Override
    public Enumeration<String> getParameterNames() {
        return Collections.enumeration(parameters.keySet());
    }

    @Override
    public int getContentLength() {
        return content.length;
    }

    @Override
    public long getContentLengthLong() {
        return content.length;
    }

    @Override
    public ServletInputStream getInputStream() {
        // Each call starts a fresh stream at the first byte, independent of earlier streams and of
        // getReader.
        final ByteArrayInputStream in = new ByteArrayInputStream(content);
        return new ServletInputStream() {
            @Override
            public boolean isFinished() {
                return in.available() == 0;
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setReadListener(final ReadListener readListener) {
                throw new UnsupportedOperationException();
            }

            @Override
            public int read() {
                return in.read();
            }
        };
    }

    @Override
    public BufferedReader getReader() {
        // The body is always decoded as UTF-8; no character encoding is consulted.
        return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(content), StandardCharsets.UTF_8));
    }
}
