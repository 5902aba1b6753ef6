/*
 * Sets up the CQL web editor's Guice bindings on top of AbstractCqlWebModule. It binds traditional
 * schema mode, contexts from CqlContextProvider with an eagerly built schema cache, the REST
 * server's address and schema stream settings, and the mappers for schemas and connections. The
 * bind methods add the web-side dispatcher, proposal, resource and document classes. The server
 * address is read from YAML inside configure, so the config path must be settled before the
 * injector is created.
 */
package com.datastax.studio.ide.cql.web;

import com.datastax.studio.ide.cql.SchemaMode;
import com.datastax.studio.ide.cql.SchemaModeConfiguration;
import com.datastax.studio.ide.cql.connections.models.Connection;
import com.datastax.studio.ide.cql.context.CqlContext;
import com.datastax.studio.ide.cql.context.CqlContextCache;
import com.datastax.studio.ide.cql.context.CqlContextProvider;
import com.datastax.studio.ide.cql.ide.contentassist.IdeCqlProposalProvider;
import com.datastax.studio.ide.cql.web.connections.ConnectionMapper;
import com.datastax.studio.ide.cql.web.schema.CqlSchemaResourceMapper;
import com.datastax.studio.ide.schema.Schema;
import com.datastax.studio.ide.web.ResourceMapper;
import com.datastax.studio.ide.web.WebDocumentProvider;
import com.datastax.studio.ide.web.WebServiceDispatcher;
import com.datastax.studio.ide.web.configuration.ExternalRestServicePort;
import com.datastax.studio.ide.web.configuration.ExternalRestServiceURL;
import com.datastax.studio.ide.web.configuration.StreamCacheIdleTimeInSeconds;
import com.datastax.studio.ide.web.configuration.StreamEndpointTemplate;
import com.datastax.studio.ide.web.resources.ResourceSetProvider;
import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.TypeLiteral;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import org.eclipse.xtext.ide.editor.contentassist.IdeContentProposalProvider;
import org.eclipse.xtext.web.server.XtextServiceDispatcher;
import org.eclipse.xtext.web.server.model.IWebDocumentProvider;
import org.eclipse.xtext.web.server.model.IWebResourceSetProvider;
import org.eclipse.xtext.web.server.persistence.IResourceBaseProvider;
import org.yaml.snakeyaml.Yaml;

/**
 * The CQL web editor's services: the context of each document comes from the schema the studio
 * REST server streams for its connection ({@code api/v1/connections/<id>/cql-schema/stream}), and
 * connections load from the same server. The server's address comes from the file named by
 * {@code -Dide.config.yaml} (keys {@code server.httpBindAddress}, {@code server.httpPort}), else
 * {@code http://localhost:9091}.
 */
public class CqlWebModule extends AbstractCqlWebModule {

	/**
	 * Read from the system property when the module is constructed; null leaves the defaults in
	 * configure untouched.
	 */
	private String ideConfigYaml = System.getProperty("ide.config.yaml");

	public CqlWebModule(Provider<ExecutorService> executorServiceProvider) {
		super(executorServiceProvider);
	}

	/**
	 * Replaces the path taken from the system property; it only has an effect if called before
	 * configure runs.
	 */
	public void setIdeConfigYaml(String ideConfigYaml) {
		this.ideConfigYaml = ideConfigYaml;
	}

	@Override
	public void configure(Binder binder) {
		super.configure(binder);
		binder.bindConstant().annotatedWith(SchemaModeConfiguration.class).to(SchemaMode.TRADITIONAL);
		binder.bind(CqlContext.class).toProvider(CqlContextProvider.class);
		// Eager singleton: the one cache instance is built when the injector is created, not on
		// first use.
		binder.bind(CqlContextCache.class).to(StudioSchemaCqlContextCache.class).asEagerSingleton();
		// Defaults used when there is no config file or it lacks a key; the URL carries no port,
		// which is bound separately.
		String externalRestServiceURL = "http://localhost";
		int externalRestServicePort = 9091;
		if (ideConfigYaml != null) {
			// try-with-resources closes the file; an unreadable or missing file makes configure
			// throw UncheckedIOException, so injector creation fails instead of falling back to
			// the defaults.
			try (InputStream in = new FileInputStream(ideConfigYaml)) {
				@SuppressWarnings("unchecked")
				Map<String, Object> server = (Map<String, Object>) ((Map<String, Object>) new Yaml().load(in)).get("server");
				if (server != null && server.get("httpBindAddress") != null) {
					externalRestServiceURL = "http://" + server.get("httpBindAddress");
				}
				if (server != null && server.get("httpPort") != null) {
					// Any YAML number is accepted and narrowed by intValue; httpPort 9191 gives
					// port 9191.
					externalRestServicePort = ((Number) server.get("httpPort")).intValue();
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		binder.bindConstant().annotatedWith(ExternalRestServiceURL.class).to(externalRestServiceURL);
		binder.bindConstant().annotatedWith(ExternalRestServicePort.class).to(externalRestServicePort);
		// %s takes a connection id; used as SSEStreamManager's template, with /stream appended,
		// connection c1 gives api/v1/connections/c1/cql-schema/stream.
		binder.bindConstant().annotatedWith(StreamEndpointTemplate.class).to("api/v1/connections/%s/cql-schema");
		// 14400 seconds, four hours, used as the idle time after which an unused stream is
		// dropped.
		binder.bindConstant().annotatedWith(StreamCacheIdleTimeInSeconds.class).to(14400);
		// The anonymous TypeLiteral subclasses keep the type argument, so ResourceMapper<Schema>
		// and ResourceMapper<Connection> are separate keys bound to separate mappers.
		binder.bind(new TypeLiteral<ResourceMapper<Schema>>() {
		}).to(CqlSchemaResourceMapper.class);
		binder.bind(new TypeLiteral<ResourceMapper<Connection>>() {
		}).to(ConnectionMapper.class);
	}

	/**
	 * Following Xtext's module convention, each bind method's returned class is bound to the type
	 * named in its return type.
	 */
	public Class<? extends XtextServiceDispatcher> bindServiceDispatcher() {
		return WebServiceDispatcher.class;
	}

	public Class<? extends IdeContentProposalProvider> bindIdeContentProposalProvider() {
		return IdeCqlProposalProvider.class;
	}

	public Class<? extends IResourceBaseProvider> bindIResourceBaseProvider() {
		return ResourceBaseProvider.class;
	}

	public Class<? extends IWebResourceSetProvider> bindIWebResourceSetProvider() {
		return ResourceSetProvider.class;
	}

	public Class<? extends IWebDocumentProvider> bindWebDocumentProvider() {
		return WebDocumentProvider.class;
	}
}
