/*
 * Runs a flux over HTTP without waiting for it to finish. populateInput merges the HTTP-derived
 * input with properties already on the execution request and stores the result back on that
 * request. invokeService starts the flux through the manager and keeps the returned context id.
 * getOutput replies with an "executing" body that holds the flux name and that id. Body parsing is
 * a no-op, and getService returns no service object.
 */
package io.toro.integrate.core.service.impl.flux;

import io.toro.fluxengine.exception.runtime.FluxRuntimeException;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxExecutionRequest;
import io.toro.fluxengine.response.Success;
import io.toro.fluxengine.service.manager.FluxManager;
import io.toro.fluxengine.util.GloopUtils;
import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.object.property.GloopModel;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.service.impl.gloop.AbstractGloopHttpProxy;
import io.toro.integrate.core.util.ReflectionUtils;

import java.lang.reflect.Method;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
import org.springframework.web.accept.ContentNegotiationManager;
import org.springframework.web.method.support.ModelAndViewContainer;

public class FluxHttpProxy extends AbstractGloopHttpProxy<Flux> {

	private final FluxManager fluxManager;
	private final FluxExecutionRequest request;
	/**
	 * Written by invokeService and read by getOutput, so the output depends on invokeService
	 * having run first on this instance.
	 */
	private String contextId;
	/**
	 * Static, so one lookup result is shared by every instance.
	 */
	private static Method runMethod;

	private FluxHttpProxy(ESBPackage esbPackage, FluxManager fluxManager, FluxExecutionRequest request,
	                      ContentNegotiationManager contentNegotiationManager,
	                      ContentNegotiationManager requestContentNegotiationManager) {
		super(esbPackage, contentNegotiationManager, requestContentNegotiationManager);
		this.fluxManager = fluxManager;
		this.request = request;
	}

	public FluxHttpProxy(ESBPackage esbPackage, FluxManager fluxManager, FluxExecutionRequest request) {
		this(esbPackage, fluxManager, request, new ContentNegotiationManager(), new ContentNegotiationManager());
	}

	@Override
	protected GloopModel buildInputModel() {
		return new GloopModel("input", true);
	}

	@Override
	protected GloopModel populateInput(Map parameters, HttpServletRequest request, HttpServletResponse response) {

		GloopModel input = super.populateInput(parameters, request, response);

		// this.request is the flux execution request, not the servlet request parameter; its
		// existing input properties are copied onto the HTTP-built model.
		this.request.getInputAsGloopModel().getGloopProperties().forEach(p -> GloopUtils.put(input, p));
		this.request.setInput(input);

		return  input;
	}

	@Override
	protected GloopModel invokeService(GloopExecutionContext context) {

		if (fluxManager == null) {
			throw new FluxRuntimeException("Flux manager is required to run a flux service", null);
		}

		// The manager's result is converted to its string form here, so this method always returns
		// null and the real reply comes from getOutput.
		this.contextId = new StringBuilder().append(fluxManager.executeFlux(request)).toString();
		return null;
	}

	@Override
	protected Object getOutput(Object serviceOutput, Map parameters, HttpServletRequest request,
	                           HttpServletResponse response) {
		return Success.fluxExecuting(this.request.getFluxName(), contextId).getBody();
	}

	@Override
	protected void parseBody(Flux service, HttpServletRequest request, GloopModel inputModel, MediaType contentType) {

	}

	@Override
	public Method getRunMethod() {
		if (runMethod == null) {
			// Looked up on the runtime class, and only on the first call.
			runMethod = ReflectionUtils.findMethod(getClass(), "run", new Class[]{Map.class, ModelAndViewContainer.class});
		}
		return runMethod;
	}

	@Override
	public Flux getService() {
		return null;
	}
}
