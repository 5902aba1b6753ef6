/*
 * Serves REST endpoints that give each connection's CQL, Spark SQL and graph schemas, either once
 * as JSON through SchemaManager or as a server-sent event stream from a per-type stream manager.
 * For Spark SQL and graph, the stream endpoints first ask SchemaManager to start polling and then
 * attach the caller to the stream. The CQL stream endpoint attaches without starting any polling.
 * The one-shot fetch methods log any failure with its cause and rethrow it as a generic
 * StudioError server error.
 */
package com.datastax.studio.schema;

import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.common.errors.StudioError;

import java.util.concurrent.ExecutionException;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.sse.EventOutput;
import org.hibernate.validator.constraints.NotEmpty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Singleton
@Component
@Path("")
public class SchemaService {
  private static final Logger logger = LoggerFactory.getLogger(SchemaService.class);

  @Inject private GraphSchemaStreamManager graphSchemaStreamManager;

  @Inject private CQLSchemaStreamManager cqlSchemaStreamManager;

  @Inject private SparkSqlSchemaStreamManager sparkSqlSchemaStreamManager;

  @Inject private SchemaManager schemaManager;

  /**
   * Every exception from SchemaManager is caught here, checked or unchecked. The client gets only
   * the fixed message, while the log keeps the cause.
   */
  @GET
  @Path("/connections/{connectionId}/cql-schema")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getCQLSchema(@PathParam("connectionId") String connectionId)
      throws ExecutionException, InterruptedException {
    try {
      Schema schema = schemaManager.getCQLSchema(connectionId);
      return Response.ok().entity(schema).build();
    } catch (Exception e) {
      logger.warn("Unable to obtain cql schema. ", e);
      throw StudioError.serverError("Error retrieving cql schema.");
    }
  }

  /**
   * Last-Event-ID is the header an EventSource client sends when it reconnects; it is passed
   * unchanged to the stream's events call. It is null on a first connection.
   */
  @GET
  @Path("/connections/{connectionId}/cql-schema/stream")
  @Produces("text/event-stream")
  public EventOutput schemaChanges(
      @NotEmpty @PathParam("connectionId") String connectionId,
      @HeaderParam("Last-Event-ID") String lastEventId) {
    return cqlSchemaStreamManager.getOrCreateStream(connectionId).events(lastEventId);
  }

  // Spark SQL schema

  @GET
  @Path("/connections/{connectionId}/spark-sql-schema")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getSparkSqlSchema(@PathParam("connectionId") String connectionId)
      throws ExecutionException, InterruptedException {
    try {
      Schema schema = schemaManager.getSparkSqlSchema(connectionId);
      return Response.ok().entity(schema).build();
    } catch (Exception e) {
      logger.warn("Unable to obtain Spark SQL schema. ", e);
      throw StudioError.serverError("Error retrieving Spark SQL schema.");
    }
  }

  @GET
  @Path("/connections/{connectionId}/spark-sql-schema/stream")
  @Produces("text/event-stream")
  public EventOutput SparkSqlSchemaChanges(
      @NotEmpty @PathParam("connectionId") String connectionId,
      @HeaderParam("Last-Event-ID") String lastEventId) {
    // Polling is requested on every subscription, before the stream is looked up or created. This
    // way a fresh stream has a source of SparkSqlSchemaChanged events.
    schemaManager.initSparkSqlSchemaPolling(connectionId);
    return sparkSqlSchemaStreamManager.getOrCreateStream(connectionId).events(lastEventId);
  }

  /**
   * graphName is an optional query parameter and may be null. The error message then shows "null"
   * for it, next to the connection id.
   */
  @GET
  @Path("/connections/{connectionId}/schema")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getGraphSchema(
      @PathParam("connectionId") String connectionId, @QueryParam("graphName") String graphName)
      throws ExecutionException, InterruptedException {
    try {
      return Response.ok().entity(schemaManager.getGraphSchema(connectionId, graphName)).build();
    } catch (Exception e) {
      String message =
          String.format(
              "Unable to obtain graph schema %s on connection %s.", graphName, connectionId);
      logger.warn(message, e);
      throw StudioError.serverError(message);
    }
  }

  @GET
  @Path("/connections/{connectionId}/schema/stream")
  @Produces("text/event-stream")
  public EventOutput graphSchemaChanges(
      @NotEmpty @PathParam("connectionId") String connectionId,
      @HeaderParam("Last-Event-ID") String lastEventId,
      @QueryParam("graphName") String graphName) {
    // One key is used for both the polling request and the stream lookup, so they refer to the
    // same connection and graph pair. Each graph on a connection gets its own stream.
    String graphSchemaKey = SchemaManager.createGraphSchemaKey(connectionId, graphName);
    schemaManager.initGraphSchemaPolling(graphSchemaKey);
    return graphSchemaStreamManager.getOrCreateStream(graphSchemaKey).events(lastEventId);
  }
}
