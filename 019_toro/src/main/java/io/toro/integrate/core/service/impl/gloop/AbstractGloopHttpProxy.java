/*
 * Turns an HTTP request into a Gloop input model, runs a Gloop service on it, and turns the
 * service's output model back into an HTTP response. populateInput clones the template from
 * buildInputModel and fills it from cookies, request attributes, headers, session, path variables,
 * request metadata, parameters and the body, in that order, so a later source overwrites an
 * earlier one with the same bare name. invokeService wraps that model in a GloopExecutionContext
 * bound to the package class loader and hands it to the subclass. getOutput either defers to the
 * superclass, returns a view, returns a raw object or file, or writes XML, YAML or JSON directly.
 * The serialising paths read modelAndViewContainer, which only run assigns, so run must be called
 * on this instance before output is written.
 */
package io.toro.integrate.core.service.impl.gloop;

import com.google.api.client.util.Throwables;

import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.property.GloopByteArray;
import io.toro.gloop.object.property.GloopDate;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopNumber;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopObjectObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.integrate.StringMethods;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.service.AbstractServiceHttpProxy;
import io.toro.integrate.core.util.PropertiesManager;
import io.toro.integrate.gloop.util.GloopHttpUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.IOUtils;
import org.springframework.http.InvalidMediaTypeException;
import org.springframework.http.MediaType;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.accept.ContentNegotiationManager;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.WebUtils;

public abstract class AbstractGloopHttpProxy<T> extends AbstractServiceHttpProxy<T> {

    /**
     * Supplies the class loader that invokeService sets on every execution context.
     */
    private final ESBPackage esbPackage;
    /**
     * Negotiates the response media type in getOutput.
     */
    protected final ContentNegotiationManager contentNegotiationManager;
    /**
     * Negotiates the request media type in populateInput.
     */
    protected final ContentNegotiationManager requestContentNegotiationManager;

    /**
     * Assigned by run and read in processReturnType; it is held per proxy instance, not per call.
     */
    ModelAndViewContainer modelAndViewContainer;

    public AbstractGloopHttpProxy(ESBPackage esbPackage, ContentNegotiationManager contentNegotiationManager,ContentNegotiationManager requestContentNegotiationManager) {
        this.esbPackage = esbPackage;
        this.contentNegotiationManager = contentNegotiationManager;
        this.requestContentNegotiationManager = requestContentNegotiationManager;
    }

    protected ESBPackage getEsbPackage() {
        return esbPackage;
    }

    /**
     * populateInput clones the returned model before filling it, so the returned model is never
     * written to directly.
     */
    protected abstract GloopModel buildInputModel();

    @Override
    protected GloopModel populateInput(final Map parameters, final HttpServletRequest request, final HttpServletResponse response) {

        // Stays null when the request's media type cannot be negotiated (the NotAcceptable case
        // below); any other failure aborts the request.
        MediaType contentType = null;
        try {
            contentType = GloopHttpUtils
                    .getMediaType(this.requestContentNegotiationManager, request);
        } catch (final HttpMediaTypeNotAcceptableException e) {
            // nothing to do
        } catch (final Exception e) {
            throw new ToroRuntimeException("Unable to determine media type from request", e);
        }

        final GloopModel inputModel;
        try {
            // work on a copy of the model built by buildInputModel()
            inputModel = (GloopModel) this.buildInputModel().clone();
        } catch (final CloneNotSupportedException e) {
            // Cloning is treated as something that cannot fail, so a failure surfaces as an
            // AssertionError rather than a checked exception.
            throw new AssertionError(
                    "Failed to clone GloopModel from #buildInputModel()", e);
        }

        // getCookies returns null when the request has no cookies. Each cookie is written under
        // "$cookie_" plus its name, under its bare name, and into the nested "$cookies$Gloop"
        // model when the template declares one; e.g. cookie lang=en sets $cookie_lang and lang.
        if (request.getCookies() != null) {
            GloopModel cookieModel = null;
            if (inputModel.get("$cookies$Gloop") instanceof GloopModel) {
                cookieModel = (GloopModel) inputModel.get("$cookies$Gloop");
            }
        	for (final Cookie cookie : request.getCookies()) {
            	this.addVariable(inputModel, "$cookie_" + cookie.getName(), cookie.getValue());
            	this.addVariable(inputModel, cookie.getName(), cookie.getValue());
            	if (cookieModel != null) {
            		this.addVariable(cookieModel, cookie.getName(), cookie.getValue());
            	}
            }
        }

        // Request attributes go in as "$attribute_" plus name and as the bare name, each only if
        // declared or extra properties are allowed.
        this.processEnumeration(inputModel, request.getAttributeNames(), "$attribute_",
                request::getAttribute);

        // The nested "$requestAttributes$Gloop" model, when declared, gets the same attribute
        // values in its own properties.
        if (inputModel.get("$requestAttributes$Gloop") instanceof GloopModel) {
            final GloopModel requestAttributesModel = (GloopModel) inputModel
                    .get("$requestAttributes$Gloop");
            this.processEnumeration(requestAttributesModel, request.getAttributeNames(),
                    "$attribute_", request::getAttribute);
        }

        this.processHeaders(request, inputModel);

        // The nested "$requestHeaders$Gloop" model is matched against headers by its own property
        // aliases.
        if (inputModel.get("$requestHeaders$Gloop") instanceof GloopModel) {
            final GloopModel requestHeadersModel = (GloopModel) inputModel
                    .get("$requestHeaders$Gloop");
            this.processHeaders(request, requestHeadersModel);
        }

        // false means no session is created; without an existing session no session values are
        // set.
        final HttpSession session = request.getSession(false);
        if (session != null) {
            this.processEnumeration(inputModel, session.getAttributeNames(), "$sessionAtt_",
                    session::getAttribute);

            if (inputModel.get("$session$Gloop") instanceof GloopModel) {
                final GloopModel sessionModel = (GloopModel) inputModel.get("$session$Gloop");
                this.processEnumeration(sessionModel, session.getAttributeNames(),
                        "$sessionAtt_", session::getAttribute);
            }

            this.addVariable(inputModel, "$sessionId", session.getId());
            this.addVariable(inputModel, "$sessionCreationTime", session.getCreationTime());
        }

        // Null when no URI template matched; processMap then does nothing. Path variables run
        // after cookies and headers, so a path variable id overwrites a cookie named id.
        final Map<String, Object> uriTemplateVars = (Map<String, Object>) request
                .getAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
        this.processMap(inputModel, uriTemplateVars, "$path_");
        this.addVariable(inputModel, "$path", request.getRequestURI());
        this.addVariable(inputModel, "$method", request.getMethod());
        this.addVariable(inputModel, "$queryString", request.getQueryString());
        this.addVariable(inputModel, "$contentType", request.getContentType());

        // The only ServletException thrown there is the unsupported-media-type case, which is
        // wrapped here as a runtime exception.
        try {
            this.processParameters(contentType, inputModel, request);
        } catch (final ServletException e) {
            throw new ToroRuntimeException("Unable to process parameters from request", e);
        }

        // For multipart requests each uploaded file is stored under its part name and the body is
        // not parsed; otherwise the subclass reads the body.
        if (request instanceof MultipartHttpServletRequest) {
            final MultipartHttpServletRequest multipartRequest = WebUtils.getNativeRequest(request,
                    MultipartHttpServletRequest.class);
            final Map<String, MultipartFile> multipartFileMap = multipartRequest.getFileMap();
            if (multipartFileMap != null) {
                for (final Map.Entry<String, MultipartFile> entry : multipartFileMap.entrySet()) {
                    final String partName = entry.getKey();
                    this.addVariable(inputModel, partName, entry.getValue());
                }
            }
        } else {
            // no multipart request, we can assume the request body is raw and needs to be manually processed
            this.parseBody(this.getService(), request, inputModel, contentType);
        }

        // Set last, so these values replace any same-named value written from the request earlier.
        this.addVariable(inputModel, "$internalId", parameters.get("internalId"));
        this.addVariable(inputModel, "$request", request);
        this.addVariable(inputModel, "$response", response);

        return inputModel;
    }

    /**
     * Subclasses run the service here and return its output model.
     */
    protected abstract GloopModel invokeService(final GloopExecutionContext context) throws Exception;

    /*
     * Delegates to the invoke method above so that concrete classes need only implement the method
     * taking a GloopExecutionContext, without changing the existing signature of this method
     */
    @Override
    protected Object invokeService(final Map parameters, final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        final GloopModel inputModel = this.populateInput(parameters, request, response);
        // The execution context carries the filled input model and loads classes through the
        // owning package's class loader.
        final GloopExecutionContext context = new GloopExecutionContext(inputModel);
        context.setClassLoader(this.esbPackage.getClassLoader());

        // Exposes the context to anything else that handles this request under that attribute
        // name.
        request.setAttribute("gloop.execution.context", context);

        return this.invokeService(context);
    }

    @Override
    protected Object getOutput(final Object serviceOutput, final Map parameters, final HttpServletRequest request,
            final HttpServletResponse response) {

        // Non-model output, and models with no properties, fall back to the superclass's handling.
        if (!(serviceOutput instanceof GloopModel)) {
            return super.getOutput(serviceOutput, parameters, request, response);
        } else {
            final GloopModel model = (GloopModel) serviceOutput;

            if (model.getGloopProperties().isEmpty()) {
                return super.getOutput(serviceOutput, parameters, request, response);
            }

            // A non-blank string in "$gloopView" selects a named view, with the whole model passed
            // as the view's map.
            if (model.hasProperty("$gloopView")) {
                if (model.get("$gloopView") instanceof CharSequence) {
                    final CharSequence gloopView = (CharSequence) model.getProperty("$gloopView");
                    if (gloopView != null && !StringMethods.isBlank(gloopView.toString())) {
                        return new ModelAndView(gloopView.toString(), model.getValue(Map.class));
                    }
                }
            }

            // Unlike populateInput, every negotiation failure here, including NotAcceptable,
            // aborts as a ToroRuntimeException.
            MediaType contentType;
            try {
                contentType = GloopHttpUtils
                        .getMediaType(this.contentNegotiationManager, request);
            } catch (final Exception e) {
                throw new ToroRuntimeException("Unable to determine media type from request", e);
            }

            try {
                return this.processReturnType(contentType, model, response);
            } catch (final Exception e) {
                // Throwables.propagate rethrows unchecked exceptions and errors unchanged and
                // wraps checked ones in a RuntimeException.
                throw Throwables.propagate(e);
            }
        }
    }

    /**
     * Values for names the model does not declare are silently dropped unless the model allows
     * extra properties.
     */
    private void addVariable(final GloopModel inputModel, final String variableName, final Object variableValue) {
        if (inputModel.hasProperty(variableName) || inputModel.getAllowExtraProperties()) {
            inputModel.setProperty(variableName, variableValue);
        }
    }

    /**
     * Each name is written twice, prefixed and bare, and the lookup function is applied once for
     * each write.
     */
    private void processEnumeration(final GloopModel inputModel, final Enumeration<String> enumeration,
            final String prefix, final Function<String, Object> t) {
        while (enumeration.hasMoreElements()) {
            final String attributeName = enumeration.nextElement();
            this.addVariable(inputModel, prefix + attributeName, t.apply(attributeName));
            this.addVariable(inputModel, attributeName, t.apply(attributeName));
        }
    }

    /**
     * Matches headers to properties case-insensitively, first by bare alias and then by "$header_"
     * plus the name, and converts the value to the property's type.
     */
    private void processHeaders(final HttpServletRequest request, final GloopModel inputModel) {

        final Map<String, GloopObject> propertyMap = new HashMap<String, GloopObject>();

        // Aliases are lowercased, so two aliases that differ only in case collapse to whichever
        // comes last.
        for (final GloopObject gloopObject : inputModel.getGloopProperties()) {
            propertyMap.put(gloopObject.getAlias().toLowerCase(), gloopObject);
        }

        final Enumeration<String> headers = request.getHeaderNames();
        while (headers.hasMoreElements()) {
            final String headerName = headers.nextElement();
            GloopObject gloopObject = null;

            if (propertyMap.containsKey(headerName.toLowerCase())) {
                gloopObject = propertyMap.get(headerName.toLowerCase());
            } else {
                if (propertyMap.containsKey("$header_" + headerName.toLowerCase())) {
                    gloopObject = propertyMap.get("$header_" + headerName.toLowerCase());
                }
            }

            if (gloopObject != null) {
                // getDateHeader yields epoch milliseconds and throws IllegalArgumentException for
                // a value that is not a date; getIntHeader throws NumberFormatException for a
                // value that is not an integer.
                if (gloopObject instanceof GloopDate) {
                    gloopObject.setValue(request.getDateHeader(headerName));
                } else if (gloopObject instanceof GloopNumber) {
                    gloopObject.setValue(request.getIntHeader(headerName));
                } else {
                    // getHeader returns only the first value of a repeated header.
                    gloopObject.setValue(request.getHeader(headerName));
                }
            } else {
                // An undeclared header is kept only when extras are allowed, under its
                // original-case name and its "$header_" form.
                if (inputModel.getAllowExtraProperties()) {
                    inputModel.setProperty(headerName, request.getHeader(headerName));
                    inputModel.setProperty("$header_" + headerName, request.getHeader(headerName));
                }
            }
        }
    }

    /**
     * Keys are written as prefix plus key and as key.toString(); a null map is ignored.
     */
    private void processMap(final GloopModel inputModel, final Map map, final String prefix) {
		if (map != null) {
	        for (final Object key : map.keySet()) {
	            this.addVariable(inputModel, prefix + key, map.get(key));
	            this.addVariable(inputModel, key.toString(), map.get(key));
	        }
		}
	}

    private void processParameters(final MediaType contentType, final GloopModel input,
            final HttpServletRequest request) throws ServletException {

    	// The request content type decides how a parameter aimed at a model-typed property is
    	// parsed; JSON is checked before XML.
    	boolean useJson = false;
        boolean useXml = false;

        useJson = GloopHttpUtils.isJson(contentType);

        if (!useJson) {
            useXml = GloopHttpUtils.isXml(contentType);
        }

        final Enumeration<String> parameterNames = request.getParameterNames();
        while (parameterNames.hasMoreElements()) {
            final String parameterName = parameterNames.nextElement();

            // Parameters whose names carry the cookie, attribute or session prefixes never
            // overwrite those values.
            if (!parameterName.startsWith("$cookie_") && !parameterName.startsWith("$attribute_")
                    && !parameterName.startsWith("$sessionAtt_")) {
                // special gloop parameters are left alone

                // we process this as an attempt to a property with the $Gloop appended to the name
                // the property may not have the $Gloop suffix, so if we don't find it immediately,
                // do another attempt with the name sanitised
                GloopObject gloopObject = (GloopObject) input.get(parameterName + "$Gloop");
                // Properties are looked up under their "$Gloop" key; a name like "my param" is
                // retried in its sanitised form.
                if (gloopObject == null) {
                    gloopObject = (GloopObject) input.get(GloopObjectUtils
                            .sanitiseObjectName(parameterName) + "$Gloop");
                }

                if (gloopObject instanceof GloopModel) {
                    if (useJson) {
                        gloopObject.setValue(GloopObject.fromJson(request.getParameter(parameterName)));
                    } else {
                        if (useXml) {
                            gloopObject.setValue(GloopObject.fromXml(request.getParameter(parameterName)));
                        } else {
                            if (request instanceof MultipartHttpServletRequest){
                                // fine, no exception thrown for multipart
                            } else {
                            	// A model-typed parameter that is neither JSON nor XML fails the
                            	// request, except in a multipart request, where the property is
                            	// left unset.
                            	throw new HttpMediaTypeNotSupportedException(contentType, GloopHttpUtils.getAllContentTypes());
                            }
                        }
                    }
                } else {
                    // note when a parameter is repeated, only its first value is set on the property
                    if (gloopObject != null) {
                        gloopObject.setValue(request.getParameter(parameterName));
                    }
                }
            }
        }
    }

    /**
     * Serialises the output straight into the response and returns null, except for raw objects
     * and files, which are returned for the caller to handle.
     */
    private Object processReturnType(final MediaType contentTypeToUse, final GloopModel model,
            final HttpServletResponse response) throws Exception {

        GloopObject returnModel = model;

        // A model with a single property is unwrapped: output with only a "result" property is
        // written as that property alone, without the outer model.
        if (model.getGloopProperties().size() == 1) {
            returnModel = model.getGloopProperties().getFirst();
        }

        // A GloopObjectObject holding a plain Java value is returned as that value, unserialised.
        if (returnModel instanceof GloopObjectObject && !(returnModel.getValue() instanceof GloopObject)) {
            // if we're returning an object (as opposed to an arbitrary gloop object), just return the raw object
            return returnModel.getValue();
        } else if (returnModel instanceof GloopModel
                && io.toro.integrate.gloop.http.MultipartFile.isAssignableFrom(returnModel)) {
            // Models shaped like the Gloop multipart file type are converted to a Spring
            // MultipartFile and returned.
            return returnModel.getValue(org.springframework.web.multipart.MultipartFile.class);
        } else {
            response.setContentType(contentTypeToUse.toString());
            // Formats are tried as XML, then YAML, then JSON; any other negotiated type fails with
            // NotAcceptable.
            if (GloopHttpUtils.isXml(contentTypeToUse)) {
                returnModel.asXml(response.getWriter());
                // Marking the request handled tells Spring MVC the response is already written, so
                // no view is resolved afterwards.
                this.modelAndViewContainer.setRequestHandled(true);
            } else if (GloopHttpUtils.isYaml(contentTypeToUse)) {
                returnModel.asYaml(response.getWriter());
                this.modelAndViewContainer.setRequestHandled(true);
            } else {
                if (GloopHttpUtils.isJson(contentTypeToUse)) {
                    // Pretty printing applies only when the "marshaller.pretty.print" property
                    // equals "true", ignoring case.
                    final boolean prettyPrint = "true".equalsIgnoreCase(PropertiesManager
                            .getProperty("marshaller.pretty.print"));
                    returnModel.asJson(response.getWriter(), prettyPrint, false, false);
                    this.modelAndViewContainer.setRequestHandled(true);
                } else {
                    throw new HttpMediaTypeNotAcceptableException(GloopHttpUtils.getAllContentTypes());
                }
            }
        }
        return null;
    }

    /**
     * Subclasses locate the body property for the given service and fill it, typically through the
     * helper below.
     */
    protected abstract void parseBody(T service, HttpServletRequest request, GloopModel inputModel, MediaType contentType);

    /**
     * Fills bodyObject according to its Gloop type; the contentType argument picks XML or JSON,
     * while the request's own Content-Type header is parsed only to detect form encoding.
     */
    void parseBody(MediaType contentType, GloopModel inputModel, final GloopObject bodyObject, final HttpServletRequest request) throws IOException {
        boolean processed = false;

        boolean applicationFormEncoded = false;

        // An unparsable Content-Type leaves the request treated as not form-encoded.
        try {
            MediaType mediaType = MediaType.parseMediaType(request.getContentType());
            applicationFormEncoded = MediaType.APPLICATION_FORM_URLENCODED.isCompatibleWith(mediaType);
        } catch (InvalidMediaTypeException ime) {
            // ignore if can't parse media type
        }

        if (bodyObject instanceof GloopModel) {
            if (applicationFormEncoded) {
                GloopModel model = (GloopModel) bodyObject;
                Map<String, String[]> params = request.getParameterMap();
                // Each form parameter that the model declares, or any parameter if extras are
                // allowed, is copied with its full String[] of values, unlike processParameters,
                // which keeps only the first value.
                Collections.list(request.getParameterNames()).stream().filter(s -> model.hasProperty(s) || model.getAllowExtraProperties()).forEach(s -> model.put(s, params.get(s)));
                processed = true;
            } else {
                GloopObject body = null;
                // A blank body counts as processed; a non-blank body that is neither XML nor JSON
                // leaves processed false and fails below.
                final String bodyString = IOUtils.toString(request.getReader());
                if (bodyString != null && bodyString.trim().length() > 0) {
                    if (GloopHttpUtils.supported(contentType, GloopHttpUtils
                            .getXmlContentTypes())) {
                        body = GloopObjectUtils.buildGloopObjectFromXml(bodyString);
                        bodyObject.setValue(body);
                        processed = true;
                    } else if (GloopHttpUtils.supported(contentType, GloopHttpUtils
                            .getJsonContentTypes())) {
                        body = GloopObjectUtils.buildGloopObjectFromJson(bodyString);
                        bodyObject.setValue(body);
                        processed = true;
                    }
                } else {
                    // no body, that's ok so mark as processed
                    processed = true;
                }
                // Records the name of the parsed root element, only when the input model declares
                // "$rootElementName" and a body was parsed.
                if (inputModel.hasProperty("$rootElementName") && body != null) {
                    inputModel.put("$rootElementName", body.getName());
                }
            }
        } else if (bodyObject instanceof GloopString) {
            // For form-encoded requests the string property is left unset but still counts as
            // processed.
            if (!applicationFormEncoded) {
                bodyObject.setValue(IOUtils.toString(request.getReader()));
            }
            processed = true;
        } else if (bodyObject instanceof GloopByteArray
                || bodyObject instanceof GloopObjectObject) {
            if (!applicationFormEncoded) {
                // Byte-array and object properties receive the Reader itself, not its contents, so
                // the body is read later by whoever uses the property.
                bodyObject.setValue(request.getReader());
            }
            processed = true;
        }

        // Reached for any other property type, including a null bodyObject, and for model bodies
        // in an unsupported format.
        if (!processed) {
            throw new APIException("Cannot convert request body to a known gloop type");
        }
    }

    /**
     * Entry point that stores the container needed by processReturnType, then runs the normal
     * proxy flow.
     */
    public Object run(Map parameters, ModelAndViewContainer modelAndViewContainer) throws Exception {
        this.modelAndViewContainer = modelAndViewContainer;
        return super.run(parameters);
    }
}
