/*
 * Extends the schema-backed context cache so that every Spark SQL context it returns carries a
 * default keyspace. get takes the parent's context and sets the default keyspace to the keyspace
 * encoded in the resource URI, or to "default" if there is none. A USE statement at or before the
 * current statement then overrides it, but only if the schema knows that keyspace. Finally the
 * context is associated with the schema.
 */
package com.datastax.studio.ide.spark.sql.web;

import com.datastax.studio.ide.cql.context.CqlContext;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.ide.cql.web.StudioSchemaCqlContextCache;
import com.datastax.studio.ide.cql.web.schema.CqlSchemaLoader;
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Statements;
import com.datastax.studio.ide.spark.sql.sparkSql.UseStatement;
import com.datastax.studio.ide.web.SchemaUpdatedNotifier;
import com.datastax.studio.ide.web.resources.ResourceIdInterpreter;
import com.google.common.base.Optional;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

@Singleton
public class SparkSqlContextCache extends StudioSchemaCqlContextCache {

    @Inject
    public SparkSqlContextCache(CqlSchemaLoader cqlSchemaLoader, SchemaUpdatedNotifier schemaUpdatedNotifier) {
        super(cqlSchemaLoader, schemaUpdatedNotifier);
    }
	
	@Override
	public CqlContext get(EObject eObject) {
		// Both branches below set the default keyspace on every call, so a value left by an
		// earlier call never carries over.
		CqlContext context = super.get(eObject);
		
    	// Try to resolve the keyspace from the resource URI
    	// and configure the cql context with it
    	Optional<String> maybeConfiguredKeyspace = Optional.absent();
    	// A detached object or a resource without a URI has nothing to read a keyspace from, so
    	// the lookup is skipped.
    	if (eObject.eResource() != null && eObject.eResource().getURI() != null) {
    		maybeConfiguredKeyspace = ResourceIdInterpreter.getKeyspaceFromResourceUri(eObject.eResource().getURI().toString());
    	}
    	// An empty keyspace from the URI counts as absent and falls back to "default".
    	if (maybeConfiguredKeyspace.isPresent() && !StringUtils.isEmpty(maybeConfiguredKeyspace.get())) {
    		context.getDatabaseSchema().setDefaultKeyspaceName(maybeConfiguredKeyspace.get());
    	} else {
			context.getDatabaseSchema().setDefaultKeyspaceName("default");    		
    	}    	
         
        // Check if a use statement switches the database
        Resource resource = eObject.eResource();
        if (resource != null) {
        	// Find the most recent use statement that came before the current statement
	           SqlStatement sqlStatementCtx = null;
	           // The object may be the statement itself or a node nested inside one, so the
	           // enclosing statement is looked up as an ancestor.
	           if (eObject instanceof SqlStatement) {
	               sqlStatementCtx = (SqlStatement)eObject;
	           } else {
				   sqlStatementCtx = (SqlStatement) ModelUtil.getAncestorOfType(eObject, SqlStatement.class);
	           }
	           
	           if (sqlStatementCtx != null) {
					Statements statementsRoot = (Statements) ModelUtil
							.getAncestorOfType(sqlStatementCtx, Statements.class);
					
					if (statementsRoot != null) {
						UseStatement useKeyspace = null;
						// Scans in document order and keeps the last USE seen, including the
						// current statement itself. For "USE a; SELECT…; USE b; SELECT…" with the
						// cursor in the second SELECT, the result is b; in the first SELECT, it is
						// a. If the current statement is never matched, the scan runs to the end.
						for (SqlStatement statement : statementsRoot.getStatements()) {
							if (statement instanceof UseStatement) {
								useKeyspace = (UseStatement)statement;
							}
							
							// break once we get to the current statement
							if (statement == sqlStatementCtx) {
								break;
							}
						}
						
			            if (useKeyspace != null && useKeyspace.getDatabaseName() != null && !StringUtils.isEmpty(useKeyspace.getDatabaseName().getName())) {
			            	String keyspaceName = useKeyspace.getDatabaseName().getName();
			            	// A USE naming a keyspace unknown to the schema is ignored, leaving
			            	// the URI keyspace or "default" in place.
			            	if (context.getDatabaseSchema().getKeyspace(keyspaceName) != null) {
			            		context.getDatabaseSchema().setDefaultKeyspaceName(useKeyspace.getDatabaseName().getName());
			            	}
			            }
					}
	           }
        }        
    	associateCqlContextWithSchema(eObject, context);
		return context;
	}
}
