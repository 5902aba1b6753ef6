/*
 * Converts Swagger models into Gloop objects. apply picks a path by model subtype. A ModelImpl
 * becomes a scalar Gloop type, or a GloopModel whose properties go through the shared property
 * converter. A RefModel becomes a GloopModel that points at a namespaced definition. An ArrayModel
 * becomes an array. A ComposedModel either merges its allOf parts, calling apply again, or is
 * flattened by flattenModel into one ModelImpl and converted again. The Swagger definitions decide
 * whether references resolve; modelDefinitions is used to find and flatten composed models.
 */
package io.toro.integrate.web.swagger;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import io.swagger.models.ArrayModel;
import io.swagger.models.ComposedModel;
import io.swagger.models.Model;
import io.swagger.models.ModelImpl;
import io.swagger.models.RefModel;
import io.swagger.models.Swagger;
import io.swagger.models.Xml;
import io.swagger.models.properties.Property;
import io.swagger.models.properties.UntypedProperty;
import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.property.GloopBoolean;
import io.toro.gloop.object.property.GloopDate;
import io.toro.gloop.object.property.GloopDouble;
import io.toro.gloop.object.property.GloopFloat;
import io.toro.gloop.object.property.GloopInteger;
import io.toro.gloop.object.property.GloopLong;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopObjectObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.integrate.StringMethods;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.core.util.ESBLogger;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Class responsible for converting a Swagger model to a Gloop.
 */
final class ModelToGloopObject implements Function<Model, GloopObject> {

  private static final ESBLogger logger = new ESBLogger(ModelToGloopObject.class);

  /**
   * Converts each Swagger property into a child Gloop object, using the same Swagger document and
   * namespace as this converter.
   */
  private final Function<Property, GloopObject> propertyToGloop;
  /**
   * Definitions searched by value to find a composed model's key, and read to inline extra allOf
   * references and to resolve references while flattening.
   */
  private final Map<String, Model> modelDefinitions;
  /**
   * Applied to sanitised model names to build the reference stored on a GloopModel.
   */
  private final Prefixer<String> namespace;
  private Swagger swagger;


  ModelToGloopObject(Swagger swagger, Prefixer<String> namespace, Map<String, Model> modelDefinitions) {
    this.namespace = namespace;
    this.modelDefinitions = modelDefinitions;
    this.swagger = swagger;
    propertyToGloop = new GloopFunctions.PropertyToGloopObject(swagger, namespace);
  }

  @Override
  public GloopObject apply(Model input) {
    // A null model fails with IllegalArgumentException before any conversion.
    Preconditions.checkArgument(input != null, "input can't be null");

    // Replaces null properties on the caller's model with an empty map, so the property streams
    // below, including the unchecked one in the array branch, can run.
    if (input.getProperties() == null) {
      input.setProperties(ImmutableMap.of());
    }

    GloopObject result = null;

    if (input instanceof ModelImpl) {

      ModelImpl model = (ModelImpl) input;
      // Since properties are never null here, this is the scalar path for any non-"object" type
      // without properties. A null type also lands here and ends in the fallback below.
      if (!"object".equals(model.getType())
          && (model.getProperties() == null || model.getProperties().isEmpty())) {

        if ("integer".equals(model.getType())) {
          GloopInteger gloopInteger = new GloopInteger();
          if (model.getMinimum() != null) {
            // Bounds keep only the integer part, so a minimum of 2.7 becomes 2.
            gloopInteger.setMin(model.getMinimum().intValue());
          }
          if (model.getMaximum() != null) {
            gloopInteger.setMax(model.getMaximum().intValue());
          }
          result = gloopInteger;
        } else if ("long".equals(model.getType())) {
          GloopLong gloopLong = new GloopLong();
          if (model.getMinimum() != null) {
            gloopLong.setMin(model.getMinimum().longValue());
          }
          if (model.getMaximum() != null) {
            gloopLong.setMax(model.getMaximum().longValue());
          }
          result = gloopLong;
        } else if ("float".equals(model.getType())) {
          GloopFloat gloopFloat = new GloopFloat();
          if (model.getMinimum() != null) {
            gloopFloat.setMin(model.getMinimum().floatValue());
          }
          if (model.getMaximum() != null) {
            gloopFloat.setMax(model.getMaximum().floatValue());
          }
          result = gloopFloat;
        } else if ("double".equals(model.getType())) {
          GloopDouble gloopDouble = new GloopDouble();
          if (model.getMinimum() != null) {
            gloopDouble.setMin(model.getMinimum().doubleValue());
          }
          if (model.getMaximum() != null) {
            gloopDouble.setMax(model.getMaximum().doubleValue());
          }
          result = gloopDouble;
        } else if ("string".equals(model.getType())
            || "byte".equals(model.getType())
            || "binary".equals(model.getType())
            || "password".equals(model.getType())) {
          GloopString gloopString = new GloopString();
          if (model.getMinLength() != null) {
            gloopString.setMinLength(model.getMinLength());
          }
          if (model.getMaxLength() != null) {
            gloopString.setMaxLength(model.getMaxLength());
          }
          result = gloopString;
        } else if ("boolean".equals(model.getType())) {
          result = new GloopBoolean();
        } else if ("date".equals(model.getType()) || "dateTime".equals(model.getType())) {
          result = new GloopDate();
        }
        else {
          // Unknown or missing types, such as type null with no properties, fall back to a generic
          // object instead of failing.
          logger.warn("Don't know how to convert swagger model of type {}. " +
              "Will use a gloop object instead", model.getType());
          result = new GloopObjectObject();
        }
      }
      else {

        // A model with properties is still converted as a model when its type is not "object";
        // only a warning is logged.
        if (!"object".equals(model.getType())) {
          logger.warn("Found an object with name {} that has properties but whose type isn't 'object'." +
              " The type was {}. Although this isn't valid TORO Integrate will assume it's a Gloop Model.",
              model.getName(), model.getType());
        }
        GloopModel gloopModel = new GloopModel();
        // Accepts values for properties the Swagger model does not declare.
        gloopModel.setAllowExtraProperties(true);
        result = gloopModel;
        if(input.getProperties() != null) {
          // Each property's name is set from its map key, and it is marked required if the model's
          // required list holds that name. Then it is converted. This changes the Property objects
          // in the input model. Children keep the map's order.
          List<GloopObject> props = input
              .getProperties()
              .entrySet()
              .stream()
              .peek(e -> e.getValue().setName(e.getKey()))
              .map(Map.Entry::getValue)
              .peek(p -> p.setRequired(model.getRequired() != null && model.getRequired().contains(p.getName())))
              .map(propertyToGloop)
              .collect(Collectors.toList());
          for(GloopObject object : props) {
            gloopModel.addChild(object);
          }
        }
      }
      // The name is set only when the model has one, so a nameless model leaves the result's name
      // as the converter left it.
      if(model.getName() != null) {
        result.setName(model.getName());
      }
      // allowEmptyValue maps straight to allowNull; when it is absent, null is not allowed.
      if (model.getAllowEmptyValue() != null) {
        result.setAllowNull(model.getAllowEmptyValue());
      } else {
        result.setAllowNull(false);
      }
      if (model.getDescription() != null) {
        result.setComments(model.getDescription());
      }
      // Only the XML namespace is carried over; other XML settings are ignored.
      Xml xml = model.getXml();
      if (xml != null) {
        result.setNamespaceUri(xml.getNamespace());
      }
    } else if (input instanceof RefModel) {
      RefModel model = RefModel.class.cast(input);

      // Whitespace is removed before lookup and naming, so a ref "Pet Owner" looks up and names
      // "PetOwner".
      String modelName = model.getSimpleRef().replaceAll("\\s", "");
      GloopModel gloopModel = new GloopModel(modelName);
      result = gloopModel;
      // An unresolved reference gives an empty model that accepts any properties, not an error.
      if(swagger.getDefinitions().get(modelName) == null) {
        if(model.getTitle() != null) {
          logger.warn("Model " + model.getTitle() + " references " + model.getSimpleRef() + ", but it " +
              "is not found, an empty model with allowExtraProperties = true will be used instead");
        }
        else {
          logger.warn("An anonymous model references " + model.getSimpleRef() + ", but it is not found, an " +
              "empty model with allowExtraProperties = true will be used instead");
        }
        gloopModel.setAllowExtraProperties(true);
      }
      else {
        Model refModel = swagger.getDefinitions().get(modelName);
        // A reference to an array definition makes the result an array as well.
        if(refModel instanceof ArrayModel) {
          result.setArray(true);
        }
        // The reference is the sanitised name with the namespace prefix added.
        gloopModel.setReference(namespace.apply(GloopObjectUtils.sanitiseObjectName(modelName)));
      }

    } else if (input instanceof ArrayModel) {

      ArrayModel model = ArrayModel.class.cast(input);
      GloopModel gloopModel = new GloopModel();
      gloopModel.setArray(true);
      result = gloopModel;
      Property property = model.getItems();
      // Missing or untyped items leave an empty array model named "array".
      if (property != null && !(property instanceof UntypedProperty)) {
        GloopObject item = propertyToGloop.apply(property);
        // A scalar item type is returned directly as an array named "array", so the wrapper and
        // the properties added below are dropped.
        if(!(item instanceof GloopModel)) {
          item.setName("array");
          item.setArray(true);
          return item;
        }
        else {
          gloopModel.addChild(item);
        }
      }
      else {
        result.setName("array");
      }

      // The array model's own properties become extra children next to the item model.
      gloopModel.addChildren(input
          .getProperties()
          .entrySet()
          .stream()
          .peek(e -> e.getValue().setName(e.getKey()))
          .map(Map.Entry::getValue)
          .map(propertyToGloop)
          .collect(Collectors.toList()));
    } else if (input instanceof ComposedModel) {
      ComposedModel composedModel = (ComposedModel) input;
      // allOf parts are merged into one GloopModel that is returned directly, so the name,
      // allowNull and namespace handling used for ModelImpl is not applied.
      if (composedModel.getAllOf() != null && !composedModel.getAllOf().isEmpty()) {
        GloopModel model = new GloopModel();
        model.setComments(input.getDescription());
        for (Model tempModel : composedModel.getAllOf()) {
          if (tempModel instanceof RefModel) {
            RefModel refModel = (RefModel) tempModel;
            // Lookup uses the raw simple ref here, while the stored reference below removes
            // whitespace first.
            if (swagger.getDefinitions().containsKey(refModel.getSimpleRef())) {
              Model refModel2 = swagger.getDefinitions().get(refModel.getSimpleRef());
              if (refModel2 instanceof ArrayModel) {
                model.setArray(true);
              }
              // Only the first resolved reference becomes the model's reference. Later references
              // are inlined. For allOf [Ref A, Ref B, inline part], the result refers to A and
              // holds B's and the inline part's properties as children.
              if(StringMethods.isEmpty(model.getReference())) {
                model.setReference(namespace.apply(GloopObjectUtils.sanitiseObjectName(
                    ((RefModel) tempModel).getSimpleRef().replaceAll("\\s", ""))));
              }
              else {
                // The inlined definition comes from modelDefinitions and is converted by calling
                // apply again.
                GloopObject otherModel = apply(modelDefinitions.get(((RefModel) tempModel).getSimpleRef()));
                if(otherModel instanceof GloopModel) {
                  model.addChildren(((GloopModel) otherModel).getGloopProperties());
                }
                else {
                  model.addChild(otherModel);
                }
              }
            } else {
              // An unresolved part is only logged and then skipped; the merged model keeps going
              // with the remaining parts.
              if(composedModel.getTitle() != null) {
                logger.warn("Model " + composedModel.getTitle() + " references " + refModel.getSimpleRef() +
                    ", but it " +
                    "is not found, an empty model with allowExtraProperties = true will be used instead");
              }
              else {
                logger.warn("An anonymous model references " + refModel.getSimpleRef() + ", but it is not found, an " +
                    "empty model with allowExtraProperties = true will be used instead");
              }
            }
          } else {
            // Inline parts are converted by calling apply again. A model adds its children to the
            // merged model; any other result is added as one child.
            final GloopObject property = apply(tempModel);
            if (property instanceof GloopModel) {
              model.addChildren(((GloopModel) property).getGloopProperties());
            } else {
              model.addChild(property);
            }
          }
        }
        return model;
      } else {

        // Without allOf, the composed model must equal an entry in modelDefinitions. Otherwise
        // IllegalArgumentException is thrown. The matching key names the flattened ModelImpl,
        // which is then converted as usual.
        Map.Entry<String, Model> match = modelDefinitions
            .entrySet()
            .stream()
            .filter(e -> e.getValue().equals(input))
            .findFirst()
            .orElseThrow(() -> new IllegalArgumentException("Composed model is not defined:" + input));
        result = apply(flattenModel(match.getKey(), match.getValue()));
      }
    }

    return result;
  }

  /**
   * Turns a composed model into one ModelImpl whose property map is the model's own properties,
   * then each interface's, then the child's. A later entry with the same name replaces an earlier
   * one. A reference is replaced by its flattened definition from modelDefinitions. Any other
   * model is returned as is.
   */
  private Model flattenModel(String key, Model input) {

    if (input instanceof ComposedModel) {
      // The convention used is that the properties come first, then the interfaces and the child model is last.
      ComposedModel composed = ComposedModel.class.cast(input);
      ModelImpl flatModel = new ModelImpl()
          .name(key)
          .description(composed.getDescription())
          .example(composed.getExample());
      flatModel.setExternalDocs(composed.getExternalDocs());
      flatModel.setReference(composed.getReference());
      flatModel.setTitle(composed.getTitle());
      flatModel.setVendorExtensions(composed.getVendorExtensions());

      // Model properties
      Map<String, Property> properties = (composed.getProperties() != null)
          ? composed.getProperties()
          : ImmutableMap.of();
      // Copied into a mutable map that keeps insertion order, since the source may be the
      // immutable empty map, and putAll is needed below.
      properties = new LinkedHashMap<>(properties);


      // Interface handling
      for (RefModel model : composed.getInterfaces()) {
        // Each interface is a reference, so flattening it yields its resolved definition,
        // flattened in turn.
        Model parentModel = flattenModel(model.getSimpleRef(), model);
        if (parentModel != null && parentModel.getProperties() != null) {
          // Merged after the model's own properties, so an interface's "id" replaces the model's
          // own "id".
          properties.putAll(parentModel.getProperties());
        }
      }

      // Child model handling
      if (composed.getChild() != null) {
        Model child = composed.getChild();
        if (child.getProperties() != null) {
          properties.putAll(child.getProperties());
        }
      }

      flatModel.setProperties(properties);

      // The flat model is a ModelImpl, so this call returns it unchanged; it only keeps one exit
      // for all cases.
      return flattenModel(key, flatModel);
    }
    // Resolve model references
    else if (input instanceof RefModel) {
      RefModel ref = RefModel.class.cast(input);
      Model definedModel = modelDefinitions.get(ref.getSimpleRef());
      // The resolved definition may itself be composed or a reference, so it is flattened again.
      definedModel = flattenModel(ref.getSimpleRef(), definedModel);
      return definedModel;
    } else {
      return input;
    }
  }
}
