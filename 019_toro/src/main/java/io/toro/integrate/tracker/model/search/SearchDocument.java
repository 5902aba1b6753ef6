/*
 * Immutable row of a tracker search. TrackerSearch builds one for each result row from the
 * selected columns, in the same order as the constructor parameters. It keeps the type as a
 * separate id and name and has no state list, only the name of the last state.
 */
package io.toro.integrate.tracker.model.search;

import java.util.Date;

/**
 * One hit of a tracker search: a document without its states, with the name of its last state.
 */
public class SearchDocument {

    private final String internalId;
    private final String externalId;
    private final String documentTypeId;
    /**
     * Comes from a LEFT JOIN on the type table, so it is null when the document's type id has no
     * row there.
     */
    private final String documentTypeName;
    private final String senderId;
    private final String receiverId;
    private final String userName;
    /**
     * Read from the last_state column, which TrackerService updates on every added state; it is
     * null for a document stored without a state.
     */
    private final String lastState;
    private final Date created;

    public SearchDocument(final String internalId, final String externalId, final String documentTypeId,
                          final String documentTypeName, final String senderId, final String receiverId,
                          final String userName, final String lastState, final Date created) {
        this.internalId = internalId;
        this.externalId = externalId;
        this.documentTypeId = documentTypeId;
        this.documentTypeName = documentTypeName;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.userName = userName;
        this.lastState = lastState;
        this.created = created;
    }

    public String getInternalId() {
        return internalId;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getDocumentTypeId() {
        return documentTypeId;
    }

    public String getDocumentTypeName() {
        return documentTypeName;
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

    public String getLastState() {
        return lastState;
    }

    public Date getCreated() {
        return created;
    }
}
