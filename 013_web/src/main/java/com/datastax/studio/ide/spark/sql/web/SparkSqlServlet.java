package com.datastax.studio.ide.spark.sql.web;

import com.google.inject.Provider;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.servlet.annotation.WebServlet;

import org.eclipse.xtext.web.servlet.XtextServlet;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;

@WebServlet(name = "XtextServices", urlPatterns = "/xtext-service/*")
public class SparkSqlServlet extends XtextServlet {

	/**
	 * Every pool the provider hands out is added here, so destroy can shut all of them down.
	 */
	private final List<ExecutorService> executorServices = CollectionLiterals.<ExecutorService>newArrayList();

	public SparkSqlServlet() {
		super();
	}

	@Override
	public void init() {
		try {
			super.init();
			Provider<ExecutorService> executorServiceProvider = new Provider<ExecutorService>() {
				@Override
				public ExecutorService get() {
					final ExecutorService it = Executors.newCachedThreadPool();
					return ObjectExtensions.<ExecutorService> operator_doubleArrow(
							it, (ExecutorService it_1) -> {
								executorServices.add(it_1);
							});
				}
			};
			new SparkSqlWebSetup(executorServiceProvider).createInjectorAndDoEMFRegistration();
		} catch (Throwable _e) {
			// Rethrows any failure unwrapped, checked or not, so a failed setup fails servlet
			// initialization.
			throw Exceptions.sneakyThrow(_e);
		}
	}

	@Override
	public void destroy() {
		this.executorServices.forEach(ExecutorService::shutdown);
		this.executorServices.clear();
		super.destroy();
	}
}
