/*
 * Keeps the flux engine in step with package lifecycle events. At startup it terminates every
 * running flux whose name no package registers. Before a package is added, started or enabled, its
 * code home is put on the flux loader's search paths. After it is stopped, deleted or disabled,
 * all of its fluxes are terminated and that path is removed again.
 */
package io.toro.integrate.core.service.impl.flux;

import io.toro.fluxengine.model.FluxContext;
import io.toro.fluxengine.service.context.FluxContextService;
import io.toro.fluxengine.service.loader.FluxLoader;
import io.toro.fluxengine.service.manager.FluxManager;
import io.toro.integrate.core.esbpackage.event.PackageEventListener;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.ipackage.Package;

import java.util.Collection;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

final class FluxPackageListener implements PackageEventListener, InitializingBean {

	private final Logger logger = LoggerFactory.getLogger(FluxPackageListener.class);
	private final FluxLoader loader;
	private final FluxManager manager;
	private final FluxContextService contextService;
	private final PackageManager packageManager;

	@Autowired
	public FluxPackageListener(FluxLoader loader, FluxManager manager,
	                           FluxContextService contextService, PackageManager packageManager) {
		this.loader = loader;
		this.manager = manager;
		this.packageManager = packageManager;
		this.contextService = contextService;
	}

	@Override
	public void afterPropertiesSet()  {

		// Names are gathered from all packages the manager knows at startup into one list that is
		// checked with contains.
		Collection<String> registeredFluxServices = packageManager.getPackages()
				.stream()
				.flatMap(p -> p.getFluxServices().stream())
				.collect(Collectors.toList());

		for (FluxContext context : contextService.getAllFluxContexts()) {
			String fluxName = context.getFluxName();
			if (!registeredFluxServices.contains(fluxName)) {
				terminateService(fluxName);
			}
		}
	}

	@Override
	public void preHandle(ESBPackage esbPackage, Package.Event packageEvent) {

		switch (packageEvent) {
			case ADDED:
			case STARTED:
			case ENABLED:
				// Done in preHandle so that the path is already registered while the event is
				// processed.
				loader.addPath(esbPackage.getCodeHome().toString());
				break;
			default:
				break;
		}
	}

	@Override
	public void postHandle(ESBPackage esbPackage, Package.Event packageEvent) {

		switch (packageEvent) {
			case STOPPED:
			case DELETED:
			case DISABLED:
				// Fluxes are terminated before the path is removed.
				esbPackage.getFluxServices().forEach(this::terminateService);
				loader.removePath(esbPackage.getCodeHome().toString());
				break;
			default:
				break;
		}
	}

	/**
	 * Failures are only logged, so one flux that cannot be terminated does not stop the rest of a
	 * loop.
	 */
	private void terminateService(String name) {
		try {
			manager.terminateAllFluxesWithNameOf(name);
		} catch (Exception e) {
			logger.warn("Failed to terminate flux service, name=" + name, e);
		}
	}
}
