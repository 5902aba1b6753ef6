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
import com.google.inject.binder.AnnotatedBindingBuilder;
import com.google.inject.binder.AnnotatedConstantBindingBuilder;
import com.google.inject.binder.ConstantBindingBuilder;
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

/**
 * Guice module for the Spark SQL web editor. The override setters only take effect if called
 * before Guice invokes configure().
 */
@SuppressWarnings("all")
@FinalFieldsConstructor
public class SparkSqlWebModule extends AbstractSparkSqlWebModule {
  @Accessors(AccessorType.PUBLIC_SETTER)
  private String ideConfigYaml;
  
  @Accessors(AccessorType.PUBLIC_SETTER)
  private Class<? extends Provider<CqlContext>> contextProviderOverride;
  
  @Accessors(AccessorType.PUBLIC_SETTER)
  private Class<? extends BaseCqlContextCache> contextCacheOverride;
  
  @Accessors(AccessorType.PUBLIC_SETTER)
  private Class<? extends CqlSchemaLoader> sparkSchemaLoaderOverride;
  
  @Accessors(AccessorType.PUBLIC_SETTER)
  private String sparkSchemaServiceEndpointTemplate = "api/v1/connections/%s/spark-sql-schema";
  
  @Override
  public void configure(final Binder binder) {
    // Default Xtext web bindings are configured first, then the Spark SQL specific ones.
    super.configure(binder);
    this.customConfigure(binder);
  }
  
  public ScopedBindingBuilder customConfigure(final Binder binder) {
    ScopedBindingBuilder _xblockexpression = null;
    {
      {
        AnnotatedConstantBindingBuilder _bindConstant = binder.bindConstant();
        ConstantBindingBuilder _annotatedWith = _bindConstant.annotatedWith(SchemaModeConfiguration.class);
        _annotatedWith.to(SchemaMode.TRADITIONAL);
        // A null override falls back to CqlContextProvider.
        boolean _notEquals = (!Objects.equal(this.contextProviderOverride, null));
        if (_notEquals) {
          AnnotatedBindingBuilder<CqlContext> _bind = binder.bind(CqlContext.class);
          _bind.toProvider(this.contextProviderOverride);
        } else {
          AnnotatedBindingBuilder<CqlContext> _bind_1 = binder.bind(CqlContext.class);
          _bind_1.toProvider(CqlContextProvider.class);
        }
        boolean _notEquals_1 = (!Objects.equal(this.contextCacheOverride, null));
        // Only the default SparkSqlContextCache is forced to be an eager singleton. An override
        // class gets whatever scope it declares itself.
        if (_notEquals_1) {
          AnnotatedBindingBuilder<CqlContextCache> _bind_2 = binder.bind(CqlContextCache.class);
          _bind_2.to(this.contextCacheOverride);
        } else {
          AnnotatedBindingBuilder<CqlContextCache> _bind_3 = binder.bind(CqlContextCache.class);
          ScopedBindingBuilder _to = _bind_3.to(SparkSqlContextCache.class);
          _to.asEagerSingleton();
        }
        // The ide.config.yaml system property, when set, replaces any path given through
        // setIdeConfigYaml.
        boolean _notEquals_2 = (!Objects.equal(System.getProperty("ide.config.yaml"), null));
        if (_notEquals_2) {
          String _property = System.getProperty("ide.config.yaml");
          this.ideConfigYaml = _property;
        }
        _xblockexpression = this.ideConfiguration(this.ideConfigYaml, binder);
      }
    }
    return _xblockexpression;
  }
  
  @SuppressWarnings("rawtypes")
  public ScopedBindingBuilder ideConfiguration(final String ideConfigYaml, final Binder binder) {
    try {
      ScopedBindingBuilder _xblockexpression = null;
      {
        InputStream is = null;
        String externalRestServiceURL = "http://localhost";
        int externalRestServicePort = 9091;
        int connectionCacheIdleTimeInSeconds = 3600;
        int connectionConfigMonitorFrequencyInSeconds = 30;
        try {
          boolean _notEquals = (!Objects.equal(ideConfigYaml, null));
          if (_notEquals) {
            File file = new File(ideConfigYaml);
            FileInputStream _fileInputStream = new FileInputStream(file);
            is = _fileInputStream;
            Yaml yaml = new Yaml();
            // An empty YAML document loads as null, so the following lookups throw.
            Map<String, Object> configMap = ((Map<String, Object>) yaml.load(is));
            Map<String, Object> serverConfig = ((Map<String, Object>) configMap.get("server"));
            Map<String, Object> ideConfig = ((Map<String, Object>) configMap.get("ide"));
            boolean _notEquals_1 = (!Objects.equal(serverConfig, null));
            if (_notEquals_1) {
              boolean _notEquals_2 = (!Objects.equal(serverConfig.get("httpBindAddress"), null));
              if (_notEquals_2) {
                String _get = (String) serverConfig.get("httpBindAddress");
                String _plus = ("http://" + _get);
                externalRestServiceURL = _plus;
              }
              boolean _notEquals_3 = (!Objects.equal(serverConfig.get("httpPort"), null));
              if (_notEquals_3) {
                // httpPort must be a YAML integer. A quoted "9091" fails the cast.
                int _get_1 = (Integer) serverConfig.get("httpPort");
                externalRestServicePort = _get_1;
              }
            }
            boolean _notEquals_4 = (!Objects.equal(ideConfig, null));
            // If an ide section is present, both keys must be integers. A missing key unboxes null
            // and throws.
            if (_notEquals_4) {
              int _get_2 = (Integer) ideConfig.get("connectionCacheIdleTimeInSeconds");
              connectionCacheIdleTimeInSeconds = _get_2;
              int _get_3 = (Integer) ideConfig.get("connectionConfigMonitorFrequencyInSeconds");
              connectionConfigMonitorFrequencyInSeconds = _get_3;
            }
          }
        } finally {
          // The stream is closed even when parsing or a cast fails.
          boolean _notEquals_5 = (!Objects.equal(is, null));
          if (_notEquals_5) {
            is.close();
          }
        }
        AnnotatedConstantBindingBuilder _bindConstant = binder.bindConstant();
        ConstantBindingBuilder _annotatedWith = _bindConstant.annotatedWith(ExternalRestServiceURL.class);
        _annotatedWith.to(externalRestServiceURL);
        AnnotatedConstantBindingBuilder _bindConstant_1 = binder.bindConstant();
        ConstantBindingBuilder _annotatedWith_1 = _bindConstant_1.annotatedWith(ExternalRestServicePort.class);
        _annotatedWith_1.to(externalRestServicePort);
        AnnotatedConstantBindingBuilder _bindConstant_2 = binder.bindConstant();
        ConstantBindingBuilder _annotatedWith_2 = _bindConstant_2.annotatedWith(StreamEndpointTemplate.class);
        // The template can be replaced through its setter before configure() runs.
        _annotatedWith_2.to(this.sparkSchemaServiceEndpointTemplate);
        AnnotatedConstantBindingBuilder _bindConstant_3 = binder.bindConstant();
        ConstantBindingBuilder _annotatedWith_3 = _bindConstant_3.annotatedWith(StreamCacheIdleTimeInSeconds.class);
        // The stream cache idle time is fixed at 14400 seconds (4 hours) and is not read from the
        // YAML.
        _annotatedWith_3.to(14400);
        AnnotatedBindingBuilder<ResourceMapper<Schema>> _bind = binder.<ResourceMapper<Schema>>bind(new TypeLiteral<ResourceMapper<Schema>>() {
        });
        // This mapper binding is the builder that customConfigure returns.
        _xblockexpression = _bind.to(new TypeLiteral<SparkSqlSchemaResourceMapper>() {
        });
      }
      return _xblockexpression;
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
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
  
  public Class<? extends CqlSchemaLoader> bindSchemaLoader() {
    // A null override falls back to CqlSchemaLoader.
    boolean _notEquals = (!Objects.equal(this.sparkSchemaLoaderOverride, null));
    if (_notEquals) {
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
