/*
 * Serves the service groups of one package over REST: a filtered, sorted and paged listing, plus
 * reading and writing the access-control list of a single group. Every handler first resolves the
 * package through getRequiredPackage, so an unknown package gives a 404 APIException.
 * ServiceInvoker supplies the groups; the listing converts them into the invocation view with
 * ServiceGroupToServiceGroup, while the ACL handlers work on the core ServiceGroup and translate
 * its permissions map to and from AccessControl.
 */
package io.toro.integrate.web.management;

import io.swagger.annotations.Api;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.invocation.AccessControl;
import io.toro.integrate.core.invocation.PaginatedServiceGroup;
import io.toro.integrate.core.invocation.Service;
import io.toro.integrate.core.invocation.ServiceGroup;
import io.toro.integrate.core.invoker.ServiceInvoker;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.web.function.ServiceGroupToServiceGroup;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;
import static org.springframework.http.MediaType.APPLICATION_XML_VALUE;
import static org.springframework.web.bind.annotation.RequestMethod.GET;
import static org.springframework.web.bind.annotation.RequestMethod.POST;

@RestController
@RequestMapping(
        value = "/esbapi/packages/{packageName}/service-groups",
        produces = {APPLICATION_JSON_VALUE, APPLICATION_XML_VALUE}
)
@Api(value = "invocable", description = "Service Invocation API")
public class InvocableApiController {
    private static final Logger logger = new ESBLogger(InvocableApiController.class);

    private final PackageManager packageManager;

    private final ServiceInvoker invoker;

    @Autowired
    InvocableApiController(PackageManager packageManager, ServiceInvoker invoker) {
        this.packageManager = packageManager;
        this.invoker = invoker;
    }

    // Filters in this order: convert each group, keep groups passing serviceGroupPredicate, trim
    // each group's services to those passing servicePredicate, then drop groups left with no
    // services. A group that passes its own predicate but has no matching service is therefore not
    // listed.
    @RequestMapping(method = GET)
    ResponseEntity<Paginated<ServiceGroup>> getServiceGroups(@PathVariable String packageName,
                                                             Predicate<ServiceGroup> serviceGroupPredicate,
                                                             Predicate<Service> servicePredicate,
                                                             Pageable pageable) {
        final ESBPackage thePackage = getRequiredPackage(packageName);
        //noinspection Convert2MethodRef
        final Function<ServiceGroup, ServiceGroup> fn = sg -> {
            final List<Service> services = sg.services().stream()
                    .filter(servicePredicate).collect(Collectors.toList());
            return sg.toBuilder().services(services).build();
        };
        final List<ServiceGroup> groups = invoker.getServiceGroups(thePackage).stream()
                .map(new ServiceGroupToServiceGroup(packageName, true))
                .filter(serviceGroupPredicate).map(fn).filter(sg -> !sg.services().isEmpty())
                .collect(Collectors.groupingBy(ServiceGroup::type))
                .entrySet().stream()
                .sorted(Comparator.comparing(Map.Entry::getKey))
                .map(Map.Entry::getValue).flatMap(sg -> sg.stream().sorted(Comparator.comparing(ServiceGroup::name)))
                .collect(Collectors.toList());
        final Paginated<ServiceGroup> page = Paginated.create(groups, pageable, PaginatedServiceGroup.builder());
        return ResponseEntity.ok(page);
    }

    // The type and group name share one path segment separated by a colon, and type must convert
    // to a ServiceGroup.Type.
    @RequestMapping(value = "/{type}:{groupName}/acl", method = GET)
    ResponseEntity<AccessControl> getAccessControl(@PathVariable String packageName,
                                                   @PathVariable ServiceGroup.Type type,
                                                   @PathVariable String groupName) {
        final ESBPackage thePackage = getRequiredPackage(packageName);

        io.toro.integrate.core.service.ServiceGroup serviceGroup = null;
        try {
            serviceGroup = invoker.getServiceGroup(thePackage, type, groupName);
        } catch (ToroException e) {
            throw new ToroRuntimeException("ServiceGroup " + groupName + " does not exist under package " + packageName);
        }
        final Map<String, List<String>> permissions = serviceGroup.getPermissions();

        final AccessControl.Builder accessControl = AccessControl.builder();

        // Permissions are read from the "groups" and "users" keys; an absent key leaves that list
        // unset on the builder instead of setting it empty.
        final List<String> groups = permissions.get("groups");
        if (groups != null) {
            accessControl.groups(groups);
        }

        final List<String> users = permissions.get("users");
        if (users != null) {
            accessControl.users(users);
        }

        return ResponseEntity.ok(accessControl.build());
    }

    // Saves the permissions and then answers by re-reading them through getAccessControl, so the
    // response shows what the group reports after saving, at the cost of a second package and
    // group lookup.
    @RequestMapping(value = "/{type}:{groupName}/acl", method = POST)
    ResponseEntity<AccessControl> saveAccessControl(@PathVariable String packageName,
                                                    @PathVariable ServiceGroup.Type type,
                                                    @PathVariable String groupName,
                                                    @RequestBody AccessControl accessControl) {
        final ESBPackage thePackage = getRequiredPackage(packageName);

        io.toro.integrate.core.service.ServiceGroup serviceGroup = null;
        try {
            serviceGroup = invoker.getServiceGroup(thePackage, type, groupName);
        } catch (ToroException e) {
            throw new ToroRuntimeException("ServiceGroup " + groupName + " does not exist under package " + packageName);
        }
        serviceGroup.savePermissions(accessControl);

        return getAccessControl(packageName, type, groupName);
    }

    // Returns the named package or throws a 404 APIException when the package manager finds none.
    private ESBPackage getRequiredPackage(String packageName) {
        final ESBPackage found = packageManager.getPackage(packageName);
        if (found == null) {
            throw new APIException("No package found with name " + packageName, 404);
        }
        return found;
    }
}
