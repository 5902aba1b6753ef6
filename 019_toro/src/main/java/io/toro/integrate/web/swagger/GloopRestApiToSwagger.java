/*
 * Builds a Swagger 2 document from a gloop REST API. apply fills in the title, host, schemes, base
 * path and security definitions, then asks operation() for each of the seven HTTP methods of every
 * API path. operation resolves the mapped service and reads its input and output models. It types
 * each parameter, the body and each response from the gloop field of the same name. toModel and
 * toProperty turn gloop objects into Swagger schemas recursively.
 */
package io.toro.integrate.web.swagger;

import io.swagger.models.Info;
import io.swagger.models.Model;
import io.swagger.models.ModelImpl;
import io.swagger.models.Operation;
import io.swagger.models.Path;
import io.swagger.models.RefModel;
import io.swagger.models.Response;
import io.swagger.models.Scheme;
import io.swagger.models.Swagger;
import io.swagger.models.auth.SecuritySchemeDefinition;
import io.swagger.models.parameters.AbstractSerializableParameter;
import io.swagger.models.parameters.BodyParameter;
import io.swagger.models.parameters.CookieParameter;
import io.swagger.models.parameters.FormParameter;
import io.swagger.models.parameters.HeaderParameter;
import io.swagger.models.parameters.PathParameter;
import io.swagger.models.parameters.QueryParameter;
import io.swagger.models.properties.ArrayProperty;
import io.swagger.models.properties.BooleanProperty;
import io.swagger.models.properties.ByteArrayProperty;
import io.swagger.models.properties.DateTimeProperty;
import io.swagger.models.properties.DoubleProperty;
import io.swagger.models.properties.FileProperty;
import io.swagger.models.properties.FloatProperty;
import io.swagger.models.properties.IntegerProperty;
import io.swagger.models.properties.LongProperty;
import io.swagger.models.properties.ObjectProperty;
import io.swagger.models.properties.Property;
import io.swagger.models.properties.PropertyBuilder;
import io.swagger.models.properties.StringProperty;
import io.toro.gloop.Gloop;
import io.toro.gloop.api.rest.OperationParameter;
import io.toro.gloop.api.rest.OperationResponse;
import io.toro.gloop.api.rest.RestApi;
import io.toro.gloop.exception.GloopException;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * A gloop REST API as a Swagger 2 document: one path per API path, one operation per mapped HTTP
 * method, with the parameters, body and responses typed from the inputs and outputs of the
 * service each operation runs. Operations whose service can't be resolved are left out.
 */
public final class GloopRestApiToSwagger implements Function<RestApi, Swagger> {

    private static final ESBLogger logger = new ESBLogger(GloopRestApiToSwagger.class);
    private final String host;
    private final List<Scheme> schemes;
    private final String apiPrefix;
    /**
     * Besides being copied into the document, this map decides each operation's security
     * requirements.
     */
    private final Map<String, SecuritySchemeDefinition> securityDefinitions;

    public GloopRestApiToSwagger(final String host, final List<Scheme> schemes, final String apiPrefix,
                                 final Map<String, SecuritySchemeDefinition> securityDefinitions) {
        this.host = host;
        this.schemes = schemes;
        this.apiPrefix = apiPrefix;
        // A null map becomes empty, which also means no operation gets a security requirement.
        this.securityDefinitions = securityDefinitions == null ? Collections.emptyMap() : securityDefinitions;
    }

    @Override
    public Swagger apply(final RestApi api) {
        // The version is always 1.0, whatever the API is.
        final Swagger swagger = new Swagger()
                .info(new Info().title(api.getName()).version("1.0"))
                .host(host)
                .basePath(join(apiPrefix, api.getBasePath()));
        // schemes must not be null because it is copied here; copying both collections keeps the
        // document's lists apart from this converter's, and LinkedHashMap keeps the source's
        // order.
        swagger.setSchemes(new ArrayList<>(schemes));
        swagger.setSecurityDefinitions(new LinkedHashMap<>(securityDefinitions));
        for (final io.toro.gloop.api.rest.Path apiPath : api.getPaths()) {
            final Path path = new Path();
            path.setGet(operation(api, apiPath.getGet()));
            path.setPut(operation(api, apiPath.getPut()));
            path.setPost(operation(api, apiPath.getPost()));
            path.setDelete(operation(api, apiPath.getDelete()));
            path.setOptions(operation(api, apiPath.getOptions()));
            path.setHead(operation(api, apiPath.getHead()));
            path.setPatch(operation(api, apiPath.getPatch()));
            // A path with no resolvable operation is left out rather than added empty.
            if (!path.getOperations().isEmpty()) {
                swagger.path(apiPath.getPath(), path);
            }
        }
        return swagger;
    }

    /**
     * Examples: ("api/", "users") gives "/api/users", ("/v1", "/x") gives "/v1/x", (null, null)
     * and ("/", null) both give "/".
     */
    static String join(final String prefix, final String basePath) {
        final String left = prefix == null ? "" : prefix.endsWith("/") ? prefix.substring(0, prefix.length() - 1) : prefix;
        final String right = basePath == null ? "" : basePath.startsWith("/") ? basePath : "/" + basePath;
        final String joined = (left.startsWith("/") || left.isEmpty() ? left : "/" + left) + right;
        return joined.isEmpty() ? "/" : joined;
    }

    /** The service an API operation runs; null for none, or (logged) for one that can't be resolved. */
    public static AbstractGloopService service(final ESBLogger logger, final RestApi api,
                                               final io.toro.gloop.api.rest.Operation apiOperation) {
        // The path has no mapping for this HTTP method.
        if (apiOperation == null) {
            return null;
        }
        try {
            // A resolution error is logged and turned into null, so one broken mapping drops only
            // its own operation, not the whole document.
            return Gloop.resolveService(apiOperation.getOperationLocation());
        } catch (final GloopException e) {
            logger.warn("{} maps service {} which can't be resolved: {}", api.getName(),
                    apiOperation.getOperationLocation(), e.getMessage());
            return null;
        }
    }

    private Operation operation(final RestApi api, final io.toro.gloop.api.rest.Operation apiOperation) {
        final AbstractGloopService service = service(logger, api, apiOperation);
        if (service == null) {
            return null;
        }
        // Both models are built once per operation; parameters are looked up in the input model
        // and responses in the output model.
        final GloopModel input = service.buildInputModel();
        final GloopModel output = service.buildOutputModel();
        final Operation operation = new Operation()
                .operationId(apiOperation.getOperationId())
                .description(apiOperation.getDescription() != null ? apiOperation.getDescription() : service.getComments());
        operation.setConsumes(apiOperation.getConsumes());
        operation.setProduces(apiOperation.getProduces());
        for (final OperationParameter apiParameter : apiOperation.getParameters()) {
            // Fields are read under the parameter name plus "$Gloop", e.g. parameter id comes from
            // key "id$Gloop"; a result that is not a GloopObject falls back to a plain string
            // property.
            final Object found = input.get(apiParameter.getName() + "$Gloop");
            final Property property = found instanceof GloopObject ? toProperty((GloopObject) found) : new StringProperty();
            final AbstractSerializableParameter<?> parameter;
            switch (apiParameter.getType()) {
                case PATH:
                    parameter = new PathParameter();
                    break;
                case HEADER:
                    parameter = new HeaderParameter();
                    break;
                case FORM:
                    parameter = new FormParameter();
                    break;
                case COOKIE:
                    parameter = new CookieParameter();
                    break;
                // Any other type, query included, becomes a query parameter.
                default:
                    parameter = new QueryParameter();
                    break;
            }
            parameter.setName(apiParameter.getName());
            parameter.setDescription(apiParameter.getDescription());
            // Only path parameters are marked required, whatever the gloop field says, as OpenAPI
            // requires path parameters to be required.
            parameter.setRequired(apiParameter.getType() == io.toro.gloop.api.rest.OperationParameterType.PATH);
            // Arrays are written as type array with the element property as items, e.g. a list of
            // integers gives type array with integer items.
            if (property instanceof ArrayProperty) {
                parameter.setType(ArrayProperty.TYPE);
                parameter.setItems(((ArrayProperty) property).getItems());
            } else {
                parameter.setProperty(property);
            }
            operation.parameter(parameter);
        }
        final OperationParameter bodyParameter = apiOperation.getBodyParameter();
        if (bodyParameter != null) {
            final Object found = input.get(bodyParameter.getName() + "$Gloop");
            final BodyParameter body = new BodyParameter();
            body.setName(bodyParameter.getName());
            body.setDescription(bodyParameter.getDescription());
            body.setRequired(true);
            // A body that cannot be found gets a generic object schema; a body parameter is always
            // required.
            body.setSchema(found instanceof GloopObject ? toModel((GloopObject) found) : new ModelImpl().type("object"));
            operation.parameter(body);
        }
        for (final OperationResponse apiResponse : apiOperation.getResponses()) {
            // The description is only the status code, e.g. "HTTP 404".
            final Response response = new Response().description("HTTP " + apiResponse.getCode());
            // The response names output fields for its body and headers; a null name skips the
            // lookup, and a body that is not a GloopObject leaves the schema unset.
            final Object body = apiResponse.getBody() == null ? null : output.get(apiResponse.getBody() + "$Gloop");
            if (body instanceof GloopObject) {
                response.setResponseSchema(toModel((GloopObject) body));
            }
            final Object headers = apiResponse.getHeaders() == null ? null : output.get(apiResponse.getHeaders() + "$Gloop");
            // Each member of the named output model becomes one header named after it; a headers
            // field that is not a model adds no headers.
            if (headers instanceof GloopModel) {
                for (final GloopObject header : ((GloopModel) headers).getGloopProperties()) {
                    response.header(header.getName(), toProperty(header));
                }
            }
            operation.response(apiResponse.getCode(), response);
        }
        // Each security definition is attached to every operation with an empty scope list.
        if (!securityDefinitions.isEmpty()) {
            for (final String name : securityDefinitions.keySet()) {
                operation.addSecurity(name, Collections.emptyList());
            }
        }
        return operation;
    }

    /**
     * A non-array model without a reference becomes an object schema with its children as
     * properties. A non-array model with a reference becomes a $ref, even if it also has children.
     * Everything else, arrays and scalars included, goes through toProperty and
     * PropertyBuilder.toModel.
     */
    private static Model toModel(final GloopObject object) {
        if (object instanceof GloopModel && !object.isArray() && ((GloopModel) object).getReference() == null) {
            final ModelImpl model = new ModelImpl().type("object");
            model.setDescription(object.getComments());
            for (final GloopObject child : ((GloopModel) object).getGloopProperties()) {
                model.property(child.getName(), toProperty(child));
            }
            return model;
        }
        if (object instanceof GloopModel && !object.isArray()) {
            return new RefModel(((GloopModel) object).getReference());
        }
        final Property property = toProperty(object);
        return PropertyBuilder.toModel(property);
    }

    /**
     * A gloop object as a Swagger property of the same kind; arrays as array properties, models
     * as object properties (or a reference to the model they refer to).
     */
    static Property toProperty(final GloopObject object) {
        if (object.isArray()) {
            // The element's property is built by toItemProperty, which gives it the object's
            // comments too, so the array and its items carry the same description.
            final ArrayProperty array = new ArrayProperty(toItemProperty(object));
            array.setDescription(object.getComments());
            return array;
        }
        return toItemProperty(object);
    }

    private static Property toItemProperty(final GloopObject object) {
        final Property property;
        // Tested before the model branch, so an object that matches MultipartFile becomes a file
        // property even if it is a model.
        if (MultipartFile.isAssignableFrom(object)) {
            property = new FileProperty();
        } else if (object instanceof GloopModel) {
            final GloopModel model = (GloopModel) object;
            // A reference becomes a $ref only when the model has no children of its own; one with
            // both is written inline as an object.
            if (model.getReference() != null && model.getGloopProperties().isEmpty()) {
                property = new io.swagger.models.properties.RefProperty(model.getReference());
            } else {
                final ObjectProperty objectProperty = new ObjectProperty();
                final Map<String, Property> properties = new LinkedHashMap<>();
                for (final GloopObject child : model.getGloopProperties()) {
                    properties.put(child.getName(), toProperty(child));
                }
                objectProperty.setProperties(properties);
                property = objectProperty;
            }
        } else if (object instanceof GloopInteger) {
            property = new IntegerProperty();
        } else if (object instanceof GloopLong) {
            property = new LongProperty();
        } else if (object instanceof GloopFloat) {
            property = new FloatProperty();
        } else if (object instanceof GloopDouble) {
            property = new DoubleProperty();
        } else if (object instanceof GloopBoolean) {
            property = new BooleanProperty();
        } else if (object instanceof GloopDate) {
            // Every GloopDate becomes date-time, so a Swagger date read in through GloopFunctions
            // comes back out as date-time.
            property = new DateTimeProperty();
        } else if (object instanceof GloopByteArray) {
            property = new ByteArrayProperty();
        } else if (object instanceof GloopString) {
            final StringProperty string = new StringProperty();
            final List<String> choices = ((GloopString) object).getChoices();
            if (choices != null && !choices.isEmpty()) {
                string.setEnum(new ArrayList<>(choices));
            }
            property = string;
        } else {
            // Any other gloop type becomes an untyped object property.
            property = new ObjectProperty();
        }
        // Every branch reaches this line, so refs and files also get the object's comments as
        // their description.
        property.setDescription(object.getComments());
        return property;
    }
}
