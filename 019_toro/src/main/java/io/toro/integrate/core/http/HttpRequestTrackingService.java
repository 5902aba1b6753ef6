package io.toro.integrate.core.http;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * The HTTP requests being served right now.
 */
public class HttpRequestTrackingService {

    private final Map<Integer, HttpServletRequest> requests = new ConcurrentHashMap<>();

    public void addRequest(HttpServletRequest request) {
        requests.put(System.identityHashCode(request), request);
    }

    public void removeRequest(HttpServletRequest request) {
        requests.remove(System.identityHashCode(request));
    }

    public Collection<HttpServletRequest> getRequests() {
        return Collections.unmodifiableCollection(new ArrayList<>(requests.values()));
    }

    public int getRequestCount() {
        return requests.size();
    }
}
