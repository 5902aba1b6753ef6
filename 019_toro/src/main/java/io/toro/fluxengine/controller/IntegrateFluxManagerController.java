/*
 * Exposes flux execution, termination and event delivery over HTTP under "flux-api", delegating
 * the work to a FluxManager. Execution first resolves the named package through the
 * PackageManager. It then completes the request body with the flux name and package name and runs
 * it through a FluxHttpProxy, which also receives the servlet request and response. Termination
 * and event calls go straight to the FluxManager and wrap its results in Success responses.
 */
package io.toro.fluxengine.controller;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import io.toro.fluxengine.exception.FluxNotFoundException;
import io.toro.fluxengine.model.FluxExecutionRequest;
import io.toro.fluxengine.model.event.FluxEvent;
import io.toro.fluxengine.model.event.FluxEventSummary;
import io.toro.fluxengine.model.event.PostEventState;
import io.toro.fluxengine.response.Success;
import io.toro.fluxengine.service.manager.FluxManager;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopString;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.service.impl.flux.FluxHttpProxy;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface for the {@code FluxManager}.
 */
@ResponseBody
@RequestMapping("flux-api")
public final class IntegrateFluxManagerController {

	/** FluxManager handle */
	private final FluxManager fluxManager;
	
	/** PackageManager handle */
	private final PackageManager packageManager;
	
	/**
	 * Constructor.
	 *
	 * @param fluxManager {@code FluxManager} impl
	 */
	public IntegrateFluxManagerController(FluxManager fluxManager, PackageManager packageManager) {
		this.fluxManager = fluxManager;
		this.packageManager = packageManager;
	}
	
	/**
	 * Executes flux.
	 */
	@PostMapping("/execute")
	ResponseEntity executeFlux(
		@RequestParam String fluxName,
		@RequestParam String packageName,
		@RequestBody(required = false) FluxExecutionRequest executionRequest,
		HttpServletRequest request,
		HttpServletResponse response) throws Exception {
		// An unknown package makes checkNotNull throw a NullPointerException with this message
		// before anything runs.
		ESBPackage esbPackage = packageManager.getPackage(packageName);
		Preconditions.checkNotNull(esbPackage, "Cannot find package " + packageName);
		
		// The body is optional; without one, a request with null input is built so the flux name
		// can still be set.
		if (executionRequest == null) {
			executionRequest = new FluxExecutionRequest(null);
		}
		// The query parameter always sets the flux name, replacing any name given in the body.
		executionRequest.setFluxName(fluxName);
		
		// The package name is injected only when the input is a GloopModel; other input types,
		// including null, run without it. The key string is the same as
		// FluxSystemVariable.PACKAGE_NAME_KEY.
		if (executionRequest.getInput() instanceof GloopModel) {
			executionRequest
				.getInputAsGloopModel()
				.addChild(new GloopString("$fluxPackageName", packageName));
		}
		
		// The proxy receives the raw servlet request and response under these two keys.
		Map parameters = ImmutableMap.of(
			"request", request,
			"response", response
		);
		// Whatever the proxy returns is sent back with status 200.
		return ResponseEntity.ok(
			new FluxHttpProxy(esbPackage, fluxManager, executionRequest).run(parameters));
	}
	
	/**
	 * Terminates flux runtime context with specified {@code contextId}.
	 *
	 * @param contextId flux runtime context id
	 * @return {@code ResponseEntity} containing HTTP status
	 * @throws FluxNotFoundException if flux with {@code contextId} identifier
	 * is missing
	 */
	@DeleteMapping("/terminate")
	ResponseEntity terminateFlux(@RequestParam long contextId) throws FluxNotFoundException {
		// A false result is reported as FluxNotFoundException for that context id, not as a plain
		// failure status.
		final boolean success = fluxManager.terminateFlux(contextId);
		if (!success) {
			throw new FluxNotFoundException(contextId);
		}
		return Success.fluxTerminated();
	}
	
	@PostMapping("/event")
	ResponseEntity sendEvent(@RequestParam(required = false) Long contextId,
							 @RequestBody FluxEvent eventRequest) {
		
		// With a context id, the event goes to that one context and the resulting state transition
		// is returned. Without one, the manager handles the event by itself and returns a summary.
		if (contextId != null) {
			final PostEventState transition = fluxManager.sendEvent(contextId, eventRequest);
			return Success.eventSentTo(contextId, eventRequest.getEvent(), transition);
		} else {
			final FluxEventSummary eventSummary = fluxManager.sendEvent(eventRequest);
			return Success.eventSent(eventRequest.getEvent(), eventSummary);
		}
	}
}
