package io.toro.integrate.gloop.http;

/**
 * Whether the generated gloop HTTP calls are recorded in the tracker, and as which document
 * type. The call takes the tracker ids from {@code trackable.internalId} and
 * {@code trackable.documentTypeId}.
 */
public final class Trackable {

    private static final Trackable NULL = new Trackable(null, true);

    private final String documentType;
    private final boolean ignore;

    private Trackable(final String documentType, final boolean ignore) {
        this.documentType = documentType;
        this.ignore = ignore;
    }

    /**
     * No tracking.
     */
    public static Trackable nullModel() {
        return NULL;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean ignore() {
        return ignore;
    }

    public String documentType() {
        return documentType;
    }

    public static String[] keyToTrackableInternalId() {
        return new String[]{"trackable", "internalId"};
    }

    public static String[] keyToTrackableDocumentTypeId() {
        return new String[]{"trackable", "documentTypeId"};
    }

    public static final class Builder {
        private String documentType;

        public Builder documentType(final String documentType) {
            this.documentType = documentType;
            return this;
        }

        public Trackable build() {
            return new Trackable(documentType, false);
        }
    }
}
