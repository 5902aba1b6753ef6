/*
 * Turns exceptions thrown by controllers in the listed packages into APIException response bodies
 * with a matching HTTP status. Each handler maps one exception family to a status and message,
 * sometimes adding headers, field errors or a payload. Each handler that returns an APIException
 * ends in processAPIException, which sets the response status and logs non-4xx errors at debug
 * level. Spring picks the handler whose declared exception type is the closest match, so
 * handleException only receives exceptions that no more specific handler covers. Broken client
 * connections return null, and PageNotFoundException returns an empty 404 entity.
 */
package io.toro.integrate.core.rest.action.exception;

import groovy.lang.GroovyRuntimeException;

import io.toro.fluxengine.exception.FluxNotFoundException;
import io.toro.fluxengine.exception.StateNotFoundException;
import io.toro.gloop.exception.GloopException;
import io.toro.gloop.exception.GloopModelNotFoundException;
import io.toro.gloop.exception.GloopServiceNotFoundException;
import io.toro.gloop.exception.GloopValidationException;
import io.toro.integrate.StringMethods;
import io.toro.integrate.coder.development.debugging.DebugHelperFactory;
import io.toro.integrate.coder.development.exception.FileCreationNamespaceConflicts;
import io.toro.integrate.coder.development.exception.HandlerNotFoundException;
import io.toro.integrate.coder.development.exception.ReferenceExistsException;
import io.toro.integrate.coder.manager.exception.UnsupportedServiceException;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.api.APILogMessage;
import io.toro.integrate.core.api.APILogMessageType;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.exception.esbpackage.PackageNotFoundException;
import io.toro.integrate.core.exception.license.LicenseLimitExceedException;
import io.toro.integrate.core.monitoring.exception.MonitorException;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.database.DataSourceNotFoundException;
import io.toro.search.core.searchengine.ide.search.unit.UsageReferenceResults;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.NoSuchFileException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.connector.ClientAbortException;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.ConversionNotSupportedException;
import org.springframework.beans.TypeMismatchException;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.AuthenticationCredentialsNotFoundException;
import org.springframework.security.authentication.AuthenticationTrustResolver;
import org.springframework.security.authentication.AuthenticationTrustResolverImpl;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.support.MissingServletRequestPartException;
import org.springframework.web.servlet.NoHandlerFoundException;
import org.springframework.web.servlet.exception.PageNotFoundException;
import org.springframework.web.servlet.mvc.multiaction.NoSuchRequestHandlingMethodException;

/**
 * The advice applies only to controllers inside these packages; exceptions from controllers
 * elsewhere are not routed through these handlers.
 */
@ControllerAdvice(
        basePackages = {"io.toro.integrate.core.rest.action", "io.toro.integrate.web.management", "io.toro.integrate.coder.development.controller",
                "io.toro.integrate.gloop.rest","io.toro.fluxengine.controller"
        }
)
public class RESTESBExceptionHandler {

    // Instance logger; in the shown code it is used only for debug output, in processAPIException
    // and in the access-denied handler.
    private final ESBLogger logger = new ESBLogger(getClass());

    // One resolver shared by all instances, used only to tell anonymous and remember-me
    // authentications apart from full ones.
    private static final AuthenticationTrustResolver trustResolver = new AuthenticationTrustResolverImpl();

    // Shared final step for every handler that builds an APIException; the returned exception
    // itself is serialised as the response body.
    @ResponseBody
    @ExceptionHandler(APIException.class)
    public APIException processAPIException(APIException ex, HttpServletResponse response) {
        // HttpStatus.valueOf throws IllegalArgumentException for a code with no matching constant,
        // so the error code must be a standard HTTP status for this method to finish.
        final HttpStatus status = HttpStatus.valueOf(ex.getHttpErrorCode());
        // Client errors such as 404 or 400 are returned without any logging, since they reflect
        // bad requests rather than server faults.
        if (status.is4xxClientError()) {
            response.setStatus(ex.getHttpErrorCode());
            return ex;
        } else if (ex.getCause() != null && logger.isDebugEnabled()){
            logger.debug(ex.getCause().getMessage(), ex.getCause());
        } else if (logger.isDebugEnabled()) {
            logger.debug(ex.getMessage(), ex);
        }
        // Reached for every non-4xx code whether or not debug logging is enabled; for example a
        // 500 is logged and then set as the status.
        response.setStatus(ex.getHttpErrorCode());
        return ex;
    }


    // Spring selects this overload by the annotation, not by Java overload resolution, so
    // namespace conflicts get 412 rather than the generic ToroException mapping.
    @ResponseBody
    @ExceptionHandler(FileCreationNamespaceConflicts.class)
    public APIException processToroException(FileCreationNamespaceConflicts ex, HttpServletResponse response) {
        final APIException apiException = new APIException(ex.getMessage(), HttpServletResponse.SC_PRECONDITION_FAILED);
        // Copies the conflict's log messages into the API error so the client sees each
        // conflicting item, not just the summary message.
        apiException.setErrorMessages(ex.getLogMessage());
        return processAPIException(apiException, response);
    }

    // Generic ToroException becomes a 500 that keeps the original as cause, so processAPIException
    // logs the underlying stack trace.
    @ResponseBody
    @ExceptionHandler(ToroException.class)
    public APIException processToroException(ToroException ex, HttpServletResponse response) {
        return processAPIException(new APIException(ex.getMessage(), HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex), response);
    }


    // Starts from a 500 that keeps the original as cause, then narrows the status based on the
    // exception type or its cause.
    @ResponseBody
    @ExceptionHandler(ToroRuntimeException.class)
    public APIException processToroRuntimeException(ToroRuntimeException ex, HttpServletResponse response) {
        APIException apiException = new APIException(ex.getMessage(), HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex);
        // A reference conflict is rebuilt without a cause and carries the usage results as
        // payload, so the client can list what still refers to the item.
        if (ex instanceof ReferenceExistsException) {
            UsageReferenceResults payload = ((ReferenceExistsException) ex).getUsageReferenceResults();
            apiException = new APIException(ex.getMessage());
            apiException.setPayload(payload);
            // 409 is a 4xx code, so this case is returned without logging.
            apiException.setHttpErrorCode(HttpServletResponse.SC_CONFLICT);
        } else {
            if (ex.getCause() != null) {
                final Throwable cause = ex.getCause();
                // Only the immediate cause is inspected; a FileNotFoundException nested deeper
                // leaves the status at 500.
                if (cause instanceof FileNotFoundException) {
                    apiException.setHttpErrorCode(HttpServletResponse.SC_NOT_FOUND);
                } else if (cause instanceof FileAlreadyExistsException) {
                    // For example a ToroRuntimeException wrapping FileAlreadyExistsException
                    // yields 400; any other cause keeps 500 and is logged.
                    apiException.setHttpErrorCode(HttpServletResponse.SC_BAD_REQUEST);
                }
            }
        }
        return processAPIException(apiException, response);
    }


    // Unmatched handler methods are reported as 404 with the framework's own message.
    @ResponseBody
    @ExceptionHandler(NoSuchRequestHandlingMethodException.class)
    public APIException processNoSuchRequestHandlingMethodException(NoSuchRequestHandlingMethodException ex, HttpServletResponse response) {
        return processAPIException(new APIException(ex.getMessage(), HttpServletResponse.SC_NOT_FOUND, ex), response);
    }


    /**
     * Handles HttpRequestMethodNotSupportedException, responding with
     * {@code HttpServletResponse.SC_METHOD_NOT_ALLOWED (405)}.
     */
    @ResponseBody
    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    public APIException handleHttpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException ex,
                                                                     HttpServletResponse response) {

        // The supported methods can be null when the framework did not record them, which picks
        // the second branch.
        String[] supportedMethods = ex.getSupportedMethods();
        // Joins the methods with a comma and space, for example GET and POST give "GET, POST".
        String allow = StringUtils.arrayToDelimitedString(supportedMethods, ", ");
        if (supportedMethods != null) {
            // The Allow header lists the accepted methods alongside the 405, using the same string
            // that goes into the message.
            response.setHeader("Allow", allow);
            return processAPIException(new APIException("Method not allowed. Allowed method(s): " + allow, HttpServletResponse.SC_METHOD_NOT_ALLOWED), response);
        } else {
            // Without a method list the original exception is kept as cause; the 405 is still
            // returned unlogged because it is a 4xx code.
            return processAPIException(new APIException("Method not allowed.", HttpServletResponse.SC_METHOD_NOT_ALLOWED, ex), response);
        }
    }

    /**
     * Handles HttpMediaTypeNotSupportedException, responding with
     * {@code HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE (415)}.
     */
    @ResponseBody
    @ExceptionHandler(HttpMediaTypeNotSupportedException.class)
    public APIException handleHttpMediaTypeNotSupportedException(HttpMediaTypeNotSupportedException ex, HttpServletResponse response) {

        // The list may be null or empty; CollectionUtils.isEmpty treats both as empty and selects
        // the generic message.
        List<MediaType> mediaTypes = ex.getSupportedMediaTypes();
        if (!CollectionUtils.isEmpty(mediaTypes)) {
            String mediaTypesString = MediaType.toString(mediaTypes);
            // The Accept header and the message carry the same comma-separated media type list.
            response.setHeader("Accept", MediaType.toString(mediaTypes));
            return processAPIException(new APIException("Unsupported media type. Allowed types:" + mediaTypesString, HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE), response);
        } else {
            return processAPIException(new APIException("Unsupported media type.", HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE, ex), response);
        }
    }

    /**
     * Handles HttpMediaTypeNotAcceptableException, responding with
     * {@code HttpServletResponse.SC_NOT_ACCEPTABLE (406)}.
     */
    @ResponseBody
    @ExceptionHandler(HttpMediaTypeNotAcceptableException.class)
    public APIException handleHttpMediaTypeNotAcceptableException(HttpMediaTypeNotAcceptableException ex, HttpServletResponse response) {
        // Raised when no producible media type matches the request's Accept header.
        return processAPIException(new APIException("Media type not acceptable", HttpServletResponse.SC_NOT_ACCEPTABLE, ex), response);
    }

    /**
     * Handles MissingServletRequestParameterException, responding with
     * {@code HttpServletResponse.SC_BAD_REQUEST (400)}
     */
    @ResponseBody
    @ExceptionHandler(MissingServletRequestParameterException.class)
    public APIException handleMissingServletRequestParameter(MissingServletRequestParameterException ex, HttpServletResponse response) {
        // The message names the absent parameter, for example "Missing request parameter: id".
        return processAPIException(new APIException("Missing request parameter: " + ex.getParameterName(), HttpServletResponse.SC_BAD_REQUEST, ex), response);
    }

    /**
     * Handles ServletRequestBindingException, responding with
     * {@code HttpServletResponse.SC_BAD_REQUEST (400)}
     */
    @ResponseBody
    @ExceptionHandler(ServletRequestBindingException.class)
    public APIException handleServletRequestBindingException(ServletRequestBindingException ex, HttpServletResponse response) {
        // The message is the fixed exception class name; the framework's detail is kept only as
        // cause.
        return processAPIException(new APIException("ServletRequestBindingException", HttpServletResponse.SC_BAD_REQUEST, ex), response);
    }

    /**
     * Handles ConversionNotSupportedException, responding with
     * {@code HttpServletResponse.SC_INTERNAL_SERVER_ERROR (500)}.
     */
    @ResponseBody
    @ExceptionHandler(ConversionNotSupportedException.class)
    public APIException handleConversionNotSupportedException(ConversionNotSupportedException ex, HttpServletResponse response) {
        // A 500 keeps the cause, so processAPIException logs it when debug logging is enabled.
        return processAPIException(new APIException("ConversionNotSupportedException" + ex.getMessage(), HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex), response);
    }

    /**
     * Handles TypeMismatchException, responding with
     * {@code HttpServletResponse.SC_BAD_REQUEST (400)}.
     */
    @ResponseBody
    @ExceptionHandler(TypeMismatchException.class)
    public APIException handleTypeMismatchException(TypeMismatchException ex, HttpServletResponse response) {
        // When the failing property is known, its name leads the message and no cause is attached.
        if (ex.getPropertyName() != null) {
            return processAPIException(new APIException("Type mismatch exception on field " + ex.getPropertyName() + ". " + ex.getMessage(),
                    HttpServletResponse.SC_BAD_REQUEST), response);
        } else {
            // Without a property name the original exception is kept as cause.
            return processAPIException(new APIException("Type mismatch exception. " + ex.getMessage(), HttpServletResponse.SC_BAD_REQUEST, ex), response);
        }
    }

    /**
     * Handles HttpMessageNotReadableException, responding with
     * {@code HttpServletResponse.SC_BAD_REQUEST (400)}.
     */
    @ResponseBody
    @ExceptionHandler(HttpMessageNotReadableException.class)
    public APIException handleHttpMessageNotReadableException(HttpMessageNotReadableException ex, HttpServletResponse response) {
        // The framework message is appended directly after the fixed text with no separator.
        return processAPIException(new APIException("Message not readable exception" + ex.getMessage(), HttpServletResponse.SC_BAD_REQUEST, ex), response);
    }

    /**
     * Handles HttpMessageNotWritableException, responding with
     * {@code HttpServletResponse.SC_INTERNAL_SERVER_ERROR (500)}.
     */
    @ResponseBody
    @ExceptionHandler(HttpMessageNotWritableException.class)
    public APIException handleHttpMessageNotWritableException(HttpMessageNotWritableException ex, HttpServletResponse response) {
        // Failure to serialise a response body is a server-side problem, hence 500 rather than
        // 400.
        return processAPIException(new APIException("Message not writable exception" + ex.getMessage(), HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex), response);
    }

    /**
     * Handles MethodArgumentNotValidException, reporting each field error and responding with
     * {@code HttpServletResponse.SC_BAD_REQUEST (400)}.
     */
    @ResponseBody
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public APIException handleMethodArgumentNotValidException(MethodArgumentNotValidException ex, HttpServletResponse response) {
        // Collects every field error from bean validation into one 400 response instead of
        // reporting only the first.
        final APIException apiException = new APIException("Invalid input data", HttpServletResponse.SC_BAD_REQUEST, ex);
        BindingResult br = ex.getBindingResult();
        for (FieldError fe : br.getFieldErrors()) {
            // Uses each error's default message, not a message resolved through a MessageSource,
            // so the text is not localised here.
            apiException.addFieldError(fe.getField(), fe.getDefaultMessage());
        }
        return processAPIException(apiException, response);

    }

    /**
     * Handles MissingServletRequestPartException, responding with
     * {@code HttpServletResponse.SC_BAD_REQUEST (400)}.
     */
    @ResponseBody
    @ExceptionHandler(MissingServletRequestPartException.class)
    public APIException handleMissingServletRequestPartException(MissingServletRequestPartException ex, HttpServletResponse response) {
        // The message names the missing multipart part.
        return processAPIException(new APIException("Missing request part: " + ex.getRequestPartName(), HttpServletResponse.SC_BAD_REQUEST, ex), response);
    }

    /**
     * Handles BindException, reporting field and global errors and responding with
     * {@code HttpServletResponse.SC_BAD_REQUEST (400)}.
     */
    @ResponseBody
    @ExceptionHandler(BindException.class)
    public APIException handleBindException(BindException ex, HttpServletResponse response) {
        // Builds the same field error list as the validation handler for form or query binding
        // failures.
        final APIException apiException = new APIException("Invalid input data", HttpServletResponse.SC_BAD_REQUEST, ex);
        final BindingResult br = ex.getBindingResult();
        for (FieldError fe : br.getFieldErrors()) {
            apiException.addFieldError(fe.getField(), fe.getDefaultMessage());
        }
        // Only the first global error is reported, through getGlobalError, even when several are
        // present.
        if (ex.hasGlobalErrors()) {
            // Object-level errors have no field, so they are appended as plain error log messages
            // with a "Global Error:" prefix.
            apiException.getErrorMessages().add(new APILogMessage(
                    APILogMessageType.ERROR, "Global Error: " + ex.getGlobalError().getObjectName() + " "
                    + ex.getGlobalError().toString()));
        }
        return processAPIException(apiException, response);
    }

    /**
     * Handles NoHandlerFoundException, responding with
     * {@code HttpServletResponse.SC_NOT_FOUND (404)}
     */
    @ResponseBody
    @ExceptionHandler(NoHandlerFoundException.class)
    public APIException handleNoHandlerFoundException(NoHandlerFoundException ex, HttpServletResponse response) {
        // Raised when no handler is mapped for a request path, answered with a fixed "Not found"
        // message.
        return processAPIException(new APIException("Not found", HttpServletResponse.SC_NOT_FOUND, ex), response);
    }

    /**
     * Handles {@link GroovyRuntimeException}, responding with
     * {@code HttpServletResponse.SC_INTERNAL_SERVER_ERROR (500)}
     */
    @ResponseBody
    @ExceptionHandler(GroovyRuntimeException.class)
    public APIException handleGroovyRuntimeException(GroovyRuntimeException ex, HttpServletResponse response) {
        // Groovy script failures are treated as unhandled server errors and keep the cause for
        // logging.
        return processAPIException(new APIException("Unhandled Error: " + ex.getMessage(), HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex), response);
    }

    /**
     * Handles {@link InvocationTargetException}, responding with
     * {@code HttpServletResponse.SC_INTERNAL_SERVER_ERROR (500)}
     */
    @ResponseBody
    @ExceptionHandler(InvocationTargetException.class)
    public APIException handleInvocationTargetException(InvocationTargetException ex, HttpServletResponse response) {
        // Starts from the wrapper's message, which is often null for reflection wrappers.
        String message = ex.getMessage();

        // Prefers the target exception's toString, which holds its class name and message, for
        // example "java.lang.IllegalStateException: boom".
        if (ex.getTargetException() != null
                && !StringMethods.isEmpty(ex.getTargetException().toString())) {
            message = ex.getTargetException().toString();
        }

        return processAPIException(new APIException("Unhandled Error: " + message, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex), response);
    }

    /**
     * Handles {@link PageNotFoundException}, responding with
     * {@code HttpServletResponse.SC_NOT_FOUND (404)}
     */
    @ResponseBody
    @ExceptionHandler(PageNotFoundException.class)
    public ResponseEntity<?> handlePageNotFound(PageNotFoundException ex, HttpServletResponse response) {
        // Unlike the other handlers, this returns an empty 404 entity with no APIException body
        // and skips processAPIException.
        return ResponseEntity.notFound().build();
    }

    /**
     * Handles other exceptions.
     */
    @ResponseBody
    @ExceptionHandler(Exception.class)
    public APIException handleException(Exception ex, HttpServletResponse response) {
        // Catch-all for exceptions no closer handler matches; every one of them becomes a 500.
        String message = ex.getMessage();
        // Same target-exception unwrapping as handleInvocationTargetException, applied when the
        // exception reaching this handler is an InvocationTargetException.
        if (ex instanceof InvocationTargetException
                && ((InvocationTargetException) ex).getTargetException() != null
                && !StringMethods.isEmpty(((InvocationTargetException) ex).getTargetException().toString())) {
            message = ((InvocationTargetException) ex).getTargetException().toString();
        }
        return processAPIException(new APIException("Unhandled Error: " + message, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex), response);
    }

    // Calls made with no authentication in the security context become 401 with a fixed "Access
    // denied" message.
    @ResponseBody
    @ExceptionHandler(AuthenticationCredentialsNotFoundException.class)
    public APIException handleAuthenticationCredentialsNotFoundException(AuthenticationCredentialsNotFoundException ex, HttpServletResponse response) {
        return processAPIException(new APIException("Access denied", HttpServletResponse.SC_UNAUTHORIZED, ex), response);
    }

    /**
     * Handle UsernameNotFoundException
     */
    @ResponseBody
    @ExceptionHandler(UsernameNotFoundException.class)
    public APIException handleUsernameNotFoundException(UsernameNotFoundException ex, HttpServletResponse response) {
        // The 401 carries the lookup's own message, unlike the fixed text used for bad
        // credentials.
        return processAPIException(new APIException(ex.getMessage(), HttpServletResponse.SC_UNAUTHORIZED, ex), response);
    }

    /**
     * Triggered when access to resource is not allowed
     */
    @ResponseBody
    @ExceptionHandler(AccessDeniedException.class)
    public APIException handleForbiddenExceptions(AccessDeniedException accessDeniedException, HttpServletResponse response) {
        // Distinguishes users who are fully logged in, who get 403, from anonymous or remember-me
        // users, who get 401 and must authenticate fully.
        APIException apiException;
        final Authentication authentication = SecurityContextHolder
                .getContext().getAuthentication();
        // A fully authenticated user lacks the permission, so re-authenticating would not help and
        // 403 is returned.
        if (!trustResolver.isAnonymous(authentication)
                && !trustResolver.isRememberMe(authentication)) {
            logger.debug("Access is denied (user is not anonymous); delegating to AccessDeniedHandler", accessDeniedException);
            apiException = new APIException(accessDeniedException.getMessage(), HttpServletResponse.SC_FORBIDDEN, accessDeniedException);
        } else {
            logger.debug("Access is denied " +
                    "(user is "
                    + (trustResolver.isAnonymous(authentication) ? "anonymous"
                    : "not fully authenticated") + "); redirecting to authentication entry point", accessDeniedException);
            // Clears the current authentication so any code still running for this request treats
            // the caller as unauthenticated.
            SecurityContextHolder.getContext().setAuthentication(null);
            // processAPIException sets the status again from the APIException, which carries the
            // same 401.
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            // A new exception replaces the access-denied one so the response tells the client that
            // full authentication is needed.
            final Exception exception = new InsufficientAuthenticationException(
                    "Full authentication is required to access this resource");
            apiException = new APIException(exception.getMessage(), HttpServletResponse.SC_UNAUTHORIZED, exception);
        }
        return processAPIException(apiException, response);

    }

    // Wrong credentials get a fixed "Unauthorized" text, so the response does not say which part
    // of the login failed.
    @ResponseBody
    @ExceptionHandler(BadCredentialsException.class)
    public APIException handleUnauthorizedExceptions(BadCredentialsException ex, HttpServletResponse response) {
        return processAPIException(new APIException("Unauthorized", HttpServletResponse.SC_UNAUTHORIZED, ex), response);
    }

    // Monitoring failures become 503, which is not a 4xx code, so they are logged at debug level.
    @ResponseBody
    @ExceptionHandler(MonitorException.class)
    public APIException handleMonitorException(MonitorException ex, HttpServletResponse response) {
        return processAPIException(new APIException(ex.getMessage(), HttpServletResponse.SC_SERVICE_UNAVAILABLE, ex), response);
    }

    // License limits also map to 503; this overload differs from the monitor handler only by
    // parameter type.
    @ResponseBody
    @ExceptionHandler(LicenseLimitExceedException.class)
    public APIException handleMonitorException(LicenseLimitExceedException ex, HttpServletResponse response) {
        return processAPIException(new APIException(ex.getMessage(), HttpServletResponse.SC_SERVICE_UNAVAILABLE, ex), response);
    }

    @ResponseBody
    @ExceptionHandler({
            // Each type here means a requested resource does not exist; all share the same 404
            // mapping.
            HandlerNotFoundException.class,
            PackageNotFoundException.class,
            FileNotFoundException.class,
            GloopServiceNotFoundException.class,
            GloopModelNotFoundException.class,
            NoSuchFileException.class,
            DataSourceNotFoundException.class,
            FluxNotFoundException.class,
            StateNotFoundException.class
    })
    public APIException handleNotFoundExceptions(Exception ex, HttpServletResponse response) {
        // No cause is attached, and 404 is never logged, so only the message reaches the client.
        return processAPIException(new APIException(ex.getMessage(), HttpServletResponse.SC_NOT_FOUND), response);
    }

    @ResponseBody
    @ExceptionHandler({
            // Invalid arguments and name clashes on file creation both become 400 with the
            // exception's own message.
            IllegalArgumentException.class,
            FileAlreadyExistsException.class
    })
    public APIException handleBadRequestExceptions(Exception ex, HttpServletResponse response) {
        return processAPIException(new APIException(ex.getMessage(), HttpServletResponse.SC_BAD_REQUEST), response);
    }

    @ResponseBody
    @ExceptionHandler({
            // An unsupported service is reported as not found rather than as a server error.
            UnsupportedServiceException.class
    })
    public APIException handleUnsupportedServiceException(Exception ex, HttpServletResponse response) {
        return processAPIException(new APIException(ex.getMessage(), HttpServletResponse.SC_NOT_FOUND, ex), response);
    }

    @ResponseBody
    @ExceptionHandler({
            DebugHelperFactory.UndebuggableException.class
    })
    public APIException handleUndebuggableException(Exception ex, HttpServletResponse response) {
        // Only the immediate cause is checked for the two Gloop not-found types.
        final Throwable cause = ex.getCause();
        if (cause != null && (
                cause instanceof GloopServiceNotFoundException || cause instanceof GloopModelNotFoundException
        )) {
            // Delegating reuses the 404 mapping, and the message comes from the outer undebuggable
            // exception, not from its cause.
            return handleNotFoundExceptions(ex, response);
        }
        // Any other cause is wrapped whole; the status comes from that APIException constructor.
        return processAPIException(new APIException(ex), response);
    }

    // Separates dropped client connections from real I/O failures during request handling.
    @ResponseBody
    @ExceptionHandler({IOException.class})
    public Object exceptionHandler(IOException ex, HttpServletResponse response) {
        // getRootCauseMessage looks at the deepest cause, so a broken pipe wrapped several levels
        // down is still detected, case-insensitively.
        if (org.apache.commons.lang3.StringUtils.containsIgnoreCase(ExceptionUtils.getRootCauseMessage(ex), "Broken pipe")
                || ex instanceof ClientAbortException
                ) {
            // The client has gone, so no body is produced and nothing is logged.
            return null; // Ignored.
        } else {
            // Other I/O failures become a 500 that keeps the cause for debug logging.
            return processAPIException(new APIException(ex.getMessage(), HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex), response);
        }
    }

    /**
     * Handles {@link GloopException}
     * Processes a wrapped {@link APIException} if there is one
     */
    @ResponseBody
    @ExceptionHandler(GloopException.class)
    public Object gloopExceptionHandler(GloopException ex, HttpServletResponse response) {
        // Both the root and the immediate cause are read so an APIException anywhere in that pair
        // keeps its own status and message.
        final Throwable rootCause = ExceptionUtils.getRootCause(ex);
        final Throwable cause     = ex.getCause();
        // The deepest cause wins; for example a Gloop error wrapping a runtime error wrapping an
        // APIException with 404 answers 404.
        if (rootCause instanceof APIException) {
            // Proceed better with root cause
            return processAPIException((APIException) rootCause, response);
        }
        // Reached when the root cause is not an APIException but the direct cause is; that
        // APIException is returned unchanged.
        if (cause instanceof APIException) {
            // Proceed with the immediate cause
            return processAPIException((APIException) cause, response);
        }
        // With no wrapped APIException, a Gloop failure is treated as a server error.
        return processAPIException(new APIException(ex.getMessage(), HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex), response);
    }

    /**
     * Handles {@link GloopValidationException}
     * Processes a wrapped {@link APIException} if there is one
     */
    @ResponseBody
    @ExceptionHandler(GloopValidationException.class)
    public Object gloopValidationExceptionHandler(GloopValidationException ex, HttpServletResponse response) {
        // Same unwrapping as gloopExceptionHandler, so a wrapped APIException keeps its own code
        // here too.
        final Throwable rootCause = ExceptionUtils.getRootCause(ex);
        final Throwable cause     = ex.getCause();
        if (rootCause instanceof APIException) {
            // Proceed better with root cause
            return processAPIException((APIException) rootCause, response);
        }
        if (cause instanceof APIException) {
            // Proceed with the immediate cause
            return processAPIException((APIException) cause, response);
        }
        // The fallback differs from gloopExceptionHandler: validation failures are the caller's
        // fault, so 400 instead of 500.
        return processAPIException(new APIException(ex.getMessage(), HttpServletResponse.SC_BAD_REQUEST, ex), response);
    }
}
