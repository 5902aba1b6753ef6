package io.toro.integrate.core.rest.action;

import io.toro.integrate.StringMethods;
import io.toro.integrate.common.ESBPackageSupplier;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.endpoint.manager.ESBEndpointManager;
import io.toro.integrate.core.endpoint.manager.EndpointManager;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.util.PropertiesManager;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.context.MessageSource;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;

/**
 * Base for REST controllers. It gives subclasses the package and endpoint managers and turns
 * binding errors into localized messages per field.
 */
public abstract class AbstractIntegrateRestService {

    public static final String INTEGRATE_API_URL_PREFIX = "esbapi";
    protected final PackageManager packageManager;
    protected final ESBEndpointManager endpointManager;
    private final MessageSource messageSource;

    protected AbstractIntegrateRestService(PackageManager packageManager, ESBEndpointManager endpointManager, MessageSource messageSource) {
        this.packageManager = packageManager;
        this.endpointManager = endpointManager;
        this.messageSource = messageSource;
    }

    /**
     * Gets the underlying package Manager
     *
     * @return the integrator package manager
     */
    public PackageManager getPackageManager() {
        return packageManager;
    }

    /**
     * From an endpoint type get the appropriate Endpoint Manager
     *
     * @param type endpoint type
     * @return endpoint manager
     */
    protected EndpointManager getEndpointManager(String type) {
        return endpointManager.getEndpointManager(type);
    }

    /**
     * Adds every field error of the result to the given map and returns that same map, changed in
     * place. A field already present keeps its earlier messages and the new ones are appended, so
     * two errors on "name" give a two-element list. Messages are resolved in the locale named by
     * the "locale" property.
     */
    protected Map<String, List<String>> buildErrorMap(Map<String, List<String>> errors, BindingResult result) {
        Locale locale = new Locale(PropertiesManager.getProperty("locale"));
        for (FieldError error : result.getFieldErrors()) {
            List<String> errorCodes = errors.get(error.getField());
            if (errorCodes == null) {
                errorCodes = new LinkedList<>();
            }
            errorCodes.add(messageSource.getMessage(error, locale));
            errors.put(error.getField(), errorCodes);
        }
        return errors;
    }

    /**
     * A LinkedHashMap keeps fields in the order the binding result reports them.
     */
    protected Map<String, List<String>> buildErrorMap(BindingResult result) {
        return buildErrorMap(new LinkedHashMap<>(), result);
    }

    /**
     * Never returns normally. It copies each entry onto the given exception as a field error, then
     * throws it.
     */
    protected void buildAndThrowErrorMap(Map<String, String> errors, APIException apiException) {
        for (String key : errors.keySet()) {
            apiException.addFieldError(key, errors.get(key));
        }
        throw apiException;
    }

    /**
     * Gets an ESB Package.
     *
     * @param packageName string representing package name
     * @param message     an error message to return in the APIException
     * @return an ESB package. Will not return null
     */
    protected ESBPackage getPackage(String packageName, String message) {
        // An empty name fails with the given message but without the 404 code that a missing
        // package gets.
        if (StringMethods.isEmpty(packageName)) {
            throw new APIException(message);
        }
        ESBPackageSupplier thePackage = new ESBPackageSupplier(this.packageManager,
                packageName);
        // A non-empty name that resolves to no package is reported as 404.
        if (thePackage.get() == null) {
            throw new APIException(message)
                    .setHttpErrorCode(404);
        }
        return thePackage.get();
    }

    /**
     * Gets an ESB Package. Throws an APIException with status 404 if the package is not found.
     *
     * @param packageName string representing package name
     * @return an ESB package. Will not return null
     */
    protected ESBPackage getPackage(String packageName) {
        // The default message embeds the name, e.g. "Integrate package orders not found".
        return getPackage(packageName, String.format("Integrate package %s not found", packageName));
    }
}
