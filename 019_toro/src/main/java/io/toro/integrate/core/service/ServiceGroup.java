package io.toro.integrate.core.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.invocation.AccessControl;
import io.toro.integrate.core.invocation.ServiceGroup.Type;
import io.toro.integrate.core.util.ServiceGroupUtils;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of services of one package: a class, a script, a bean, a gloop or flux file. The
 * services are made on first use.
 */
public abstract class ServiceGroup {

    protected final ServiceGroupMeta serviceGroupMeta;

    private final ESBPackage esbPackage;

    private volatile List<Service> services;

    protected ServiceGroup(Type type, String groupName, ESBPackage esbPackage) {
        this.esbPackage = esbPackage;
        this.serviceGroupMeta = new ServiceGroupMeta(type, esbPackage.getName(), groupName);
    }

    protected abstract List<Service> populateServices();

    /** The object the services are called on. */
    public abstract Object getServiceObject();

    public Type getType() {
        return serviceGroupMeta.getType();
    }

    public String getGroupName() {
        return serviceGroupMeta.getGroupName();
    }

    public ESBPackage getEsbPackage() {
        return esbPackage;
    }

    public ServiceGroupMeta getServiceGroupMeta() {
        return serviceGroupMeta;
    }

    public List<Service> getServices() {
        List<Service> found = services;
        if (found == null) {
            synchronized (this) {
                if (services == null) {
                    services = Collections.unmodifiableList(populateServices());
                }
                found = services;
            }
        }
        return found;
    }

    /** The first service of that name, or null. */
    public Service getService(String serviceName) {
        for (Service service : getServices()) {
            if (service.name().equals(serviceName)) {
                return service;
            }
        }
        return null;
    }

    /**
     * The file of access rules of this group, {@code code/<group as path>.security}.
     */
    public Path getSecurityFilePath() {
        return esbPackage.getCodeHome().resolve(getGroupName().replace('.', java.io.File.separatorChar) + ".security");
    }

    /** The users and groups allowed to call this group, from its access rules file. */
    @SuppressWarnings("unchecked")
    public Map<String, List<String>> getPermissions() {
        Map<String, List<String>> permissions = new LinkedHashMap<>();
        Path file = getSecurityFilePath();
        if (file == null) {
            return permissions;
        }
        ServiceGroupUtils.get(file).forEach((key, value) -> {
            if (value instanceof List) {
                List<String> names = new ArrayList<>();
                ((List<Object>) value).forEach(name -> names.add(String.valueOf(name)));
                permissions.put(key, names);
            }
        });
        return permissions;
    }

    /** Writes the access rules file; without users and groups it is deleted. */
    public void savePermissions(AccessControl accessControl) {
        Path file = getSecurityFilePath();
        if (file == null) {
            throw new UnsupportedOperationException("Service group " + this + " has no access rules");
        }
        if (accessControl.users().isEmpty() && accessControl.groups().isEmpty()) {
            ServiceGroupUtils.delete(file);
            return;
        }
        Map<String, List<String>> rules = new LinkedHashMap<>();
        rules.put("users", accessControl.users());
        rules.put("groups", accessControl.groups());
        ServiceGroupUtils.save(file, rules);
    }

    @Override
    public String toString() {
        return serviceGroupMeta.toString();
    }
}
