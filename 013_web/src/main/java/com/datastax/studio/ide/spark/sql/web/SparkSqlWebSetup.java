/*
 * Builds the Spark SQL injector for the web. The runtime module supplies the language bindings,
 * and the web module, carrying the executor provider, overrides any binding it also declares. The
 * inherited createInjectorAndDoEMFRegistration calls createInjector and then registers the
 * language.
 */
package com.datastax.studio.ide.spark.sql.web;

import com.datastax.studio.ide.spark.sql.SparkSqlRuntimeModule;
import com.datastax.studio.ide.spark.sql.SparkSqlStandaloneSetup;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.Provider;
import com.google.inject.util.Modules;

import java.util.concurrent.ExecutorService;

public class SparkSqlWebSetup extends SparkSqlStandaloneSetup {

	private final Provider<ExecutorService> executorServiceProvider;

	/**
	 * Package-private, so only code in this package, such as the servlet, can create it.
	 */
	SparkSqlWebSetup(Provider<ExecutorService> executorServiceProvider) {
		this.executorServiceProvider = executorServiceProvider;
	}

	@Override
	public Injector createInjector() {
		SparkSqlRuntimeModule runtimeModule = new SparkSqlRuntimeModule();
		SparkSqlWebModule webModule = new SparkSqlWebModule(executorServiceProvider);
		return Guice.createInjector(new Module[]{Modules.override(new Module[]{runtimeModule}).with(new Module[]{webModule})});
	}

}
