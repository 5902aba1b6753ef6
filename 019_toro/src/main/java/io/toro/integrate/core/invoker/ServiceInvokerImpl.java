package io.toro.integrate.core.invoker;

import io.toro.integrate.StringMethods;
import io.toro.integrate.common.StringPrefixer;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.invocation.ServiceGroup;
import io.toro.integrate.core.service.InvokeableService;
import io.toro.integrate.core.service.Service;
import io.toro.integrate.core.service.ServiceGroupFactory;
import io.toro.integrate.core.util.ServiceNameUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.util.Assert;

public class ServiceInvokerImpl  implements ServiceInvoker {

	private final String defaultPrefix = "java";

	/**
	 * Held as a Supplier, so the PackageManager is fetched at each lookup rather than when it is
	 * set.
	 */
	private Supplier<PackageManager> packageManager;

	private Map<ServiceGroup.Type, ServiceGroupFactory> serviceGroupFactories;

	@Override
	public Service getService(ESBPackage esbPackage, String serviceName)
			throws ToroException {

        // Missing input gives null rather than an exception.
        if (esbPackage == null || StringMethods.isEmpty(serviceName)) {
            return null;
        }
		// Part 0 is the type, part 1 the group and part 2 the service. An unknown type throws
		// ToroException, and a group the factory cannot find gives null.
		String serviceNames[] = ServiceNameUtils.splitServiceName(serviceName);
		ServiceGroupFactory serviceGroupFactory = getServiceGroupFactory(serviceNames[0])
                .orElseThrow(() ->new  ToroException("Service type " + serviceNames[0] + " not known"));
		io.toro.integrate.core.service.ServiceGroup serviceGroup = serviceGroupFactory.getServiceGroup(esbPackage, serviceNames[1]);
        if (serviceGroup == null) {
            return null;
        }
		return serviceGroup.getService(serviceNames[2]);
	}

	@Override
	public Service getService(String serviceName) throws ToroException {

        if (StringMethods.isEmpty(serviceName)) {
            return null;
        }
		Assert.notNull(serviceName, "invocation name is null");
		if (!serviceName.contains("://")) {
			throw new ToroException("invocation name: " + serviceName
					+ " is invalid, must contain ://");
		}
		String packageName = serviceName.substring(0, serviceName.indexOf("://"));
		String serviceNamePart = serviceName.substring(serviceName.indexOf("://") + 3);
		ESBPackage esbPackage = packageManager.get().getPackage(packageName);
		Assert.notNull(esbPackage, "No package with name: " + packageName + " found");
		return getService(esbPackage, serviceNamePart);
	}

	@Override
	public io.toro.integrate.core.service.ServiceGroup getServiceGroup(ESBPackage esbPackage, ServiceGroup.Type type, String serviceGroup) throws ToroException {
		// The type and group are joined into one name by ServiceNameUtils and resolved like any
		// other group name.
		return getServiceGroup(esbPackage, ServiceNameUtils.serviceGroup(type, serviceGroup));
	}

	@Override
	public io.toro.integrate.core.service.ServiceGroup getServiceGroup(ESBPackage esbPackage, String serviceGroupName) throws ToroException {
		if (esbPackage == null) {
			return null;
		}
		// Only the type and group parts are used here.
		String[] serviceNames = ServiceNameUtils.splitServiceName(serviceGroupName);
		ServiceGroupFactory serviceGroupFactory = getServiceGroupFactory(serviceNames[0])
				.orElseThrow(() -> new ToroException("Service type " + serviceNames[0] + " not known"));
		return serviceGroupFactory.getServiceGroup(esbPackage, serviceNames[1]);
	}

	/**
	 * Empty both when the string names no known type and when a known type has no registered
	 * factory, because Optional.map turns a null map lookup into empty.
	 */
	private Optional<ServiceGroupFactory> getServiceGroupFactory(String type) {

		Map<ServiceGroup.Type, ServiceGroupFactory> factories = serviceGroupFactories;
		return ServiceGroup.Type.of(type).map(serviceType -> factories.get(serviceType));
	}

	private Stream<io.toro.integrate.core.service.ServiceGroup> getServiceGroups(Collection<String> serviceNames,
												  String prefix, Function<String, io.toro.integrate.core.service.ServiceGroup> function) {

		// Each name gets the prefix and is then resolved, and names that give null are dropped.
		// For example, with the prefix "groovy:" a script "a.groovy" is looked up as
		// "groovy:a.groovy"; class files use an empty prefix, so their names pass unchanged.
		return serviceNames.stream()
				.map(new StringPrefixer(prefix).andThen(function)).filter(Objects::nonNull);
	}

	@SuppressWarnings("unchecked")
	public List<io.toro.integrate.core.service.ServiceGroup> getServiceGroups(ESBPackage pkg,
											   Predicate<io.toro.integrate.core.service.ServiceGroup> filter) {

		if (pkg == null) {
			return Collections.emptyList();
		}

		// A ToroException becomes null here, so one name that cannot be resolved does not abort
		// the whole listing; the nulls are filtered out later.
		Function<String, io.toro.integrate.core.service.ServiceGroup> toServiceGroup = name -> {
			try {
				return getServiceGroup(pkg, name);
			} catch (ToroException e) {
				return null;
			}
		};

		// Results come in this fixed order: Spring beans, class files, Groovy, JavaScript, Java
		// sources, Gloop, Flux. The caller's predicate runs after the streams are flattened.
		return Stream.of(getServiceGroups(pkg.getSpringBeans(), "bean:", toServiceGroup),
				getServiceGroups(pkg.getClassFiles(), "", toServiceGroup),
				getServiceGroups(pkg.getGroovyScripts(), "groovy:", toServiceGroup),
				getServiceGroups(pkg.getJavaScripts(), "javascript:", toServiceGroup),
				getServiceGroups(pkg.getJavaSources(), "java:", toServiceGroup),
				getServiceGroups(pkg.getGloopServices(), "gloop:", toServiceGroup),
				getServiceGroups(pkg.getFluxServices(), "flux:", toServiceGroup))
				.flatMap(s -> s).filter(filter).collect(Collectors.toList());
	}

	public Object invokeService(ESBPackage esbPackage, String serviceName,	Map parameters)
		throws Throwable {
		// A service that cannot be found makes Assert.notNull throw IllegalArgumentException. The
		// found service is cast to InvokeableService, so one that does not implement it throws
		// ClassCastException.
		Service service = getService(esbPackage, serviceName);
		Assert.notNull(service, "Service " + serviceName + "in package "
				+ esbPackage.getName() + " is not found");
		return ((InvokeableService) service).invoke(parameters);
	}

	/**
	 * Must be set before getService(String) is called, since that method dereferences the
	 * supplier.
	 */
	public void setPackageManager(Supplier<PackageManager> packageManager) {
		this.packageManager = packageManager;
	}


	/**
	 * Maps each service type to its factory; a type with no entry is treated as unknown by
	 * getServiceGroupFactory.
	 */
	public void setServiceGroupFactories(Map<ServiceGroup.Type, ServiceGroupFactory> serviceGroupFactories) {
		this.serviceGroupFactories = serviceGroupFactories;
	}
}
