/*
 * Turns a REST API definition into Postman collection items. PathToPostmanItems visits each HTTP
 * method of a Path and resolves the operation's backing service through Gloop. It then builds one
 * Request with OperationToPostmanRequest and Responses with OperationResponseToPostmanResponse,
 * and wraps them in an Item. Operation parameters, bodies and responses are matched to the
 * service's input or output properties by name plus the "$Gloop" suffix. A mismatch is logged and
 * either skips that entry or drops the whole request. Sample values come from
 * GloopToPostmanUtilClass, which renders models as JSON or XML from the operation's media types,
 * falling back to the "default.format" property.
 */
package io.toro.integrate.web.postman;

import io.toro.gloop.Gloop;
import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.api.rest.OperationParameter;
import io.toro.gloop.api.rest.OperationParameterType;
import io.toro.gloop.api.rest.OperationResponse;
import io.toro.gloop.api.rest.Path;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.exception.GloopException;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.integrate.StringMethods;
import io.toro.integrate.core.postman.Auth;
import io.toro.integrate.core.postman.Body;
import io.toro.integrate.core.postman.Description;
import io.toro.integrate.core.postman.Header;
import io.toro.integrate.core.postman.Item;
import io.toro.integrate.core.postman.QueryParam;
import io.toro.integrate.core.postman.Request;
import io.toro.integrate.core.postman.RequestParameter;
import io.toro.integrate.core.postman.Response;
import io.toro.integrate.core.postman.StringProperty;
import io.toro.integrate.core.postman.Url;
import io.toro.integrate.core.postman.Variable;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.PropertiesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface PostmanFunctions {

    ESBLogger logger = new ESBLogger(PostmanFunctions.class);
    /**
     * Read once, when the interface is initialised. It is consulted only when the operation's
     * media types name neither JSON nor XML, and it is compared case-insensitively, so "JSON" and
     * "json" both work; if the property is absent, equalsIgnoreCase is false and models keep their
     * plain name.
     */
    String DATA_FORMAT = PropertiesManager.getProperty("default.format");

    class GloopToPostmanUtilClass{
        /**
         * Starts from the object's name and only replaces it when rendering succeeds. A model is
         * serialised as pretty JSON or XML, and a non-model with a default value becomes a Postman
         * variable reference, e.g. default "userId" gives "{{userId}}". A non-model without a
         * default keeps its name. Media types are matched as exact strings, so "application/json;
         * charset=utf-8" would not count.
         */
        protected String getDefaultValue(List<String> mediaTypes, GloopObject gloopObject) {
            String value = gloopObject.getName();
            try {
                // True for every model and for any non-model lacking a default; only the second
                // case falls through to keep the name unchanged.
                if (gloopObject instanceof GloopModel || gloopObject.getDefaultValue() == null) {
                    if (gloopObject instanceof GloopModel) {
                        // JSON is tested before XML, so an operation listing both media types gets
                        // JSON.
                        if (mediaTypes.contains("application/json")) {
                            value = ((GloopModel) gloopObject).asJson(true, false);
                        } else if (mediaTypes.contains("application/xml")) {
                            value = ((GloopModel) gloopObject).asXml(true);
                        } else if ("json".equalsIgnoreCase(DATA_FORMAT)) {
                            value = ((GloopModel) gloopObject).asJson(true, false);
                        } else if ("xml".equalsIgnoreCase(DATA_FORMAT)) {
                            value = ((GloopModel) gloopObject).asXml(true);
                        }
                    }
                } else {
                    value = "{{" + gloopObject.getDefaultValue().toString() + "}}";
                }
            } catch (Throwable t) {
                // any failure while rendering keeps the object's name as the value
            }
            return value;
        }
    }

    /**
     * Builds a single Postman Request from one Operation and the resolved service. Its path,
     * method, host and auth come from the constructor, and apply mutates the path field.
     */
    final class OperationToPostmanRequest implements Function<Operation, Request> {

        private RestApi api;
        private AbstractGloopService service;
        private String host;
        private Request.Method method;
        private String path;
        /**
         * Non-greedy, so "/users/{id}/orders/{orderId}" yields the groups "id" and "orderId"
         * rather than one match spanning both braces.
         */
        private Pattern pattern = Pattern.compile("\\{(.*?)\\}");
        private Auth auth;


        public OperationToPostmanRequest(RestApi api, AbstractGloopService service, String host, String path, Request.Method method, Auth auth) {
            this.api = api;
            this.service = service;
            this.host = host;
            this.method = method;
            this.path = path;
            this.auth = auth;
        }

        @Override
        public Request apply(Operation operation) {
            // A null operation yields no request; mapItem never passes null here because it
            // returns before building the mapper.
            if (operation == null) {
                return null;
            }

            // Built once per request; every parameter and the body parameter are looked up in it
            // by name plus "$Gloop".
            GloopModel inputModel = service.buildInputModel();
            List<Variable> urlVariables = new ArrayList<>();
            List<QueryParam> queryParams = new ArrayList<>();
            // The matcher iterates over the original path string, so rewriting this.path inside
            // the loop does not disturb the scan.
            final Matcher matcher = pattern.matcher(this.path);
            while (matcher.find()) {
                String match = matcher.group(1);
                // Converts each path template to Postman's double-brace variable form, e.g.
                // "/users/{id}" becomes "/users/{{id}}". This matches the variable entries added
                // for PATH parameters below. Because the field itself is rewritten, a second apply
                // on the same instance would start from the already converted path.
                this.path = StringMethods.replace(this.path, matcher.group(), "{{" + match + "}}");
            }

            Url.Builder url = Url.builder()
                    .host(host + api.getBasePath())
                    .path(this.path);
            String description = operation.getDescription();

            // Falls back to the service's comments when the operation has no description; a blank
            // result adds no description at all.
            if (StringMethods.isEmpty(description)) {
                description = service.getComments();
            }

            List<Header> headers = new LinkedList<>();
            Request.Builder request = Request.builder().method(this.method);

            if (StringMethods.isNotBlank(description)) {
                request.description(Description.builder()
                        .content(description)
                        .type("text/markdown")
                        .build());
            }

            // Stays null until a FORM parameter or body parameter is seen. The formData list is
            // handed to the builder on the first FORM parameter and later FORM parameters are
            // appended to the same list.
            Body.Builder body = null;
            List<RequestParameter> formData = new LinkedList<>();
            // An exact media type match chooses between urlencoded and multipart formdata modes
            // for every FORM parameter of this operation.
            boolean urlEncoded = operation.getConsumes().contains("application/x-www-form-urlencoded");

            for (OperationParameter opParam : operation.getParameters()) {
                // A missing input property aborts the whole conversion: returning null here makes
                // mapItem return no Item for this HTTP method, even though other parameters may be
                // valid.
                if (!inputModel.hasProperty(opParam.getName() + "$Gloop")) {
                    logger.warn("{} has an operation with a parameter called {} but the corresponding service {} has no input property with the same name. This operation parameter will not appear in the api spec"
                            , api.getName(), opParam.getName(), this.service.getName());
                    return null;
                }

                GloopObject inputObject = (GloopObject) inputModel.get(opParam.getName() + "$Gloop");

                // Models can only be sent as form fields or as the body, so a model mapped to a
                // header, path or query parameter is skipped with a warning.
                if (inputObject instanceof GloopModel && opParam.getType() != OperationParameterType.FORM) {
                    logger.warn("{} has a service called {} which mapped at path {} and has an input parameter called {} which is a GloopModel. " +
                            "Gloop Models can only be mapped to either the request body or as a FORM parameter", api.getName(), operation.getOperationLocation(), this.path, opParam.getName());
                    continue;
                }

                if (opParam.getType() == OperationParameterType.COOKIE) {
                    logger.warn("{} has a service called {} which mapped at path {} and has an input parameter called {} which if of type COOKIE. " +
                            "Postman does not support cookies in requests. This parameter will not be mapped", api.getName(), operation.getOperationLocation(), this.path, opParam.getName());
                    continue;
                }

                if (opParam.getType() == OperationParameterType.FORM) {
                    if (body == null) {
                        if (urlEncoded) {
                            body = Body.builder().mode(Body.Mode.urlencoded).urlencoded(formData);
                        } else {
                            body = Body.builder().mode(Body.Mode.formdata).formdata(formData);
                        }
                    }
                    // File inputs cannot travel in a url-encoded form, so they are skipped there
                    // but kept for multipart formdata.
                    if (urlEncoded && io.toro.integrate.gloop.http.MultipartFile.isAssignableFrom(inputObject)) {
                        logger.warn("{} has a service called {} which mapped at path {} and has an input parameter called {} which is a " +
                                "multipart file. However the operation is marked as accepting application/x-www-form-urlencoded. " +
                                "The file parameter will not be mapped", api.getName(), operation.getOperationLocation(), this.path, opParam.getName());
                        continue;
                    }

                    formData.add(new OperationParameterToRequestParameter(operation, inputObject).apply(opParam));
                    continue;
                }

                if (opParam.getType() == OperationParameterType.HEADER) {
                    RequestParameter p = new OperationParameterToRequestParameter(operation, inputObject).apply(opParam);
                    // Header parameters reuse the RequestParameter conversion only for its key,
                    // sample value and description.
                    headers.add(Header.builder()
                                .description(p.description())
                                .key(p.key())
                                .value(p.value())
                            .build());
                    continue;
                }

                if (opParam.getType() == OperationParameterType.PATH) {
                    RequestParameter p = new OperationParameterToRequestParameter(operation, inputObject).apply(opParam);
                    // Id and name are both the parameter name so they line up with the "{{name}}"
                    // placeholder written into the path above.
                    urlVariables.add(Variable.builder()
                            .id(opParam.getName())
                            .description(p.description())
                            .value(p.value())
                            .name(opParam.getName())
                            .build());
                    continue;
                }

                if (opParam.getType() == OperationParameterType.QUERY) {
                    RequestParameter p = new OperationParameterToRequestParameter(operation, inputObject).apply(opParam);
                    queryParams.add(QueryParam.builder()
                            .key(p.key())
                            .value(p.value())
                            .description(p.description())
                        .build());
                }
            }

            // The body parameter always replaces a form body built earlier, so form fields are
            // lost when both exist; the warning reports the mode being replaced.
            if (operation.getBodyParameter() != null) {
                if (body != null) {
                    logger.warn("{} has a service called {} which mapped at path {} and has an body parameter called {}. " +
                            "However another parameter has already forced the body to be of type {}. This is not supported in Postman. " +
                            "The body parameter will overwrite the existing body", api.getName(), operation.getOperationLocation(), this.path, operation.getBodyParameter().getName(), body.build().mode());
                }

                // As with ordinary parameters, a body parameter with no matching input property
                // drops the whole request.
                if (!inputModel.hasProperty(operation.getBodyParameter().getName() + "$Gloop")) {
                    logger.warn("{} has an operation with a body parameter called {} but the corresponding service {} has no input property with the same name. This operation parameter will not appear in the api spec"
                            , api.getName(), operation.getBodyParameter().getName(), this.service.getName());
                    return null;
                }

                GloopObject inputObject = (GloopObject) inputModel.get(operation.getBodyParameter().getName() + "$Gloop");

                // Default body is raw and empty. A non-model body parameter keeps it, and so does
                // a model when no media type or DATA_FORMAT matches, in which case no Content-Type
                // header is added either.
                body = Body.builder().mode(Body.Mode.raw).raw("");

                if (inputObject instanceof GloopModel) {
                    // A file model switches to file mode with a fresh builder, discarding the
                    // empty raw content and adding no Content-Type header.
                    if (io.toro.integrate.gloop.http.MultipartFile.isAssignableFrom(inputObject)) {
                        body = Body.builder().mode(Body.Mode.file);
                    } else {
                        // The same JSON-then-XML-then-DATA_FORMAT order as getDefaultValue, and
                        // each branch adds a Content-Type header matching the rendered format.
                        if (operation.getConsumes().contains("application/json")) {
                            body.raw(((GloopModel) inputObject).asJson(true, false));
                            headers.add(Header.builder()
                                    .key("Content-Type")
                                    .value("application/json")
                                    .build());
                        } else if (operation.getConsumes().contains("application/xml")) {
                            body.raw(((GloopModel) inputObject).asXml(true));
                            headers.add(Header.builder()
                                    .key("Content-Type")
                                    .value("application/xml")
                                    .build());
                        } else if ("json".equalsIgnoreCase(DATA_FORMAT)) {
                            body.raw(((GloopModel) inputObject).asJson(true, false));
                            headers.add(Header.builder()
                                    .key("Content-Type")
                                    .value("application/json")
                                    .build());
                        } else if ("xml".equalsIgnoreCase(DATA_FORMAT)) {
                            body.raw(((GloopModel) inputObject).asXml(true));
                            headers.add(Header.builder()
                                    .key("Content-Type")
                                    .value("application/xml")
                                    .build());
                        }
                    }
                }
            }

            // Headers, query parameters and URL variables are attached only when non-empty.
            if (!headers.isEmpty()) {
                request.header(headers);
            }
            if (body != null) {
                request.body(body.build());
            }
            if (!queryParams.isEmpty()) {
                url.query(queryParams);
            }
            if (!urlVariables.isEmpty()) {
                url.variable(urlVariables);
            }
            if (body != null) {
                request.body(body.build());
            }

            // The same Auth instance, possibly null, is shared by every request the
            // PathToPostmanItems instance builds.
            if (this.auth != null) {
                request.auth(this.auth);
            }

            // The URL is built last so it includes the query parameters and variables set just
            // above.
            return request.url(url.build()).build();
        }
    }

    /**
     * Converts one operation parameter into a Postman key/value entry, using the matching Gloop
     * input object for the sample value and as a description fallback.
     */
    class OperationParameterToRequestParameter extends GloopToPostmanUtilClass implements Function<OperationParameter, RequestParameter> {

        private Operation operation;
        private GloopObject gloopObject;

        public OperationParameterToRequestParameter(Operation operation, GloopObject gloopObject) {
            this.operation = operation;
            this.gloopObject = gloopObject;
        }

        @Override
        public RequestParameter apply(OperationParameter operationParameter) {
            String description = operationParameter.getDescription();

            // A blank parameter description falls back to the Gloop object's comments; if both are
            // blank no description is set.
            if (StringMethods.isBlank(description)) {
                description = this.gloopObject.getComments();
            }

            RequestParameter.Builder builder = RequestParameter.builder()
                    .key(operationParameter.getName())
                    .value(getDefaultValue(operation.getConsumes(), this.gloopObject));

            if (StringMethods.isNotBlank(description)) {
                builder.description(new StringProperty(description));
            }

            // File inputs are marked as file entries and their value is cleared, overriding the
            // rendered sample set above.
            if (io.toro.integrate.gloop.http.MultipartFile.isAssignableFrom(this.gloopObject)) {
                builder.type(RequestParameter.Type.file).value(null);
            }

            return builder.build();
        }
    }

    /**
     * Builds one example Postman Response from an operation response, the matching output object
     * and an optional model whose properties describe response headers.
     */
    class OperationResponseToPostmanResponse extends GloopToPostmanUtilClass implements Function<OperationResponse, Response> {

        Operation operation;
        GloopObject gloopObject;
        GloopModel headersModel;

        public OperationResponseToPostmanResponse(Operation operation, GloopObject gloopObject, GloopModel headersModel) {
            this.operation = operation;
            this.gloopObject = gloopObject;
            this.headersModel = headersModel;
        }

        @Override
        public Response apply(OperationResponse operationResponse) {
            // The name joins operation id and response body property, prefixed by the status code
            // or "Default" for code -1. For example, "getUser", body "user" and code 200 give "200
            // getUser-user", and code -1 gives "Default getUser-user".
            String name = operation.getOperationId() + "-" + operationResponse.getBody();

            if (operationResponse.getCode() == -1) {
                name = "Default " + name;
            } else {
                name = operationResponse.getCode() + " " + name;
            }

            Response.Builder response = Response.builder()
                    .name(name)
                    .body(getDefaultValue(operation.getProduces(), this.gloopObject))
                    .code(operationResponse.getCode());

            Map<String, Object> meta = new HashMap<>();

            // The preview language follows the same JSON-first order used to render the body, so
            // the preview matches the sample. Non-model bodies get no meta.
            if (gloopObject instanceof GloopModel) {
                if (operation.getProduces().contains("application/json")) {
                    meta.put("_postman_previewlanguage", "json");
                } else if (operation.getProduces().contains("application/xml")) {
                    meta.put("_postman_previewlanguage", "xml");
                } else if ("json".equalsIgnoreCase(DATA_FORMAT)) {
                    meta.put("_postman_previewlanguage", "json");
                } else if ("xml".equalsIgnoreCase(DATA_FORMAT)) {
                    meta.put("_postman_previewlanguage", "xml");
                }
                if (meta != null)
                    response.meta(meta);
            }

            if (this.headersModel != null) {
                List<GloopObject> props = this.headersModel.getGloopProperties();
                List<Header> responseHeaders = new ArrayList<>();
                // Each property of the headers model becomes one response header, keyed by its
                // alias, with a sample value from getDefaultValue and a description only when its
                // comments are not blank.
                for (GloopObject prop : props) {
                    Description description = null;
                    if (StringMethods.isNotBlank(prop.getComments())) {
                        description = Description.builder().content(prop.getComments()).build();
                    }
                    responseHeaders.add(Header.builder()
                            .key(prop.getAlias())
                            .value(getDefaultValue(operation.getProduces(), prop))
                            .description(description)
                            .build());
                }

                if (!responseHeaders.isEmpty()) {
                    response.header(responseHeaders);
                }
            }

            return response.build();
        }
    }

    /**
     * Maps one Path to a list of Items, one for each HTTP method that has an operation and
     * converts successfully; the list may be empty.
     */
    class PathToPostmanItems implements Function<Path, List<Item>> {

        private RestApi api;
        private String host;
        private Auth auth;

        public PathToPostmanItems(RestApi api, String host, Auth auth) {
            this.api = api;
            this.host = host;
            this.auth = auth;
        }

        @Override
        public List<Item> apply(Path path) {


            List<Item> items = new LinkedList<>();
            Item item;

            // Methods are visited in the fixed order GET, PUT, POST, DELETE, OPTIONS, HEAD, PATCH,
            // which sets the order of the returned items.
            if ((item = mapItem(Request.Method.GET, path, path.getGet(), this.auth)) != null) {
                items.add(item);
            }

            if ((item = mapItem(Request.Method.PUT, path, path.getPut(), this.auth)) != null) {
                items.add(item);
            }

            if ((item = mapItem(Request.Method.POST, path, path.getPost(), this.auth)) != null) {
                items.add(item);
            }

            if ((item = mapItem(Request.Method.DELETE, path, path.getDelete(), this.auth)) != null) {
                items.add(item);
            }

            if ((item = mapItem(Request.Method.OPTIONS, path, path.getOptions(), this.auth)) != null) {
                items.add(item);
            }

            if ((item = mapItem(Request.Method.HEAD, path, path.getHead(), this.auth)) != null) {
                items.add(item);
            }

            if ((item = mapItem(Request.Method.PATCH, path, path.getPatch(), this.auth)) != null) {
                items.add(item);
            }

            return items;
        }

        /**
         * Resolves the operation's service, builds the request and then the example responses, and
         * combines them into an Item named after the path summary. It returns null when the
         * operation is absent, the service cannot be resolved or the request mapper returns null.
         */
        private Item mapItem(Request.Method method, Path path, Operation operation, Auth auth) {
            if (operation == null) {
                return null;
            }

            AbstractGloopService s;
            try {
                // A resolution failure is only logged; this method is skipped and the remaining
                // methods of the path are still mapped.
                s = Gloop.resolveService(operation.getOperationLocation());
            } catch (GloopException ex) {
                logger.warn("{} has a service called {} which mapped at path {} and raised an exception when being resolved. Error: {}", api.getName(), operation.getOperationLocation(), path.getPath(), ex.getMessage());
                return null;
            }

            // A new request mapper is created for each operation because apply rewrites its path
            // field.
            OperationToPostmanRequest requestMapper = new OperationToPostmanRequest(this.api, s, this.host, path.getPath(), method, auth);
            Request request = requestMapper.apply(operation);
            GloopModel outputModel = s.buildOutputModel();

            List<Response> responses = new ArrayList<>();

            for (OperationResponse r : operation.getResponses()) {
                // A response whose body has no matching output property is skipped alone; unlike
                // missing inputs, it does not drop the item.
                if (!outputModel.hasProperty(r.getBody() + "$Gloop")) {
                    logger.warn("{} has an operation with a response called {} but the corresponding service {} has no output property with the same name. This operation response will not appear in the api spec",
                            this.api.getName(), r.getBody(), s.getName());
                    continue;
                }

                GloopObject outputObject = (GloopObject) outputModel.get(r.getBody() + "$Gloop");
                GloopModel responseHeaders = null;


                // Response headers are optional. A missing or non-model headers property is logged
                // and the response is still built without headers.
                if (StringMethods.isNotBlank(r.getHeaders())) {
                    if (!outputModel.hasProperty(r.getHeaders() + "$Gloop")) {
                        logger.warn("{} has an operation with a response header called {} but the corresponding service {} has no output property with the same name. This operation response headers will not appear in the api spec",
                                this.api.getName(), r.getHeaders(), s.getName());
                    } else {
                        GloopObject headersObject = (GloopObject) outputModel.get(r.getHeaders() + "$Gloop");
                        if (!(headersObject instanceof GloopModel)) {
                            logger.warn("{} has an operation with a response header called {} but the corresponding service  {} output property is not a gloop model. " +
                                    "These operation response headers will not appear in the api spec",
                                    this.api.getName(), r.getHeaders(), s.getName());
                        } else {
                            responseHeaders = (GloopModel)headersObject;
                        }
                    }
                }

                // Responses whose output is a file are left out of the examples entirely.
                if (!io.toro.integrate.gloop.http.MultipartFile.isAssignableFrom(outputObject)) {
                    OperationResponseToPostmanResponse rMapper = new OperationResponseToPostmanResponse(operation, outputObject, responseHeaders);
                    Response response = rMapper.apply(r);
                    responses.add(response);
                }
            }

            String summary = path.getSummary();

            // A blank summary falls back to the raw path string, which still holds single-brace
            // templates, as the item name.
            if (StringMethods.isBlank(summary)) {
                summary = path.getPath();
            }

            // When the request mapper returned null, any responses built above are discarded and
            // no item is produced.
            if (request != null) {
                Item.Builder item = Item.builder()
                            .name(summary)
                            .request(request);

                if (StringMethods.isNotBlank(path.getDescription())) {
                    item.description(new StringProperty(path.getDescription()));
                }

                if (!responses.isEmpty()) {
                    item.response(responses);
                }

                return item.build();
            }

            return null;
        }
    }
}
