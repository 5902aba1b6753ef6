/*
 * Maps studio schemas to IDE schemas as the CQL mapper does, but flags each result as a SQL schema
 * and reports the resource type as SparkSQL.
 */
package com.datastax.studio.ide.spark.sql.web;

import com.datastax.studio.ide.cql.web.schema.CqlSchemaResourceMapper;
import com.datastax.studio.ide.schema.Schema;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SparkSqlSchemaResourceMapper extends CqlSchemaResourceMapper {

    private static final Logger logger = LoggerFactory.getLogger(SparkSqlSchemaResourceMapper.class);

    public String getResourceTypeName() {
        return "SparkSQL";
    }
    
    @Override
    protected Schema mapStudioSchemaToIDESchema(com.datastax.studio.schema.Schema studioSchema) {
    	Schema ideSchema = super.mapStudioSchemaToIDESchema(studioSchema);
    	// A null result from the parent is returned unchanged.
    	if (ideSchema != null) {
    		ideSchema.setIsSQLSchema(true);
    	}
    	
    	return ideSchema;
    }
 
}
