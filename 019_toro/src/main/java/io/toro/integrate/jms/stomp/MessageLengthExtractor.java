package io.toro.integrate.jms.stomp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

/**
 * The length of a message's content: the content-length property when the message has one, else
 * the UTF-8 length of a text, the body length of bytes, and (only when serialization is allowed)
 * the serialized size of an object. Anything else counts as 0.
 */
public class MessageLengthExtractor implements Function<Message, Long> {

    private final String contentLengthProperty;
    private final boolean allowSerialization;

    public MessageLengthExtractor(final String contentLengthProperty, final boolean allowSerialization) {
        this.contentLengthProperty = contentLengthProperty;
        this.allowSerialization = allowSerialization;
    }

    @Override
    public Long apply(final Message message) {
        try {
            final Object declared = message.getObjectProperty(contentLengthProperty);
            final Object first = declared instanceof Iterable && ((Iterable<?>) declared).iterator().hasNext()
                    ? ((Iterable<?>) declared).iterator().next() : declared;
            if (first != null) {
                try {
                    return Long.parseLong(first.toString().trim());
                } catch (final NumberFormatException e) {
                    // fall through to the content
                }
            }
            if (message instanceof TextMessage) {
                final String text = ((TextMessage) message).getText();
                return text == null ? 0L : (long) text.getBytes(StandardCharsets.UTF_8).length;
            }
            if (message instanceof BytesMessage) {
                return ((BytesMessage) message).getBodyLength();
            }
            if (allowSerialization && message instanceof ObjectMessage) {
                final Serializable object = ((ObjectMessage) message).getObject();
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
                    oos.writeObject(object);
                }
                return (long) out.size();
            }
        } catch (final JMSException | IOException e) {
            return 0L;
        }
        return 0L;
    }
}
