/*
 * Controls the flux scheduler by starting, stopping and reconfiguring the "flux-scheduler"
 * endpoint of the "core" package. Its "aggressive" and "timid" modes are simply different
 * repeating intervals written into the endpoint's "schedule" property. Each interval change
 * restarts the endpoint.
 */
package io.toro.fluxengine.scheduler;

import com.google.common.collect.ImmutableMap;

import io.toro.integrate.common.ESBPackageSupplier;
import io.toro.integrate.core.endpoint.manager.EndpointManager;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.ESBLogger;

import java.util.function.Supplier;

import org.springframework.beans.factory.annotation.Autowired;

public class SchedulerManagerImpl implements SchedulerManager {
	
	private final Supplier<ESBPackage> esbPackage;
	
	private final Supplier<Endpoint> endpoint;
	
	private final ESBLogger logger = new ESBLogger(SchedulerManagerImpl.class);
	
	private final EndpointManager endpointManager;
	
	@Autowired
	SchedulerManagerImpl(EndpointManager endpointManager, PackageManager packageManager) {
		// Both package and endpoint are looked up again on every get(), so no stale endpoint
		// object is kept.
		this.esbPackage = new ESBPackageSupplier(packageManager, "core");
		this.endpoint = () -> esbPackage.get().getEndpoint("flux-scheduler");
		this.endpointManager = endpointManager;
	}
	
	@Override
	public void stop() {
		try {
			// A ToroException is logged and swallowed, so callers cannot tell a failed stop from a
			// successful one.
			endpointManager.stopEndpoint(esbPackage.get(), endpoint.get());
		} catch (ToroException e) {
			logger.error("Failed to stop flux scheduler", e);
		}
	}
	
	@Override
	public void start() {
		try {
			endpointManager.startEndpoint(esbPackage.get(), endpoint.get());
		} catch (ToroException e) {
			logger.error("Failed to start flux scheduler", e);
		}
	}
	
	@Override
	public void toggleAggressive() {
		logger.info("Toggling to aggressive scheduler.");
		// An interval of 1 gives "repeating:1", the exact value getAggressive() tests for.
		changeInterval(1);
	}
	
	@Override
	public void toggleTimid(long timeRemaining) {
		// The interval is time remaining, converted to seconds, less one minute. For example,
		// 300000 ms gives 300 - 60 = 240; anything at or under 60000 ms gives zero or less.
		logger.info("Toggling to timid scheduler.");
		//millis to seconds, minus one minute
		changeInterval((timeRemaining / 1000) - 60);
	}
	
	private void changeInterval(long interval) {
		endpoint.get().setProperties(ImmutableMap.of(
			"schedule", "repeating:" + interval
		));
		// The endpoint is stopped and started so that the new schedule property is applied.
		stop();
		start();
	}
	
	@Override
	public boolean isRunning() {
		return !endpoint.get().isStopped();
	}
	
	@Override
	public boolean getAggressive() {
		// Only the exact string "repeating:1" counts as aggressive; any other schedule is treated
		// as timid.
		return endpoint.get().getProperty("schedule").equals("repeating:1");
	}
	
	@Override
	public boolean getTimid() {
		return !getAggressive();
	}
	
	@Override
	public void resetBehavior() {
		// Restores the default behavior: the scheduler ends up running and in aggressive mode.
		if (!isRunning()) {
			start();
		}
		if (getTimid()) {
			toggleAggressive();
		}
	}
}
