/*
 * Converts a parsed OpenAPI document into Gloop client services, one for each operation found on
 * each path. doApply first builds the server URL inputs shared by the whole document. It then
 * calls buildGloopService for each of eight HTTP methods on every path. For each operation
 * present, buildGloopService assembles an input model, a map step that prepares headers, cookies
 * and query parameters, an invoke-code step that performs the HTTP call, and per-response output
 * mapping. A name list shared across all calls keeps service names unique. acceptHeaderFor picks
 * one preferred media type from a content map; it is used for both Accept headers and response
 * mapping.
 */
package io.toro.integrate.web.openapi;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import io.swagger.v3.core.util.RefUtils;
import io.swagger.v3.oas.models.Components;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.Operation;
import io.swagger.v3.oas.models.PathItem;
import io.swagger.v3.oas.models.media.Content;
import io.swagger.v3.oas.models.parameters.CookieParameter;
import io.swagger.v3.oas.models.parameters.HeaderParameter;
import io.swagger.v3.oas.models.parameters.Parameter;
import io.swagger.v3.oas.models.parameters.PathParameter;
import io.swagger.v3.oas.models.parameters.QueryParameter;
import io.swagger.v3.oas.models.parameters.RequestBody;
import io.swagger.v3.oas.models.responses.ApiResponse;
import io.swagger.v3.oas.models.responses.ApiResponses;
import io.swagger.v3.oas.models.security.SecurityRequirement;
import io.swagger.v3.oas.models.security.SecurityScheme;
import io.swagger.v3.oas.models.servers.Server;
import io.swagger.v3.oas.models.servers.ServerVariable;
import io.swagger.v3.oas.models.servers.ServerVariables;
import io.toro.gloop.object.builder.GloopIntegerBuilder;
import io.toro.gloop.object.builder.GloopModelBuilder;
import io.toro.gloop.object.builder.GloopStringBuilder;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.service.GloopService;
import io.toro.gloop.service.builder.DeclaredVariableBuilder;
import io.toro.gloop.service.builder.ForkStepBuilder;
import io.toro.gloop.service.builder.GloopServiceBuilder;
import io.toro.gloop.service.builder.InvokeCodeStepBuilder;
import io.toro.gloop.service.builder.MapStepBuilder;
import io.toro.gloop.service.step.fork.ForkStep;
import io.toro.gloop.service.step.map.MapStep;
import io.toro.integrate.StringMethods;
import io.toro.integrate.UrlMethods;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.gloop.BaseApiSpecToGloopServices;
import io.toro.integrate.gloop.http.Auth;
import io.toro.integrate.gloop.http.Cookie;
import io.toro.integrate.gloop.http.Header;
import io.toro.integrate.gloop.http.MultipartFile;
import io.toro.integrate.gloop.http.Request;
import io.toro.integrate.gloop.http.Response;
import io.toro.integrate.gloop.http.Trackable;
import io.toro.integrate.gloop.util.GloopHttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

public class OpenApiOperationsToGloopClientServices extends BaseApiSpecToGloopServices<OpenAPI> {
	/**
	 * Skipped operations, security entries and response headers are reported through warnings here
	 * rather than failing the whole conversion.
	 */
	private static final ESBLogger logger = new ESBLogger(OpenApiOperationsToGloopClientServices.class);

	/**
	 * The servlet request parameter is not passed on; only the namespace prefixer and the
	 * trackable reach the base class.
	 */
	public OpenApiOperationsToGloopClientServices(HttpServletRequest request, Prefixer<String> namespace,
			Trackable trackable) {
		super(namespace, trackable);
	}

	/**
	 * Produces an immutable list of services, except when the document has no paths. In that case
	 * the empty working list is returned as is.
	 */
	@Override
	protected List<GloopService> doApply(OpenAPI openAPI) {
		List<GloopService> services = new ArrayList<GloopService>();
		// Shared by every buildGloopService call so that a name taken on one path is seen when a
		// later path produces the same name.
		List<String> serviceNames = new ArrayList<String>();

		if (openAPI.getPaths() == null || openAPI.getPaths().isEmpty()) {
			logger.warn("Open API has no paths");
			return services;
		}
		// Computed once for the document; buildGloopService copies this map before adding
		// operation-level servers, so per-operation changes never leak into other operations.
		Map<String, GloopString> serverProperties = createServerInputs(openAPI.getServers());

		for (Map.Entry<String, PathItem> entry : openAPI.getPaths().entrySet()) {
			PathItem pathItem = entry.getValue();
			// The call order GET, PUT, POST, DELETE, OPTIONS, HEAD, PATCH, TRACE decides which
			// operation keeps the unsuffixed name when two operations produce the same name.
			buildGloopService(openAPI, entry.getKey(), pathItem, pathItem.getGet(), HttpMethod.GET, serverProperties,
					services, serviceNames);
			buildGloopService(openAPI, entry.getKey(), pathItem, pathItem.getPut(), HttpMethod.PUT, serverProperties,
					services, serviceNames);
			buildGloopService(openAPI, entry.getKey(), pathItem, pathItem.getPost(), HttpMethod.POST, serverProperties,
					services, serviceNames);
			buildGloopService(openAPI, entry.getKey(), pathItem, pathItem.getDelete(), HttpMethod.DELETE,
					serverProperties, services, serviceNames);
			buildGloopService(openAPI, entry.getKey(), pathItem, pathItem.getOptions(), HttpMethod.OPTIONS,
					serverProperties, services, serviceNames);
			buildGloopService(openAPI, entry.getKey(), pathItem, pathItem.getHead(), HttpMethod.HEAD, serverProperties,
					services, serviceNames);
			buildGloopService(openAPI, entry.getKey(), pathItem, pathItem.getPatch(), HttpMethod.PATCH,
					serverProperties, services, serviceNames);
			buildGloopService(openAPI, entry.getKey(), pathItem, pathItem.getTrace(), HttpMethod.TRACE, serverProperties,
					services, serviceNames);
		}

		for (GloopService service : services) {
			// allow extra properties on the top level models of input and output
			GloopModel input = service.getInput();
			// Only properties of the input model that are themselves models get the flag; plain
			// fields are left alone.
			if (input != null) {
				input.getGloopProperties(false).forEach(m -> {
					if (m instanceof GloopModel) {
						((GloopModel) m).setAllowExtraProperties(true);
					}
				});
			}
			GloopModel output = service.getOutput();
			if (output != null) {
				output.getGloopProperties(false).forEach(m -> {
					if (m instanceof GloopModel) {
						((GloopModel) m).setAllowExtraProperties(true);
					}
				});
			}
		}

		// The services themselves are not copied; only the list becomes unmodifiable.
		return ImmutableList.copyOf(services);
	}

	/**
	 * Returns one GloopString per server variable, keyed by variable name, plus the
	 * "_operationUrl" entry that holds every server URL as a choice. Variable names shared by
	 * several servers map to a single entry; the last server that declares the name wins.
	 */
	private Map<String, GloopString> createServerInputs(List<Server> servers) {
		Map<String, GloopString> serverProperties = new HashMap<String, GloopString>();

		// Other values are allowed so a caller can pass a base URL that is not one of the declared
		// servers.
		GloopStringBuilder urlBuilder = GloopStringBuilder.New("_operationUrl").allowOtherValues(true);

		for (Server server : servers) {
			// For servers without variables the default is overwritten each time. With servers
			// "/a" then "/b", both become choices and "/b" ends as the default.
			if (server.getVariables() == null || server.getVariables().isEmpty()) {
				urlBuilder.choices(server.getUrl());
				urlBuilder.defaultValue(server.getUrl());
				continue;
			}
			ServerVariables serverVariables = server.getVariables();
			String url = server.getUrl();
			for (Map.Entry<String, ServerVariable> entry : serverVariables.entrySet()) {
				String name = entry.getKey();
				ServerVariable serverVariable = entry.getValue();
				urlBuilder.choices(url);
				// For servers with variables the builder is built just to read its current
				// default. The template form of the URL is therefore only set when no default
				// exists yet, which also means a later variable-free server can still replace it.
				if (urlBuilder.build().getDefaultValue() == null) {
					urlBuilder.defaultValue(uriTemplateToGString(url));
				}
				// A fresh GloopString is made for each variable, so an entry put earlier under the
				// same name is replaced rather than merged.
				GloopString templateVariable = new GloopString(name);
				serverProperties.put(name, templateVariable);

				if (!StringMethods.isEmpty(templateVariable.getComments())) {
					templateVariable.setComments(templateVariable.getComments() + serverVariable.getDescription());
				} else {
					templateVariable.setComments(serverVariable.getDescription());
				}

				if (serverVariable.getEnum() != null && !serverVariable.getEnum().isEmpty()) {
					templateVariable.getChoices().addAll(serverVariable.getEnum());
				}

				// The variable's default is copied in, so the generated input is pre-filled with
				// the value the specification declares.
				if (templateVariable.getDefaultValue() == null) {
					templateVariable.setDefaultValue(serverVariable.getDefault());
				}
				// if there are variables then make them mandatory
				templateVariable.setAllowNull(false);
			}
		}
		// Added last, so "_operationUrl" is always present in the result. buildGloopService
		// removes it by this key and expects it to be non-null.
		serverProperties.put("_operationUrl", urlBuilder.build());
		return serverProperties;
	}

	/**
	 * Picks a media type from the content keys. The first JSON type found is returned at once.
	 * Failing that, the last XML type seen in iteration order is used, and otherwise the first
	 * key. A null or empty content gives null.
	 */
	private static String acceptHeaderFor(Content content) {
		if (content == null || content.isEmpty()) {
			return null;
		}
		String acceptHeader = null;
		for (String accept : content.keySet()) {
			if (GloopHttpUtils.isJson(MediaType.parseMediaType(accept))) {
				return accept;
			} else if (GloopHttpUtils.isXml(MediaType.parseMediaType(accept))) {
				acceptHeader = accept;
			}
		}
		// For keys text/plain and application/xml, no JSON type exists, so application/xml is
		// returned. For keys text/plain and image/png, text/plain is returned.
		return acceptHeader != null ? acceptHeader : content.keySet().iterator().next();
	}

	/**
	 * Adds at most one service to services and its name to serviceNames. It returns without a
	 * service when the operation is null, or when a request body, response or response header
	 * reference cannot be resolved, or when the request body has no content. The only failure that
	 * propagates is an unknown parameter type.
	 */
	private void buildGloopService(OpenAPI openAPI, String path, PathItem pathItem, Operation operation,
			HttpMethod httpMethod, Map<String, GloopString> serverProperties, List<GloopService> services,
			List<String> serviceNames) {
		if (operation == null) {
			return;
		}
		// Turns each parameter into the Gloop objects that become service inputs; it is built per
		// operation with the document and the namespace prefixer.
		Function<Object, List<GloopObject>> parameterToGloopObject = new GloopFunctions.ParameterOrRequestBodyToGloopObject(
				openAPI, this.namespace);

		// An empty Components stands in when the document has none, so the request-body, security,
		// response and header lookups below only need to null-check individual maps.
		Components components = openAPI.getComponents();
		if (components == null) {
			components = new Components();
		}

		InvokeCodeStepBuilder http = httpBuilder();
		GloopModelBuilder params = null;
		List<Cookie> cookieValues = new ArrayList<Cookie>();
		List<Header> headerValues = new ArrayList<Header>();
		MapStepBuilder map = MapStepBuilder.New();
		boolean hasPathParam = false;

		RequestBody requestBody = operation.getRequestBody();
		// A request body given by reference is replaced with the component it names. An unknown
		// reference ends the method before the service name is reserved.
		if (requestBody != null && requestBody.get$ref() != null) {
			String ref = (String) RefUtils.extractSimpleName(requestBody.get$ref()).getLeft();
			Map<String, RequestBody> requestBodies = components.getRequestBodies();
			if (requestBodies == null) {
				requestBodies = Collections.emptyMap();
			}
			if (!requestBodies.containsKey(ref)) {
				logger.warn(
						"Operation {} has a request body with a reference {} but the request body"
								+ "is not in the api",
						operation.getOperationId(), requestBody.get$ref());
				return;
			}
			requestBody = requestBodies.get(ref);
		}

		GloopModelBuilder input = GloopModelBuilder.New("input");
		// Every generated output starts with responseCode, which the invoke step fills from the
		// HTTP response regardless of which response branch matches.
		GloopModelBuilder output = GloopModelBuilder.New("output").property(GloopIntegerBuilder.New("responseCode"));

		// The copy is what operation-level servers override. Because putAll replaces by key,
		// operation servers replace both the shared "_operationUrl" and any same-named variables.
		Map<String, GloopString> operationServerProperties = new HashMap<String, GloopString>(serverProperties);
		if (operation.getServers() != null && !operation.getServers().isEmpty()) {
			operationServerProperties.putAll(createServerInputs(operation.getServers()));
		}
		GloopString url = new GloopString("_operationUrl");
		url.setAllowNull(false);
		// build the operation url choices from the server urls
		GloopString serverUrl = operationServerProperties.remove("_operationUrl");
		if (serverUrl.getChoices() != null) {
			for (String urlString : serverUrl.getChoices()) {
				String urlToUse = urlString;
				// A server URL of "/v1/" with path "/pets" becomes "/v1/pets" rather than
				// "/v1//pets" before template conversion.
				if (urlString.endsWith("/")) {
					// remove the trailing slash before appending path
					urlToUse = urlString.substring(0, urlString.length() - 1);
				}
				urlToUse = uriTemplateToGString(urlToUse + path);
				url.getChoices().add(urlToUse);
				// Set on every pass, so the default ends up as the URL built from the last server
				// choice.
				url.setDefaultValue(urlToUse);
			}
		}

		operationServerProperties.put("_operationUrl", url);

		input.properties(operationServerProperties.values().toArray(new GloopObject[0]));

		// Without a usable operation id, the name comes from the lowercased HTTP method with its
		// first letter capitalized plus a name derived from the path; GET gives a name starting
		// with "Get".
		String name = this.generateMethodName(operation.getOperationId());
		if (StringMethods.isEmpty(name)) {
			// when no operation then get method and path
			name = StringMethods.capitalize(httpMethod.toString().toLowerCase());
			name += generateMethodNameFromUri(path);
		}
		GloopServiceBuilder service = GloopServiceBuilder.New(name).comments(operation.getDescription());

		{
			// make sure the service name is unique
			boolean warned = false;
			int i = 1;
			String tempName = name;
			// If "listPets" is taken, "listPets1", "listPets2" and so on are tried until one is
			// free. The warning is logged only for the first clash.
			while (serviceNames.contains(tempName)) {
				tempName = name + i++;
				if (!warned) {
					logger.warn("Open API file already contains an operation that resulted in a service called "
							+ name + ". A suffix will be added to the new service");
					warned = true;
				}
				service.name(tempName);
			}
			// The name is reserved here. An operation that later returns early, because of missing
			// content or an unresolved response reference, still keeps this name taken for the
			// rest of the document.
			serviceNames.add(service.build().getName());
		}

		// set the trackable and the http
		bindTrackable(input, http);

		List<String> authTypes = new ArrayList<String>();
		List<SecurityRequirement> securityReqs = operation.getSecurity();
		// A missing operation security list inherits the document-level list. An empty one means
		// no authentication, which is why the two cases are told apart.
		if (securityReqs == null) {
			// if none then use those defined globally
			if (openAPI.getSecurity() != null) {
				securityReqs = openAPI.getSecurity();
			} else {
				securityReqs = Collections.emptyList();
			}
		} else if (securityReqs.isEmpty()) {
			// explicitly no auth required
			securityReqs = Collections.emptyList();
		}

		Map<String, SecurityScheme> securitySchemes = components.getSecuritySchemes();
		if (securitySchemes == null) {
			securitySchemes = Collections.emptyMap();
		}

		for (Map<String, List<String>> securityMap : securityReqs) {
			for (Map.Entry<String, List<String>> securityEntry : securityMap.entrySet()) {
				// Requirements that list scopes are skipped entirely, so no inputs are created for
				// them.
				if (!securityEntry.getValue().isEmpty()) {
					// only security requirements without scopes are handled
					continue;
				}
				if (!securitySchemes.containsKey(securityEntry.getKey())) {
					logger.warn("Open API operation at path {} contains an operation that references a security"
							+ "definition called {}, but the reference definition doesn't exist. This gloop"
							+ " service will have no security inputs", path, securityEntry.getKey());
					continue;
				}
				SecurityScheme securityScheme = securitySchemes.get(securityEntry.getKey());

				// Only the basic and bearer HTTP schemes produce inputs; any other scheme is
				// logged and skipped without adding to authTypes.
				if (securityScheme.getType() == SecurityScheme.Type.HTTP) {
					if ("basic".equals(securityScheme.getScheme())) {
						authTypes.add("basic");
						// basic auth
						input.property(GloopStringBuilder.New("basicUsername").comments(securityScheme.getDescription()))
								.property(GloopStringBuilder.New("basicPassword")
										.comments(securityScheme.getDescription()));
						// The credentials are mapped straight into the request's auth.basic fields
						// instead of a header, and the auth type is fixed to "basic" on the invoke
						// step.
						http.inputLine(new String[] { "basicUsername" }, new String[] { "auth", "basic", "username" });
						http.inputLine(new String[] { "basicPassword" }, new String[] { "auth", "basic", "password" });
						http.inputSet(Auth.keyToAuthType(), "basic");

					} else if ("bearer".equals(securityScheme.getScheme())) {
						// bearer
						if (!authTypes.contains("oAuth2Password")) {
							// Bearer and the OAuth2 password flow both send an Authorization
							// header; whichever is met first wins and the other is only logged.
							authTypes.add("bearer");
							String securitySchemeName = "bearerToken";
							GloopString gloopApiKey = new GloopString(securitySchemeName);
							gloopApiKey.setComments(securityScheme.getDescription());
							input.property(gloopApiKey);

							// The value is a quoted string template, so at run time "Bearer
							// ${bearerToken}" is filled from the bearerToken input.
							Header header = Header.create("Authorization",
									"\"Bearer ${" + gloopApiKey.getName() + "}\"", null, false);
							headerValues.add(header);
						} else {
							logger.warn("Open API contains oAuth2 and a bearer security scheme. Since these are the"
									+ " same only one will be used");
						}
					} else {
						logger.warn(
								"Open API contains an http security scheme with scheme {}. Only basic " + "and bearer"
										+ " schemes are currently supported");
						continue;
					}
				} else if (securityScheme.getType() == SecurityScheme.Type.APIKEY) {
					// The input is named after the key's name in the scheme, so the same name
					// serves as query parameter, cookie name or header value reference.
					authTypes.add("apiKey");
					GloopString gloopApiKey = new GloopString(securityScheme.getName());
					gloopApiKey.setComments(securityScheme.getDescription());
					input.property(gloopApiKey);
					// Query API keys join the same "parameters" model as query parameters. The map
					// line copies the input into it before the call.
					if (SecurityScheme.In.QUERY == securityScheme.getIn()) {
						// add to parameters
						if (params == null) {
							params = GloopModelBuilder.New("parameters");
						}
						params.property(gloopApiKey);
						map.line(new String[] { gloopApiKey.getName() },
								new String[] { "parameters", gloopApiKey.getName() });
					} else if (SecurityScheme.In.COOKIE == securityScheme.getIn()) {
						// add to cookies
						cookieValues.add(Cookie.builder(gloopApiKey.getName()).build());
					} else {
						// add as http header
						Header header = Header.create(securityScheme.getName(), gloopApiKey.getName(), null, false);
						headerValues.add(header);
					}
				} else if (securityScheme.getType() == SecurityScheme.Type.OAUTH2) {
					// Only OAuth2 schemes with a password flow produce the accessToken input;
					// schemes without flows or without that flow are logged and skipped.
					if (securityScheme.getFlows() != null) {
						if (securityScheme.getFlows().getPassword() == null) {
							logger.warn("OAuth2 security scheme defined but has no password flow. Only the password flow "
										+ "is supported",
									securityScheme.getScheme());
							continue;
						}
						// oauth2
						if (!authTypes.contains("bearer")) {
							authTypes.add("oAuth2Password");
							String securitySchemeName = "accessToken";
							GloopString gloopApiKey = new GloopString(securitySchemeName);
							gloopApiKey.setComments(securityScheme.getDescription());
							input.property(gloopApiKey);

							Header header = Header.create("Authorization",
									"\"Bearer ${" + gloopApiKey.getName() + "}\"", null, false);
							headerValues.add(header);
						} else if (authTypes.contains("bearer")) {
							logger.warn("Open API contains oAuth2 and a bearer security scheme. Since these are the"
									+ " same only one will be used");
						}
					} else {
						logger.warn("OAuth2 security scheme defined but has no flows", securityScheme.getScheme());
					}
				} else {
					logger.warn("Support for security type {} is not yet supported", securityScheme.getType());
				}
			}
		}

		// With basic and apiKey both present, authType gets choices "basic" and "apiKey" with
		// "apiKey" as the default. Bearer and OAuth2 entries count toward the size but add no
		// choice.
		if (authTypes.size() > 1) {
			// add auth type
			GloopString authType = new GloopString("authType");
			input.property(authType);
			if (authTypes.contains("basic")) {
				authType.addChoice("basic");
			}
			if (authTypes.contains("apiKey")) {
				authType.addChoice("apiKey");
				authType.setDefaultValue("apiKey");
			}
		}

		{
			// A null parameter list is treated as empty, so operations with only a body or no
			// inputs still pass through.
			List<Parameter> parameters = operation.getParameters();
			if (parameters == null) {
				parameters = Collections.emptyList();
			}

			for (Parameter p : parameters) {
				// Every object the converter returns is added to the input, even though only the
				// first is used for cookies, headers and query mapping.
				List<GloopObject> gloopObjects = parameterToGloopObject.apply(p);

				input.properties(gloopObjects);
				// A cookie parameter is sent as a cookie whose name is the generated input's name.
				if (p instanceof CookieParameter && !gloopObjects.isEmpty()) {
					GloopObject gloopObject = gloopObjects.get(0);
					String cookieName = gloopObject.getName();

					// this is a cookie
					cookieValues.add(Cookie.builder(cookieName).build());

				} else if (p instanceof HeaderParameter && !gloopObjects.isEmpty()) {
					// the parameter alias is the header name
					GloopObject gloopObject = gloopObjects.get(0);
					// The alias carries the real header name, while the name refers to the input
					// that supplies the value, so header names that are not valid identifiers
					// still work.
					String headerName = gloopObject.getAlias();
					String headerValue = gloopObject.getName();

					// this is a header value
					headerValues.add(Header.create(headerName, headerValue, null, false));

				} else if (p instanceof PathParameter) {
					// the loop template uri is already altered
					// Nothing to do
					hasPathParam = true;
				} else if (p instanceof QueryParameter) {
					// apply the lot to input lines
					GloopObject gloopObject = gloopObjects.get(0);

					// The shared "parameters" model is created on first use, whether by a query
					// API key or a query parameter.
					if (params == null) {
						params = GloopModelBuilder.New("parameters");
					}

					params.property(gloopObject);
					map.line(new String[] { gloopObject.getName() }, new String[] { "parameters",
							gloopObject.getName() });

				} else {
					// No exception is caught in this class, so an unknown parameter kind stops the
					// conversion of the whole document, not just this operation.
					throw new APIException("Don't know how to process input parameter " + p);
				}
			}
		}

		// A request body present but without content means no service is produced for this
		// operation.
		if (requestBody != null) {
			if (requestBody.getContent() == null || requestBody.getContent().isEmpty()) {
				logger.warn("Request body for operation {} has no content. No service for this operation"
						+ " will be generated", operation.getOperationId());
				return;
			}

			String contentTypeHeader = null;

			// The first JSON type ends the search. Otherwise the last XML type seen wins, then
			// multipart/form-data, then form-urlencoded, then the first declared type.
			Collection<String> consumes = requestBody.getContent().keySet();
			for (String consume : consumes) {
				if (GloopHttpUtils.isJson(MediaType.parseMediaType(consume))) {
					contentTypeHeader = consume;
					break;
				} else if (GloopHttpUtils.isXml(MediaType.parseMediaType(consume))) {
					contentTypeHeader = consume;
				}
			}

			if (contentTypeHeader == null) {
				if (consumes.contains("multipart/form-data")) {
					contentTypeHeader = "multipart/form-data";
				} else if (consumes.contains("application/x-www-form-urlencoded")) {
					contentTypeHeader = "application/x-www-form-urlencoded";
				} else if (consumes.isEmpty()) {
					logger.warn("Request body for operation {} has no suitable content. No service for "
							+ "this operation will be generated", operation.getOperationId());
					return;
				} else {
					contentTypeHeader = consumes.toArray(new String[0])[0];
				}
			}
			// The stored content type gets a trailing ";"; for application/json the request
			// content type becomes "application/json;".
			if (contentTypeHeader != null) {
				// Setup the request content type
				http.inputSet(Request.keyToRequestContentType(), contentTypeHeader + ";");
			}
			io.swagger.v3.oas.models.media.MediaType mediaType = requestBody.getContent().get(contentTypeHeader);
			// The schema of the chosen media type becomes a single input; for a JSON and an XML
			// body only the JSON schema is used.
			GloopObject gloopObject = new SchemaToGloopObject(openAPI, this.namespace).apply(mediaType.getSchema());

			// An unnamed schema would give an unnamed input, so the fixed name "requestBody" is
			// used and mapped to the request body.
			if (gloopObject.getName() == null) {
				gloopObject.setName("requestBody");
			}
			http.inputLine(new String[] { gloopObject.getName() }, Request.keyToRequestBody());
			input.property(gloopObject);

			if (contentTypeHeader != null) {
				headerValues.add(Header.create("Content-Type", contentTypeHeader + ";"));
			}
		}

		// One Accept header is added per distinct preferred response type. Referenced responses
		// are resolved first, and unresolved references are skipped here without stopping.
		if (operation.getResponses() != null) {
			Set<String> acceptHeaders = new HashSet<String>();
			for (ApiResponse response : operation.getResponses().values()) {
				if (response.get$ref() != null && components.getResponses() != null) {
					response = components.getResponses()
							.get((String) RefUtils.extractSimpleName(response.get$ref()).getLeft());
				}
				String acceptHeader = response == null ? null : acceptHeaderFor(response.getContent());
				// The set makes sure that several responses sharing a type, say application/json,
				// add a single Accept header.
				if (acceptHeader != null && acceptHeaders.add(acceptHeader)) {
					headerValues.add(Header.create("Accept", acceptHeader));
				}
			}
		}

		// Headers from security, header parameters, the request body and the response types are
		// gathered into one declared "headers" array and passed to the request.
		if (!headerValues.isEmpty()) {
			// we have header values so create them in the service
			GloopModel headers = Header.createModel();
			// The headers variable is declared as an array on the map step, filled from one
			// expression and then mapped into the request headers.
			headers.setArray(true);
			headers.setName("headers");
			map.declare(DeclaredVariableBuilder.New().variable(headers));

			map.set("headers", Header.asExpression(headerValues), true);
			http.inputLine(new String[] { "headers" }, Request.keyToRequestHeaders());
		}

		// Cookies follow the same pattern as headers: declared as an array, set from an
		// expression, then mapped to the request cookies.
		if (!cookieValues.isEmpty()) {
			// we have cookie values so create them in the service
			GloopModel cookies = Cookie.createModel();
			cookies.setArray(true);
			cookies.setName("cookies");
			map.declare(DeclaredVariableBuilder.New().variable(cookies));

			map.set("cookies", Cookie.asExpression(cookieValues), true);
			http.inputLine(new String[] { "cookies" }, Request.keyToRequestCookies());
		}

		// The parameters model is declared here. Its fields were already filled by map lines added
		// for query keys and query parameters.
		if (params != null) {
			map.declare(DeclaredVariableBuilder.New().variable(params));
			http.inputLine(new String[] { "parameters" }, Request.keyToRequestParams());
		}

		MapStep mapStep = map.build();
		// The map step is only added when it declares something. This happens only when headers,
		// cookies or parameters exist, so an empty map step never precedes the call.
		if (!mapStep.declare().isEmpty()) {
			service.step(mapStep);
		}

		// operationServerProperties always holds "_operationUrl", so a size above one means at least
		// one server variable exists. Path parameters or server variables make the URL a template that
		// must be evaluated at run time; otherwise the chosen URL string is mapped unchanged.
		if (hasPathParam || operationServerProperties.size() > 1) {
			// we had to evaluate the url
			http.inputSet(Request.keyToRequestUrl(), "evalStringTemplate( _operationUrl )", true);
		} else {
			// template didn't specify any of its own url so it can be mapped directly
			http.inputLine(new String[] { "_operationUrl" }, Request.keyToRequestUrl());
		}

		// Starts as GloopObject and becomes InputStream if any response schema is a multipart
		// file; it is written to the invoke step only after all responses are seen.
		String returnAs = "GloopObject";
		// With throwHttpExceptions set to true, the HTTP call is configured to signal error
		// statuses as exceptions.
		http.inputSet(Request.keyToRequestMethod(), httpMethod.toString()).inputSet("throwHttpExceptions", "true");

		ApiResponses responses = operation.getResponses();

		// declare a response var
		GloopModel responseModel = Response.createModel();
		// The response variable receives the whole HTTP response, and its code is copied to the
		// output responseCode right after the call.
		http.declare(DeclaredVariableBuilder.New().variable(responseModel)).outputLine("response")
				.outputLine(Response.keyToResponseCode(), new String[] { "responseCode" });

		// The input model is fixed here, so security, parameter and body inputs must all be added
		// before this line; response fields go to the separate output model.
		service.input(input).step(http);

		// The fork switches on response.responseCode, and each response entry adds one branch
		// keyed by its status code.
		ForkStepBuilder fork = ForkStepBuilder.New("response.responseCode", true);
		boolean addedDescription = false;
		List<String> outputHeaders = new ArrayList<String>();
		MapStepBuilder outputMap = null;

		if (responses != null) {
			Map<String, ApiResponse> componentResponses = components.getResponses();
			if (componentResponses == null) {
				componentResponses = Collections.emptyMap();
			}
			for (Map.Entry<String, ApiResponse> responseEntry : responses.entrySet()) {
				outputMap = MapStepBuilder.New();
				// A key of "200" stays "200", while "default" becomes "Default" and is turned into
				// the "$else" branch below.
				String responseCode = StringMethods.capitalize(responseEntry.getKey());
				ApiResponse response = responseEntry.getValue();

				if (response.get$ref() != null) {
					String ref = (String) RefUtils.extractSimpleName(response.get$ref()).getLeft();
					if (!componentResponses.containsKey(ref)) {
						logger.warn(
								"Operation {} has a response with a reference {} but the response"
										+ "is not in the api. Gloop service will not be generated",
								operation.getOperationId(), response.get$ref());
						// An unresolved response reference drops the whole service even after the
						// name was reserved above.
						return;
					}
					response = componentResponses.get(ref);
				}
				Content content = response.getContent();
				if (content == null) {
					content = new Content();
				}

				// Responses without content get no branch, so their description and headers are
				// not mapped either.
				if (content.isEmpty()) {
					// no output
					continue;
				}

				// The media type whose schema shapes the output is chosen with the same preference
				// as the Accept header.
				io.swagger.v3.oas.models.media.MediaType mediaType = null;

				String acceptHeader = acceptHeaderFor(content);

				if (content.containsKey(acceptHeader)) {
					mediaType = content.get(acceptHeader);
				} else {
					mediaType = content.entrySet().iterator().next().getValue();
				}

				outputMap.key(responseCode.equals("Default") ? "$else" : responseCode);

				if (mediaType.getSchema() != null) {
					// Each status code gets its own output field, such as "response200" or
					// "responseDefault", so different response shapes do not clash.
					String contentName = "response" + responseCode;
					String[] to = { contentName };
					GloopObject derivedType = new SchemaToGloopObject(openAPI, this.namespace)
							.apply(mediaType.getSchema());

					derivedType.setName(contentName);
					// For an array model with exactly one property, the response content is mapped
					// into that property rather than into the model itself.
					if (derivedType.isArray() && derivedType instanceof GloopModel) {
						GloopModel model = GloopModel.class.cast(derivedType);
						if (model.getGloopProperties().size() == 1) {
							GloopObject onlyProp = model.getGloopProperties().get(0);
							to = new String[] { contentName, onlyProp.getName() };
						}
					}
					// For a file response, the content stream goes to inputStream. The name comes
					// from the Content-Disposition header and falls back to a filename taken from
					// the path; the content type and size come from their headers.
					if (MultipartFile.isAssignableFrom(derivedType)) {
						returnAs = "InputStream";
						to = new String[] { contentName, "inputStream" };
						String defaultName = UrlMethods.filenameFromUrl(path);
						outputMap.set(new String[] { contentName, "name" },
								"response.headers.find {\n" + "  it.name.toLowerCase() == 'content-disposition'\n"
										+ "}?.filenameFromContentDisposition() ?:\"" + defaultName + "\"",
								true);
						outputMap.set(new String[] { contentName, "contentType" },
								"response.headers.find {\n" + "\tit.name.toLowerCase() == 'content-type'\n" + "}",
								true);
						outputMap.set(new String[] { contentName, "size" },
								"response.headers.find {\n" + "\tit.name.toLowerCase() == 'content-length'\n" + "}",
								true);
					}
					outputMap.line(Response.keyToResponseContent(), to);

					output.property(derivedType);
				}

				// Only one description field is added to the output, but each branch sets its own
				// response description into it.
				if (!StringMethods.isEmpty(response.getDescription())) {
					if (!addedDescription) {
						// just add one description field for all
						output.property(GloopStringBuilder.New("description"));
					}
					outputMap.set("description", response.getDescription());
					addedDescription = true;
				}

				Map<String, io.swagger.v3.oas.models.headers.Header> swaggerHeaders = response.getHeaders();
				if (swaggerHeaders == null) {
					swaggerHeaders = Collections.emptyMap();
				}

				Map<String, io.swagger.v3.oas.models.headers.Header> componentHeaders = components.getHeaders();
				if (componentHeaders == null) {
					componentHeaders = Collections.emptyMap();
				}

				for (Map.Entry<String, io.swagger.v3.oas.models.headers.Header> headerEntry : swaggerHeaders
						.entrySet()) {
					String headerName = headerEntry.getKey();
					io.swagger.v3.oas.models.headers.Header header = headerEntry.getValue();

					// A header reference that cannot be resolved ends the method, so no service is
					// produced for the operation.
					if (header.get$ref() != null) {
						String ref = (String) RefUtils.extractSimpleName(header.get$ref()).getLeft();
						if (!componentHeaders.containsKey(ref)) {
							logger.warn(
									"Operation {} has a response header with a reference {} but the request body"
											+ "is not in the api",
									operation.getOperationId(), header.get$ref());
							return;
						}
						header = componentHeaders.get(ref);
					}
					// Each header name becomes an output field once, even when several responses
					// declare it; every branch still maps its own value.
					if (!outputHeaders.contains(headerName)) {
						GloopObject headerObject = new SchemaToGloopObject(openAPI, this.namespace)
								.apply(header.getSchema());
						headerObject.setName(headerName);
						output.property(headerObject);
						outputHeaders.add(headerEntry.getKey());
					}

					// For header "X-Rate-Limit", the expression finds the response header whose
					// lowercased name equals 'x-rate-limit' and yields its value, or null if it is
					// absent.
					String expr = Joiner.on(".").join(Response.keyToResponseHeaders());
					expr += ".find({ h -> h.name.toLowerCase() == '" + headerName.toLowerCase() + "'})?.value";
					outputMap.set(headerName, expr, true);
				}

				fork.step(outputMap);
			}
			// With more than one declared response, the fork is added if any branch was built.
			// With a single response, its map step is added directly without a branch label.
			if (operation.getResponses() != null && operation.getResponses().size() > 1) {
				ForkStep forkStep = fork.build();
				if (!forkStep.getChildren().isEmpty()) {
					service.step(fork);
				}
			} else if (!fork.build().getChildren().isEmpty()) {
				// outputMap is the step built for the only response; the fork children check
				// confirms it was not skipped for lacking content.
				service.step(outputMap.label((String) null));
			}
		}

		http.inputSet("returnAs", returnAs);

		// The output model collects responseCode plus every response body, description and header
		// field across all branches.
		services.add(service.output(output).build());
	}
}
