/*
 * Names the JMS session acknowledgement modes and maps each to the javax.jms.Session int constant
 * that asInt returns.
 */
package io.toro.integrate.core.broker;

import javax.jms.Session;

/**
 * JMS session acknowledgement modes.
 */
public enum AcknowledgementMode {
    AUTO_ACKNOWLEDGE(Session.AUTO_ACKNOWLEDGE),
    CLIENT_ACKNOWLEDGE(Session.CLIENT_ACKNOWLEDGE),
    DUPS_OK_ACKNOWLEDGE(Session.DUPS_OK_ACKNOWLEDGE),
    SESSION_TRANSACTED(Session.SESSION_TRANSACTED);

    private final int mode;

    AcknowledgementMode(int mode) {
        this.mode = mode;
    }

    public int asInt() {
        return mode;
    }
}
