/*
 * Turns the content of text, bytes, object and map messages into a STOMP body, and supports
 * accepts exactly those four kinds. In apply, text is encoded as UTF-8 and bytes are copied as
 * they are. Objects and maps are serialized as JSON through the given ObjectMapper. A failure to
 * read the message or to write JSON comes out as IllegalStateException, and any other kind of
 * message gives an empty body.
 */
package io.toro.integrate.jms.stomp;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Preconditions;

import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

/**
 * The message's content as it is: text as UTF-8, bytes unchanged; an object or a map as JSON.
 */
public class ObjectMapperMessageToStompPayload implements JmsMessageToStompPayload {

    private final ObjectMapper mapper;

    public ObjectMapperMessageToStompPayload(final ObjectMapper mapper) {
        this.mapper = Preconditions.checkNotNull(mapper, "null mapper");
    }

    @Override
    public boolean supports(final Message message) {
        return message instanceof TextMessage || message instanceof BytesMessage
                || message instanceof ObjectMessage || message instanceof MapMessage;
    }

    @Override
    public byte[] apply(final Message message) {
        try {
            if (message instanceof TextMessage) {
                final String text = ((TextMessage) message).getText();
                return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            }
            if (message instanceof BytesMessage) {
                final BytesMessage bytesMessage = (BytesMessage) message;
                // reset puts the body into read mode at its start, so a message that was already
                // read still yields all of its bytes.
                bytesMessage.reset();
                // The array is sized to the whole body so that a single readBytes call fills it.
                final byte[] bytes = new byte[(int) bytesMessage.getBodyLength()];
                bytesMessage.readBytes(bytes);
                return bytes;
            }
            if (message instanceof ObjectMessage) {
                return mapper.writeValueAsBytes(((ObjectMessage) message).getObject());
            }
            if (message instanceof MapMessage) {
                final MapMessage mapMessage = (MapMessage) message;
                // LinkedHashMap keeps the entries in the order getMapNames returns them, so the
                // JSON object's fields come out in that order.
                final Map<String, Object> map = new LinkedHashMap<>();
                for (final Enumeration<?> names = mapMessage.getMapNames(); names.hasMoreElements(); ) {
                    final String name = (String) names.nextElement();
                    map.put(name, mapMessage.getObject(name));
                }
                return mapper.writeValueAsBytes(map);
            }
            // Only messages that fail supports reach this point, and they get an empty body
            // instead of an error.
            return new byte[0];
        } catch (final JMSException | JsonProcessingException e) {
            throw new IllegalStateException("Unable to read the content of the message", e);
        }
    }
}
