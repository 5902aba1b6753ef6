/*
 * Exposes REST operations on the endpoints of one package: list, read, log, save, validate, start,
 * stop, enable, disable and delete, plus a query for which endpoint types accept a given service.
 * Every handler except supportedEndpoints first resolves the package through getRequiredPackage,
 * and those naming one endpoint also go through getRequiredEndpoint, so a missing package or
 * endpoint ends with a 404 APIException before any manager is called. Saves and lifecycle changes
 * go to ESBEndpointManager, and reads turn the package-model endpoint into the API Endpoint view
 * with EndpointToEndpoint. Manager failures arrive as ToroException and are rethrown as 400
 * APIExceptions carrying the root cause.
 */
package io.toro.integrate.web.management;

import com.google.common.base.Splitter;

import io.swagger.annotations.Api;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.PaginatedEndpoint;
import io.toro.integrate.core.endpoint.manager.ESBEndpointManager;
import io.toro.integrate.core.endpoint.manager.EndpointManager;
import io.toro.integrate.core.endpoint.validator.EndpointValidator;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.invoker.ServiceInvoker;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.core.service.Service;
import io.toro.integrate.core.service.ServiceGroup;
import io.toro.integrate.core.web.action.model.EndpointModel;
import io.toro.integrate.web.function.EndpointToEndpoint;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.validation.Validator;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static io.toro.integrate.core.endpoint.Endpoint.Status.STARTED_WITH_ERROR;
import static io.toro.integrate.core.util.Throwables.getRootCause;
import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;
import static org.springframework.http.MediaType.APPLICATION_XML_VALUE;
import static org.springframework.web.bind.annotation.RequestMethod.GET;
import static org.springframework.web.bind.annotation.RequestMethod.POST;
import static org.springframework.web.bind.annotation.RequestMethod.PUT;

@RestController
@RequestMapping(
        value = "/esbapi/packages/{packageName}/endpoints",
        produces = {APPLICATION_JSON_VALUE, APPLICATION_XML_VALUE}
)
@Api(value = "endpoint", description = "Endpoint API")
public class EndpointApiController {

    // Looks packages up by name, and in deleteEndpoint persists the package after the endpoint has
    // been removed from it.
    private final PackageManager packageManager;

    // Performs save, start, stop, enable, disable and delete, and in supportedEndpoints hands out
    // the per-type EndpointManager for each endpoint type key.
    private final ESBEndpointManager endpointManager;

    // Held as a generic Spring Validator although the constructor receives an EndpointValidator;
    // initBinder installs it on the binder for endpointModel bodies.
    private final Validator validator;

    // Used only by supportedEndpoints, to load the service group named in the service query
    // parameter.
    private final ServiceInvoker serviceInvoker;

    @Autowired
    EndpointApiController(PackageManager packageManager, ESBEndpointManager endpointManager,
                          EndpointValidator validator, ServiceInvoker serviceInvoker) {
        this.packageManager = packageManager;
        this.endpointManager = endpointManager;
        this.validator = validator;
        this.serviceInvoker = serviceInvoker;
    }

    // Binds only the argument named endpointModel, so the validator runs for the bodies of
    // saveEndpoint and validateEndpoint and its errors land in the BindingResult declared next to
    // each.
    @InitBinder("endpointModel")
    protected void initBinder(WebDataBinder binder) {
        binder.setValidator(validator);
    }

    // Converts each endpoint of the package into the API view tagged with packageName, then
    // Paginated.create applies predicate and cuts the page described by pageable, building the
    // result with a PaginatedEndpoint builder.
    @RequestMapping(method = GET)
    ResponseEntity<Paginated<Endpoint>> getEndpoints(@PathVariable String packageName,
                                                         Predicate<Endpoint> predicate, Pageable pageable) {
        final ESBPackage found = getRequiredPackage(packageName);
        final List<Endpoint> endpoints = found.getEndpoints().stream()
                .map(new EndpointToEndpoint<Endpoint>(packageName)).collect(Collectors.toList());
        final Paginated<Endpoint> payload = Paginated.create(endpoints, predicate, pageable,
                PaginatedEndpoint.builder());
        return ResponseEntity.ok(payload);
    }

    @RequestMapping(value = "/{name}", method = GET)
    ResponseEntity<Endpoint> getEndpoint(@PathVariable String packageName, @PathVariable String name) {
        final Endpoint endpoint = getRequiredEndpointThenTransform(packageName, name);
        return ResponseEntity.ok(endpoint);
    }

    // Writes plain text straight into the servlet response instead of returning a body: one status
    // line, and for the two error states also the stored startup error. For example, endpoint b of
    // package a in state ERROR prints a line naming 'a/b' and 'ERROR', then the stack trace.
    @RequestMapping(value = "/{name}/logs", method = GET, produces = MediaType.TEXT_PLAIN_VALUE)
    void getEndpointLogs(@PathVariable String packageName, @PathVariable String name, HttpServletResponse response) {
        final ESBPackage thePackage = getRequiredPackage(packageName);
        final io.toro.integrate.core.esbpackage.model.Endpoint theEndpoint = getRequiredEndpoint(thePackage, name);
        final String qualifiedName = packageName + "/" + name;

        final PrintWriter writer;
        // The writer is fetched before anything is printed; if that fails, the IOException is
        // wrapped in an APIException that names the qualified endpoint.
        try {
            writer = response.getWriter();
        } catch (IOException e) {
            throw new APIException("Tried to get logs for the endpoint '" + qualifiedName +
                    "', but got an exception while getting the response writer", e);
        }

        final io.toro.integrate.core.endpoint.Endpoint.Status status = theEndpoint.getStatus();
        writer.println("The endpoint state of '" + qualifiedName + "' is currently on '" + status + "'.");
        // Every other state prints only the status line; a stored startup error is shown just for
        // STARTED_WITH_ERROR and ERROR.
        if (status == STARTED_WITH_ERROR || status == io.toro.integrate.core.endpoint.Endpoint.Status.ERROR) {
            final Throwable ex = theEndpoint.getStartupError();
            if (ex == null) {
                writer.println("No exception stacktrace found.");
            } else {
                ex.printStackTrace(writer);
            }
        }
    }

    // Creates or updates an endpoint: when the body names an endpoint that already exists in the
    // package, the save is treated as an update of it and its type must stay the same.
    @RequestMapping(method = POST)
    ResponseEntity<Endpoint> saveEndpoint(@PathVariable String packageName,
                                          @Valid @RequestBody EndpointModel endpointModel, BindingResult result) {
        // Binding errors are checked before the package lookup, so an invalid body sent to an
        // unknown package answers 400, not 404.
        if (result.hasErrors()) {
            throw new APIException("Unable to save endpoint", 400).setFieldErrors(result);
        }

        final ESBPackage thePackage = getRequiredPackage(packageName);

        // can't change endpoint type at the moment
        io.toro.integrate.core.esbpackage.model.Endpoint endpoint = thePackage.getEndpoint(endpointModel.getEndpointName());
        if (endpoint != null) {
            // Records the existing name on the model so the manager sees the save as an update of
            // that endpoint.
            endpointModel.setOriginalEndpointName(endpoint.getName());
            // Objects.equals treats two null types as equal; any other mismatch, such as an
            // existing endpoint of one type and a body naming another, ends with an APIException
            // naming both types.
            if (!Objects.equals(endpoint.getType(), endpointModel.getEndpointType())) {
                throw new APIException("Cannot change type of " + endpoint.getName() + " from " + endpoint.getType() +
                        " to " + endpointModel.getEndpointType());
            }
        }

        try {
            // The manager returns the stored model endpoint, which replaces the one looked up
            // above; a ToroException becomes a 400 whose text holds the exception's own message
            // and whose cause is the root cause.
            endpoint = endpointManager.saveEndpoint(thePackage, endpointModel);
        } catch (ToroException e) {
            final Throwable rootCause = getRootCause(e);
            throw new APIException("Unable to save endpoint to " + packageName + ". (" + e.getMessage() + ")",
                    400, rootCause);
        }

        // Tags the view with the package's own name rather than the path variable.
        final Endpoint savedEndpoint = new EndpointToEndpoint<>(thePackage.getName()).apply(endpoint);
        return ResponseEntity.ok(savedEndpoint);
    }

    // Runs only the bound validator and the package existence check; nothing is saved, and success
    // answers 204 No Content.
    @SuppressWarnings("Duplicates")
    @RequestMapping(value = "/validate", method = PUT)
    ResponseEntity validateEndpoint(@PathVariable String packageName,
                                    @Valid @RequestBody EndpointModel endpointModel, BindingResult result) {
        if (result.hasErrors()) {
            throw new APIException("Endpoint has validation errors", 400).setFieldErrors(result);
        }

        // just check if package exists
        getRequiredPackage(packageName);

        return ResponseEntity.noContent().build();
    }

    // Answers 202 Accepted once the manager call returns; a ToroException becomes a 400 whose text
    // holds the root cause's message.
    @RequestMapping(value = "/{name}/start", method = PUT)
    ResponseEntity startEndpoint(@PathVariable String packageName, @PathVariable String name) {
        final ESBPackage thePackage = getRequiredPackage(packageName);
        final io.toro.integrate.core.esbpackage.model.Endpoint endpoint = getRequiredEndpoint(thePackage, name);
        try {
            endpointManager.startEndpoint(thePackage, endpoint);
        } catch (ToroException e) {
            final Throwable rootCause = getRootCause(e);
            throw new APIException("Unable to start endpoint " + packageName + "/" + name + ". (" +
                    rootCause.getMessage() + ")", 400, rootCause);
        }
        return ResponseEntity.accepted().build();
    }

    // Same shape as startEndpoint: 202 on return from the manager, 400 with the root cause's
    // message on ToroException.
    @RequestMapping(value = "/{name}/stop", method = PUT)
    ResponseEntity stopEndpoint(@PathVariable String packageName, @PathVariable String name) {
        final ESBPackage thePackage = getRequiredPackage(packageName);
        final io.toro.integrate.core.esbpackage.model.Endpoint endpoint = getRequiredEndpoint(thePackage, name);
        try {
            endpointManager.stopEndpoint(thePackage, endpoint);
        } catch (ToroException e) {
            final Throwable rootCause = getRootCause(e);
            throw new APIException("Unable to stop endpoint " + packageName + "/" + name + ". (" +
                    rootCause.getMessage() + ")", 400, rootCause);
        }
        return ResponseEntity.accepted().build();
    }

    @RequestMapping(value = "/{name}/enable", method = PUT)
    ResponseEntity enableEndpoint(@PathVariable String packageName, @PathVariable String name) {
        final ESBPackage thePackage = getRequiredPackage(packageName);
        final io.toro.integrate.core.esbpackage.model.Endpoint endpoint = getRequiredEndpoint(thePackage, name);
        endpoint.isEnabled();
        // enable first, then start
        try {
            // If enabling throws, starting is never tried; if starting throws after enabling
            // returned, the request answers 400 while the enable call has already been made.
            endpointManager.enableEndpoint(thePackage, endpoint);
            endpointManager.startEndpoint(thePackage, endpoint);
        } catch (ToroException e) {
            final Throwable rootCause = getRootCause(e);
            throw new APIException("Unable to enable endpoint " + packageName + "/" + name + ". (" +
                    rootCause.getMessage() + ")", 400, rootCause);
        }
        return ResponseEntity.accepted().build();
    }

    // Calls only disableEndpoint on the manager, with no separate stop call here; 202 on success,
    // 400 on ToroException.
    @RequestMapping(value = "/{name}/disable", method = PUT)
    ResponseEntity disableEndpoint(@PathVariable String packageName, @PathVariable String name) {
        final ESBPackage thePackage = getRequiredPackage(packageName);
        final io.toro.integrate.core.esbpackage.model.Endpoint endpoint = getRequiredEndpoint(thePackage, name);
        try {
            endpointManager.disableEndpoint(thePackage, endpoint);
        } catch (ToroException e) {
            final Throwable rootCause = getRootCause(e);
            throw new APIException("Unable to disable endpoint " + packageName + "/" + name + ". (" +
                    rootCause.getMessage() + ")", 400, rootCause);
        }
        return ResponseEntity.accepted().build();
    }

    // Removes the endpoint in a fixed order: the manager deletes it, the package drops it by name,
    // then the package manager saves the package. A ToroException at any step skips the later ones
    // and answers 400; success answers 204.
    @SuppressWarnings("SpringMVCViewInspection")
    @RequestMapping(value = "{name}", method = RequestMethod.DELETE)
    ResponseEntity deleteEndpoint(@PathVariable String packageName, @PathVariable String name) {
        final ESBPackage thePackage = getRequiredPackage(packageName);
        final io.toro.integrate.core.esbpackage.model.Endpoint endpoint = getRequiredEndpoint(thePackage, name);

        try {
            endpointManager.deleteEndpoint(thePackage, endpoint);
            thePackage.deleteEndpoint(name);
            packageManager.savePackage(thePackage);
        } catch (ToroException e) {
            final Throwable rootCause = getRootCause(e);
            throw new APIException("Unable to delete endpoint " + packageName + "/" + name + ". (" +
                    rootCause.getMessage() + ")", 400, rootCause);
        }
        return ResponseEntity.noContent().build();
    }

    // Returns the set of endpoint types whose managers accept the given service, named in the
    // query as group/service.
    @RequestMapping(value = "supported", method = GET)
    ResponseEntity supportedEndpoints(@PathVariable String packageName, @RequestParam(value = "service") String service) {
        // Splitter drops empty pieces, so '/billing//charge/' splits into [billing, charge] and
        // passes, while 'a' or 'a/b/c' gives a size other than two and is rejected.
        final List<String> chopped = Splitter.on('/').omitEmptyStrings().splitToList(service);
        if (chopped.size() != 2) {
            throw new APIException("Unable to parse service query parameter");
        }
        try {
            final ESBPackage esbPackage = packageManager.getPackage(packageName);
            final ServiceGroup serviceGroup = serviceInvoker.getServiceGroup(esbPackage, chopped.get(0));
            final Service esbService = serviceGroup.getService(chopped.get(1));
            // Fails when either the service is absent from the group or the group has no service
            // object.
            if (esbService == null || serviceGroup.getServiceObject() == null) {
                throw new APIException("Unable to load service group");
            }

            final Set<Endpoint.Type> endpointTypes = new HashSet<>();
            // Tries each Endpoint.Type: the type's key selects its manager, and the type is kept
            // when that manager exists and accepts the group and service. The HashSet keeps no
            // order and no duplicates.
            for (Endpoint.Type endpointTypeName : Endpoint.Type.values()) {
                final EndpointManager tempEndpointManager = endpointManager.getEndpointManager(endpointTypeName.getKey());
                if (tempEndpointManager != null && tempEndpointManager.acceptsService(serviceGroup, esbService)) {
                    endpointTypes.add(endpointTypeName);
                }
            }

            return ResponseEntity.ok(endpointTypes);
        } catch (ToroException ex) {
            throw new APIException(ex);
        }
    }

    // Returns the named package or throws a 404 APIException when the package manager finds none.
    private ESBPackage getRequiredPackage(String packageName) {
        final ESBPackage found = packageManager.getPackage(packageName);
        if (found == null) {
            throw new APIException("No package found with name " + packageName, 404);
        }
        return found;
    }

    // Returns the named endpoint of the package or throws a 404 APIException when the package has
    // none by that name.
    private io.toro.integrate.core.esbpackage.model.Endpoint getRequiredEndpoint(ESBPackage thePackage, String endpointName) {
        final io.toro.integrate.core.esbpackage.model.Endpoint ep = thePackage.getEndpoint(endpointName);
        if (ep == null) {
            throw new APIException("No endpoint found with name " + endpointName, 404);
        }
        return ep;
    }

    // Resolves package then endpoint, each with its 404, and converts the result into the API view
    // tagged with packageName.
    private Endpoint getRequiredEndpointThenTransform(String packageName, String endpointName) {
        final ESBPackage thePackage = getRequiredPackage(packageName);
        final io.toro.integrate.core.esbpackage.model.Endpoint endpoint = getRequiredEndpoint(thePackage, endpointName);
        return new EndpointToEndpoint<>(packageName).apply(endpoint);
    }
}
