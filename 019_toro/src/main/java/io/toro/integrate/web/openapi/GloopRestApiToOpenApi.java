/*
 * Builds an OpenAPI 3 document for a gloop REST API by pairing each operation with the gloop
 * service it runs. Parameters, request body and responses are typed from that service's input and
 * output models. apply sets the server URL, the title and the security components, then calls
 * operation for each HTTP method of each path. operation looks entries up in the models and
 * converts them with toSchema and toItemSchema, which recurse through nested models. The security
 * schemes passed in become both the document's components and a requirement on each operation that
 * is built.
 */
package io.toro.integrate.web.openapi;

import io.swagger.v3.oas.models.Components;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.Operation;
import io.swagger.v3.oas.models.PathItem;
import io.swagger.v3.oas.models.Paths;
import io.swagger.v3.oas.models.headers.Header;
import io.swagger.v3.oas.models.info.Info;
import io.swagger.v3.oas.models.media.ArraySchema;
import io.swagger.v3.oas.models.media.BinarySchema;
import io.swagger.v3.oas.models.media.BooleanSchema;
import io.swagger.v3.oas.models.media.ByteArraySchema;
import io.swagger.v3.oas.models.media.Content;
import io.swagger.v3.oas.models.media.DateTimeSchema;
import io.swagger.v3.oas.models.media.IntegerSchema;
import io.swagger.v3.oas.models.media.MediaType;
import io.swagger.v3.oas.models.media.NumberSchema;
import io.swagger.v3.oas.models.media.ObjectSchema;
import io.swagger.v3.oas.models.media.Schema;
import io.swagger.v3.oas.models.media.StringSchema;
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
import io.toro.gloop.api.rest.OperationParameter;
import io.toro.gloop.api.rest.OperationParameterType;
import io.toro.gloop.api.rest.OperationResponse;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.object.property.GloopBoolean;
import io.toro.gloop.object.property.GloopByteArray;
import io.toro.gloop.object.property.GloopDate;
import io.toro.gloop.object.property.GloopDouble;
import io.toro.gloop.object.property.GloopFloat;
import io.toro.gloop.object.property.GloopInteger;
import io.toro.gloop.object.property.GloopLong;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.gloop.http.MultipartFile;
import io.toro.integrate.web.swagger.GloopRestApiToSwagger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.HttpUrl;

/**
 * A gloop REST API as an OpenAPI 3 document: its paths and operations, typed from the inputs and
 * outputs of the services they run, at this server's URL. Operations whose service can't be
 * resolved are left out.
 */
public final class GloopRestApiToOpenApi implements Function<RestApi, OpenAPI> {

    private static final ESBLogger logger = new ESBLogger(GloopRestApiToOpenApi.class);
    private final HttpUrl serverUrl;
    /**
     * Maps scheme names to schemes. A null map is replaced by an empty one so apply and operation
     * can iterate it without checks.
     */
    private final Map<String, SecurityScheme> securitySchemes;

    public GloopRestApiToOpenApi(final HttpUrl serverUrl, final Map<String, SecurityScheme> securitySchemes) {
        this.serverUrl = serverUrl;
        this.securitySchemes = securitySchemes == null ? Collections.emptyMap() : securitySchemes;
    }

    @Override
    public OpenAPI apply(final RestApi api) {
        String base = serverUrl.toString();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        final String basePath = api.getBasePath() == null ? "" : api.getBasePath().startsWith("/")
                ? api.getBasePath() : "/" + api.getBasePath();
        // Components get a copy of the scheme map, so later changes to the document's components
        // don't touch the map this converter reuses.
        final OpenAPI openAPI = new OpenAPI()
                .info(new Info().title(api.getName()).version("1.0"))
                .addServersItem(new Server().url(base + basePath))
                .components(new Components().securitySchemes(new LinkedHashMap<>(securitySchemes)));
        final Paths paths = new Paths();
        for (final io.toro.gloop.api.rest.Path apiPath : api.getPaths()) {
            // A method whose operation can't be built is passed as null and stays unset on the
            // path item.
            final PathItem item = new PathItem()
                    .summary(apiPath.getSummary())
                    .description(apiPath.getDescription())
                    .get(operation(api, apiPath.getGet()))
                    .put(operation(api, apiPath.getPut()))
                    .post(operation(api, apiPath.getPost()))
                    .delete(operation(api, apiPath.getDelete()))
                    .options(operation(api, apiPath.getOptions()))
                    .head(operation(api, apiPath.getHead()))
                    .patch(operation(api, apiPath.getPatch()));
            // Paths with no buildable operation at all are left out of the document instead of
            // appearing empty.
            if (!item.readOperations().isEmpty()) {
                paths.addPathItem(apiPath.getPath(), item);
            }
        }
        openAPI.setPaths(paths);
        return openAPI;
    }

    private Operation operation(final RestApi api, final io.toro.gloop.api.rest.Operation apiOperation) {
        // The service lookup is shared with GloopRestApiToSwagger. A null service makes the whole
        // operation null, and apply then omits it.
        final AbstractGloopService service = GloopRestApiToSwagger.service(logger, api, apiOperation);
        if (service == null) {
            return null;
        }
        final GloopModel input = service.buildInputModel();
        final GloopModel output = service.buildOutputModel();
        // The operation's own description wins, and otherwise the service's comments describe it.
        final Operation operation = new Operation()
                .operationId(apiOperation.getOperationId())
                .description(apiOperation.getDescription() != null ? apiOperation.getDescription() : service.getComments());
        final Map<String, Schema> formProperties = new LinkedHashMap<>();
        for (final OperationParameter apiParameter : apiOperation.getParameters()) {
            // Input model entries are looked up by parameter name plus the $Gloop suffix. When
            // that entry is not a GloopObject, the parameter is documented as a plain string.
            final Object found = input.get(apiParameter.getName() + "$Gloop");
            final Schema<?> schema = found instanceof GloopObject ? toSchema((GloopObject) found) : new StringSchema();
            // Form parameters become properties of a single request body instead of separate
            // parameters, and they keep their declared order.
            if (apiParameter.getType() == OperationParameterType.FORM) {
                formProperties.put(apiParameter.getName(), schema);
                continue;
            }
            final Parameter parameter;
            switch (apiParameter.getType()) {
                case PATH:
                    parameter = new PathParameter();
                    break;
                case HEADER:
                    parameter = new HeaderParameter();
                    break;
                case COOKIE:
                    parameter = new CookieParameter();
                    break;
                // QUERY, and any type not listed above, becomes a query parameter.
                default:
                    parameter = new QueryParameter();
                    break;
            }
            parameter.name(apiParameter.getName()).description(apiParameter.getDescription()).schema(schema);
            // Path parameters are always marked required, while the others are left without a
            // required flag.
            if (apiParameter.getType() == OperationParameterType.PATH) {
                parameter.required(true);
            }
            operation.addParametersItem(parameter);
        }
        // Without declared consumes, a form body is offered as multipart/form-data and anything
        // else as application/json.
        final List<String> consumes = apiOperation.getConsumes() == null || apiOperation.getConsumes().isEmpty()
                ? Collections.singletonList(formProperties.isEmpty() ? "application/json" : "multipart/form-data")
                : apiOperation.getConsumes();
        // Form properties take precedence: when any exist, the operation's body parameter is not
        // documented at all.
        if (!formProperties.isEmpty()) {
            final ObjectSchema form = new ObjectSchema();
            form.setProperties(formProperties);
            operation.requestBody(new RequestBody().content(content(consumes, form)));
        } else if (apiOperation.getBodyParameter() != null) {
            final Object found = input.get(apiOperation.getBodyParameter().getName() + "$Gloop");
            // The declared body is always marked required. It falls back to a generic object
            // schema when the input model has no matching entry.
            final Schema<?> schema = found instanceof GloopObject ? toSchema((GloopObject) found) : new ObjectSchema();
            operation.requestBody(new RequestBody().required(true)
                    .description(apiOperation.getBodyParameter().getDescription())
                    .content(content(consumes, schema)));
        }
        // Responses default to application/json when the operation declares no produces list.
        final List<String> produces = apiOperation.getProduces() == null || apiOperation.getProduces().isEmpty()
                ? Collections.singletonList("application/json") : apiOperation.getProduces();
        final ApiResponses responses = new ApiResponses();
        for (final OperationResponse apiResponse : apiOperation.getResponses()) {
            // Each response is described only by its status, e.g. code 404 gives the description
            // HTTP 404 under the key 404.
            final ApiResponse response = new ApiResponse().description("HTTP " + apiResponse.getCode());
            // The response's body and headers name entries in the output model, again with the
            // $Gloop suffix. A body entry that isn't a GloopObject leaves the response without
            // content.
            final Object body = apiResponse.getBody() == null ? null : output.get(apiResponse.getBody() + "$Gloop");
            if (body instanceof GloopObject) {
                response.content(content(produces, toSchema((GloopObject) body)));
            }
            final Object headers = apiResponse.getHeaders() == null ? null : output.get(apiResponse.getHeaders() + "$Gloop");
            // Headers are documented only when the entry is a model, and each of its properties
            // becomes one header of the same name.
            if (headers instanceof GloopModel) {
                for (final GloopObject header : ((GloopModel) headers).getGloopProperties()) {
                    response.addHeaderObject(header.getName(), new Header().schema(toSchema(header)));
                }
            }
            responses.addApiResponse(String.valueOf(apiResponse.getCode()), response);
        }
        operation.responses(responses);
        // Each scheme is added as its own requirement, so under OpenAPI rules any one of them
        // satisfies the operation.
        for (final String name : securitySchemes.keySet()) {
            operation.addSecurityItem(new SecurityRequirement().addList(name));
        }
        return operation;
    }

    private static Content content(final List<String> types, final Schema<?> schema) {
        // The one schema object is shared by every media type in the list, not copied per type.
        final Content content = new Content();
        for (final String type : types) {
            content.addMediaType(type, new MediaType().schema(schema));
        }
        return content;
    }

    /**
     * A gloop object as an OpenAPI schema of the same kind.
     */
    static Schema<?> toSchema(final GloopObject object) {
        // For arrays the description is set on the array and, through toItemSchema, on its item
        // schema as well.
        if (object.isArray()) {
            final Schema<?> array = new ArraySchema().items(toItemSchema(object));
            array.setDescription(object.getComments());
            return array;
        }
        return toItemSchema(object);
    }

    private static Schema<?> toItemSchema(final GloopObject object) {
        final Schema<?> schema;
        // Files are checked first, so they become binary instead of the schema a later branch
        // would give them.
        if (MultipartFile.isAssignableFrom(object)) {
            schema = new BinarySchema();
        } else if (object instanceof GloopModel) {
            final ObjectSchema objectSchema = new ObjectSchema();
            // Children go through toSchema, so nested arrays and models recurse to any depth.
            for (final GloopObject child : ((GloopModel) object).getGloopProperties()) {
                objectSchema.addProperties(child.getName(), toSchema(child));
            }
            schema = objectSchema;
        } else if (object instanceof GloopInteger) {
            // GloopInteger gives an integer with no format and GloopLong an int64 one. GloopFloat
            // and GloopDouble give numbers formatted float and double.
            schema = new IntegerSchema();
        } else if (object instanceof GloopLong) {
            schema = new IntegerSchema().format("int64");
        } else if (object instanceof GloopFloat) {
            schema = new NumberSchema().format("float");
        } else if (object instanceof GloopDouble) {
            schema = new NumberSchema().format("double");
        } else if (object instanceof GloopBoolean) {
            schema = new BooleanSchema();
        } else if (object instanceof GloopDate) {
            schema = new DateTimeSchema();
        } else if (object instanceof GloopByteArray) {
            schema = new ByteArraySchema();
        } else if (object instanceof GloopString) {
            final StringSchema string = new StringSchema();
            // String choices become an enum, and null or empty choices leave the string
            // unrestricted.
            final List<String> choices = ((GloopString) object).getChoices();
            if (choices != null && !choices.isEmpty()) {
                string.setEnum(new ArrayList<>(choices));
            }
            schema = string;
        } else {
            // Any other gloop type is documented as a generic object.
            schema = new ObjectSchema();
        }
        schema.setDescription(object.getComments());
        return schema;
    }
}
