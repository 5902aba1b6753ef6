/*
 * Turns a JSON Schema into Gloop models. createSpecification runs jsonschema2pojo over a schema
 * taken from the "url" parameter or from an uploaded "schema.json" payload, filling a JCodeModel.
 * The inner function then walks each generated class and turns each field into a Gloop property: a
 * registered type, a reference to a sibling class, an extra-properties flag, a list element type,
 * or string choices. The enum rule is overridden to store the unique constant names as metadata on
 * each generated enum class, and getType reads them back as string choices. No services are
 * produced.
 */
package io.toro.integrate.coder.development.impl.gloop.command.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.codemodel.JClass;
import com.sun.codemodel.JClassContainer;
import com.sun.codemodel.JCodeModel;
import com.sun.codemodel.JDefinedClass;
import com.sun.codemodel.JFieldVar;
import com.sun.codemodel.JFormatter;
import com.sun.codemodel.JPackage;
import com.sun.codemodel.JType;

import io.toro.gloop.object.GloopObjectRegistry;
import io.toro.gloop.object.builder.GloopModelBuilder;
import io.toro.gloop.object.builder.GloopStringBuilder;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.service.GloopService;
import io.toro.integrate.coder.development.impl.gloop.command.BaseApiSpecToGloopCommand;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.gloop.http.Trackable;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import lombok.SneakyThrows;

import org.jsonschema2pojo.DefaultGenerationConfig;
import org.jsonschema2pojo.GenerationConfig;
import org.jsonschema2pojo.Jackson2Annotator;
import org.jsonschema2pojo.Schema;
import org.jsonschema2pojo.SchemaGenerator;
import org.jsonschema2pojo.SchemaMapper;
import org.jsonschema2pojo.SchemaStore;
import org.jsonschema2pojo.rules.EnumRule;
import org.jsonschema2pojo.rules.Rule;
import org.jsonschema2pojo.rules.RuleFactory;
import org.springframework.stereotype.Component;

@Component
public class JsonSchemaToGloopModelsCommand extends BaseApiSpecToGloopCommand<JCodeModel> {

    /**
     * Maps every class in the code model to one Gloop model. The prefixer turns class names into
     * the reference targets used for properties that point at other generated classes.
     */
    private class JsonSchemaToGloopModels implements Function<JCodeModel, List<GloopObject>> {

        private final Prefixer<String> namespace;

        public JsonSchemaToGloopModels(final Prefixer<String> namespace) {
            this.namespace = namespace;
        }

        @Override
        public List<GloopObject> apply(JCodeModel codeModel) {

            final List<GloopObject> models = new ArrayList<>();

            Iterator<JPackage> packages = codeModel.packages();

            while (packages.hasNext()) {

                JPackage jpackage = packages.next();

                Iterator<JDefinedClass> classes = jpackage.classes();

                // The first pass records the binary name of every class in this package, so a
                // field whose type is a sibling class is seen as a reference whichever class is
                // visited first. Classes in other packages are not in this list.
                final List<String> parsedClasses = new ArrayList<>();

                while (classes.hasNext()) {
                    final JDefinedClass jdefinedClass = classes.next();
                    parsedClasses.add(jdefinedClass.binaryName());
                }

                // The iterator is fetched again because the first pass used it up.
                classes = jpackage.classes();

                while (classes.hasNext()) {

                    final JDefinedClass jdefinedClass = classes.next();

                    // Each model takes the class's simple name, and every field becomes one
                    // property through getType.
                    final GloopModelBuilder modelBuilder = GloopModelBuilder.New(jdefinedClass.name());

                    final Map<String, JFieldVar> fields = jdefinedClass.fields();

                    for (Map.Entry<String, JFieldVar> entry : fields.entrySet()) {

                        final JFieldVar field = entry.getValue();

                        final JType type = field.type();

                        getType(parsedClasses, modelBuilder, namespace, field, type);
                    }

                    models.add(modelBuilder.build());
                }

            }

            return models;
        }

        /**
         * Adds the property for one field to modelBuilder. Types the registry knows are built
         * directly. Otherwise it tries a sibling reference, the additionalProperties map, a List
         * or Set element type (by recursion), or enum choices, and it throws for anything else.
         */
        private void getType(final List<String> parsedClasses, final GloopModelBuilder modelBuilder, final Prefixer<String> namespacePrefixer, final JFieldVar field, final JType type) {

            final GloopObject modelOrReference;

            // The enum test sends enum classes into this branch even when the registry knows their
            // type name, so they become string choices.
            if (!GloopObjectRegistry.isTypeRegistered(type.binaryName()) || (type instanceof JDefinedClass && ((JDefinedClass) type).metadata instanceof Collection)) {

                //if it isn't a registered type, try to figure out what it is...
                //if in the parsed classes, then its a reference
                if (parsedClasses.contains(type.binaryName())) {

                    // The reference is the prefixed binary name, and the property is an array when
                    // the field type is.
                    modelBuilder.property(GloopModelBuilder.New(field.name())
                            .reference(namespacePrefixer.apply(type.binaryName())).array(type.isArray()));

                }else if("java.util.Map<java.lang.String,java.lang.Object>".equals(type.binaryName()) && "additionalProperties".equals(field.name())){

                    //there are extra properties on this guy
                    modelBuilder.allowExtraProperties(true);

                }else if(type.binaryName().startsWith("java.util.List<") || type.binaryName().startsWith("java.util.Set<")){

                    // This strips the outer generic: "java.util.List<example.Item>" gives
                    // "example.Item", and "java.util.List<java.util.List<X>>" gives
                    // "java.util.List<X>", which the recursion unwraps again.
                    final String innerType = type.binaryName().substring(type.binaryName().indexOf('<')+1, type.binaryName().length() - 1);

                    //get the inner type
                    getType(parsedClasses, modelBuilder, namespacePrefixer, field, new JType() {
                        // This stands in for the element type. Only the two names matter to the
                        // recursive call. isArray returns true so the resulting property is marked
                        // as an array, and the remaining methods are never needed, so they return
                        // null.
                        @Override
                        public JCodeModel owner() {
                            return null;
                        }

                        @Override
                        public String fullName() {
                            return innerType;
                        }

                        @Override
                        public String name() {
                            return innerType;
                        }

                        @Override
                        public JClass array() {
                            return null;
                        }

                        @Override
                        public JClass boxify() {
                            return null;
                        }

                        @Override
                        public JType unboxify() {
                            return null;
                        }

                        @Override
                        public void generate(JFormatter f) {

                        }

                        @Override
                        public boolean isArray() {
                            return true;
                        }
                    });

                } else if (type instanceof JDefinedClass && ((JDefinedClass) type).metadata instanceof Collection){

                    //we have an enum of stuff
                    final LinkedList choices = new LinkedList();

                    // The metadata is the list of unique constant names attached by the custom
                    // enum rule.
                    choices.addAll((Collection) ((JDefinedClass) type).metadata);

                    //this is a string type with choices
                    modelBuilder.property(GloopStringBuilder.New(field.name()).choices(choices));

                }else{
                    // Any type that fits none of the cases stops the whole conversion.
                    throw new UnsupportedOperationException("Don't know how to parse this type: " + type );
                }

            } else {

                // The registry builds a property of the registered type, named after the field.
                // Its array flag is then copied from the field type.
                modelOrReference = GloopObjectRegistry.getRegisteredObjectByType(type.binaryName(), field.name());

                modelOrReference.setArray(type.isArray());

                modelBuilder.property(modelOrReference);
            }

        }

    }

    public JsonSchemaToGloopModelsCommand() {
        super("genModelsFromJsonSchema");
    }

    /**
     * Creates the code model. Exceptions raised while generating are wrapped in a ToroRuntimeException.
     */
    @Override
    @SneakyThrows
    protected JCodeModel createSpecification(final HttpServletRequest request, final Prefixer<String> namespace) {

        // Uses the default generation settings, except that builders are turned on.
        final GenerationConfig config = new DefaultGenerationConfig() {
            @Override
            public boolean isGenerateBuilders() {
                return true;
            }
        };

        // The factory is replaced only so that enum generation goes through the rule below.
        final RuleFactory tempRuleFactory = new RuleFactory(config, new Jackson2Annotator(config), new SchemaStore() ) {

            @Override
            public Rule<JClassContainer, JType> getEnumRule() {

                return new EnumRule(this) {


                    @Override
                    public JType apply(String nodeName, JsonNode node, JClassContainer container, Schema schema) {

                        // The base rule builds the enum class. Only the constant names are then
                        // attached to it.
                        JDefinedClass type = (JDefinedClass) super.apply(nodeName, node, container, schema);

                        // javaEnumNames, when present, is read at the same index as each enum
                        // value.
                        final JsonNode javaEnumNames = node.path("javaEnumNames");
                        node = node.path("enum");

                        String constantName;
                        //the unique constant names are kept as metadata on the enum class, to be used as string choices

                        final Collection<String> existingConstantNames = new ArrayList<>();

                        // Null enum values are skipped. The metadata is set only once a non-null
                        // value exists, and it always points at the same growing list.
                        for (int i = 0; i < node.size(); i++) {
                            JsonNode value = node.path(i);
                            if (value.isNull()) {
                            }else {

                                constantName = getConstantName(value.asText(), javaEnumNames.path(i).asText());
                                // A clash with an existing name, checked without regard to case,
                                // appends "_" until the name is unique: "RED" becomes "RED_" if
                                // "RED" is taken, and "RED__" if both are.
                                constantName = makeUnique(constantName, existingConstantNames);
                                existingConstantNames.add(constantName);

                                type.metadata = existingConstantNames;
                            }
                        }
                        return type;
                    }

                    private String makeUnique(final String name, final Collection<String> existingNames){

                        boolean found = false;

                        for(final String existingName : existingNames){
                            if(name.equalsIgnoreCase(existingName)){
                                found = true;
                                break;
                            }
                        }

                        if(found){
                            return makeUnique(name + "_", existingNames);
                        }else{
                            return name;
                        }
                    }

                };
            }

        };

        final JCodeModel model = new JCodeModel();

        final SchemaMapper mapper = new SchemaMapper(tempRuleFactory, new SchemaGenerator());

        // This becomes the name the mapper gives the root schema's generated type.
        final String defaultModelName = request.getParameter("defaultModelName");

        try {

            // A URL takes priority, and the request body is read only when no "url" parameter is
            // given.
            final Optional<URI> uri = getUriParam(request, "url");

            if (uri.isPresent()) {

                //use the URI to construct the definitions
                mapper.generate(model, defaultModelName, namespace.apply(""), uri.get().toURL());

            } else {

                final Optional<File> file;

                // The stream is closed once the payload has been turned into a file, and before
                // the mapper reads that file.
                try (final InputStream is = request.getInputStream()) {

                    file = getGeneratedFile(is, getZipEntryNames());

                }

                // Thrown when the body yielded no usable file. The catch below turns it into a
                // ToroRuntimeException.
                if (!file.isPresent()) {
                    throw new UnsupportedOperationException("Unable to construct models from JsonSchema. Command was expecting a valid URL, or payload");
                }

                //use the file to construct the definitions
                mapper.generate(model, defaultModelName, namespace.apply(""), file.get().toURI().toURL());
            }

            return model;

        } catch (Exception ex) {
            // Every failure, including an unsupported payload, reaches the caller as
            // ToroRuntimeException.
            throw new ToroRuntimeException(ex);
        }
    }

    @Override
    protected Optional<JCodeModel> getSpecificationFrom(URI uri) {
        // Always empty, because the "url" parameter is handled inside createSpecification instead.
        return Optional.empty();
    }

    @Override
    protected Function<JCodeModel, List<GloopObject>> getModelFunction(final HttpServletRequest request, final Prefixer<String> namespace) {
        return new JsonSchemaToGloopModels(namespace);
    }

    @Override
    protected Function<JCodeModel, List<GloopService>> getServiceFunction(final HttpServletRequest request, final Prefixer<String> namespace, final Trackable trackable) {
        // JSON Schema produces only models, so the service list is always empty.
        return tempSpec -> Collections.emptyList();
    }

    @Override
    protected List<String> getZipEntryNames() {
        // The single entry looked for in an uploaded payload.
        return Arrays.asList("schema.json");
    }
}
