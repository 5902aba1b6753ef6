package io.toro.integrate.core.service.impl.gloop;

import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.integrate.StringMethods;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.util.ReflectionUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.MediaType;
import org.springframework.web.accept.ContentNegotiationManager;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * The Class GloopServiceHttpProxy.
 *
 * HTTP proxy for a gloop service.
 *
 */
public class GloopServiceHttpProxy extends AbstractGloopHttpProxy<AbstractGloopService> {
    
    /** The gloop service. */
    private final AbstractGloopService gloopService;
    
    /** The input model. */
    private final GloopModel inputModel;
    
    /** The run method. */
    private static Method runMethod;
    
    /**
     * Instantiates a new gloop service HTTP proxy.
     *
     * @param gloopService
     * @param esbPackage
     * @param urlPathContentNegotiationManager
     * @param requestPathContentNegotiationManager
     */
    public GloopServiceHttpProxy(AbstractGloopService gloopService, ESBPackage esbPackage,
            ContentNegotiationManager urlPathContentNegotiationManager,
            ContentNegotiationManager requestPathContentNegotiationManager) {
        super(esbPackage, urlPathContentNegotiationManager, requestPathContentNegotiationManager);
        this.gloopService = gloopService;
        try {
            // The proxy keeps this clone as its input model rather than the service's own input.
            // If cloning fails, construction aborts with the service name in the message.
            this.inputModel = (GloopModel) gloopService.getInput().clone();
        } catch (CloneNotSupportedException e) {
            throw new ToroRuntimeException("Unable to clone inputs of gloop service with name '" + gloopService.getName() + "'");
        }
    }
    
    /**
     * Gets the method which should be invoked to execute.
     *
     * @return the method
     */
    @Override
    public Method getRunMethod() {
        // The static field means the lookup runs once, and every proxy instance returns that same
        // Method. It resolves "run" taking (Map, ModelAndViewContainer).
        if (runMethod == null) {
            runMethod = ReflectionUtils.findMethod(getClass(), "run", new Class[] {Map.class, ModelAndViewContainer.class});
        }
        return runMethod;
    }
    
    /**
     * Gets the gloop service.
     * 
     * @return the gloop service
     */
    @Override
    public AbstractGloopService getService() {
        return gloopService;
    }
    
    /**
     * Builds the input model.
     *
     * @return the gloop model
     */
    @Override
    protected GloopModel buildInputModel() {
        // Every call returns the single model built in the constructor, not a fresh one per call.
        return inputModel;
    }
    
    /**
     * Invoke method of proxy for corresponding gloop service.
     *
     * @param context
     * @return the gloop model
     * @throws Exception
     */
    @Override
    protected GloopModel invokeService(GloopExecutionContext context)throws Exception  {
        return getService().invokeService(context);
    }
    
    /**
     * Parses the body.
     *
     * @param gloopService
     * @param request the request
     * @param inputModel the input model
     * @param contentType the content type
     */
    @Override
    protected void parseBody(AbstractGloopService gloopService, HttpServletRequest request, GloopModel inputModel,
            MediaType contentType) {
        // The body is read only when the service names a body parameter and the request is POST or
        // PUT (case-insensitive). For other requests the input model is left as it is.
        if (StringMethods.isNotBlank(this.gloopService.getBodyParameter())
                && ("POST".equalsIgnoreCase(request.getMethod()) || "PUT".equalsIgnoreCase(request.getMethod()))) {
            // The body property is stored under the body parameter name with "$Gloop" appended.
            GloopObject bodyObject = (GloopObject) inputModel.get(this.gloopService.getBodyParameter() + "$Gloop");
            try {
                parseBody(contentType, inputModel, bodyObject, request);
            } catch (IOException e) {
                // IOException is rethrown unchecked, so a body read failure ends the request.
                throw new ToroRuntimeException("Unable to read request body", e);
            }
        }
    }
}
