/*
 * Acts as the broker stage of Spring's STOMP pipeline, with JMS behind it. handleMessageInternal
 * routes each frame by type. Connect and disconnect are acknowledged on the client outbound
 * channel. Subscribe starts one listener container per session and subscription, kept in
 * subscriptions under the key sessionId/subscriptionId, and message frames are published through
 * jmsPublisher. Each container hands the JMS messages it receives to deliver, which sends them to
 * the client outbound channel. The component manager, publisher and processor have no defaults and
 * must be set before the first frame arrives.
 */
package io.toro.integrate.jms.stomp;

import io.toro.integrate.common.StringPrefixer;
import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.jms.CorrelationIdAliasingChannelInterceptor;
import io.toro.integrate.jms.JmsComponentManager;
import io.toro.integrate.jms.JmsPublisherImpl;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jms.listener.DefaultMessageListenerContainer;
import org.springframework.messaging.MessageChannel;
import org.springframework.messaging.MessageHeaders;
import org.springframework.messaging.SubscribableChannel;
import org.springframework.messaging.simp.SimpMessageHeaderAccessor;
import org.springframework.messaging.simp.SimpMessageType;
import org.springframework.messaging.simp.broker.AbstractBrokerMessageHandler;
import org.springframework.messaging.support.MessageBuilder;
import org.springframework.util.MimeType;

/**
 * The STOMP broker of the web socket endpoint, relayed into JMS: a client's subscription to
 * {@code /topic/<name>} or {@code /queue/<name>} consumes the JMS topic or queue of that name, and
 * a message sent to such a destination (by a client or by the server) is published there. The
 * STOMP headers travel as JMS properties named with the header prefix; {@code correlation-id}
 * travels as the JMS correlation id.
 */
public class JmsComponentManagerStompRelayMessageHandler extends AbstractBrokerMessageHandler {

    private static final Logger logger = LoggerFactory.getLogger(JmsComponentManagerStompRelayMessageHandler.class);
    private static final byte[] EMPTY_PAYLOAD = new byte[0];
    private static final String CONTENT_TYPE = "content-type";

    /**
     * Written while frames are handled and walked while stopping; the concurrent map lets the
     * loops below remove keys while iterating its key set.
     */
    private final Map<String, DefaultMessageListenerContainer> subscriptions = new ConcurrentHashMap<>();
    private JmsComponentManager jmsComponentManager;
    private JmsPublisherImpl jmsPublisher;
    private JmsMessageStompProcessor jmsMessageStompProcessor;
    /**
     * Both deliver and publish name JMS properties through this one prefixer, so headers written
     * on one side are found on the other.
     */
    private StringPrefixer stompHeaderPrefixer = new StringPrefixer("");

    public JmsComponentManagerStompRelayMessageHandler(final SubscribableChannel clientInboundChannel,
                                                       final MessageChannel clientOutboundChannel,
                                                       final SubscribableChannel brokerChannel) {
        // Only destinations beginning with these prefixes pass checkDestinationPrefix, so
        // SUBSCRIBE and MESSAGE frames for other destinations are ignored.
        super(clientInboundChannel, clientOutboundChannel, brokerChannel, Arrays.asList("/topic/", "/queue/"));
    }

    public void setJmsComponentManager(final JmsComponentManager jmsComponentManager) {
        this.jmsComponentManager = jmsComponentManager;
    }

    public void setJmsPublisher(final JmsPublisherImpl jmsPublisher) {
        this.jmsPublisher = jmsPublisher;
    }

    public void setJmsMessageStompProcessor(final JmsMessageStompProcessor jmsMessageStompProcessor) {
        this.jmsMessageStompProcessor = jmsMessageStompProcessor;
    }

    public void setStompHeaderPrefixer(final StringPrefixer stompHeaderPrefixer) {
        this.stompHeaderPrefixer = stompHeaderPrefixer;
    }

    @Override
    protected void startInternal() {
        // No JMS connection is opened here; containers are created only when clients subscribe.
        publishBrokerAvailableEvent();
    }

    @Override
    protected void stopInternal() {
        publishBrokerUnavailableEvent();
        // Stops every subscription of every session, after announcing that the broker is
        // unavailable.
        for (final String key : subscriptions.keySet()) {
            stopSubscription(key);
        }
    }

    @Override
    protected void handleMessageInternal(final org.springframework.messaging.Message<?> message) {
        final MessageHeaders headers = message.getHeaders();
        final SimpMessageType type = SimpMessageHeaderAccessor.getMessageType(headers);
        final String sessionId = SimpMessageHeaderAccessor.getSessionId(headers);
        final String destination = SimpMessageHeaderAccessor.getDestination(headers);
        // Frames without a message type are dropped.
        if (type == null) {
            return;
        }
        switch (type) {
            case CONNECT:
                // Answered at once with no broker round trip; the ack carries the original CONNECT
                // message.
                reply(SimpMessageType.CONNECT_ACK, sessionId, message);
                break;
            case DISCONNECT:
                // All containers of the session are stopped before the disconnect is acknowledged.
                removeSession(sessionId);
                reply(SimpMessageType.DISCONNECT_ACK, sessionId, message);
                break;
            case SUBSCRIBE:
                if (checkDestinationPrefix(destination)) {
                    subscribe(sessionId, SimpMessageHeaderAccessor.getSubscriptionId(headers), destination);
                }
                break;
            case UNSUBSCRIBE:
                // An unknown subscription key does nothing, since stopSubscription finds no
                // container for it.
                stopSubscription(key(sessionId, SimpMessageHeaderAccessor.getSubscriptionId(headers)));
                break;
            case MESSAGE:
                if (checkDestinationPrefix(destination)) {
                    publish(destination, message);
                }
                break;
            default:
                break;
        }
    }

    private void reply(final SimpMessageType type, final String sessionId,
                       final org.springframework.messaging.Message<?> original) {
        final SimpMessageHeaderAccessor accessor = SimpMessageHeaderAccessor.create(type);
        accessor.setSessionId(sessionId);
        accessor.setUser(SimpMessageHeaderAccessor.getUser(original.getHeaders()));
        if (type == SimpMessageType.CONNECT_ACK) {
            accessor.setHeader(SimpMessageHeaderAccessor.CONNECT_MESSAGE_HEADER, original);
        } else {
            accessor.setHeader(SimpMessageHeaderAccessor.DISCONNECT_MESSAGE_HEADER, original);
        }
        getClientOutboundChannel().send(MessageBuilder.createMessage(EMPTY_PAYLOAD, accessor.getMessageHeaders()));
    }

    /**
     * Relies on the caller having checked the prefix. /topic/orders gives topic orders, and
     * anything else is cut as if it began with /queue/, so /queue/jobs gives queue jobs.
     */
    private static Destination toDestination(final String stompDestination) {
        if (stompDestination.startsWith("/topic/")) {
            return Destination.create(Destination.Type.TOPIC, stompDestination.substring("/topic/".length()));
        }
        return Destination.create(Destination.Type.QUEUE, stompDestination.substring("/queue/".length()));
    }

    /**
     * The slash separates the two ids, for example s1/sub-0; removeSession matches on it.
     */
    private static String key(final String sessionId, final String subscriptionId) {
        return sessionId + "/" + subscriptionId;
    }

    private void subscribe(final String sessionId, final String subscriptionId, final String stompDestination) {
        final Destination destination = toDestination(stompDestination);
        // One container per subscription, using the publisher's connection factory and the
        // component manager to resolve the destination name.
        final DefaultMessageListenerContainer container = new DefaultMessageListenerContainer();
        container.setConnectionFactory(jmsPublisher.getConnectionFactory());
        container.setDestinationResolver(jmsComponentManager);
        container.setPubSubDomain(destination.type() == Destination.Type.TOPIC);
        container.setDestinationName(destination.name());
        container.setSessionAcknowledgeMode(Session.AUTO_ACKNOWLEDGE);
        container.setBeanName("stomp-relay-" + key(sessionId, subscriptionId));
        // Each JMS message the container receives is forwarded to deliver with this subscription's
        // ids.
        container.setMessageListener((javax.jms.MessageListener) jms -> deliver(sessionId, subscriptionId, stompDestination, jms));
        // Initialises the container from the settings above; it must come before start.
        container.afterPropertiesSet();
        // A repeated subscription id in the same session replaces the old container, which is shut
        // down before the new one starts.
        final DefaultMessageListenerContainer previous = subscriptions.put(key(sessionId, subscriptionId), container);
        if (previous != null) {
            previous.shutdown();
        }
        container.start();
    }

    private void stopSubscription(final String key) {
        // Removing first means a second stop of the same key finds nothing to stop.
        final DefaultMessageListenerContainer container = subscriptions.remove(key);
        if (container != null) {
            container.stop();
            container.shutdown();
        }
    }

    private void removeSession(final String sessionId) {
        for (final String key : subscriptions.keySet()) {
            // Matching sessionId plus the slash keeps session s1 from also ending s10/sub-0.
            if (key.startsWith(sessionId + "/")) {
                stopSubscription(key);
            }
        }
    }

    /**
     * Builds a MESSAGE frame for the subscription from the JMS message. Properties that start with
     * the header prefix become native headers with the prefix cut off, content-type becomes the
     * frame's content type, list values become repeated headers, and the JMS correlation id
     * becomes correlation-id.
     */
    private void deliver(final String sessionId, final String subscriptionId, final String stompDestination,
                         final Message jms) {
        final SimpMessageHeaderAccessor accessor = SimpMessageHeaderAccessor.create(SimpMessageType.MESSAGE);
        accessor.setSessionId(sessionId);
        accessor.setSubscriptionId(subscriptionId);
        accessor.setDestination(stompDestination);
        try {
            // The prefix is what the prefixer yields for an empty name. If that is stomp., a
            // property stomp.priority becomes header priority, and a property without the prefix
            // is skipped.
            final String prefix = stompHeaderPrefixer.apply("");
            for (final Enumeration<?> names = jms.getPropertyNames(); names.hasMoreElements(); ) {
                final String name = (String) names.nextElement();
                if (!name.startsWith(prefix)) {
                    continue;
                }
                final String header = name.substring(prefix.length());
                final Object value = jms.getObjectProperty(name);
                if (CONTENT_TYPE.equals(header) && value != null) {
                    accessor.setContentType(MimeType.valueOf(value.toString()));
                } else if (value instanceof List) {
                    for (final Object item : (List<?>) value) {
                        accessor.addNativeHeader(header, String.valueOf(item));
                    }
                } else if (value != null) {
                    // A single value replaces the header; null values are never copied.
                    accessor.setNativeHeader(header, value.toString());
                }
            }
            if (jms.getJMSCorrelationID() != null) {
                accessor.setNativeHeader(CorrelationIdAliasingChannelInterceptor.CORRELATION_ID, jms.getJMSCorrelationID());
            }
        } catch (final JMSException e) {
            logger.debug("Unable to read the properties of a message for {}", stompDestination, e);
        }
        // The body comes from the processor.
        final byte[] payload = jmsMessageStompProcessor.apply(jms);
        getClientOutboundChannel().send(MessageBuilder.createMessage(payload, accessor.getMessageHeaders()));
    }

    /**
     * Sends a client's frame to the JMS destination as a BytesMessage. Only the first value of
     * each native header is kept, as a prefixed string property, and correlation-id is set as the
     * JMS correlation id instead.
     */
    private void publish(final String stompDestination, final org.springframework.messaging.Message<?> message) {
        final Destination destination = toDestination(stompDestination);
        final SimpMessageHeaderAccessor accessor = SimpMessageHeaderAccessor.wrap(message);
        final Object payload = message.getPayload();
        // Non-byte payloads are sent as the UTF-8 bytes of their string form.
        final byte[] body = payload instanceof byte[] ? (byte[]) payload
                : String.valueOf(payload).getBytes(StandardCharsets.UTF_8);
        jmsPublisher.sendTo(destination.qualifiedName(), session -> {
            final BytesMessage jms = session.createBytesMessage();
            jms.writeBytes(body);
            final Map<String, List<String>> nativeHeaders = accessor.toNativeHeaderMap();
            for (final Map.Entry<String, List<String>> header : nativeHeaders.entrySet()) {
                // Headers without values are skipped.
                if (header.getValue() == null || header.getValue().isEmpty()) {
                    continue;
                }
                if (CorrelationIdAliasingChannelInterceptor.CORRELATION_ID.equals(header.getKey())) {
                    jms.setJMSCorrelationID(header.getValue().get(0));
                } else {
                    jms.setStringProperty(stompHeaderPrefixer.apply(header.getKey()), header.getValue().get(0));
                }
            }
            // Written after the native headers, so the content type and length override native
            // headers of the same names.
            if (accessor.getContentType() != null) {
                jms.setStringProperty(stompHeaderPrefixer.apply(CONTENT_TYPE), accessor.getContentType().toString());
            }
            // The length counts bytes, not characters: a body of héllo is 6 bytes.
            jms.setStringProperty(stompHeaderPrefixer.apply("content-length"), String.valueOf(body.length));
            // The processor sees the finished message and its destination last, just before it is
            // sent.
            jmsMessageStompProcessor.preSend(destination, jms);
            return jms;
        });
    }
}
