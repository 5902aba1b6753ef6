/*
 * Turns a parsed WADL application into Gloop client services, one for each method of each resource
 * that has a path. doApply first builds the schema-to-model converter, then walks every resources
 * block recursively, joining base and paths into URLs and passing inherited params down. For each
 * resource an inner builder creates one service per method: an HTTP invoke code step whose inputs
 * carry the method, URI, query parameters, headers and request body. An optional map step comes
 * before the code step, and two outputs are mapped back from the response. The results list and
 * the converter are shared by the walk and the builder.
 */
package io.toro.integrate.web.wadl;

import com.predic8.wadl.Application;
import com.predic8.wadl.Method;
import com.predic8.wadl.Option;
import com.predic8.wadl.Param;
import com.predic8.wadl.Representation;
import com.predic8.wadl.Resource;
import com.predic8.wadl.Resources;

import groovy.xml.QName;

import io.toro.gloop.object.GloopObjectRegistry;
import io.toro.gloop.object.property.GloopChoicesObject;
import io.toro.gloop.object.property.GloopInteger;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopObjectObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.service.GloopService;
import io.toro.gloop.service.builder.MaplineStepBuilder;
import io.toro.gloop.service.step.invoke.InvokeCodeStep;
import io.toro.gloop.service.step.map.MapStep;
import io.toro.gloop.service.step.mapline.MaplineStep;
import io.toro.gloop.service.step.set.SetStep;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.gloop.BaseApiSpecToGloopServices;
import io.toro.integrate.gloop.http.Header;
import io.toro.integrate.gloop.http.Trackable;
import io.toro.integrate.web.xsd.SchemaToGloopModels;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class WadlToGloopClientServices extends BaseApiSpecToGloopServices<Application> {

  /**
   * Every built service is appended here, and doApply returns this same list.
   */
  private List<GloopService> results = new ArrayList<>();
  /**
   * Set in doApply before any resource is walked, because processRequestBody parses request
   * elements through it.
   */
  private SchemaToGloopModels schemaToGloopModels;

  public WadlToGloopClientServices(Prefixer<String> namespace, Trackable trackable) {
    super(namespace, trackable);
  }

  @Override
  protected List<GloopService> doApply(Application application) {
    this.schemaToGloopModels = WadlSchemaToGloopModelUtils.getSchemaToModels(application, namespace);
    for (Resources resources : application.getRscss()) {
      for (Resource resource : resources.getResources()) {
        // Top-level resources start from their block's base URL and inherit no params.
        processResource(resource, resources.getBase(), new ArrayList<>());
      }
    }
    return results;
  }

  private void processResource(Resource resource, String prefix, List<Param> parentParams) {
    if (resource.getPath() == null) {
      return;
    }
    if (!prefix.endsWith("/")) {
      prefix = prefix + "/";
    }
    final String url = prefix + resource.getPath();
    new CreateServicesFromResource(resource, url, parentParams).apply();

    // A fresh copy per resource, so each child inherits its ancestors' params plus this
    // resource's, and sibling resources do not see each other's params.
    final List<Param> passedParams = new ArrayList<>(parentParams);
    passedParams.addAll(resource.getParams());
    for (Resource internalResource : resource.getResources()) {
      processResource(internalResource, url, passedParams);
    }
  }

  /**
   * Fields such as gloopService, codeStep, mapStep and headers are overwritten for each method of
   * the resource, so the helpers below work on the method currently in apply's loop.
   */
  private class CreateServicesFromResource {

    private Resource resource;
    private String url;
    private List<Param> parentParams;
    private List<Param> params;
    private List<Header> headers;

    private GloopService gloopService;
    private InvokeCodeStep codeStep;
    private MapStep mapStep;

    /**
     * params starts as the inherited list itself; collectParams replaces it with a new list for
     * each method, so the inherited list is not appended to.
     */
    CreateServicesFromResource(Resource resource, String url, List<Param> params) {
      this.resource = resource;
      this.url = url;
      this.parentParams = params;
      this.params = params;
    }

    /**
     * prepareGloopService must run first because every later step writes into the service and code
     * step it creates. processParams may add the map step as a child before the code step is
     * added, so the map step comes first in the service.
     */
    void apply() {
      for (Method method : resource.getMethods()) {
        prepareGloopService(method);
        setRequestUri();
        processParams(method);
        processRequestBody(method);
        gloopService.addChild(codeStep);
        createOutputObjects();
        results.add(gloopService);
      }
    }

    /**
     * Declares responseCode and content outputs, each filled from the matching field under the
     * code step's response.
     */
    private void createOutputObjects() {
      gloopService.getOutput().setGloopProperties(
          new GloopInteger("responseCode")
      );
      codeStep.getOutputs().add(
          new MaplineStep(
              new String[]{"response", "responseCode"},
              new String[]{"responseCode"}
          )
      );

      gloopService.getOutput().setGloopProperties(
          new GloopObjectObject("content")
      );
      codeStep.getOutputs().add(
          new MaplineStep(
              new String[]{"response", "content"},
              new String[]{"content"}
          )
      );
    }

    /**
     * Only the first request representation is used. The requestBody-to-request.body mapping is
     * added whenever the representation list is non-null.
     */
    private void processRequestBody(Method method) {
      if (
          method.getRequest() != null &&
          method.getRequest().getRepresentations() != null
          ) {
        List<Representation> representations = method.getRequest().getRepresentations();
        if (representations.size() != 0) {

          final Representation representation = method.getRequest().getRepresentations().get(0);

          GloopObject obj;

          // Representations without a resolvable element fall back to an open model
          try {
            // Throwing here sends a representation with no referenced element into the open-model
            // fallback below, the same path taken by any NullPointerException raised while
            // parsing.
            if (representation.getRefElementName() == null) {
              throw new NullPointerException();
            }
            obj = schemaToGloopModels.parseElement(
                representation.getElement(), null
            );

            // An element with neither a type nor a ref is replaced by a reference model named
            // after the element, keeping the parsed object's array flag and the element's
            // namespace.
            if (
                representation.getElement().getType() == null &&
                    representation.getElement().getRef() == null
                ) {
              obj = schemaToGloopModels.createReferenceModel(
                  representation.getElement().getName(),
                  representation.getElement().getQname(),
                  obj.isArray()
              );
              obj.setNamespaceUri(representation.getElement().getNamespaceUri());
            }
          } catch (NullPointerException e) {
            obj = new GloopModel();
          }

          // The input is always named requestBody so the mapping added below can find it; models
          // accept extra properties.
          obj.setName("requestBody");
          if (obj instanceof GloopModel) {
            ((GloopModel) obj).setAllowExtraProperties(true);
          }
          gloopService.getInput().setGloopProperties(
              obj
          );

          // The request content type comes from the representation's media type, which may differ
          // from the declared element.
          codeStep.getInputs().add(
              new SetStep(
                  new String[]{"request", "contentType"},
                  representation.getMediaType()
              )
          );
        }
        codeStep.getInputs().add(
            MaplineStepBuilder.New()
                .from(new String[]{"requestBody"})
                .to(new String[]{"request", "body"})
                .build()
        );
      }
    }

    /**
     * The service name is the capitalized method id, for example "getUser" becomes "GetUser".
     * mapStep is reset so a previous method's map step is not reused. The code step comes from the
     * inherited httpBuilder.
     */
    private void prepareGloopService(Method method) {
      String serviceName = StringUtils.capitalize(method.getId());
      gloopService = new GloopService(serviceName);
      mapStep = null;
      codeStep = httpBuilder().build();
      codeStep.getInputs().add(
          new SetStep("returnAs", "GloopObject")
      );

      codeStep.getInputs().add(
          new SetStep(new String[]{"request", "method"}, method.getName())
      );
    }

    /**
     * Params must be collected before the setters filter them by style. A map step is added only
     * if the query or header handling created one.
     */
    private void processParams(Method method) {
      collectParams(method);
      setTemplateParams();
      setQueryParams();
      setHeaderParams();

      if (mapStep != null) {
        gloopService.addChild(mapStep);
      }
    }

    /**
     * Each header param becomes a service input and a header entry by name. The map step sets a
     * "header" variable from those entries, which is then mapped to request.headers.
     */
    private void setHeaderParams() {
      List<Param> headerParams = params.stream()
          .filter(item -> item.getStyle().equals("header"))
          .collect(Collectors.toList());

      if (headerParams.size() > 0) {
        createMapStepIfNull();

        final GloopModel gloopModel = Header.createModel();
        mapStep.addDeclaredVariable(gloopModel);

        // Recreated here so headers from an earlier method of the same resource are not carried
        // over.
        headers = new ArrayList<>();
        headerParams.forEach(this::mapHeadersToModel);

        mapStep.setLines(
            new SetStep(
                "header",
                Header.asExpression(headers)
            )
        );

        codeStep.getInputs().add(
            MaplineStepBuilder.New()
                .from(new String[]{"header"})
                .to(new String[]{"request", "headers"})
                .build()
        );
      }
    }

    /**
     * Query params become service inputs. The map step declares a "parameters" model, copies each
     * input into it, and that model is mapped to request.parameters.
     */
    private void setQueryParams() {
      List<Param> queryParams = params.stream()
          .filter(item -> item.getStyle().equals("query"))
          .collect(Collectors.toList());

      if (queryParams.size() > 0) {
        createMapStepIfNull();

        final GloopModel gloopModel = new GloopModel("parameters");
        mapStep.addDeclaredVariable(gloopModel);


        queryParams.forEach((param) -> mapQueryParamsToModel(param, mapStep, gloopModel));

        codeStep.getInputs().add(
            MaplineStepBuilder.New()
                .from(new String[]{"parameters"})
                .to(new String[]{"request", "parameters"})
                .build()
        );
      }
    }

    /**
     * Template params only become service inputs; this method adds no mapping for them.
     */
    private void setTemplateParams() {
      params.stream().filter(item -> item.getStyle().equals("template"))
          .forEach(this::addTemplateParam);
    }

    /**
     * Params are merged in order: inherited, resource, then the method's request params.
     * Duplicates are kept.
     */
    private void collectParams(Method method) {
      params = new ArrayList<>(parentParams);
      params.addAll(resource.getParams());
      if (method.getRequest() != null) {
        params.addAll(method.getRequest().getParams());
      }
    }

    private void setRequestUri() {
      GloopString urlString = new GloopString("url");
      if (url.contains("{")) {
        urlString.setDefaultValue(uriTemplateToGString(url));
        codeStep.getInputs().add(
            new SetStep(
                new String[]{"request", "uri"},
                "evalStringTemplate( url )",
                true
            )
        );
      } else {
        urlString.setDefaultValue(url);
        codeStep.getInputs().add(
            MaplineStepBuilder.New()
                .from(new String[]{"url"})
                .to(new String[]{"request", "uri"})
                .build()
        );
      }
      gloopService.getInput().setGloopProperties(
          urlString
      );
    }

    private void createMapStepIfNull() {
      if (mapStep == null) {
        mapStep = new MapStep();
      }
    }

    /**
     * A param whose first option has a media type is skipped entirely: it is neither an input nor
     * mapped. Otherwise a query param "page" is declared as an input and mapped from page to
     * parameters.page.
     */
    private void mapQueryParamsToModel(Param param, MapStep mapStep, GloopModel model) {
      if (param.getOptions().size() > 0 && StringUtils.isNotBlank(param.getOptions().get(0).getMediaType())) {
        return;
      }

      final GloopObject queryParam = createGloopObjectFromParam(param);
      gloopService.getInput().setGloopProperties(queryParam);
      model.addChild(queryParam);

      mapStep.getLines().add(
          MaplineStepBuilder.New()
          .from(new String[]{queryParam.getName()})
          .to(new String[]{model.getName(), queryParam.getName()})
          .build()
      );
    }

    private void mapHeadersToModel(Param param) {
      final GloopObject queryParam = createGloopObjectFromParam(param);
      gloopService.getInput().setGloopProperties(queryParam);
      headers.add(
          Header.create(queryParam.getName())
      );
    }

    private void addTemplateParam(Param param) {
      final GloopObject templateParam = createGloopObjectFromParam(param);
      gloopService.getInput().setGloopProperties(templateParam);
    }

    /**
     * The Gloop type is looked up by the local part of the param's XML type name, so for example
     * xs:string yields the "string" local part. Required and allowNull are always set as
     * opposites. For choice objects, the option values become the choices in their declared order.
     */
    private GloopObject createGloopObjectFromParam(Param param) {
      final GloopObject object = GloopObjectRegistry.getRegisteredObjectByType(
          ((QName) param.getType()).getLocalPart()
      );

      object.setName(param.getName());
      object.setArray(param.isRepeating());
      object.setRequired(param.getRequired());
      object.setAllowNull(!param.getRequired());
      object.setDefaultValue(param.getDfault());
      if (object instanceof GloopChoicesObject) {
        ((GloopChoicesObject)object).setChoices(
            new LinkedList<>(
                param.getOptions().stream().map(Option::getValue).collect(Collectors.toList())
            )
        );
      }
      return object;
    }
  }
}
