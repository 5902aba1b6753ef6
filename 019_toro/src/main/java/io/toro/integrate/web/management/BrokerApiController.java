/*
 * Exposes REST endpoints for listing JMS destinations and for publishing string, byte-array or
 * serializable-object payloads to a topic or queue. Listing reads every destination from the
 * component manager, then filters and pages the collection through Paginated.create. The
 * constructor sets delivery, expiry, priority and acknowledgement options on the publisher once,
 * and every send endpoint then reuses them. Each send builds a qualified destination name from the
 * path's type and name, publishes the body, and answers 200 with a one-entry status map.
 */
package io.toro.integrate.web.management;

import io.swagger.annotations.Api;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.broker.AcknowledgementMode;
import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.broker.PaginatedDestination;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.jms.JmsComponentManager;
import io.toro.integrate.jms.JmsPublisherImpl;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/esbapi/broker", produces = {"application/json", "application/xml"})
@Api(value = "broker", description = "Broker API")
public class BrokerApiController {
    // Configured once in the constructor; the settings made there stay on this instance for every
    // send below.
    private final JmsPublisherImpl jmsPublisher;
    private final JmsComponentManager jmsComponentManager;

    @Autowired
    BrokerApiController(JmsComponentManager jmsComponentManager, JmsPublisherImpl jmsPublisher) {
        this.jmsComponentManager = jmsComponentManager;
        this.jmsPublisher = jmsPublisher;
        // Explicit quality of service is switched on so that the delivery mode, time to live and
        // priority set next are applied per message.
        this.jmsPublisher.setExplicitQosEnabled(true);
        // non-persistent delivery
        this.jmsPublisher.setDeliveryMode(1);
        // Messages expire five minutes after sending: 5 minutes converts to 300000 milliseconds.
        this.jmsPublisher.setTimeToLive(TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES));
        // Priority 4 on the JMS 0 to 9 scale, where 4 is the JMS default.
        this.jmsPublisher.setPriority(4);
        this.jmsPublisher.setSessionAcknowledgeMode(AcknowledgementMode.AUTO_ACKNOWLEDGE.asInt());
    }

    @RequestMapping(value = "destinations", method = RequestMethod.GET)
    ResponseEntity<Paginated<Destination>> getDestinations(Predicate<Destination> predicate, Pageable pageable) {
        Collection<Destination> all = jmsComponentManager.getDestinations();
        Paginated<Destination> payload = Paginated.create(all, predicate, pageable, PaginatedDestination.builder());
        return ResponseEntity.ok(payload);
    }

    // The type segment only matches "topic" or "queue"; the ".+" on name keeps dotted names intact
    // instead of having a trailing part read as a file extension.
    @RequestMapping(value = "destinations/{type:topic|queue}/{name:.+}/sendString", method = RequestMethod.POST)
    ResponseEntity sendString(@PathVariable String type, @PathVariable String name, @RequestBody String body) {
        jmsPublisher.sendString(Destination.create(type, name).qualifiedName(), body);
        // Reports the character count and the plain path name, not the qualified name; for a body
        // "hello" sent to queue "orders" it reads "Sent string of length 5 to orders".
        return ResponseEntity.ok(Collections.singletonMap("status", new StringBuilder("Sent string of length ").append(body.length()).append(" to ").append(name).toString()));
    }

    @RequestMapping(value = "destinations/{type:topic|queue}/{name:.+}/sendBytes", method = RequestMethod.POST)
    ResponseEntity sendBytes(@PathVariable String type, @PathVariable String name, @RequestBody byte[] body) {
        jmsPublisher.sendBytes(Destination.create(type, name).qualifiedName(), body);
        // Length here is the byte count of the body.
        return ResponseEntity.ok(Collections.singletonMap("status", new StringBuilder("Sent bytes of length ").append(body.length).append(" to ").append(name).toString()));
    }

    @RequestMapping(value = "destinations/{type:topic|queue}/{name:.+}/sendObject", method = RequestMethod.POST)
    ResponseEntity sendObject(@PathVariable String type, @PathVariable String name, @RequestBody Object body, HttpServletRequest request) {
        // The body is whatever object the message converter produced; a value that is not
        // Serializable is rejected with 400 before anything is published.
        if (!(body instanceof Serializable)) {
            throw new APIException("Body is not serializable", HttpStatus.BAD_REQUEST);
        }
        jmsPublisher.sendObject(Destination.create(type, name).qualifiedName(), (Serializable) body);
        // The reported length is the request's Content-Length header, which the servlet API gives
        // as -1 when the length is not known.
        return ResponseEntity.ok(Collections.singletonMap("status", new StringBuilder("Sent object of length ").append(request.getContentLength()).append(" to ").append(name).toString()));
    }
}
