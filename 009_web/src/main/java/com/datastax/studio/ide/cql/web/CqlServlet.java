/*
 * Serves the CQL editor's Xtext services under their own path. On init it builds the CQL injector
 * with an executor provider that records every pool it creates, so that destroy can shut them
 * down.
 */
package com.datastax.studio.ide.cql.web;

import com.google.inject.Provider;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import org.eclipse.xtext.web.servlet.XtextServlet;

/**
 * The Xtext web services of the CQL editor (load, save, update, validate, assist, ...), beside the
 * Spark SQL ones at /xtext-service/*.
 */
@WebServlet(name = "CqlXtextServices", urlPatterns = "/cql/xtext-service/*")
public class CqlServlet extends XtextServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds every pool the provider has handed out; copy-on-write lets the provider add from any
	 * thread while destroy iterates.
	 */
	private final List<ExecutorService> executorServices = new CopyOnWriteArrayList<>();

	@Override
	public void init() throws ServletException {
		super.init();
		Provider<ExecutorService> executorServiceProvider = () -> {
			// Each call makes a new cached pool rather than sharing one, and records it for
			// destroy.
			ExecutorService executorService = Executors.newCachedThreadPool();
			executorServices.add(executorService);
			return executorService;
		};
		new CqlWebSetup(executorServiceProvider).createInjectorAndDoEMFRegistration();
	}

	@Override
	public void destroy() {
		// Starts shutdown of every pool created since init without waiting for running tasks, then
		// forgets them so a later init starts with an empty list.
		executorServices.forEach(ExecutorService::shutdown);
		executorServices.clear();
		super.destroy();
	}
}
