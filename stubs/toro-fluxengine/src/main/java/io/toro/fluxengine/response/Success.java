// Stand-in for io.toro.fluxengine.response.Success of the maker's flux engine (not served): the
// answers of the flux API when it did what was asked.
package io.toro.fluxengine.response;

import io.toro.fluxengine.model.event.FluxEventSummary;
import io.toro.fluxengine.model.event.PostEventState;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.ResponseEntity;

public final class Success {
    private Success() {
    }

    public static ResponseEntity<Map<String, Object>> fluxExecuting(String fluxName, String contextId) {
        Map<String, Object> body = message("Flux '" + fluxName + "' is executing");
        body.put("contextId", contextId);
        return ResponseEntity.ok(body);
    }

    public static ResponseEntity<Map<String, Object>> fluxTerminated() {
        return ResponseEntity.ok(message("Flux terminated"));
    }

    public static ResponseEntity<Map<String, Object>> eventSentTo(long contextId, String event, PostEventState state) {
        Map<String, Object> body = message("Event '" + event + "' sent to flux " + contextId);
        body.put("transitioned", state.isTransitioned());
        body.put("state", state.getState());
        return ResponseEntity.ok(body);
    }

    public static ResponseEntity<Map<String, Object>> eventSent(String event, FluxEventSummary summary) {
        Map<String, Object> body = message("Event '" + event + "' sent");
        body.put("received", summary.getReceived());
        body.put("transitioned", summary.getTransitioned());
        return ResponseEntity.ok(body);
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        return body;
    }
}
