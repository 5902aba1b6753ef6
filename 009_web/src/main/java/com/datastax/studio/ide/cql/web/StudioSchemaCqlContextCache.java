package com.datastax.studio.ide.cql.web;

import com.datastax.studio.ide.cql.context.CqlContext;
import com.datastax.studio.ide.cql.web.schema.CqlSchemaLoader;
import com.datastax.studio.ide.schema.Schema;
import com.datastax.studio.ide.web.SchemaUpdatedNotifier;
import com.datastax.studio.ide.web.resources.ResourceIdInterpreter;
import com.google.common.base.Optional;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collections;

import jersey.repackaged.com.google.common.collect.Lists;

import org.eclipse.emf.ecore.EObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class StudioSchemaCqlContextCache extends ResourceSetBasedCqlContextCache {

  private static final Logger logger = LoggerFactory.getLogger(StudioSchemaCqlContextCache.class);

  private CqlSchemaLoader cqlSchemaLoader;
  private SchemaUpdatedNotifier schemaUpdatedNotifier;

  @Inject
  public StudioSchemaCqlContextCache(CqlSchemaLoader cqlSchemaLoader, SchemaUpdatedNotifier schemaUpdatedNotifier) {
    this.cqlSchemaLoader = cqlSchemaLoader;
    this.schemaUpdatedNotifier = schemaUpdatedNotifier;
  }

  /**
   * Returns CqlContext associated with given Objects resource and asynchronously resolves remote schema
   *
   * @param eObject - Object associated with the resource
   * @return CqlContext associated with Objects resource
   */
  @Override
  public CqlContext get(EObject eObject) {
    // Resources in the same resource set share this context, so a schema loaded here applies to
    // all of them.
    CqlContext ctx = super.get(eObject);
    associateCqlContextWithSchema(eObject, ctx);
    return ctx;
  }

  /**
   * Resolves connection based on the resource information associated with the
   * given eObject and (asynchronously) retrieves schema for this connection.
   * After the schema is received CqlContext associated with the given
   * eObjects resource is updated.
   *
   * @param eObject to retrieve resource information from and associate with the cql context
   * @param context cql context to associate schema information with
   */
  protected void associateCqlContextWithSchema(EObject eObject, CqlContext context) {
    // Any get on a context not yet initialized from a schema source starts another load request.
    if(!context.isInitializedFromSchemaSource()) {
      String resourceURI = eObject.eResource().getURI().toString();
      Optional<String> connectionId = ResourceIdInterpreter.getConnectionIdFromResourceUri(resourceURI);
      // A URI with no connection id starts no load. The context keeps its current schema.
      if (connectionId.isPresent()) {
        String connId = connectionId.get();
        // The callback runs after this method has returned, once the schema arrives.
        cqlSchemaLoader.loadEntity(context, connectionId.get(), Lists.newArrayList(connId), schema -> {
          // A null schema leaves the context untouched and sends no notification.
          if (schema != null) {
            String schemaType = schema.getIsSQLSchema() ? "SQL" : "CQL";
            logger.debug("Received updated {} schema: {}", schemaType, schema);
            // The context is updated before listeners are notified, so they see the new schema
            // when they react.
            context.updateSchemaAndReset(schema);
            schemaUpdatedNotifier.notifySchemaChanged(connId);
          }
        }, Collections.emptyMap());
      }
    }
  }


}
