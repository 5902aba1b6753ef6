/*
 * Serves one REST API operation. It turns an HTTP request into a Gloop input model, invokes the
 * service, and writes the selected output property as the response. run first lets populateInput
 * build the model. It then overwrites matching properties from multipart fields, headers, path
 * variables and cookies, and parses the body into its declared property. After the service is
 * invoked, run reads an optional response code field, picks an OperationResponse through
 * findResponseWithCode, copies a header model into HTTP headers and marshals the body as XML or
 * JSON. The execution context is left on the request for GloopHttpFilter to close.
 */
package io.toro.integrate.core.service.impl.gloop;

import com.google.api.client.util.Throwables;

import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.OperationParameter;
import io.toro.gloop.api.rest.OperationParameterType;
import io.toro.gloop.api.rest.OperationResponse;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.property.GloopBigInteger;
import io.toro.gloop.object.property.GloopBoolean;
import io.toro.gloop.object.property.GloopDate;
import io.toro.gloop.object.property.GloopInteger;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopNumber;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopObjectObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.integrate.StringMethods;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.FilenameUtils;
import io.toro.integrate.core.util.PropertiesManager;
import io.toro.integrate.core.util.ReflectionUtils;
import io.toro.integrate.gloop.util.GloopHttpUtils;

import java.io.File;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.accept.ContentNegotiationManager;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.util.WebUtils;

public class GloopApiHttpProxy extends GloopServiceHttpProxy {
	
	private static final ESBLogger logger = new ESBLogger(GloopApiHttpProxy.class);
	
	/**
	 * Dotted namespace built from the API file's relative path, or null when no relative path can
	 * be extracted.
	 */
	private final String apiFileNamespace;
	
	/** The rest api. */
	RestApi restApi;
	
	/** The operation. */
	Operation operation;
	
	/** Cached lookup of the run method. */
	private static Method runMethod;
	
	public GloopApiHttpProxy(ContentNegotiationManager contentNegotiationManager, ContentNegotiationManager requestContentNegotiationManager, RestApi restApi, Operation operation, AbstractGloopService gloopService, Path apiFilePath, ESBPackage esbPackage){
		super(gloopService, esbPackage, contentNegotiationManager, requestContentNegotiationManager);
		
		this.restApi = restApi;
		Optional<Path> relativePath = ESBUtils.extractScriptRelativePath(apiFilePath);
		// Drops the extension and turns separators into dots, so a relative path "a/b/orders.api"
		// becomes "a.b.orders".
		this.apiFileNamespace = relativePath.map(path -> FilenameUtils.removeExtension(path.toString()).replace(File.separatorChar, '.')).orElse(null);
		this.operation = operation;
	}

	@Override
	public Method getRunMethod() {
		// The method is looked up once, on first call, and kept in a static field shared by every
		// instance.
		if (runMethod == null){
			runMethod = ReflectionUtils.findMethod(getClass(), "run", new Class[] { Map.class, ModelAndViewContainer.class });
		}
		return runMethod;
	}

	/**
	 * Parses the body.
	 *
	 * @param gloopService the gloop service
	 * @param request the request
	 * @param inputModel the input model
	 * @param contentType the content type
	 */
	@SuppressWarnings("resource")
	@Override
	protected void parseBody(AbstractGloopService gloopService, HttpServletRequest request, GloopModel inputModel, MediaType contentType) {
		//do nothing
	}

	@Override
	public Object run(Map args, ModelAndViewContainer modelAndViewContainer){
		HttpServletRequest request = (HttpServletRequest)args.get("request");
		HttpServletResponse response = (HttpServletResponse)args.get("response");
		AbstractGloopService service = getService();
		
		try {
			// populateInput fills the model first, so every value set below overrides what it put
			// there.
			GloopModel inputModel = populateInput(args, request, response);
			Map<String, Object> uriTemplateVars = (Map<String, Object>)request.getAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
			Map<String, MultipartFile> multipartFileMap = new HashMap<>();
			Map<String, String[]> multipartStringMap = new HashMap<>();

			boolean processMultipart = false;
			// Multipart values are only read when the operation's consumes list includes
			// multipart/form-data. Otherwise the maps stay empty and a warning is logged.
			if (request instanceof MultipartHttpServletRequest) {
				MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) WebUtils.getNativeRequest(request, MultipartHttpServletRequest.class);
				multipartFileMap = multipartRequest.getFileMap();
				multipartStringMap = multipartRequest.getParameterMap();
				List<MediaType> consumesTypes = new ArrayList<>();
				if (operation.getConsumes() != null) {
					for(String contentTypeTemp:operation.getConsumes()){
						consumesTypes.add(MediaType.parseMediaType(contentTypeTemp));
					}
					processMultipart = GloopHttpUtils.supported(MediaType.MULTIPART_FORM_DATA, consumesTypes);
				}
				if (!processMultipart){
					logger.warn("Service {} received a multipart request but was not marked as accepting multipart/form-data requests", 
							service.getName());
				}
			}
			
			// Hydrate the other input parameters
			if(operation.getParameters()!=null){
				for(OperationParameter operationParameter:operation.getParameters()){
					Object val = null;
					GloopObject gloopObject = null;
					
					// Check if the parameter is called exactly the same as the property
					if (inputModel.hasProperty(operationParameter.getName())){
						// Appending "$Gloop" fetches the property's GloopObject wrapper rather
						// than its value, which is why the result is cast to GloopObject.
						gloopObject = (GloopObject)inputModel.get(operationParameter.getName() + "$Gloop");
					}
					// If not, check to see it if is called the same as the sanitized name
					if (gloopObject==null){
						// Falls back to the sanitised form of the parameter name when the raw name
						// found no property.
						gloopObject = (GloopObject)inputModel.get(GloopObjectUtils.sanitiseObjectName(operationParameter.getName()) + "$Gloop");
					}
					// Start populating properties
					if (gloopObject!=null && (operationParameter.getType() == OperationParameterType.QUERY || operationParameter.getType() == OperationParameterType.FORM)) {
						// A Reader-typed object property receives the uploaded MultipartFile. Any
						// other property receives the String[] of form values.
						if (processMultipart && gloopObject instanceof GloopObjectObject && Reader.class.isAssignableFrom(gloopObject.getTypeClass())){
							val = (MultipartFile)multipartFileMap.get(operationParameter.getName());
						}
						else if (processMultipart){
							val = (String[])multipartStringMap.get(operationParameter.getName());
						}
					}
					else if (gloopObject!=null && operationParameter.getType() == OperationParameterType.HEADER){
						if (gloopObject.isArray()){
							String headerVal = request.getHeader(operationParameter.getName());
							if (headerVal!=null){
								// Splits on commas without trimming, so "a, b" becomes ["a", "
								// b"].
								val = headerVal.split(",");
							}
						}
						else{
							val = request.getHeader(operationParameter.getName());
						}
					}
					else if (gloopObject!=null && operationParameter.getType() == OperationParameterType.PATH){
						val = uriTemplateVars.get(operationParameter.getName());
					}
					else if (gloopObject!=null && operationParameter.getType() == OperationParameterType.COOKIE){
						if (request.getCookies()!=null){
							for(Cookie cookie:request.getCookies()){
								// Only the first cookie with a matching name is used. An array
								// property whose cookie value is null falls to the else branch and
								// gets null.
								if (cookie!=null && cookie.getName()!=null && cookie.getName().equals(operationParameter.getName())){
									if (gloopObject.isArray() && cookie.getValue()!=null){
										val = cookie.getValue().split(",");
										break;
									}
									else{
										val = cookie.getValue();
										break;
									}
								}
							}
						}
					}
					
					// Set the parameters
					if (gloopObject!=null){
						if (val!=null){
							// A null val leaves the property as populateInput set it, so a missing
							// header or cookie never clears an existing value.
							inputModel.put(operationParameter.getName(), val);
						}
					}
					// No input property matches the parameter
					else{
						logger.warn("Gloop Rest API Operation at path {} has a {} parameter defined in the API called {} but no input property with that name exists",
							request.getRequestURI(), operationParameter.getType(), operationParameter.getName());
					}
				}
			}
			
			// Hydrate the main body input parameter if it is present
			if(operation.getBodyParameter()!=null){
					MediaType contentType = null;
					try {
						// If no request content type can be resolved, contentType stays null and
						// is still passed to parseBody.
						contentType = GloopHttpUtils.getMediaType(requestContentNegotiationManager, request);
					} catch (HttpMediaTypeNotAcceptableException e) {
						// Do nothing...
					}
					GloopObject bodyObject = (GloopObject)inputModel.get(operation.getBodyParameter().getName() + "$Gloop");
					if (bodyObject==null){
						logger.warn("Gloop Rest API Operation at path {} has a body parameter defined called {} but no input property with that name exists",
								request.getRequestURI(),
								operation.getBodyParameter().getName());
					}
					else{
						// Calls the inherited four-argument parseBody, not the no-op override
						// above, to fill the body property from the request.
						parseBody(contentType, inputModel, bodyObject, request);
					}
			}
			// Execute the actual gloop service
			GloopExecutionContext context = new GloopExecutionContext(inputModel);
			context.setClassLoader(getEsbPackage().getClassLoader());
			// Stored on the request so GloopHttpFilter can close the context once the response is
			// complete.
			request.setAttribute(GloopHttpFilter.CONTEXT_ATTRIBUTE_NAME, context);
			GloopModel model = service.invokeService(context);
			
			// Construct the response
			GloopObject responseBody = null;
			// Stays 200 when the operation declares no response code field or the field yields no
			// usable value.
			Integer responseCode = 200;
			if (!StringMethods.isBlank(operation.getResponseCodeField())){
				if (model == null) {
					logger.warn("Gloop Rest API Operation at path {} has no output properties, but has a response code field declared in the api.",
							request.getRequestURI());
				}
				else {
					GloopObject responseCodeGloopObject = (GloopObject) model.get(operation.getResponseCodeField() + "$Gloop");
					// Check to see if we have any response code...
					Object responseCodeObject = responseCodeGloopObject != null ? responseCodeGloopObject.getValue() : null;
					// A value such as "404" sets the status to 404. A value such as "abc" only
					// logs a warning and keeps 200.
					if (responseCodeObject!=null && StringMethods.isNumeric(responseCodeObject.toString())){
						responseCode = responseCodeGloopObject.getValue(Integer.class);
					}
					else if(responseCodeObject == null){
						logger.warn("Gloop Rest API Operation at path {} has returned a null response code.",
								request.getRequestURI());
					}
					else {
						logger.warn("Gloop Rest API Operation at path {} has returned a non-numeric response code.",
								request.getRequestURI());
					}
				}
			}
			if (responseCode==null){
				throw new APIException("The service '"+service.getName()+"' didn't return a response code");
			}
			// The status is set before the response is chosen, so it is already applied when
			// APIException is thrown below.
			response.setStatus(responseCode);
			// Now work out a proper body and code
			OperationResponse operationResponse = null;
			if(operation.getResponses()!=null){
				// The default code of -1 makes a response declared with code -1 the fallback. With
				// responses 200 and -1, a returned 404 selects the -1 response.
				operationResponse = findResponseWithCode(operation, responseCode, -1);
				if(operationResponse == null){
					throw new APIException("Rest API Operation has no default response, nor a response mapped to response code "+responseCode, 500, responseCode);
				}
				// When no response is declared, or its body property is absent, responseBody stays
				// null and the reply has a content type but no body.
				if (model != null && model.hasProperty(operationResponse.getBody())){
					responseBody = (GloopObject) model.get(operationResponse.getBody() + "$Gloop");
				}
				else {
					logger.warn("Gloop Rest API Operation at path {} has an operation response mapped to response code {} and called {} but the service has no output property with that name",
							request.getRequestURI(), responseCode, operationResponse.getBody());
				}
			}
			// Add response headers if the header property is present and is a model
			if(operationResponse != null && model!=null && model.hasProperty(operationResponse.getHeaders())){
				GloopObject gloopHeaders = model.getProperty(operationResponse.getHeaders());
				if (gloopHeaders instanceof GloopModel){
					GloopModel gloopResponseHeaders = (GloopModel)gloopHeaders;
					for(GloopObject header:gloopResponseHeaders.getGloopProperties()){
						// Array properties are not supported as headers
						if(header.isArray()){
							logger.warn("The response code header model {} from service {} contains a property called {} which is an array. "
								+ "Only non-array properties are supported. This header will not appear in the http response",
								operationResponse.getHeaders(), operation.getOperationLocation(), header.getName());
						}
						else{
							String headerName = header.getAlias();
							if(header instanceof GloopInteger || header instanceof GloopBigInteger){
								// Integer are transformed to ints
								Integer val = header.getValue()!=null ? ((Number)header.getValue()).intValue() : 0;
								response.addIntHeader(headerName, val);
							}
							else if(header instanceof GloopDate){
								// Dates are transformed to longs
								long val = header.getValue()!=null ? Date.class.cast(header.getValue()).getTime() : 0;
								response.addDateHeader(headerName, val);
							}
							else if (header instanceof GloopNumber || 
									header instanceof GloopString ||
									header instanceof GloopBoolean){
								// Null values are written as an empty string.
								String val = header.getValue()!=null ? header.getValue().toString() : "";
								response.addHeader(headerName, val);
							}
							else{
								logger.warn("The response code header model {} from service {} contains a property called {} which is a {}. "
									+ "Only Strings, Numbers, Dates and Booleans are supported. This header will not appear in the http response",
									operationResponse.getHeaders(), operation.getOperationLocation(), header.getName(), header.getClass().getSimpleName());
							}
						}
					}
				}
				else{
					logger.warn("Operation {} has a response header property {} that is not a model", operation.getOperationLocation(), operationResponse.getHeaders());
				}
			}
			// Determine the mediatype that we need to write 
			MediaType contentType = GloopHttpUtils.getMediaType(contentNegotiationManager, request);
			// Output the response
			if (responseBody instanceof GloopModel && io.toro.integrate.gloop.http.MultipartFile.isAssignableFrom(responseBody)) {
				return responseBody.getValue(MultipartFile.class);
			} else {
				response.setContentType(contentType.toString());
				if (responseBody == null) {
					// Marks the request as handled so Spring MVC renders no view after the body is
					// written directly.
					modelAndViewContainer.setRequestHandled(true);
					return null;
				}
				if (GloopHttpUtils.isXml(contentType)) {
					responseBody.asXml(response.getWriter());
					modelAndViewContainer.setRequestHandled(true);
					return null;
				}
				else if (GloopHttpUtils.isJson(contentType)) {
					// Pretty printing is on only when the property "marshaller.pretty.print"
					// equals "true", ignoring case.
					boolean prettyPrint = "true".equalsIgnoreCase(PropertiesManager.getProperty("marshaller.pretty.print"));
					responseBody.asJson(response.getWriter(), prettyPrint, false, false);
					modelAndViewContainer.setRequestHandled(true);
					return null;
				}
				else {
					throw new HttpMediaTypeNotAcceptableException("Could not find acceptable for representation for '" + contentType + "', expecting one of: " + GloopHttpUtils.getAllContentTypes());
				}
			}
		}
		catch (Exception e) {
			// Throwables.propagate rethrows unchecked exceptions as they are and wraps checked
			// ones in a RuntimeException.
			throw Throwables.propagate(e);
		}
	}

	
	/**
	 * Scans every response. When codes repeat, the last match wins. The expected-code match takes
	 * precedence over the default-code match, and null is returned when neither exists or the list
	 * is empty.
	 */
	private OperationResponse findResponseWithCode(Operation operation, int expectedCode, int defaultCode){
		if(operation.getResponses()==null || operation.getResponses().isEmpty()){
			return null;
		}
		else{
			OperationResponse expectedResponse = null;
			OperationResponse defaultResponse = null;
			for(OperationResponse or:operation.getResponses()){
				if(or.getCode() == expectedCode){
					expectedResponse = or;
				}
				if(or.getCode() == defaultCode){
					defaultResponse = or;
				}
			}
			
			
			return Optional.ofNullable(expectedResponse).orElse(defaultResponse);
		}
	}

	public String getApiNamespace() {
		return apiFileNamespace;
	}
}
