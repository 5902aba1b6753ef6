// Stand-in for io.toro.search.core.searchengine.ide.search.unit.ServiceSignatureResults of the
// maker's search library (not served): the services whose name, inputs or outputs matched a
// service search, with the source (namespace, content type) that offers each.
package io.toro.search.core.searchengine.ide.search.unit;

import io.toro.search.core.searchengine.ide.index.unit.SourceServiceSignature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServiceSignatureResults {
    private final List<Result> results;

    public ServiceSignatureResults(List<Result> results) {
        this.results = Collections.unmodifiableList(new ArrayList<>(results));
    }

    public List<Result> getResults() {
        return results;
    }

    public int getTotalHits() {
        return results.size();
    }

    public static final class Result {
        private final String namespace;
        private final String contentType;
        private final SourceServiceSignature signature;

        public Result(String namespace, String contentType, SourceServiceSignature signature) {
            this.namespace = namespace;
            this.contentType = contentType;
            this.signature = signature;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getContentType() {
            return contentType;
        }

        public SourceServiceSignature getSignature() {
            return signature;
        }
    }
}
