package io.toro.integrate.jms;

import io.toro.integrate.core.broker.Destination;

import java.io.Serializable;

import javax.jms.BytesMessage;
import javax.jms.ConnectionFactory;
import javax.jms.Session;

import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

/**
 * Sends messages to a destination given by its qualified name ({@code queue://name} or
 * {@code topic://name}); the name is resolved with the template's destination resolver.
 */
public class JmsPublisherImpl extends JmsTemplate {

    public JmsPublisherImpl() {
    }

    public JmsPublisherImpl(final ConnectionFactory connectionFactory) {
        super(connectionFactory);
    }

    public void sendString(final String qualifiedName, final String text) {
        sendTo(qualifiedName, session -> session.createTextMessage(text));
    }

    public void sendBytes(final String qualifiedName, final byte[] bytes) {
        sendTo(qualifiedName, session -> {
            final BytesMessage message = session.createBytesMessage();
            message.writeBytes(bytes);
            return message;
        });
    }

    public void sendObject(final String qualifiedName, final Serializable object) {
        sendTo(qualifiedName, session -> session.createObjectMessage(object));
    }

    /**
     * Sends the message the creator makes to the destination of that qualified name.
     */
    public void sendTo(final String qualifiedName, final MessageCreator messageCreator) {
        final Destination destination = Destination.create(qualifiedName);
        execute((Session session) -> {
            final javax.jms.Destination jmsDestination = getDestinationResolver()
                    .resolveDestinationName(session, destination.name(), destination.type() == Destination.Type.TOPIC);
            doSend(session, jmsDestination, messageCreator);
            return null;
        }, false);
    }
}
