/*
 * Serializable document type with an id and a display name, changeable through setters and a
 * no-argument constructor, unlike the other model classes.
 */
package io.toro.integrate.tracker.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A kind of tracked document, for example "Invoice".
 */
public class DocumentType implements Serializable {

    private static final long serialVersionUID = 1L;
    private String docTypeId;
    private String docTypeName;

    public DocumentType() {
    }

    public DocumentType(final String docTypeId, final String docTypeName) {
        this.docTypeId = docTypeId;
        this.docTypeName = docTypeName;
    }

    public String getDocTypeId() {
        return docTypeId;
    }

    public void setDocTypeId(final String docTypeId) {
        this.docTypeId = docTypeId;
    }

    public String getDocTypeName() {
        return docTypeName;
    }

    public void setDocTypeName(final String docTypeName) {
        this.docTypeName = docTypeName;
    }

    @Override
    public boolean equals(final Object o) {
        // Equality and hashCode use only the id, so ("INV", "Invoice") equals ("INV", "Bill") and
        // the two collapse into one entry in a set; two types with null ids are equal.
        return o instanceof DocumentType && Objects.equals(docTypeId, ((DocumentType) o).docTypeId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(docTypeId);
    }

    @Override
    public String toString() {
        // Prints only the id, which is null while no id is set.
        return docTypeId;
    }
}
