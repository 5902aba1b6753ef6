/*
 * Forwards log4j events to STOMP destinations through Spring messaging. The appender formats each
 * event with its layout and reads the destination, extra headers and a skip flag from the event's
 * MDC. It then passes them to the static Publisher, which the Spring bean registers in
 * afterPropertiesSet; until that runs, the static predicate rejects every event. Publisher sends
 * nothing while no session is subscribed to the default topic. Otherwise it sends a message at
 * once or, when its "buffer" header is "true", queues it in an ActionBuffer whose Action groups
 * queued payloads and sends each group as one JSON list.
 */
package io.toro.integrate.logging;

import com.google.common.base.Splitter;

import io.toro.integrate.coder.development.ConsoleEvents;
import io.toro.integrate.common.ActionBuffer;
import io.toro.integrate.context.BeanSupplier;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.EventListener;
import org.springframework.messaging.MessageHeaders;
import org.springframework.messaging.core.MessageSendingOperations;
import org.springframework.messaging.simp.SimpMessageHeaderAccessor;
import org.springframework.messaging.simp.broker.BrokerAvailabilityEvent;
import org.springframework.util.MimeTypeUtils;
import org.springframework.web.socket.messaging.AbstractSubProtocolEvent;
import org.springframework.web.socket.messaging.SessionSubscribeEvent;
import org.springframework.web.socket.messaging.SessionUnsubscribeEvent;

public class StompOverWebSocketPublishingAppender extends AppenderSkeleton {
    public static final String DEFAULT_DESTINATION = "/topic/logs";

    public static class Publisher implements ApplicationListener<BrokerAvailabilityEvent>,
            BeanFactoryAware, InitializingBean, DisposableBean {
        /**
         * Held as a Supplier and called with get() at each send, rather than resolved once in the
         * constructor.
         */
        private final Supplier<MessageSendingOperations> messagingTemplate;
        /**
         * Starts false, so Action drops batches until a BrokerAvailabilityEvent reports the broker
         * as available.
         */
        private final AtomicBoolean isBrokerAvailable = new AtomicBoolean();
        /**
         * Counts subscriptions to DEFAULT_DESTINATION only, but publish checks it for every
         * destination, so messages to other topics are also dropped while nobody listens on the
         * default one.
         */
        private final AtomicInteger subscriberCount = new AtomicInteger(0);
        private ActionBuffer<Payload> actionBuffer;

        private BeanFactory beanFactory;
        private int bufferSize = 50;

        public Publisher() {
            this.messagingTemplate = BeanSupplier.of(MessageSendingOperations.class, true);
            // The capacity is read from bufferSize when the constructor runs, so it is the field's
            // initial 50 until setBufferSize rebuilds the buffer.
            this.actionBuffer = new ActionBuffer<>(new Action(), bufferSize);
        }

        /**
         * The old buffer is closed and a new one is built with the new capacity and a new Action
         * bound to this Publisher.
         */
        public void setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            this.actionBuffer.close();
            this.actionBuffer = new ActionBuffer<>(new Action(), bufferSize);
        }

        @Override
        public void onApplicationEvent(BrokerAvailabilityEvent event) {
            isBrokerAvailable.set(event.isBrokerAvailable());
        }

        public void publish(String destination, Map<String, Object> headers, Object message) {
            // Messages produced while nobody is subscribed, or after destroy has closed the
            // buffer, are discarded rather than kept.
            if (subscriberCount.get() <= 0) {
                return;
            }

            if (actionBuffer.closed()) {
                return;
            }

            // "buffer" is removed from the map, so it never goes out as a header; Boolean.valueOf
            // gives true only for "true" in any letter case, and a missing header gives false and
            // a direct send.
            if (Boolean.valueOf((String) headers.remove("buffer"))) {
                actionBuffer.add(new Payload(destination, headers, message));
            } else {
                messagingTemplate.get().convertAndSend(destination, message, headers);
            }
        }

        /**
         * Events logged under the bean factory's class name are excluded, and then this Publisher
         * becomes the static target. Spring calls setBeanFactory before this method, and that
         * order is required because beanFactory is read here.
         */
        @Override public void afterPropertiesSet() throws Exception {
            String beanFactoryName = beanFactory.getClass().getName();
            setLoggingEventPredicate(e -> !e.getLoggerName().equals(beanFactoryName));
            setPublisher(this);
        }

        @Override public final void setBeanFactory(BeanFactory beanFactory) throws BeansException {
            this.beanFactory = beanFactory;
        }

        @Override public void destroy() throws Exception {
            actionBuffer.close();
        }

        @EventListener(ConsoleEvents.OnEnd.class)
        final void onConsoleEnd(ConsoleEvents.OnEnd event) {
            actionBuffer.flush();
        }

        @EventListener(SessionSubscribeEvent.class)
        void onSessionSubscribeEvent(SessionSubscribeEvent event) {
            String destination = getDestination(event);

            if (DEFAULT_DESTINATION.equals(destination)) {
                subscriberCount.incrementAndGet();
            }
        }

        @EventListener(SessionUnsubscribeEvent.class)
        void onSessionUnsubscribeEvent(SessionUnsubscribeEvent event) {
            String destination = getDestination(event);

            // Unsubscribes from other destinations leave the count unchanged, mirroring
            // onSessionSubscribeEvent.
            if (DEFAULT_DESTINATION.equals(destination)) subscriberCount.decrementAndGet();
        }

        /** {@see SimpMessageHeaderAccessor#getDestination(Map)} */
        private String getDestination(AbstractSubProtocolEvent event) {
            return SimpMessageHeaderAccessor.getDestination(event.getMessage().getHeaders());
        }

        /**
         * If the broker is marked unavailable, this batch returns without sending anything.
         * Payloads are grouped by DestinationAndHeader, so three INFO payloads for /topic/logs
         * with equal headers become one message whose body is the list of their three formatted
         * strings in encounter order.
         */
        private class Action implements Consumer<Collection<Payload>> {
            @Override public void accept(Collection<Payload> payloads) {
                if (! isBrokerAvailable.get()) return;

                payloads.stream()
                    .collect(Collectors.groupingBy(Payload::getDestinationAndHeader))
                    .forEach((key,value) -> {
                        // The group's headers are copied, so adding the content type does not
                        // change the map that serves as the grouping key.
                        Map<String, Object> headers = new HashMap<>(key.headers);
                        headers.put(MessageHeaders.CONTENT_TYPE, MimeTypeUtils.APPLICATION_JSON_VALUE);

                        messagingTemplate.get().convertAndSend(
                             key.destination,
                             value.stream().map(Payload::getMessage).collect(Collectors.toList()),
                             headers
                        );
            });

            }
        }
    }

    public static final String KEY_DESTINATION = StompOverWebSocketPublishingAppender.class.getName() + ".destination";
    public static final String KEY_HEADERS     = StompOverWebSocketPublishingAppender.class.getName() + ".headers";
    public static final String KEY_SKIP        = StompOverWebSocketPublishingAppender.class.getName() + ".skip";

    /**
     * Static, so it is shared by every appender instance; it rejects all events until
     * Publisher.afterPropertiesSet replaces it.
     */
    private static Predicate<LoggingEvent> SHOULD_APPEND = (event) -> false;
    private static Publisher PUBLISHER;

    @Override
    protected void append(LoggingEvent event) {
        // The predicate runs before the publisher lookup, so events from the excluded logger never
        // reach the MDC reads.
        if (! SHOULD_APPEND.test(event)) {
            return;
        }

        Optional<Publisher> publisher = getPublisher();

        publisher.ifPresent(p -> {
            // Any non-null KEY_SKIP value in the MDC suppresses the event, whatever that value is.
            if (event.getMDC(KEY_SKIP) != null) return;

            String dest = getDestination(event);
            Map<String, Object> headers = getMessageHeaders(event);

            p.publish(dest, headers, layout.format(event));
        });
    }

    /**
     * A KEY_DESTINATION MDC value, cast to String, overrides DEFAULT_DESTINATION.
     */
    private String getDestination(LoggingEvent event) {
        return (String) Optional.ofNullable(event.getMDC(KEY_DESTINATION))
            .orElse(DEFAULT_DESTINATION);
    }

    /**
     * KEY_HEADERS is parsed as "key=value" pairs separated by ";", e.g. "buffer=true;app=x" on an
     * INFO event gives {buffer=true, app=x, log-level=INFO}. Guava's splitter throws on an entry
     * without "=" or on a repeated key. The result is copied into a mutable HashMap because
     * publish later removes "buffer" from it.
     */
    private Map<String, Object> getMessageHeaders(LoggingEvent event) {
         Map<String, Object> headers = Optional.ofNullable(event.getMDC(KEY_HEADERS))
            .map(headerValue -> Splitter.on(";").withKeyValueSeparator("=").split((String) headerValue))
            .map(map -> new HashMap<String, Object>(map))
            .orElse(new HashMap<>());

        headers.put("log-level", String.valueOf(event.getLevel()));

        return headers;
    }

    private Optional<Publisher> getPublisher() {
        return Optional.ofNullable(PUBLISHER);
    }

    @Override
    public synchronized void close() {
        this.closed = true;
    }

    @Override
    public boolean requiresLayout() {
        return true;
    }

    private static void setPublisher(Publisher publisher) {
        PUBLISHER = publisher;
    }

    private static void setLoggingEventPredicate(Predicate<LoggingEvent> eventPredicate) {
        SHOULD_APPEND = eventPredicate;
    }

    /**
     * Grouping key for Action: two payloads share a batch only when their destinations and header
     * maps are equal, and equals and hashCode use the same two fields to keep that consistent.
     */
    private static class DestinationAndHeader {
        private final String destination;
        private final Map<String, Object> headers;

        private DestinationAndHeader(String destination, Map<String, Object> headers) {
            this.destination = destination;
            this.headers = headers;
        }

        /** {@see Objects#hash(Object...)} */
        public int hashCode() {
            return Objects.hash(destination, headers);
        }

        /**
         * {@see Objects#equals(Object, Object) }
         */
        public boolean equals(Object obj) {
            if (obj == this) return true;

            if (!(obj instanceof DestinationAndHeader)) return false;

            DestinationAndHeader that = DestinationAndHeader.class.cast(obj);

            if (Objects.equals(this.destination, that.destination) &&
                Objects.equals(this.headers, that.headers)) {
                return true;
            }

            return false;
        }
    }

    /**
     * Pairs a formatted log line with its grouping key; the header map is kept as passed in, after
     * publish has removed "buffer".
     */
    private static class Payload {
        private final DestinationAndHeader dh;
        private final Object message;

        private Payload(String destination, Map<String, Object> headers, Object message) {
            this.dh = new DestinationAndHeader(destination, headers);
            this.message = message;
        }

        public DestinationAndHeader getDestinationAndHeader() {
            return dh;
        }

        public Object getMessage() {
            return message;
        }
    }
}
