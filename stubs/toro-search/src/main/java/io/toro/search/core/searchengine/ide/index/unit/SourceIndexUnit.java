// Stand-in for io.toro.search.core.searchengine.ide.index.unit.SourceIndexUnit of the maker's
// search library (not served): a source for the IDE index: its id, a label, its content type,
// its text, the namespace it claims, the context it belongs to, what it uses and what it offers.
package io.toro.search.core.searchengine.ide.index.unit;

import io.toro.search.core.index.unit.IndexUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public class SourceIndexUnit implements IndexUnit {
    private final String id;
    private final String label;
    private final String contentType;
    private final String content;
    private final String namespace;
    private final List<SourceUsage> usages;
    private final List<SourceServiceSignature> signatures;
    private String context;

    public SourceIndexUnit(String id, String label, String contentType, String content, String namespace,
            List<SourceUsage> usages) {
        this(id, label, contentType, content, namespace, usages, null);
    }

    public SourceIndexUnit(String id, String label, String contentType, String content, String namespace,
            List<SourceUsage> usages, List<SourceServiceSignature> signatures) {
        this.id = Objects.requireNonNull(id, "id");
        this.label = label;
        this.contentType = contentType;
        this.content = content;
        this.namespace = namespace;
        this.usages = usages == null ? Collections.<SourceUsage>emptyList() : Collections.unmodifiableList(new ArrayList<>(usages));
        this.signatures = signatures == null ? Collections.<SourceServiceSignature>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(signatures));
    }

    @Override
    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getContentType() {
        return contentType;
    }

    /** The text to index; a unit read from a file reads it here. */
    public String getContent() {
        return content;
    }

    public String getNamespace() {
        return namespace;
    }

    /** Where the unit lies, relative to the packages' home, when it is a file; else null. */
    public String getLocation() {
        return null;
    }

    public List<SourceUsage> getUsages() {
        return usages;
    }

    public List<SourceServiceSignature> getSignatures() {
        return signatures;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /** True when the unit has nothing to index: no content, usages or signatures. */
    public boolean isEmpty() {
        String text = getContent();
        return (text == null || text.isEmpty()) && usages.isEmpty() && signatures.isEmpty();
    }

    /** The usages then the signatures, as one stream of objects. */
    public Stream<Object> stream() {
        return Stream.concat(usages.stream(), signatures.stream());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SourceIndexUnit && id.equals(((SourceIndexUnit) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
