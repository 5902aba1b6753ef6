/*
 * Spring Validator for EndpointModel. It first looks up the manager for the model's type,
 * rejecting endpointType when none is registered, then passes the model to that manager's
 * validateEndpoint. The package comes from the current request's URI template variables, so the
 * type-specific checks run only inside a Spring MVC request whose mapping has a packageName
 * variable.
 */
package io.toro.integrate.core.endpoint.validator;

import io.toro.integrate.core.endpoint.manager.ESBEndpointManager;
import io.toro.integrate.core.endpoint.manager.EndpointManager;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.web.action.model.EndpointModel;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.HandlerMapping;

/**
 * Validates an endpoint to save with the manager of its type, in the package named by the
 * request's {@code packageName} path variable.
 */
public class EndpointValidator implements Validator {

    private final ESBEndpointManager endpointManager;
    private final PackageManager packageManager;

    public EndpointValidator(ESBEndpointManager endpointManager, PackageManager packageManager) {
        this.endpointManager = endpointManager;
        this.packageManager = packageManager;
    }

    @Override
    public boolean supports(Class<?> type) {
        // Accepts EndpointModel and any subclass of it.
        return EndpointModel.class.isAssignableFrom(type);
    }

    @Override
    public void validate(Object target, Errors errors) {
        EndpointModel model = (EndpointModel) target;
        EndpointManager manager = endpointManager.getEndpointManager(model.getEndpointType());
        if (manager == null) {
            errors.rejectValue("endpointType", "endpoint.type.unknown", "unknown endpoint type " + model.getEndpointType());
            return;
        }
        ESBPackage esbPackage = currentPackage();
        // Without a request, a packageName variable or a known package, the type-specific checks
        // are skipped and only the type check has run.
        if (esbPackage != null) {
            manager.validateEndpoint(esbPackage, model, errors);
        }
    }

    @SuppressWarnings("unchecked")
    private ESBPackage currentPackage() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // Outside a servlet request, for example on a background thread, the holder has no servlet
        // attributes and no package can be found.
        if (!(attributes instanceof ServletRequestAttributes)) {
            return null;
        }
        HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
        // Spring MVC stores the matched path variables under this attribute as a map. The
        // attribute is absent until handler mapping has run.
        Object variables = request.getAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
        if (!(variables instanceof Map)) {
            return null;
        }
        Object packageName = ((Map<String, String>) variables).get("packageName");
        // PackageManager.getPackage returns null for an unknown name, so an unknown package also
        // skips the type-specific checks.
        return packageName == null ? null : packageManager.getPackage(packageName.toString());
    }
}
