package io.toro.integrate;

import javax.servlet.http.HttpServletRequest;

/**
 * URL helpers offered to services and scripts, and used by the server's controllers.
 */
public final class UrlMethods {

    private UrlMethods() {
    }

    /**
     * The scheme, host, port and context path the request came in on, for example
     * {@code http://localhost:8080}.
     */
    public static String constructUrl(final HttpServletRequest request) {
        final StringBuilder url = new StringBuilder();
        final String scheme = request.getScheme();
        final int port = request.getServerPort();
        url.append(scheme).append("://").append(request.getServerName());
        final boolean defaultPort = ("http".equalsIgnoreCase(scheme) && port == 80)
                || ("https".equalsIgnoreCase(scheme) && port == 443);
        if (port > 0 && !defaultPort) {
            url.append(':').append(port);
        }
        if (request.getContextPath() != null) {
            url.append(request.getContextPath());
        }
        return url.toString();
    }

    /**
     * The part of {@code path} after the first segment equal to {@code marker}, without a leading
     * slash; for example marker {@code pkg} in {@code /coder-api/openFile/pkg/code/a.gloop} gives
     * {@code code/a.gloop}. An absent marker gives "".
     */
    public static String extractRemainder(final String marker, final String path) {
        if (path == null || marker == null) {
            return "";
        }
        final String token = "/" + marker;
        int index = path.indexOf(token + "/");
        if (index < 0) {
            return "";
        }
        return path.substring(index + token.length() + 1);
    }

    /**
     * The last segment of a URL or path, without query or fragment; "" when there is none.
     */
    public static String filenameFromUrl(final String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        final int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        final int fragment = path.indexOf('#');
        if (fragment >= 0) {
            path = path.substring(0, fragment);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        final int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
