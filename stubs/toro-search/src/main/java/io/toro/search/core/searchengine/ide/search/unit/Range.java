// Stand-in for io.toro.search.core.searchengine.ide.search.unit.Range of the maker's search library
// (not served): where in a source a usage is (line and column span); NO_RANGE when not known.
package io.toro.search.core.searchengine.ide.search.unit;

public final class Range {
    public static final Range NO_RANGE = new Range(-1, -1, -1, -1);

    private final int startLine;
    private final int startColumn;
    private final int endLine;
    private final int endColumn;

    public Range(int startLine, int startColumn, int endLine, int endColumn) {
        this.startLine = startLine;
        this.startColumn = startColumn;
        this.endLine = endLine;
        this.endColumn = endColumn;
    }

    public int getStartLine() {
        return startLine;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public int getEndLine() {
        return endLine;
    }

    public int getEndColumn() {
        return endColumn;
    }

    String encode() {
        return startLine + "," + startColumn + "," + endLine + "," + endColumn;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Range)) {
            return false;
        }
        Range r = (Range) o;
        return startLine == r.startLine && startColumn == r.startColumn && endLine == r.endLine && endColumn == r.endColumn;
    }

    @Override
    public int hashCode() {
        return encode().hashCode();
    }
}
