/*
 * Serves the JAX-RS resource under /notebooks, covering notebook create, edit and delete,
 * single-cell editing and execution control, tar import and export, and per-notebook revision
 * history. Operations on the set of notebooks (create, delete, whole-notebook edit, revert) go
 * through the shared NotebookList aggregate keyed "notebook_list". Per-notebook and per-cell
 * operations load the Notebook aggregate by id through getNotebookAggregate. History reads and
 * deletes go straight to HistoryStore, while running or cancelling a cell is delegated to
 * CellExecutionManager. Most mutating endpoints pass the X-Request-ID header through to the
 * aggregate call unchanged.
 */
package com.datastax.studio.notebook.service;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.SaveRevision;
import com.datastax.studio.client.ClientFacade;
import com.datastax.studio.common.SortOrder;
import com.datastax.studio.common.errors.GraphNotEnabled;
import com.datastax.studio.common.errors.GraphNotFound;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.common.http.PaginatedResponse;
import com.datastax.studio.common.model.Views;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.connections.persistence.FileConnectionRepository;
import com.datastax.studio.history.HistoryMetadata;
import com.datastax.studio.history.HistoryStore;
import com.datastax.studio.history.LatestHistoryStreamManager;
import com.datastax.studio.notebook.CellExecutionManager;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.notebook.repository.StaticNotebookFileManager;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.util.JacksonUtil;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;
import org.glassfish.jersey.media.sse.EventOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * One singleton instance answers every request, so its fields hold only injected collaborators and
 * no per-request state; all request data travels in parameters and the aggregates.
 */
@Component
@Path("/notebooks")
@Singleton
public class NotebookService extends AbstractService {

  private static final Logger logger = LoggerFactory.getLogger(NotebookService.class);

  @Inject
  private Aggregates aggregates;

  @Inject
  private EventBus eventBus;

  @Inject
  private HistoryStore historyStore;

  @Inject
  private LatestHistoryStreamManager latestHistoryStreamManager;

  /**
   * Despite its name this is the cell execution manager; updateCell uses it when an action is
   * given, and killGremlinSession uses it to cancel a cell.
   */
  @Inject
  private CellExecutionManager notebookManager;

  /**
   * Used here only by resetCellStatuses, so that startup does not wait for every notebook to load.
   */
  @Inject
  private ExecutorService executorService;

  @Inject
  private ConnectionRepository connectionRepository;

  @Inject
  private ClientFacade clientFacade;

  @Inject
  private StaticNotebookFileManager staticNotebookFileManager;

  @Inject
  private NotebookImportExportManager importExportManager;

  /**
   * Runs once after injection and hands the work to the executor, so the method returns at once.
   * For every id held by the notebook list, it loads or creates the Notebook aggregate and clears
   * the running state of its cells.
   */
  @PostConstruct
  public void resetCellStatuses() {
    executorService.execute(() -> {
      aggregates.getOrCreate(NotebookList.class, "notebook_list").notebookIds().forEach(id -> {
        aggregates.getOrCreate(Notebook.class, id).resetRunningCells();
      });
    });
  }

  @GET
  @Path("/export/{notebookID}")
  @Produces(MediaType.APPLICATION_OCTET_STREAM)
  public Response exportNotebook(@PathParam("notebookID") String notebookID,
                                 @DefaultValue("true") @QueryParam("includeResults") boolean includeResults,
                                 @DefaultValue("false") @QueryParam("codeOnly") boolean codeOnly,
                                 @DefaultValue("false") @QueryParam("includeSchema") boolean includeSchema,
                                 @DefaultValue("false") @QueryParam("includeClusterTopology") boolean includeClusterTopology,
                                 @DefaultValue("true") @QueryParam("includeVersionInfo") boolean includeVersionInfo) {
    // Loading the aggregate first makes a missing notebook fail here, before any response body is
    // written, and it supplies the name used for the download file name.
    Notebook notebook = getNotebookAggregate(notebookID);
    // The lambda runs only when Jersey writes the body, so an export failure surfaces after the
    // response has started instead of as an error status.
    StreamingOutput stream = os -> importExportManager
        .writeExportFileToOutputStream(notebookID, includeResults, codeOnly, includeSchema,
            includeClusterTopology, includeVersionInfo, os);
    String fileName = importExportManager.generateExportFileName(notebook.getName());
    // The explicit "application/tar" passed here becomes the response content type, in place of
    // the octet-stream type in the annotation.
    return Response.ok(stream, "application/tar")
        .header("content-disposition", "attachment; filename = " + fileName)
        .build();
  }

  @POST
  @Path("/import")
  @Consumes(MediaType.MULTIPART_FORM_DATA)
  @Produces(MediaType.APPLICATION_JSON)
  public Response importNotebook(@FormDataParam("file") InputStream fileInputStream,
                                 @FormDataParam("file") FormDataContentDisposition contentDispositionHeader,
                                 @HeaderParam("X-Request-ID") String requestId,
                                 @QueryParam("connectionId") String connectionId,
                                 @QueryParam("importCodeOnly") boolean importCodeOnly) {
    // importCodeOnly is a primitive query parameter, so it is false when absent. A null aggregate
    // from the manager is the only failure signal checked, and it becomes a server error.
    NotebookAggregate notebook = importExportManager.importFromTarInputStream(fileInputStream,
            contentDispositionHeader, requestId, connectionId, importCodeOnly);
    if(notebook != null) {
      return Response.ok(notebook).build();
    } else {
      throw StudioError.serverError("Failed to import notebook from import file");
    }
  }

  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response addNotebook(@HeaderParam("X-Request-ID") String requestId,
      NotebookAggregate notebook) {
    // Builds a new notebook from the client's JSON; the response returns the final aggregate, so
    // the client learns any generated ids from it.
    NotebookAggregate.Builder notebookBuilder;
    // If the aggregate has no id, generate a new one here
    if (notebook.getId() == null) {
      // The id is fixed before the second builder copies the notebook, so the starting cell is
      // added to a notebook that already has its id.
      notebook = NotebookAggregate.builder(notebook).id(UUID.randomUUID().toString())
          .build();
    }
    // Every new notebook gets one empty starting cell with its own random id. It is gremlin only
    // when the graph name Optional is non-null, present and non-empty; for example,
    // Optional.of("") or no graph name gives cql.
    notebookBuilder = NotebookAggregate.builder(notebook)
        .addNotebookCell(NotebookCell.builder().id(UUID.randomUUID().toString()).code("")
            .language((notebook.getGraphName() != null && notebook.getGraphName().isPresent() &&
                StringUtils.isNotEmpty(notebook.getGraphName().get())) ? "gremlin" : "cql").build())
        .createdTime(Instant.now()).lastUsedTime(Instant.now());
    notebook = notebookBuilder.build();
    // Creation goes through the notebook list rather than the Notebook aggregate, so the list is
    // what records the new id.
    NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
    notebookList.createNotebook(requestId, notebook);
    return Response.ok(notebook).build();
  }

  @DELETE
  @Path("/{notebookId}")
  public Response deleteNotebook(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId) {
    NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
    notebookList.deleteNotebook(requestId, notebookId);
    return Response.noContent().build();
  }

  /**
   * The raw JSON is handed to the list's update unparsed. The response then reads the state back
   * from the Notebook aggregate, so it shows the notebook as stored after the update, not the
   * request body.
   */
  @PUT
  @Path("/{notebookId}")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response editNotebook(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId, String notebookJson) throws IOException {
    NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
    notebookList.updateNotebook(requestId, notebookId, notebookJson);
    NotebookAggregate state = aggregates.getOrCreate(Notebook.class, notebookId).getNotebookState();
    return Response.ok(state).build();
  }

  @PUT
  @Path("/{notebookId}/clearCellResults")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response clearCellResults(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId) throws IOException {
    Notebook notebook = getNotebookAggregate(notebookId);
    // Each non-markdown cell is written back through its own updateNotebookCell call with the same
    // request id and no position. Result, error and message are set to null, and the status is set
    // to UNKNOWN.
    notebook.getCells().stream()
        // Markdown cells keep their results
        .filter(notebookCell -> !notebookCell.getLanguage().equals("markdown"))
        .forEach(notebookCell -> {
          notebook.updateNotebookCell(requestId,
              NotebookCell.builder(notebookCell).result(null)
                  .status(NotebookCell.Status.UNKNOWN).associatedError(null)
                  .message(null).build(),
              Optional.empty());
        });
    // The state is read back after all cell updates, so the response shows every cleared cell.
    NotebookAggregate state = aggregates.getOrCreate(Notebook.class, notebookId).getNotebookState();
    return Response.ok(state).build();
  }

  @GET
  @Produces(MediaType.APPLICATION_JSON)
  @JsonView(Views.NotebookSummary.class)
  public Response getNotebookSummaries(@QueryParam("favorites") boolean favoritesFilter,
      @QueryParam("connections") List<String> connectionNamesFilter,
      @QueryParam("lastUsed") SortOrder lastUsedOrder, @QueryParam("limit") Integer limit) {
    // A null limit means the client sent none and is passed on as null; only zero is rejected
    // here, and negative values pass through unchanged.
    if (limit != null) {
      if (limit == 0) {
        throw StudioError.invalidRequest("Limit of zero is invalid");
      }
    }
    NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
    // The notebooks know their connections by id: each name is given as the id of its connection.
    List<String> connectionIdsFilter = connectionNamesFilter.stream().map(name -> connectionRepository.getConnections()
        .stream().filter(c -> name.equalsIgnoreCase(c.getName())).map(ConnectionConfiguration::getId).findFirst()
        .orElse(name)).collect(Collectors.toList());
    // The NotebookSummary JSON view on this method limits which notebook fields are serialized in
    // the list.
    return Response.ok(notebookList.getNotebooks(favoritesFilter, connectionIdsFilter,
        lastUsedOrder, limit)).build();
  }

  @GET
  @Path("/{notebookId}/cells/{cellId}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getCell(@PathParam("notebookId") String notebookId,
      @PathParam("cellId") String cellId) {
    logger.debug(String.format("Getting cell %s ", cellId));
    Notebook notebook = getNotebookAggregate(notebookId);
    // The cell is looked up inside the notebook from the path, so a cell id belonging to another
    // notebook gives 404.
    Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
    if (!maybeCell.isPresent()) {
      throw StudioError.notFound("Notebook Cell", cellId);
    }
    return Response.ok(maybeCell.get()).build();
  }

  @GET
  @Path("/{notebookId}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getNotebook(@PathParam("notebookId") String notebookId) {
    Notebook notebook = getNotebookAggregate(notebookId);
    // Returns the whole notebook state, unlike the summary list, which is filtered through a JSON
    // view.
    NotebookAggregate aggregate = notebook.getNotebookState();
    return Response.ok(aggregate).build();
  }

  @GET
  @Path("/{notebookId}/validateProperties")
  @Produces(MediaType.APPLICATION_JSON)
  public Response validateProperties(@PathParam("notebookId") String notebookId) {
    Notebook notebook = getNotebookAggregate(notebookId);
    // A notebook with no connection id calls get(null); whatever comes back is then checked by
    // validateConnection.
    ConnectionConfiguration connectionConfiguration = connectionRepository
        .get(notebook.getConnectionId().orElse(null));
    validateProperties(connectionConfiguration, notebook.getGraphName());
    return Response.ok().build();
  }

  /**
   * Checks run in order and stop at the first failure: the stored connection settings, then the
   * cluster config, then the CQL schema, then the graph. Each join() blocks the request thread
   * until the client call completes.
   */
  private void validateProperties(ConnectionConfiguration connectionConfiguration,
      Optional<String> graphOptional) {
    FileConnectionRepository.validateConnection(connectionConfiguration);
    clientFacade.validateClusterConfig(connectionConfiguration).join();
    Schema schema = clientFacade.getCQLSchema(connectionConfiguration).join();
    String graphName = graphOptional.orElse(null);
    // Graph checks run only when the notebook names a graph; an empty or absent name passes after
    // the schema fetch alone.
    if (!StringUtils.isEmpty(graphName)) {
      if (!schema.getGraphEnabled()) {
        throw new GraphNotEnabled(connectionConfiguration.getName());
      }
      Optional<Iterable<Result>> maybeResult = clientFacade
          .graphExists(connectionConfiguration, graphName).join();
      // The graph counts as present only if the existence query returns a first Result whose
      // boolean is true. An absent Optional, an empty iterable or a false value all end in
      // GraphNotFound.
      Result r = null;
      if (maybeResult.isPresent()) {
        r = Iterables.getFirst(maybeResult.get(), null);
      }
      if (r == null || !r.getBoolean()) {
        throw new GraphNotFound(graphName);
      }
    }
  }

  @GET
  @Path("/{notebookId}/createExample")
  public Response copyAsExample(@PathParam("notebookId") String notebookId) {
    // Any failure, including a missing notebook, is only logged, and the endpoint still answers
    // 200.
    try {
      staticNotebookFileManager.createExampleNotebook(getNotebookAggregate(notebookId).getNotebookState());
    } catch (Exception ex) {
      // This is best effort so we'll just log the exception and move on
      logger.error("Unexpected exception creating new example", ex);
    }
    return Response.ok().build();
  }

  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("/{notebookId}/cells")
  public Response addNotebookCell(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId, NotebookCell cell,
      @QueryParam("position") Integer position) {
    // generate a new cell id if one isn't provided
    if (cell.getId() == null) {
      // A missing id is generated here, so the returned cell always carries the id that was
      // stored.
      cell = NotebookCell.builder(cell).id(UUID.randomUUID().toString()).build();
    }
    Notebook notebook = getNotebookAggregate(notebookId);
    int numberOfCells = notebook.getCells().size();
    // Only the first cell of an empty notebook has its language overwritten by the graph rule used
    // in addNotebook, replacing whatever the client sent; later cells keep their own language.
    if (numberOfCells == 0) {
      cell = NotebookCell.builder(cell).language(
          (notebook.getGraphName() != null && notebook.getGraphName().isPresent() && StringUtils
              .isNotEmpty(notebook.getGraphName().get())) ? "gremlin" : "cql").build();
    }
    // A null position becomes Optional.empty(), leaving placement to the aggregate.
    notebook.addNotebookCell(requestId, cell, Optional.ofNullable(position));
    return Response.ok(cell).build();
  }

  @DELETE
  @Path("/{notebookId}/cells/{cellId}")
  public Response removeCell(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId, @PathParam("cellId") String cellId) {
    Notebook notebook = getNotebookAggregate(notebookId);
    notebook.deleteNotebookCell(requestId, cellId);
    return Response.noContent().build();
  }

  @PUT
  @Path("/{notebookId}/cells/{cellId}/cancelExecution")
  public Response killGremlinSession(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId, @PathParam("cellId") String cellId) {
    // Cancellation goes straight to the execution manager by notebook and cell id, without loading
    // the notebook or checking that the cell exists.
    notebookManager.cancelExecution(notebookId, cellId);
    return Response.noContent().build();
  }

  @PUT
  @Path("/{notebookId}/cells/{cellId}")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response updateCell(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId, @PathParam("cellId") String cellId,
      String cellJson, @QueryParam("action") String action,
      @QueryParam("position") Integer position,
      @QueryParam("selectionStart") Integer selectionStart,
      @QueryParam("selectionEnd") Integer selectionEnd) throws IOException {
    Notebook notebook = getNotebookAggregate(notebookId);
    Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
    if (maybeCell.isPresent()) {
      // The JSON is overlaid on a copy of the stored cell, so this is a partial update: fields
      // absent from the body keep their stored values.
      NotebookCell notebookCellEdit = NotebookCell.builder(maybeCell.get()).build();
      // Set the values from the passed in json
      notebookCellEdit = JacksonUtil.overlayJson(cellJson, notebookCellEdit);
      // Rejects a body whose id differs from the path id, so an edit cannot move onto a different
      // cell.
      validateNoMismatchBetweenPathAndId(cellId, notebookCellEdit.getId());
      // With no action, the edit is stored as is, with an optional move to the given position.
      // With an action, the manager handles it using the selection bounds, position is ignored,
      // and the response is the cell the manager returns.
      if (action == null) {
        notebook.updateNotebookCell(requestId, notebookCellEdit, Optional.ofNullable(position));
      } else {
        notebookCellEdit =
            notebookManager.modifyCellExecution(notebookId, notebookCellEdit, action,
                Optional.ofNullable(selectionStart), Optional.ofNullable(selectionEnd));
      }
      return Response.ok(notebookCellEdit).build();
    }
    throw StudioError.notFound("NotebookCell", cellId);
  }

  @GET
  @Path("{notebookId}/history/latestRevision")
  @Produces(MediaType.APPLICATION_JSON)
  public Response latestHistory(@QueryParam("loadRevisionData") boolean loadRevisionData,
      @PathParam("notebookId") String entityId) {
    // loadRevisionData is a primitive query parameter, so it is false when absent; no history at
    // all gives 404.
    Optional<HistoryMetadata> latestHistory = historyStore.latestHistory(entityId, loadRevisionData);
    if (!latestHistory.isPresent()) {
      throw StudioError.notFound("History", entityId);
    }
    return Response.ok(latestHistory.get()).build();
  }

  /**
   * Get the current revision metadata for an entity.
   *
   * @return the current editable state of the entity as a {@link HistoryMetadata} object
   */
  @GET
  @Path("{notebookId}/history/currentRevision")
  @Produces(MediaType.APPLICATION_JSON)
  public Response currentHistory(@PathParam("notebookId") String entityId) {
    Notebook notebook = getNotebookAggregate(entityId);
    NotebookAggregate aggregate = notebook.getNotebookState();
    // Wraps the live notebook state in a HistoryMetadata whose other fields are null, so it has no
    // revision number, time or name.
    HistoryMetadata currentRevision =
        new HistoryMetadata(null, null, aggregate, null, null, null);

    return Response.ok(currentRevision).build();
  }

  @GET
  @Path("{notebookId}/history/latestRevision/stream")
  @Produces("text/event-stream")
  public EventOutput latestHistoryStream(@PathParam("notebookId") String entityId,
      @HeaderParam("Last-Event-ID") String lastEventId) {
    // The Last-Event-ID header is passed on, so a reconnecting event-stream client can ask to
    // resume after the last event it saw. One stream per notebook id is reused across callers.
    return latestHistoryStreamManager.getOrCreateStream(entityId).events(lastEventId);
  }

  @GET
  @Path("{notebookId}/history/revisions")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getHistory(@QueryParam("limit") int limit, @QueryParam("start") int start,
      @QueryParam("loadRevisionData") boolean loadRevisionData,
      @PathParam("notebookId") String entityId) {
    // start and limit are primitives, so either defaults to 0 when the query parameter is absent.
    return Response.ok(historyStore.getHistory(entityId, start, limit, loadRevisionData)).build();
  }

  @GET
  @Path("{notebookId}/history/revisions/{revisionNumber}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getHistoryRevision(@HeaderParam("X-Request-ID") String requestId,
      @QueryParam("loadRevisionData") boolean loadRevisionData,
      @PathParam("notebookId") String notebookId,
      @PathParam("revisionNumber") Long revisionNumber) {
    HistoryMetadata historyMetadata = historyStore
        .getHistoryRevision(notebookId, revisionNumber, loadRevisionData);
    // A loaded notebook snapshot is rebuilt with its running cells reset, so an old revision is
    // not shown with cells still running. Every other metadata field is copied unchanged.
    if (loadRevisionData && historyMetadata.revision != null &&
        historyMetadata.revision instanceof NotebookAggregate) {
      NotebookAggregate notebook = (NotebookAggregate) historyMetadata.revision;
      NotebookAggregate resetRevision = NotebookAggregate.builder(notebook)
          .resetRunningCells().build();
      return Response.ok(
          new HistoryMetadata(historyMetadata.revisionNumber, historyMetadata.createdTime,
              resetRevision, historyMetadata.revisionName, historyMetadata.revisionDescription,
              historyMetadata.revisionTriggerCodes))
          .build();
    } else {
      // Without revision data, or for a non-notebook revision, the store is queried again with the
      // same arguments, and that result is returned.
      return Response.ok(historyStore
          .getHistoryRevision(notebookId, revisionNumber, loadRevisionData)).build();
    }
  }

  @PUT
  @Path("/{notebookId}/history/revisions/{revisionNumber}/revert")
  public Response revertToRevision(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId,
      @PathParam("revisionNumber") Long revisionNumber) {
    NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
    // Checks membership in the notebook list rather than loading the aggregate, so an id that was
    // never created gives 404 here.
    if (!notebookList.notebookIds().contains(notebookId)) {
      throw StudioError.notFound("Notebook", notebookId);
    }
    // Revision data is always loaded, because the snapshot itself is what the list reverts to; it
    // is cast to NotebookAggregate.
    HistoryMetadata revision = historyStore.getHistoryRevision(notebookId, revisionNumber, true);
    notebookList.revertNotebook(requestId, (NotebookAggregate) revision.revision);
    return Response.ok().build();
  }

  @PUT
  @Path("/{notebookId}/history/revisions/{revisionNumber}/edit")
  @Consumes(MediaType.APPLICATION_JSON)
  public Response editRevisionMetadata(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId,
      @PathParam("revisionNumber") Long revisionNumber, String editJson) {
    try {
      // The body must be a flat JSON object of strings. A missing revisionName or
      // revisionDescription key arrives as null at the store.
      Map<String, String> map = JacksonUtil.JSON_MAPPER.readValue(editJson,
          new TypeReference<Map<String, String>>() {});
      String revisionName = map.get("revisionName");
      String revisionDescription = map.get("revisionDescription");
      historyStore.editRevisionMetadata(notebookId, revisionNumber, revisionName,
          revisionDescription);
      return Response.ok().build();
    } catch (IOException e) {
      // A parse failure is logged with the notebook id and revision number, and the client gets a
      // generic server error.
      logger.error(
          String.format("IOException parsing revision edit request for notebook with id %s, "
              + "revision %d", notebookId, revisionNumber), e);
      throw StudioError.serverError("Error parsing revision edit request.  " +
          "Please see the logs");
    }
  }

  @DELETE
  @Path("{notebookId}/history/revisions/{revisionNumber}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response deleteHistoryRevision(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId,
      @PathParam("revisionNumber") Long revisionNumber) {
    historyStore.deleteHistoryRevision(notebookId, revisionNumber);
    return Response.noContent().build();
  }

  @POST
  @Path("{notebookId}/history/revisions")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response deleteHistoryRevisions(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId, List<Long> revisionNumbers) {
    // The body is a JSON array of revision numbers; a null body deletes nothing.
    deleteRevisions(notebookId, revisionNumbers);
    return Response.noContent().build();
  }

  private void deleteRevisions(@PathParam("notebookId") String notebookId,
      @PathParam("revisionNumber") List<Long> revisionNumbers) {
    if (revisionNumbers != null) {
      // Revisions are deleted one at a time, so a failure partway through leaves the earlier
      // deletions done.
      revisionNumbers.forEach(revisionNumber -> {
        historyStore.deleteHistoryRevision(notebookId, revisionNumber);
      });
    }
  }

  @DELETE
  @Path("{notebookId}/history/revisions/unnamed")
  @Produces(MediaType.APPLICATION_JSON)
  public Response deleteUnnamedRevisions(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId) {
    // Scans the whole history in pages of 1000 without revision data. For example, with 2500
    // revisions it fetches start 0, 1000 and 2000, and the third page reports finalPage.
    int start = 0;
    PaginatedResponse<HistoryMetadata> historyPage = historyStore.getHistory(notebookId, start, 1000,
        false);
    List<Long> revisionsToDelete = Lists.newArrayList();
    do {
      // start is advanced before the page is examined, so the fetch at the bottom of the loop
      // already asks for the next page.
      start += 1000;
      if (historyPage == null) {
        break;
      }
      historyPage.content.forEach(revision -> {
        // A revision is unnamed when its name is absent or an empty string; only these are
        // collected.
        if ((!revision.revisionName.isPresent()) || StringUtils.isEmpty(revision.revisionName.get())) {
          revisionsToDelete.add(revision.revisionNumber);
        }
      });
      if (historyPage.finalPage) {
        break;
      }
      historyPage = historyStore.getHistory(notebookId, start, 1000, false);
    } while (true);
    // Deletion happens only after every page is collected, so the paging runs over a history that
    // is not shrinking between fetches.
    deleteRevisions(notebookId, revisionsToDelete);
    return Response.noContent().build();
  }

  @POST
  @Path("/{notebookId}/history/createRevision")
  public Response createRevision(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId) {
    NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
    if (!notebookList.notebookIds().contains(notebookId)) {
      throw StudioError.notFound("Notebook", notebookId);
    }
    // Only publishes a SaveRevision event and answers 200. This method neither waits for the save
    // nor reports its outcome.
    eventBus.publish(new SaveRevision(notebookId));
    return Response.ok().build();
  }

  @PUT
  @Path("/{notebookId}/cells/{cellId}/clearResults")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response clearResults(@HeaderParam("X-Request-ID") String requestId,
      @PathParam("notebookId") String notebookId, @PathParam("cellId") String cellId)
      throws IOException {
    Notebook notebook = getNotebookAggregate(notebookId);
    Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
    if (maybeCell.isPresent()) {
      // Clears a single cell exactly as clearCellResults does, but without the markdown exclusion,
      // so a markdown cell named here is cleared too.
      NotebookCell notebookCell = NotebookCell.builder(maybeCell.get()).result(null)
          .status(NotebookCell.Status.UNKNOWN).associatedError(null).message(null).build();
      validateNoMismatchBetweenPathAndId(cellId, notebookCell.getId());
      notebook.updateNotebookCell(requestId, notebookCell, Optional.empty());
      return Response.ok(notebookCell).build();
    }
    throw StudioError.notFound("NotebookCell", cellId);
  }

  /**
   * Shared by the per-notebook endpoints. A null from getOrCreate is turned into a 404, so callers
   * never see a null notebook.
   */
  private Notebook getNotebookAggregate(@PathParam("notebookId") String notebookId) {
    Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
    if (notebook == null) {
      throw StudioError.notFound("Notebook", notebookId);
    }
    return notebook;
  }

}
