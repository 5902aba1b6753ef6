/*
 * Makes StreamManager work with Spark SQL schemas: it overrides the type hook to return
 * "spark-sql-schema" and the provider hook to return the injected SparkSqlSchemaStreamProvider.
 */
package com.datastax.studio.schema;

import com.datastax.studio.streaming.StreamManager;
import com.datastax.studio.streaming.StreamProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Singleton
@Component
public class SparkSqlSchemaStreamManager extends StreamManager {
  @Inject private SparkSqlSchemaStreamProvider sparkSqlSchemaStreamProvider;

  @Override
  protected String getStreamType() {
    return "spark-sql-schema";
  }

  @Override
  protected StreamProvider getStreamProvider() {
    return sparkSqlSchemaStreamProvider;
  }
}
