// Stand-in for io.toro.search.core.searchengine.ide.search.unit.SearchResults of the maker's search
// library (not served): the sources a text search hit, and in each the places the text matched
// with their lines.
package io.toro.search.core.searchengine.ide.search.unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchResults {
    private final long totalHits;
    private final long totalMatches;
    private final List<SearchMatch> searchMatches;

    public SearchResults(long totalHits, List<SearchMatch> searchMatches) {
        this.totalHits = totalHits;
        this.searchMatches = Collections.unmodifiableList(new ArrayList<>(searchMatches));
        long matches = 0;
        for (SearchMatch match : searchMatches) {
            matches += match.getMatches().size();
        }
        this.totalMatches = matches;
    }

    /** The number of sources that matched. */
    public long getTotalHits() {
        return totalHits;
    }

    /** The number of matches in all sources returned. */
    public long getTotalMatches() {
        return totalMatches;
    }

    public List<SearchMatch> getSearchMatches() {
        return searchMatches;
    }

    /** The matches in one source. */
    public static final class SearchMatch {
        private final String contentType;
        private final String namespace;
        private final List<Entry> matches;

        public SearchMatch(String contentType, String namespace, List<Entry> matches) {
            this.contentType = contentType;
            this.namespace = namespace;
            this.matches = Collections.unmodifiableList(new ArrayList<>(matches));
        }

        public String getContentType() {
            return contentType;
        }

        public String getNamespace() {
            return namespace;
        }

        public List<Entry> getMatches() {
            return matches;
        }
    }

    /** One match: the matched token and the line(s) it is on. */
    public static final class Entry {
        private final Token token;
        private final List<Line> lines;

        public Entry(Token token, List<Line> lines) {
            this.token = token;
            this.lines = Collections.unmodifiableList(new ArrayList<>(lines));
        }

        public Token getToken() {
            return token;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    /** The matched text, its column on its line and its offsets in the source. */
    public static final class Token {
        private final int column;
        private final String content;
        private final int startIndex;
        private final int endIndex;

        public Token(int column, String content, int startIndex, int endIndex) {
            this.column = column;
            this.content = content;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        public int getColumn() {
            return column;
        }

        public String getContent() {
            return content;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }
    }

    /** A line of a source: its number (from 1), its text and its offsets in the source. */
    public static final class Line {
        private final int lineNumber;
        private final String content;
        private final int startIndex;
        private final int endIndex;

        public Line(int lineNumber, String content, int startIndex, int endIndex) {
            this.lineNumber = lineNumber;
            this.content = content;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        public int getLineNumber() {
            return lineNumber;
        }

        public String getContent() {
            return content;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }
    }
}
