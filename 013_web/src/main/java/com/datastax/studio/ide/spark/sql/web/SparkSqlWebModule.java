/*
 * Configures Spark SQL for the web by binding the service dispatcher, proposal provider, resource
 * and document providers, schema loader, context provider and context cache. The last three can be
 * replaced through setters. configure runs the parent first and then customConfigure.
 * customConfigure picks the context bindings, resolves the YAML path and calls ideConfiguration.
 * ideConfiguration reads the server address and port from that file, falling back to fixed
 * defaults, and binds them as constants together with the schema endpoint template and the
 * resource mapper. The fields are read during configure, so setters must be called before the
 * injector is built.
 */
package com.datastax.studio.ide.spark.sql.web;

import com.datastax.studio.ide.cql.SchemaMode;
import com.datastax.studio.ide.cql.SchemaModeConfiguration;
import com.datastax.studio.ide.cql.context.BaseCqlContextCache;
import com.datastax.studio.ide.cql.context.CqlContext;
import com.datastax.studio.ide.cql.context.CqlContextCache;
import com.datastax.studio.ide.cql.context.CqlContextProvider;
import com.datastax.studio.ide.cql.web.schema.CqlSchemaLoader;
import com.datastax.studio.ide.schema.Schema;
import com.datastax.studio.ide.spark.sql.ide.contentassist.IdeSparkSqlProposalProvider;
import com.datastax.studio.ide.cql.web.ResourceBaseProvider;
import com.datastax.studio.ide.web.ResourceMapper;
import com.datastax.studio.ide.web.WebDocumentProvider;
import com.datastax.studio.ide.web.WebServiceDispatcher;
import com.datastax.studio.ide.web.configuration.ExternalRestServicePort;
import com.datastax.studio.ide.web.configuration.ExternalRestServiceURL;
import com.datastax.studio.ide.web.configuration.StreamCacheIdleTimeInSeconds;
import com.datastax.studio.ide.web.configuration.StreamEndpointTemplate;
import com.datastax.studio.ide.web.resources.ResourceSetProvider;
import com.google.common.base.Objects;
import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.TypeLiteral;
import com.google.inject.binder.ScopedBindingBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.eclipse.xtend.lib.annotations.AccessorType;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.FinalFieldsConstructor;
import org.eclipse.xtext.ide.editor.contentassist.IdeContentProposalProvider;
import org.eclipse.xtext.web.server.XtextServiceDispatcher;
import org.eclipse.xtext.web.server.model.IWebDocumentProvider;
import org.eclipse.xtext.web.server.model.IWebResourceSetProvider;
import org.eclipse.xtext.web.server.persistence.IResourceBaseProvider;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("all")
@FinalFieldsConstructor
public class SparkSqlWebModule extends AbstractSparkSqlWebModule {
  /**
   * Path of the YAML configuration file; when it is null every value keeps its default. The
   * ide.config.yaml system property, when set, overwrites it.
   */
  @Accessors(AccessorType.PUBLIC_SETTER)
  private String ideConfigYaml;
  
  /**
   * When null, CqlContext comes from CqlContextProvider.
   */
  @Accessors(AccessorType.PUBLIC_SETTER)
  private Class<? extends Provider<CqlContext>> contextProviderOverride;
  
  /**
   * When null, SparkSqlContextCache is bound as an eager singleton; an override is bound without
   * asEagerSingleton.
   */
  @Accessors(AccessorType.PUBLIC_SETTER)
  private Class<? extends BaseCqlContextCache> contextCacheOverride;
  
  @Accessors(AccessorType.PUBLIC_SETTER)
  private Class<? extends CqlSchemaLoader> sparkSchemaLoaderOverride;
  
  /**
   * Holds one %s placeholder and is bound unchanged as the stream endpoint template.
   */
  @Accessors(AccessorType.PUBLIC_SETTER)
  private String sparkSchemaServiceEndpointTemplate = "api/v1/connections/%s/spark-sql-schema";
  
  @Override
  public void configure(final Binder binder) {
    super.configure(binder);
    this.customConfigure(binder);
  }
  
  public ScopedBindingBuilder customConfigure(final Binder binder) {
    // The schema mode is always TRADITIONAL for this language.
    binder.bindConstant().annotatedWith(SchemaModeConfiguration.class).to(SchemaMode.TRADITIONAL);
    if (!Objects.equal(this.contextProviderOverride, null)) {
      binder.bind(CqlContext.class).toProvider(this.contextProviderOverride);
    } else {
      binder.bind(CqlContext.class).toProvider(CqlContextProvider.class);
    }
    if (!Objects.equal(this.contextCacheOverride, null)) {
      binder.bind(CqlContextCache.class).to(this.contextCacheOverride);
    } else {
      binder.bind(CqlContextCache.class).to(SparkSqlContextCache.class).asEagerSingleton();
    }
    // The system property takes precedence over setIdeConfigYaml and replaces the field's value.
    if (!Objects.equal(System.getProperty("ide.config.yaml"), null)) {
      this.ideConfigYaml = System.getProperty("ide.config.yaml");
    }
    return this.ideConfiguration(this.ideConfigYaml, binder);
  }
  
  @SuppressWarnings("rawtypes")
  public ScopedBindingBuilder ideConfiguration(final String ideConfigYaml, final Binder binder) {
    try {
      InputStream is = null;
      String externalRestServiceURL = "http://localhost";
      int externalRestServicePort = 9091;
      int connectionCacheIdleTimeInSeconds = 3600;
      int connectionConfigMonitorFrequencyInSeconds = 30;
      try {
        if (!Objects.equal(ideConfigYaml, null)) {
          File file = new File(ideConfigYaml);
          is = new FileInputStream(file);
          Yaml yaml = new Yaml();
          // The file's top level is cast to a mapping; its server and ide sections are nested
          // mappings, and either one may be missing.
          Map<String, Object> configMap = ((Map<String, Object>) yaml.load(is));
          Map<String, Object> serverConfig = ((Map<String, Object>) configMap.get("server"));
          Map<String, Object> ideConfig = ((Map<String, Object>) configMap.get("ide"));
          if (!Objects.equal(serverConfig, null)) {
            if (!Objects.equal(serverConfig.get("httpBindAddress"), null)) {
              externalRestServiceURL = "http://" + (String) serverConfig.get("httpBindAddress");
            }
            if (!Objects.equal(serverConfig.get("httpPort"), null)) {
              // httpPort must be a YAML integer such as 8080; a quoted value fails the cast.
              externalRestServicePort = (Integer) serverConfig.get("httpPort");
            }
          }
          // When an ide section is present, it must hold both keys as integers, because neither is
          // null-checked before unboxing.
          if (!Objects.equal(ideConfig, null)) {
            connectionCacheIdleTimeInSeconds = (Integer) ideConfig.get("connectionCacheIdleTimeInSeconds");
            connectionConfigMonitorFrequencyInSeconds = (Integer) ideConfig.get("connectionConfigMonitorFrequencyInSeconds");
          }
        }
      } finally {
        // Closes the stream whether parsing succeeded or threw; is stays null when no path was
        // given.
        if (!Objects.equal(is, null)) {
          is.close();
        }
      }
      // Binding happens only after the file is read, so a read or parse failure binds none of
      // these constants.
      binder.bindConstant().annotatedWith(ExternalRestServiceURL.class).to(externalRestServiceURL);
      binder.bindConstant().annotatedWith(ExternalRestServicePort.class).to(externalRestServicePort);
      binder.bindConstant().annotatedWith(StreamEndpointTemplate.class).to(this.sparkSchemaServiceEndpointTemplate);
      // The stream cache idle time is fixed at 14400 seconds (4 hours), whatever the YAML says.
      binder.bindConstant().annotatedWith(StreamCacheIdleTimeInSeconds.class).to(14400);
      // The mapper binding's builder is returned, but configure ignores it, so the binding stays
      // unscoped.
      return binder.<ResourceMapper<Schema>>bind(new TypeLiteral<ResourceMapper<Schema>>() {
      }).to(new TypeLiteral<SparkSqlSchemaResourceMapper>() {
      });
    } catch (Throwable _e) {
      // Rethrows I/O, YAML and cast errors unwrapped, so a bad configuration file fails module
      // configuration.
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  /**
   * This and the following bind methods take effect because Xtext's module discovers them by name.
   */
  public Class<? extends XtextServiceDispatcher> bindServiceDispatcher() {
    return WebServiceDispatcher.class;
  }
  
  public Class<? extends IdeContentProposalProvider> bindIdeContentProposalProvider() {
    return IdeSparkSqlProposalProvider.class;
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
  
  /**
   * Falls back to CqlSchemaLoader itself when no override is set.
   */
  public Class<? extends CqlSchemaLoader> bindSchemaLoader() {
    if (!Objects.equal(this.sparkSchemaLoaderOverride, null)) {
      return this.sparkSchemaLoaderOverride;
    }
    return CqlSchemaLoader.class;
  }
  
  public SparkSqlWebModule(final Provider<ExecutorService> executorServiceProvider) {
    super(executorServiceProvider);
  }
  
  public void setIdeConfigYaml(final String ideConfigYaml) {
    this.ideConfigYaml = ideConfigYaml;
  }
  
  public void setContextProviderOverride(final Class<? extends Provider<CqlContext>> contextProviderOverride) {
    this.contextProviderOverride = contextProviderOverride;
  }
  
  public void setContextCacheOverride(final Class<? extends BaseCqlContextCache> contextCacheOverride) {
    this.contextCacheOverride = contextCacheOverride;
  }
  
  public void setSparkSchemaLoaderOverride(final Class<? extends CqlSchemaLoader> sparkSchemaLoaderOverride) {
    this.sparkSchemaLoaderOverride = sparkSchemaLoaderOverride;
  }
  
  public void setSparkSchemaServiceEndpointTemplate(final String sparkSchemaServiceEndpointTemplate) {
    this.sparkSchemaServiceEndpointTemplate = sparkSchemaServiceEndpointTemplate;
  }
}
