/*
 * Request body for saving an endpoint, with Bean Validation constraints on its type and name and a
 * properties map that is never null when read.
 */
package io.toro.integrate.core.web.action.model;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * An endpoint to save, as the API and the IDE send it: type key, name, service and properties.
 * When the endpoint is renamed, the original name says which one to replace.
 */
public class EndpointModel {

    @NotNull
    private String endpointType;

    /**
     * The whole name must match: "Orders API-v1.2" passes, while "a/b" or an empty name fails.
     */
    @NotNull
    @Pattern(regexp = "[\\w\\-. ]+", message = "may contain only letters, digits, spaces, '_', '-' and '.'")
    private String endpointName;

    private String originalEndpointName;

    private String serviceName;

    private Map<String, String> properties = new LinkedHashMap<>();

    public String getEndpointType() {
        return endpointType;
    }

    public void setEndpointType(String endpointType) {
        this.endpointType = endpointType;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    public String getOriginalEndpointName() {
        return originalEndpointName;
    }

    public void setOriginalEndpointName(String originalEndpointName) {
        this.originalEndpointName = originalEndpointName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * A null set through setProperties is replaced by a new empty map on first read, so
     * getProperty works even after a JSON null.
     */
    public Map<String, String> getProperties() {
        if (properties == null) {
            properties = new LinkedHashMap<>();
        }
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        // The given map is kept as is, not copied, so later changes to it show through this model.
        this.properties = properties;
    }

    public String getProperty(String key) {
        return getProperties().get(key);
    }
}
