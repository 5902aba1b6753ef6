/*
 * Holds conversions from OpenAPI 3 model objects to gloop objects. The one nested converter turns
 * an operation's parameter or request body into the gloop input object that carries it. It hands
 * the schema itself to SchemaToGloopObject and then sets the name, alias, comments and required
 * flags.
 */
package io.toro.integrate.web.openapi;

import com.google.common.collect.ImmutableList;

import io.swagger.v3.core.util.RefUtils;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.media.MediaType;
import io.swagger.v3.oas.models.parameters.Parameter;
import io.swagger.v3.oas.models.parameters.RequestBody;
import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.property.GloopObject;
import io.toro.integrate.common.Prefixer;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Conversions from OpenAPI 3 definitions to gloop objects.
 */
public final class GloopFunctions {

    private GloopFunctions() {
    }

    /**
     * An operation parameter (or request body) as the gloop input object that carries it: named
     * as a valid gloop name, with the parameter's own name as its alias, its description, and
     * whether it is required. References to component parameters and request bodies are followed.
     */
    public static final class ParameterOrRequestBodyToGloopObject implements Function<Object, List<GloopObject>> {

        private final OpenAPI openAPI;
        /**
         * The schema converter is built with the same OpenAPI document and namespace, so component
         * references inside parameter schemas resolve against this document.
         */
        private final SchemaToGloopObject schemaToGloopObject;

        public ParameterOrRequestBodyToGloopObject(final OpenAPI openAPI, final Prefixer<String> namespace) {
            this.openAPI = openAPI;
            this.schemaToGloopObject = new SchemaToGloopObject(openAPI, namespace);
        }

        @Override
        public List<GloopObject> apply(final Object parameterOrBody) {
            // The input is typed as Object because it may be a Parameter or a RequestBody. Any
            // other value gives an empty list, and a match gives a list of exactly one object.
            if (parameterOrBody instanceof Parameter) {
                Parameter parameter = (Parameter) parameterOrBody;
                if (parameter.get$ref() != null) {
                    // A $ref is reduced to its simple name and looked up among the document's
                    // component parameters, following one level only. If the document has no
                    // components or no such entry, the parameter is dropped with an empty list.
                    final String ref = (String) RefUtils.extractSimpleName(parameter.get$ref()).getLeft();
                    final Map<String, Parameter> parameters = openAPI.getComponents() == null ? null
                            : openAPI.getComponents().getParameters();
                    if (parameters == null || !parameters.containsKey(ref)) {
                        return Collections.emptyList();
                    }
                    parameter = parameters.get(ref);
                }
                final GloopObject object = schemaToGloopObject.apply(parameter.getSchema());
                // The sanitised name must be a valid gloop name, while the alias keeps the
                // parameter name exactly as written.
                object.setName(GloopObjectUtils.sanitiseObjectName(parameter.getName()));
                object.setAlias(parameter.getName());
                object.setComments(parameter.getDescription());
                // Required and nullable are kept opposite. An absent required flag counts as
                // false, so such a parameter is optional and may be null.
                object.setRequired(Boolean.TRUE.equals(parameter.getRequired()));
                object.setAllowNull(!Boolean.TRUE.equals(parameter.getRequired()));
                return ImmutableList.of(object);
            }
            if (parameterOrBody instanceof RequestBody) {
                RequestBody body = (RequestBody) parameterOrBody;
                if (body.get$ref() != null) {
                    final String ref = (String) RefUtils.extractSimpleName(body.get$ref()).getLeft();
                    final Map<String, RequestBody> bodies = openAPI.getComponents() == null ? null
                            : openAPI.getComponents().getRequestBodies();
                    if (bodies == null || !bodies.containsKey(ref)) {
                        return Collections.emptyList();
                    }
                    body = bodies.get(ref);
                }
                if (body.getContent() == null || body.getContent().isEmpty()) {
                    return Collections.emptyList();
                }
                // Only the first media type in the content map is used, and its schema stands for
                // every other media type the body accepts.
                final MediaType mediaType = body.getContent().values().iterator().next();
                final GloopObject object = schemaToGloopObject.apply(mediaType.getSchema());
                // A schema that already came out with a name keeps it, and otherwise the object is
                // named requestBody.
                if (object.getName() == null) {
                    object.setName("requestBody");
                }
                object.setComments(body.getDescription());
                object.setRequired(Boolean.TRUE.equals(body.getRequired()));
                return ImmutableList.of(object);
            }
            return Collections.emptyList();
        }
    }
}
