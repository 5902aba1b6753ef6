package io.toro.integrate.tracker.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One step a tracked document went through, numbered from 1 within its document, with its
 * content if any.
 */
public class DocumentState implements Serializable {

    private static final long serialVersionUID = 1L;
    private final Integer documentStateId;
    private final String stateName;
    private final Date created;
    private final DocumentStateContent content;

    public DocumentState(final Integer documentStateId, final String stateName, final Date created,
                         final DocumentStateContent content) {
        this.documentStateId = documentStateId;
        this.stateName = stateName;
        this.created = created;
        this.content = content;
    }

    public Integer getDocumentStateId() {
        return documentStateId;
    }

    public String getStateName() {
        return stateName;
    }

    public Date getCreated() {
        return created;
    }

    /**
     * Null when the state was recorded without content.
     */
    public DocumentStateContent getContent() {
        return content;
    }
}
