package io.toro.integrate.tracking;

import io.toro.integrate.core.http.filter.TrackingContentFilter;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Whether the HTTP request being handled on this thread asked to be tracked: its
 * {@value TrackingContentFilter#TRACK_ATTRIBUTE_KEY} attribute is true, or its {@code track}
 * query parameter is {@code true}.
 */
public final class HttpTrackingUtils {

    private HttpTrackingUtils() {
    }

    public static boolean isCurrentRequestTrackable() {
        final RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (!(attributes instanceof ServletRequestAttributes)) {
            return false;
        }
        final HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
        final Object flag = request.getAttribute(TrackingContentFilter.TRACK_ATTRIBUTE_KEY);
        if (flag != null) {
            return Boolean.parseBoolean(flag.toString());
        }
        final String query = request.getQueryString();
        if (query == null) {
            return false;
        }
        for (final String pair : query.split("&")) {
            if (pair.equalsIgnoreCase("track=true")) {
                return true;
            }
        }
        return false;
    }
}
