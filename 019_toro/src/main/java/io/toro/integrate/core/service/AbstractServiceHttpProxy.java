package io.toro.integrate.core.service;

import io.toro.gloop.object.property.GloopModel;
import io.toro.integrate.core.api.APIResponse;

import java.lang.reflect.Method;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base for exposing a service over HTTP. Subclasses supply the service, its run method, input
 * mapping and invocation, and may override getOutput.
 */
public abstract class AbstractServiceHttpProxy<T> {
    public abstract Method getRunMethod();

    public abstract T getService();

    protected abstract GloopModel populateInput(final Map requestParams,
            final HttpServletRequest request,
            final HttpServletResponse response);

    protected abstract Object invokeService(final Map requestParams, final HttpServletRequest request, final HttpServletResponse response) throws Exception;

    /**
     * The default ignores serviceResponse and always returns the same fixed message, so subclasses
     * that return data must override this.
     */
    protected Object getOutput(final Object serviceResponse, final Map requestParams, final HttpServletRequest request,
            final HttpServletResponse response) {
        return new APIResponse("Service invoked successfully, and returned no data");
    }

    /**
     * Entrypoint of the http request handler. Takes the request and response out of the given parameters, invokes the
     * service with them and returns its output.
     *
     * @param requestParams
     *            parameters holding the "request" and "response" objects
     * @return the output created by getOutput
     * @throws Exception
     *             any error that occurs during the service invocation
     */
    public final Object run(final Map<?, ?> requestParams) throws Exception {
        // Missing "request" or "response" entries give null, which is passed on unchanged. A value
        // of another type fails the cast with ClassCastException.
        final HttpServletRequest request = (HttpServletRequest) requestParams.get("request");
        final HttpServletResponse response = (HttpServletResponse) requestParams.get("response");
        final Object serviceResponse = invokeService(requestParams, request, response);
        return getOutput(serviceResponse, requestParams, request, response);
    }
}
