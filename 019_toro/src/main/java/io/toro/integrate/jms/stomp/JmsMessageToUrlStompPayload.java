/*
 * Builds a STOMP body that is a URL instead of the message content. supports(Destination) accepts
 * only the one configured destination, matched by type and then by its plain name or its prefixed
 * name. supports(Message) checks that each {name} placeholder in the template has a property on
 * the message. apply fills each placeholder with that property's value and encodes the result as
 * UTF-8. Callers should check supports(Message) before calling apply, because apply writes "null"
 * for a property that is missing.
 */
package io.toro.integrate.jms.stomp;

import com.google.common.base.Preconditions;

import io.toro.integrate.common.Prefixer;
import io.toro.integrate.core.broker.Destination;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * For the messages of one destination: instead of the content, a URL where the content can be
 * fetched, made from a template whose {@code {name}} parts are the message's properties.
 */
public class JmsMessageToUrlStompPayload implements DestinationBasedJmsMessageToStompPayload {

    /**
     * Group 1 is the text between the braces; for example, in "/files/{id}" it is "id". Empty
     * braces "{}" don't match and stay in the URL as they are.
     */
    private static final Pattern VARIABLE = Pattern.compile("\\{([^}]+)}");
    private final Destination destination;
    private final String urlTemplate;
    private final Prefixer<String> destinationPrefixer;

    public JmsMessageToUrlStompPayload(final String qualifiedDestinationName, final String urlTemplate,
                                       final Prefixer<String> destinationPrefixer) {
        this.destination = Destination.create(qualifiedDestinationName);
        this.urlTemplate = Preconditions.checkNotNull(urlTemplate, "null urlTemplate");
        this.destinationPrefixer = Preconditions.checkNotNull(destinationPrefixer, "null destinationPrefixer");
    }

    @Override
    public boolean supports(final Destination other) {
        if (other == null || other.type() != destination.type()) {
            return false;
        }
        // The destination matches under its configured name or under that name run through the
        // prefixer, so both forms route here. The types have to agree before either name is
        // compared.
        return other.name().equals(destination.name())
                || other.name().equals(destinationPrefixer.apply(destination.name()));
    }

    @Override
    public boolean supports(final Message message) {
        final Matcher matcher = VARIABLE.matcher(urlTemplate);
        try {
            while (matcher.find()) {
                // A single absent property rejects the message. A JMSException while reading
                // properties also counts as not supported.
                if (message.getObjectProperty(matcher.group(1)) == null) {
                    return false;
                }
            }
            return true;
        } catch (final JMSException e) {
            return false;
        }
    }

    @Override
    public byte[] apply(final Message message) {
        final Matcher matcher = VARIABLE.matcher(urlTemplate);
        final StringBuffer url = new StringBuffer();
        try {
            while (matcher.find()) {
                final Object value = message.getObjectProperty(matcher.group(1));
                // quoteReplacement keeps any $ or \ in a value literal. For example, template
                // "/f/{id}" with id "a$1" gives "/f/a$1" and not a group reference.
                matcher.appendReplacement(url, Matcher.quoteReplacement(String.valueOf(unwrap(value))));
            }
        } catch (final JMSException e) {
            throw new IllegalStateException("Unable to read the properties of the message", e);
        }
        // appendTail copies the text after the last placeholder, or the whole template when it has
        // no placeholders.
        matcher.appendTail(url);
        return url.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * For a list-valued property only the first element is used. An empty list puts nothing into
     * the URL in place of the placeholder.
     */
    private static Object unwrap(final Object value) {
        if (value instanceof Iterable) {
            final java.util.Iterator<?> it = ((Iterable<?>) value).iterator();
            return it.hasNext() ? it.next() : "";
        }
        return value;
    }
}
