/*
 * Records requests while they are being served: callers add a request when it starts and remove it
 * when it ends, and readers get a count or a snapshot copy that later changes do not touch.
 */
package io.toro.integrate.core.http;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The HTTP requests being served right now.
 */
public class HttpRequestTrackingService {

    /**
     * Keys compare by identity, so two distinct requests that are equal still count twice.
     */
    private final Map<HttpServletRequest, HttpServletRequest> requests =
            Collections.synchronizedMap(new IdentityHashMap<>());

    public void addRequest(HttpServletRequest request) {
        requests.put(request, request);
    }

    public void removeRequest(HttpServletRequest request) {
        requests.remove(request);
    }

    public Collection<HttpServletRequest> getRequests() {
        return Collections.unmodifiableCollection(new ArrayList<>(requests.values()));
    }

    public int getRequestCount() {
        return requests.size();
    }
}
