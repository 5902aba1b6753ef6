/*
 * Converts a Throwable from Groovy compilation into a GroovyCompilationErrorResponse of ErrorModel
 * entries. getErrorDetails branches on the exception's type. For
 * MultipleCompilationErrorsException it passes each collected error through toErrorModel and wraps
 * each warning's text. A lone SyntaxException keeps its line and start column, and any other
 * exception records only its message. A line or column of 0 means the position is not known.
 */
package io.toro.integrate.coder.development.impl.groovy;

import io.toro.integrate.coder.development.model.response.ErrorModel;
import io.toro.integrate.coder.development.model.response.GroovyCompilationErrorResponse;

import org.codehaus.groovy.control.ErrorCollector;
import org.codehaus.groovy.control.MultipleCompilationErrorsException;
import org.codehaus.groovy.control.messages.ExceptionMessage;
import org.codehaus.groovy.control.messages.Message;
import org.codehaus.groovy.control.messages.SimpleMessage;
import org.codehaus.groovy.control.messages.SyntaxErrorMessage;
import org.codehaus.groovy.control.messages.WarningMessage;
import org.codehaus.groovy.syntax.SyntaxException;

/**
 * Reads the errors and warnings out of a failed Groovy compilation.
 */
public final class ScriptExceptionUtil {

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private ScriptExceptionUtil() {
    }

    public static GroovyCompilationErrorResponse getErrorDetails(final Throwable exception) {
        final GroovyCompilationErrorResponse response = new GroovyCompilationErrorResponse();
        if (exception instanceof MultipleCompilationErrorsException) {
            final ErrorCollector collector = ((MultipleCompilationErrorsException) exception).getErrorCollector();
            // The collector's error and warning lists are each checked for null before iterating,
            // so an absent list adds nothing.
            if (collector.getErrors() != null) {
                for (final Object error : collector.getErrors()) {
                    response.getErrors().add(toErrorModel((Message) error));
                }
            }
            if (collector.getWarnings() != null) {
                for (final Object warning : collector.getWarnings()) {
                    // Each warning is cast to WarningMessage and carries no position, so its line
                    // and column are 0.
                    response.getWarnings().add(new ErrorModel(((WarningMessage) warning).getMessage(), 0, 0));
                }
            }
        } else if (exception instanceof SyntaxException) {
            final SyntaxException syntax = (SyntaxException) exception;
            response.getErrors().add(new ErrorModel(syntax.getOriginalMessage(), syntax.getLine(), syntax.getStartColumn()));
        } else if (exception != null) {
            // String.valueOf turns a null message into the text "null" rather than storing null.
            response.getErrors().add(new ErrorModel(String.valueOf(exception.getMessage()), 0, 0));
        }
        return response;
    }

    /**
     * Takes the most detailed data each message kind offers. A syntax error keeps its position,
     * while exception and simple messages keep only their text. Any other kind falls back to its
     * toString.
     */
    private static ErrorModel toErrorModel(final Message message) {
        if (message instanceof SyntaxErrorMessage) {
            final SyntaxException cause = ((SyntaxErrorMessage) message).getCause();
            return new ErrorModel(cause.getOriginalMessage(), cause.getLine(), cause.getStartColumn());
        }
        if (message instanceof ExceptionMessage) {
            final Exception cause = ((ExceptionMessage) message).getCause();
            return new ErrorModel(String.valueOf(cause.getMessage()), 0, 0);
        }
        if (message instanceof SimpleMessage) {
            return new ErrorModel(((SimpleMessage) message).getMessage(), 0, 0);
        }
        return new ErrorModel(message.toString(), 0, 0);
    }
}
