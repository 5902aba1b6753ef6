package io.toro.integrate.core.esbpackage.model;

import io.toro.integrate.core.broker.Destination;

/**
 * A JMS destination a package declares; it is added to the broker while the package runs.
 */
public class JMSDestination {

    private String type;
    private String destinationName;
    private String jndiName;

    public JMSDestination() {
    }

    /**
     * @param type "queue" or "topic"
     * @param jndiName name to bind the destination under, may be null
     */
    public JMSDestination(String type, String destinationName, String jndiName) {
        this.type = type;
        this.destinationName = destinationName;
        this.jndiName = jndiName;
    }

    public Destination toDestination() {
        return Destination.create(type, destinationName);
    }

    public String getType() {
        return type;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public String getJndiName() {
        return jndiName;
    }

    @Override
    public String toString() {
        return type + "://" + destinationName;
    }
}
