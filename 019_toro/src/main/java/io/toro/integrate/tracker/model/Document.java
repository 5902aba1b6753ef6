/*
 * Serializable, immutable domain document that TrackerService builds when it reads a document and
 * takes when it stores one. Unlike the API Document, it holds no last state name and keeps the
 * whole DocumentType.
 */
package io.toro.integrate.tracker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A tracked document: identified by its internal id, of a document type, sent from a sender to a
 * receiver, with the states it went through in order.
 */
public class Document implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String internalId;
    private final String externalId;
    private final DocumentType documentType;
    private final String senderId;
    private final String receiverId;
    private final String userName;
    private final Date created;
    private final List<DocumentState> states;

    public Document(final String internalId, final String externalId, final DocumentType documentType,
                    final String senderId, final String receiverId, final String userName, final Date created,
                    final List<DocumentState> states) {
        this.internalId = internalId;
        this.externalId = externalId;
        this.documentType = documentType;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.userName = userName;
        this.created = created;
        // Copies the given states and wraps the copy read-only, so later changes to the caller's
        // list do not show through. Null becomes an empty list, so getStates never returns null.
        this.states = states == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(states));
    }

    public String getInternalId() {
        return internalId;
    }

    public String getExternalId() {
        return externalId;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getUserName() {
        return userName;
    }

    public Date getCreated() {
        return created;
    }

    public List<DocumentState> getStates() {
        return states;
    }
}
