/*
 * Converts ESB packages and their endpoints into GloopModels, and converts GloopModels back into
 * packages, package endpoints or endpoint models. supports and convertTo pick the direction from
 * the source and target classes. Package conversion passes each endpoint to the matching
 * convertEndpoint overload, and builds the JMS-destination and Solr-core children inline. Any
 * failure in the model-to-object direction is surfaced as a ClassCastException.
 */
package io.toro.integrate.gloop.converter.impl;

import io.toro.gloop.object.builder.GloopModelBuilder;
import io.toro.gloop.object.converter.GloopObjectConverter;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.JMSDestination;
import io.toro.integrate.core.esbpackage.model.SolrCore;
import io.toro.integrate.core.web.action.model.EndpointModel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class PackageGloopConverter implements GloopObjectConverter {


    /**
     * The model-to-object branch is checked only when the target cannot hold a GloopModel. For
     * example, (GloopModel.class, Object.class) enters the first branch, matches neither package
     * type there, and returns false. (GloopModel.class, ESBPackage.class) reaches the second
     * branch and returns true.
     */
    public boolean supports(Class from, Class to) {
        //We only support model conversion
        if (to.isAssignableFrom(GloopModel.class)) {
            if (ESBPackage.class.isAssignableFrom(from)) {
                return true;
            }
            if (io.toro.integrate.core.esbpackage.model.Endpoint.class.isAssignableFrom(from)) {
                return true;
            }
        } else if (from.isAssignableFrom(GloopModel.class)) {
            if (to.isAssignableFrom(ESBPackage.class)) {
                return true;
            }
            if (to.isAssignableFrom(io.toro.integrate.core.esbpackage.model.Endpoint.class)) {
                return true;
            }
            if (to.isAssignableFrom(EndpointModel.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Objects are dispatched on their runtime type. For model input, the target class chooses
     * among package, package endpoint and EndpointModel, tested in that order. Because the tests
     * use to.isAssignableFrom, a target of Object would select package conversion, since that test
     * comes first.
     */
    public Object convertTo(Object from, Class to) {
        if (from instanceof ESBPackage) {
            return convertPackage((ESBPackage) from);
        }
        if (from instanceof io.toro.integrate.core.esbpackage.model.Endpoint) {
            return convertEndpoint((io.toro.integrate.core.esbpackage.model.Endpoint) from);
        }
        if (from instanceof GloopModel) {
            try {
                if (to.isAssignableFrom(ESBPackage.class)) {
                    return convertPackage((GloopModel) from);
                }
                if (to.isAssignableFrom(io.toro.integrate.core.esbpackage.model.Endpoint.class)) {
                    return convertEndpoint((GloopModel) from);
                }

                if (to.isAssignableFrom(EndpointModel.class)) {
                    return convertEndpointModel((GloopModel) from);
                }

                return null;
            } catch (Exception ex) {
                // Every failure in this direction, including bad URI text, a missing child or a
                // wrong cast, becomes a ClassCastException that carries only the original message
                // and not the original exception as its cause.
                throw new ClassCastException("Count not convert Gloop Model: " + ex.getMessage());
            }
        }
        return null;
    }


    /**
     * Scalar and string-list fields are put straight into the model. Endpoints, JMS destinations
     * and Solr cores are appended as child models to array children that the referenced definition
     * provides. Null lists leave those children as built.
     */
    private GloopModel convertPackage(ESBPackage aPackage) {
        GloopModel model = GloopModelBuilder.New("feed").reference("io.toro.integrate.package.Package").build();
        model.put("id", aPackage.getId());
        model.put("name", aPackage.getName());
        model.put("contextPath", aPackage.getContextPath());
        model.put("docPage", aPackage.getDocPage());
        model.put("version", aPackage.getVersion());
        model.put("credentialsPage", aPackage.getCredentialsPage());
        model.put("enabled", aPackage.isEnabled());
        model.put("readOnly", aPackage.isReadOnly());
        model.put("dependsOn", aPackage.getDependsOnPackages());
        model.put("startupServices", aPackage.getStartupServices());
        model.put("shutdownServices", aPackage.getShutdownServices());
        model.put("springContextFiles", aPackage.getSpringContextFiles());
        // handle the list of endpoints

        GloopModel endpointsModel = (GloopModel) model.get("endpoints");
        // Endpoints use the same endpoint-to-model conversion that convertTo uses for a single
        // endpoint, so both give identical shapes.
        if (aPackage.getEndpoints() != null) {
            for (io.toro.integrate.core.esbpackage.model.Endpoint endpoint : aPackage.getEndpoints()) {
                endpointsModel.leftShift(convertEndpoint(endpoint));
            }
        }

        GloopModel jmsDestinationsModel = (GloopModel) model.get("jmsDestinations");
        if (aPackage.getJmsDestinations() != null) {
            for (JMSDestination jmsDestination : aPackage.getJmsDestinations()) {
                // Only type and destinationName are kept. On the way back, the third
                // JMSDestination constructor argument is passed null, so whatever it holds does
                // not survive a round trip.
                GloopModel jmsModel = GloopModelBuilder.New("endpoint").reference("io.toro.integrate.package.JMSDestination").build();
                jmsModel.put("type", jmsDestination.getType());
                jmsModel.put("destinationName", jmsDestination.getDestinationName());
                jmsDestinationsModel.leftShift(jmsModel);
            }
        }

        GloopModel solrCoresModel = (GloopModel) model.get("solrCores");
        if (aPackage.getSolrCores() != null) {
            for (SolrCore solrCore : aPackage.getSolrCores()) {
                GloopModel solrModel = GloopModelBuilder.New("solrCore").reference("io.toro.integrate.package.SolrCore").build();
                solrModel.put("name", solrCore.getName());
                solrModel.put("enabled", solrCore.isEnabled());
                solrCoresModel.leftShift(solrModel);
            }

        }
        return model;
    }

    /**
     * The docPage and credentialsPage values are parsed with new URI, so their text must be valid
     * URI syntax. Child lists are read from getValue of each array child and appended to the lists
     * the new ESBPackage returns from its getters, so those lists must accept additions.
     */
    private ESBPackage convertPackage(GloopModel model) throws URISyntaxException {
        ESBPackage aPackage = new ESBPackage();
        aPackage.setId((String) model.get("id"));
        aPackage.setName((String) model.get("name"));
        aPackage.setContextPath((String) model.get("contextPath"));
        aPackage.setDocPage(new URI((String) model.get("docPage")));
        aPackage.setVersion((String) model.get("version"));
        aPackage.setCredentialsPage(new URI((String) model.get("credentialsPage")));
        aPackage.setEnabled((Boolean) model.get("enabled"));
        aPackage.setReadOnly((Boolean) model.get("readOnly"));

        // for the list of packages that this package depends on
        if (model.get("dependsOn") != null) {
            // Each optional string list is copied into a new LinkedList only when present, so the
            // package does not share its list with the model.
            aPackage.setDependsOnPackages(new LinkedList<>((List<String>) model.get("dependsOn")));
        }
        // for the list of startup services
        if (model.get("startupServices") != null) {
            aPackage.setStartupServices(new LinkedList<>((List<String>) model.get("startupServices")));
        }
        // for the list of shutdown services
        if (model.get("shutdownServices") != null) {
            aPackage.setShutdownServices(new LinkedList<>((List<String>) model.get("shutdownServices")));
        }
        // for the list of spring context files
        if (model.get("springContextFiles") != null) {
            aPackage.setSpringContextFiles(new LinkedList<>((List<String>) model.get("springContextFiles")));
        }

        //handle endpoints
        GloopModel endpointsModel = (GloopModel) model.get("endpoints");
        // The casts to List of GloopModel are unchecked; an element of any other type fails only
        // when the loop reads it.
        List<GloopModel> endpoints = (List<GloopModel>) endpointsModel.getValue();
        for (GloopModel endpointModel : endpoints) {
            aPackage.getEndpoints().add(convertEndpoint(endpointModel));
        }
        //handle jmsDestinations
        GloopModel jmsDestinationsModel = (GloopModel) model.get("jmsDestinations");
        List<GloopModel> jmsDestinations = (List<GloopModel>) jmsDestinationsModel.getValue();
        jmsDestinations.forEach((dest) -> {
            aPackage.getJmsDestinations().add(new JMSDestination((String) dest.get("type"), (String) dest.get("destinationName"), null));
        });
        //handle solrCores
        GloopModel solrCoresModel = (GloopModel) model.get("solrCores");
        List<GloopModel> solrCores = (List<GloopModel>) solrCoresModel.getValue();
        solrCores.forEach((core) -> {
            aPackage.getSolrCores().add(new SolrCore((String) core.get("name"), (Boolean) core.get("enabled")));
        });


        return aPackage;
    }

    /**
     * Each property map entry becomes a "property" model with string children "key" and "value".
     * For example, {"port": "8080"} yields one property whose key is "port" and whose value is
     * "8080".
     */
    private GloopModel convertEndpoint(io.toro.integrate.core.esbpackage.model.Endpoint endpoint) {
        GloopModel endpointModel = GloopModelBuilder.New("endpoint").reference("io.toro.integrate.package.Endpoint").build();
        endpointModel.put("type", endpoint.getType());
        endpointModel.put("name", endpoint.getName());
        endpointModel.put("service", endpoint.getService());
        endpointModel.put("enabled", endpoint.isEnabled());
        endpointModel.put("modifiable", endpoint.isModifiable());
        endpointModel.put("status", endpoint.getStatus());
        GloopModel propertiesModel = (GloopModel) endpointModel.get("properties");
        for (Map.Entry<String, String> stringProperty : endpoint.getProperties().entrySet()) {
            GloopModel propertyModel = new GloopModel("property");

            propertyModel.addChild((GloopObject) new GloopString("key", stringProperty.getKey()));
            propertyModel.addChild((GloopObject) new GloopString("value", stringProperty.getValue()));
            propertiesModel.leftShift(propertyModel);

        }

        return endpointModel;
    }

    private io.toro.integrate.core.esbpackage.model.Endpoint convertEndpoint(GloopModel endpointModel) {
        io.toro.integrate.core.esbpackage.model.Endpoint endpoint = new io.toro.integrate.core.esbpackage.model.Endpoint();

        endpoint.setType((String) endpointModel.get("type"));
        endpoint.setName((String) endpointModel.get("name"));
        endpoint.setService((String) endpointModel.get("service"));
        endpoint.setEnabled((Boolean) endpointModel.get("enabled"));
        endpoint.setModifiable((Boolean) endpointModel.get("modifiable"));
        // The Status enum comes from the imported core Endpoint type, not from the package-model
        // Endpoint being filled. valueOf is case-sensitive and throws IllegalArgumentException for
        // a name that matches no constant.
        endpoint.setStatus(Endpoint.Status.valueOf((String) endpointModel.get("status")));

        GloopModel propertiesModel = (GloopModel) endpointModel.get("properties");
        List<GloopModel> propertiesList = (List<GloopModel>) propertiesModel.getValue();
        propertiesList.forEach((prop) -> {
            // Properties go into the endpoint's map in list order, so for a duplicated key the
            // later entry's value is the one kept.
            endpoint.getProperties().put((String) prop.get("key"), (String) prop.get("value"));
        });

        return endpoint;

    }


    /**
     * Only name, type, service and properties are copied into the EndpointModel; enabled,
     * modifiable and status in the model are not read.
     */
    private EndpointModel convertEndpointModel(GloopModel endpointModel) {
        EndpointModel endpoint = new EndpointModel();

        endpoint.setEndpointName((String) endpointModel.get("name"));
        endpoint.setEndpointType((String) endpointModel.get("type"));
        endpoint.setServiceName((String) endpointModel.get("service"));

        GloopModel propertiesModel = (GloopModel) endpointModel.get("properties");
        List<GloopModel> propertiesList = (List<GloopModel>) propertiesModel.getValue();
        propertiesList.forEach((prop) -> {
            endpoint.getProperties().put((String) prop.get("key"), (String) prop.get("value"));
        });

        return endpoint;

    }
}
