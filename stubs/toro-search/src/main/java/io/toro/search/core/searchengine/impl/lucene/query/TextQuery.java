// Stand-in for io.toro.search.core.searchengine.impl.lucene.query.TextQuery of the maker's search
// library (not served): the text a text search looks for, as typed.
package io.toro.search.core.searchengine.impl.lucene.query;

public final class TextQuery {
    private final String text;

    public TextQuery(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
