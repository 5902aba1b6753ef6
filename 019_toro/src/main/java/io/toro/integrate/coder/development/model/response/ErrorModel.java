package io.toro.integrate.coder.development.model.response;

/**
 * A compiler error or warning: its message and where it is, when known (0 otherwise).
 */
public class ErrorModel {

    private final String message;
    private final int line;
    private final int column;

    public ErrorModel(final String message, final int line, final int column) {
        this.message = message;
        this.line = line;
        this.column = column;
    }

    public String getMessage() {
        return message;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }
}
