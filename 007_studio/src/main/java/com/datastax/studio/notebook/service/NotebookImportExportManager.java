/*
 * Exports a notebook as a tar archive and imports such an archive back as a new notebook. Export
 * always writes a plain-text code dump and, unless code-only, a serialized binary of the notebook
 * state; schema, cluster topology and version entries are optional, and failures there are logged
 * and skipped. Import prefers the binary entry, falls back to parsing the code dump, then gives
 * the result a fresh id, fresh cell ids, a unique name and a verified connection before
 * registering it in the notebook list. The text written by writeCodeOnlyTarEntry is what
 * getNotebookFromCodeOnlyBytes parses, so the delimiter fields must stay in step between the two.
 */
package com.datastax.studio.notebook.service;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.cassandra.ClusterNodeInfo;
import com.datastax.studio.client.ClientFacade;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.common.errors.CodeOnlyImportFailed;
import com.datastax.studio.common.errors.FullImportFailed;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.common.serialization.StudioSerializer;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.execution.gremlin.GremlinExecutor;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.util.StudioVersionUtil;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Holds no per-request state; each export or import call builds its own tar stream from the shared
 * factory below.
 */
@Singleton
@Component
public class NotebookImportExportManager {
    private static final Logger logger = LoggerFactory.getLogger(NotebookImportExportManager.class);

    private final Aggregates aggregates;
    private final ConnectionRepository connectionRepository;
    private final StudioSerializer serializerRegistry;
    private final SchemaManager schemaManager;
    private final GremlinExecutor gremlinExecutor;
    private final ClientFacade clientFacade;
    /**
     * Creates tar streams by the archiver name "tar" for both export and import.
     */
    private final ArchiveStreamFactory archiveStreamFactory = new ArchiveStreamFactory();

    /**
     * Entry names inside the archive; import matches entries by exact name, so renaming one of the
     * first or last entry names here breaks reading older archives.
     */
    public static final String CODE_ONLY_EXPORT_FILENAME = "code.txt";
    public static final String CQL_SCHEMA_EXPORT_FILENAME = "cql-schema.txt";
    public static final String GRAPH_SCHEMA_EXPORT_FILENAME = "graph-schema.txt";
    public static final String CLUSTER_TOPOLOGY_EXPORT_FILENAME = "cluster-topology.txt";
    public static final String VERSIONS_INFO_EXPORT_FILENAME = "versions-info.txt";
    public static final String FULL_EXPORT_FILENAME = "notebook.bin";
    /**
     * Formats the export time in UTC with underscores, so the stamp has no colons or spaces and
     * can sit inside a file name.
     */
    private final DateTimeFormatter exportFileDateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH_mm_ss")
                                                                                   .withZone(ZoneId.of("UTC"))
                                                                                   .withLocale(Locale.getDefault());
    /**
     * With language CQL and cell 3, the cell template gives
     * "--------------------CELL_CQL_3--------------------"; the START_ prefixes are what the
     * importer matches lines against, and the dashes contain no underscore, so splitting a cell
     * line on "_" yields the language at index 1.
     */
    private final String END_DELIMITER = "--------------------";
    private final String START_CODE_ONLY_CELL_DELIMITER = END_DELIMITER + "CELL";
    private final String CODE_ONLY_CELL_DELIMITER_TEMPLATE = END_DELIMITER + "CELL_%s_%d" + END_DELIMITER;
    private final String START_NOTEBOOK_INFO_DELIMITER = END_DELIMITER + "NOTEBOOK_";
    private final String NOTEBOOK_INFO_DELIMITER_TEMPLATE = END_DELIMITER + "NOTEBOOK_%s" + END_DELIMITER;

    @Inject
    public NotebookImportExportManager(Aggregates aggregates, ConnectionRepository connectionRepository,
                                       StudioSerializer serializerRegistry, SchemaManager schemaManager,
                                       GremlinExecutor gremlinExecutor,
                                       ClientFacade clientFacade) {
        this.aggregates = aggregates;
        this.connectionRepository = connectionRepository;
        this.serializerRegistry = serializerRegistry;
        this.schemaManager = schemaManager;
        this.gremlinExecutor = gremlinExecutor;
        this.clientFacade = clientFacade;
    }

    /**
     * Replaces every character other than letters, digits, dot and hyphen with an underscore, then
     * collapses runs of two or more underscores; "My Graph: v2" becomes "My_Graph__v2" and then
     * "My_Graph_v2", followed by "_", the UTC stamp and ".studio-nb.tar".
     */
    public String generateExportFileName(String notebookName) {
        String namePart = notebookName.replaceAll("[^a-zA-Z0-9.-]", "_");
        namePart = namePart.replaceAll("_[_]+", "_");
        return String.format("%s_%s.studio-nb.tar", namePart, exportFileDateTimeFormatter.format(Instant.now()));
    }

    /**
     * Writes entries in a fixed order: binary, code text, schema, topology, versions. The version
     * entry reuses the ClusterInfo fetched for topology, so when topology is not requested or has
     * no connection, the version text carries only the Studio version. codeOnly suppresses only
     * the binary entry; the code text is always written.
     */
    public void writeExportFileToOutputStream(String notebookID, boolean includeResults, boolean codeOnly,
                                              boolean includeSchema, boolean includeClusterTopology,
                                              boolean includeVersionInfo, OutputStream os) {
        // Closing the tar stream at the end of the try block finishes the archive; any exception
        // in the block, including a not-found error for the notebook, is turned into a generic
        // server error below.
        try (TarArchiveOutputStream tarOS = (TarArchiveOutputStream)archiveStreamFactory.createArchiveOutputStream("tar", os)) {
            Notebook notebook = getNotebookAggregate(notebookID);
            // The state is read once and the same object is handed to every entry writer, so all
            // entries describe one state.
            NotebookAggregate stateCopy = notebook.getNotebookState();
            if (!codeOnly) {
                writeNotebookBinaryTarEntry(tarOS, includeResults, stateCopy);
            }
            writeCodeOnlyTarEntry(tarOS, stateCopy);
            if (includeSchema) {
                writeSchemaTarEntries(tarOS, stateCopy);
            }
            ClusterInfo clusterInfo = null;
            // An absent or empty connection id skips the topology entry without error.
            String connectionID = stateCopy.getConnectionId().orElse(null);
            if (includeClusterTopology && StringUtils.isNotEmpty(connectionID)) {
                // Don't let the addition of extra tar entries kill the whole export.  All
                // files but notebook.bin are not critical to export
                try {
                    clusterInfo = writeClusterTopologyTarEntry(tarOS, connectionID);
                } catch (Exception ex) {
                    logger.warn("Caught exception writing cluster topology tar entry", ex);
                }
            }
            if (includeVersionInfo) {
                try {
                    writeVersionInfoTarEntry(tarOS, clusterInfo);
                } catch (Exception ex) {
                    logger.warn("Caught exception writing version-info tar entry", ex);
                }
            }
            tarOS.flush();
        } catch (Exception e) {
            logger.error("Unexpected error creating export file", e);
            throw StudioError.serverError("Error creating export file.  Please see the logs for details");
        } finally {
            try {
                os.flush();
            } catch (IOException e) {
                logger.error("Unexpected error flushing export output stream: ", e);
            }
        }
    }

    /**
     * Each line is written only when its value is known; with no Studio version and no cluster
     * info the entry is still added, with size zero.
     */
    private void writeVersionInfoTarEntry(TarArchiveOutputStream tarOS, ClusterInfo clusterInfo) throws IOException {
        TarArchiveEntry exportEntry = new TarArchiveEntry(VERSIONS_INFO_EXPORT_FILENAME);

        StringBuilder versions = new StringBuilder();
        String studioVersion = StudioVersionUtil.getStudioVersion();
        if (studioVersion != null) {
            versions.append("Studio Version: ");
            versions.append(studioVersion);
            versions.append('\n');
        }
        if (clusterInfo != null) {
            versions.append("DSE Version: ");
            versions.append(clusterInfo.dseVersion);
            versions.append('\n');

            versions.append("Cassandra Version: ");
            versions.append(clusterInfo.cassandraVersion);
            versions.append('\n');
        }

        String content = versions.toString();

        // getBytes uses the platform default charset, as do the other entries and the
        // InputStreamReader used on import.
        finishTarEntry(tarOS, exportEntry, content.getBytes());
    }

    /**
     * Swallows every exception, including a failure while writing the tar entry, and logs it at
     * debug level. It returns the looked-up info even when no entry was written, and null only
     * when the lookup itself returned null or threw.
     */
    private ClusterInfo writeClusterTopologyTarEntry(TarArchiveOutputStream tarOS, String connectionID) {
        ClusterInfo clusterInfo = null;
        try {
            clusterInfo = clientFacade.getClusterNodeInfo(connectionID);
            if (clusterInfo != null && clusterInfo.clusterNodeInfoList != null) {
                List<ClusterNodeInfo> nodeInfos = clusterInfo.clusterNodeInfoList;
                TarArchiveEntry exportEntry = new TarArchiveEntry(CLUSTER_TOPOLOGY_EXPORT_FILENAME);

                StringBuilder topologyBuilder = new StringBuilder();
                // One CSV row per node under this header; a node's workload list is joined with
                // "_", so ["Cassandra","Graph"] becomes "Cassandra_Graph".
                topologyBuilder.append("hostname,inetaddress,workloads,datacenter,rack,state");
                topologyBuilder.append('\n');
                nodeInfos.forEach(clusterNodeInfo -> {
                    topologyBuilder.append(clusterNodeInfo.hostname);
                    topologyBuilder.append(',');
                    topologyBuilder.append(clusterNodeInfo.address);
                    topologyBuilder.append(',');
                    topologyBuilder.append(String.join("_", clusterNodeInfo.workloads));
                    topologyBuilder.append(',');
                    topologyBuilder.append(clusterNodeInfo.datacenter);
                    topologyBuilder.append(',');
                    topologyBuilder.append(clusterNodeInfo.rack);
                    topologyBuilder.append(',');
                    topologyBuilder.append(clusterNodeInfo.state);
                    topologyBuilder.append('\n');
                });

                finishTarEntry(tarOS, exportEntry, topologyBuilder.toString().getBytes());
            }
            else {
                logger.debug("Cannot export cluster topology, received null on lookup");
            }
        } catch (Exception e) {
            logger.debug("Error looking up cluster topology for export: ", e);
        }

        return clusterInfo;
    }

    /**
     * The CQL and graph entries are attempted independently; a failure in one does not stop the
     * other. The graph entry needs both a graph name and a connection.
     */
    private void writeSchemaTarEntries(TarArchiveOutputStream tarOS, NotebookAggregate notebook) throws IOException {
        String connectionId = notebook.getConnectionId().orElse(null);
        if (StringUtils.isNotEmpty(connectionId)) {
            try {
                writeCqlSchemaTarEntry(tarOS, connectionId);
            } catch (Exception ex) {
                logger.warn("Caught exception writing cql schema tar entry", ex);
            }
        }
        if (notebook.getGraphName().isPresent() && StringUtils.isNotEmpty(connectionId)) {
            try {
                // The graph query is addressed by notebook id, not connection id; the executor
                // resolves the rest.
                writeGraphSchemaTarEntry(tarOS, notebook.getId());
            } catch (Exception ex) {
                logger.warn("Caught exception writing graph schema tar entry", ex);
            }
        }
    }

    /**
     * Runs "schema.describe()" on the realtime engine and writes an entry only when the result has
     * type STRING and a non-empty value list, using its first element. Every exception is caught
     * and logged here, so nothing propagates to the caller.
     */
    private void writeGraphSchemaTarEntry(TarArchiveOutputStream tarOS, String notebookId) throws IOException {
        try {

            Result result = gremlinExecutor.execute(notebookId, "schema.describe()", Optional.empty(), Optional.empty(),
                                                    NotebookCell.GremlinExecutionEngine.REALTIME);
            if (result == null || result.getType().equals(Result.Type.NULL)) {
                logger.debug("Result of graph `schema.describe()` was unexpectedly null");
            }
            else if (!Result.Type.STRING.equals(result.getType())) {
                logger.debug("Received unexpected type {} from `schema.describe()` execution", result.getType());
            }
            else {
                // A STRING result is read as a list of strings; only the first element is
                // exported.
                List<String> list = (List<String>)result.getValue();
                if (list.size() > 0) {
                    TarArchiveEntry exportEntry = new TarArchiveEntry(GRAPH_SCHEMA_EXPORT_FILENAME);
                    String describeOutput = list.get(0);
                    byte[] bytes = describeOutput.getBytes();
                    finishTarEntry(tarOS, exportEntry, bytes);
                }
                else {
                    logger.debug("Result of graph `schema.describe()` was unexpectedly empty");
                }
            }
        } catch (ExecutionException e) {
            logger.error("Execution error trying to load graph schema via `schema.describe()`: ", e);
        } catch (InterruptedException e) {
            logger.error("InterruptedException trying to load graph schema via `schema.describe()`: ", e);
        } catch (Exception e) {
            logger.error("Exception trying to load graph schema via `schema.describe()`: ", e);
        }
    }

    /**
     * The tar header written by putArchiveEntry records the size, so setSize must come first and
     * the bytes written must match it for closeArchiveEntry to succeed.
     */
    private void finishTarEntry(TarArchiveOutputStream tarOS, TarArchiveEntry exportEntry, byte[] bytes) throws IOException {
        exportEntry.setSize(bytes.length);
        tarOS.putArchiveEntry(exportEntry);
        tarOS.write(bytes);
        tarOS.flush();
        tarOS.closeArchiveEntry();
    }

    /**
     * Writes each keyspace's describe statement followed by a newline; a null schema from the
     * manager writes nothing and only logs.
     */
    private void writeCqlSchemaTarEntry(TarArchiveOutputStream tarOS, String connectionId) throws IOException {
        Schema cqlSchema = schemaManager.getCQLSchema(connectionId);
        if (cqlSchema != null) {
            TarArchiveEntry exportEntry = new TarArchiveEntry(CQL_SCHEMA_EXPORT_FILENAME);

            StringBuilder describeBuilder = new StringBuilder();
            cqlSchema.getKeyspaces().forEach(keyspace -> {
                describeBuilder.append(keyspace.getDescribeStatement());
                describeBuilder.append('\n');
            });

            byte[] bytes = describeBuilder.toString().getBytes();
            finishTarEntry(tarOS, exportEntry, bytes);
        }
        else {
            logger.debug("Received null cqlSchema for export.  Likely a connection to DSE could not be made");
        }
    }

    /**
     * Loads a notebook from the tar, resolves its connection, renames it if the name is taken,
     * replaces its id and all cell ids, stamps created and last-used time with now, and registers
     * it through the notebook list. StudioError is rethrown unchanged; any other exception is
     * logged with the uploaded file name and becomes a server error.
     */
    public NotebookAggregate importFromTarInputStream(InputStream tarFileInputStream,
                                                      FormDataContentDisposition fileInfo, String requestId,
                                                      String connectionId, boolean importCodeOnly) {
        // All notebooks live under the single aggregate key "notebook_list"; it is used both to
        // check names and to create the imported notebook.
        NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");

        try (TarArchiveInputStream tarArchiveInputStream = (TarArchiveInputStream) archiveStreamFactory.createArchiveInputStream("tar", tarFileInputStream)) {
            // what payload did we upload?
            NotebookAggregate notebook = loadNotebookFromTar(importCodeOnly, tarArchiveInputStream);

            if (notebook == null) {
                logger.error("Notebook is null after load");
                throw StudioError.serverError("Note");
            }

            // The returned id may be null, in which case the notebook is created without a
            // connection.
            connectionId = getConnectionForImport(connectionId, notebook);

            // The current notebooks are fetched only to compare names against.
            List<NotebookAggregate> existing = notebookList.getNotebooks(false, null, null, null);
            String notebookName = getUniqueNotebookNameForImport(notebook.getName(), existing);

            // New ids for the notebook and every cell keep an import from clashing with the
            // notebook it came from or with earlier imports of the same file.
            String notebookId = UUID.randomUUID().toString();

            List<NotebookCell> uniqueCells = notebook.getCells().stream().map(notebookCell ->
                                                                                      NotebookCell.builder(notebookCell).id(UUID.randomUUID().toString()).build()
            ).collect(Collectors.toList());

            // clearCells before addCells replaces the loaded cells, with their old ids, rather
            // than appending the copies after them.
            notebook = NotebookAggregate.builder(notebook).name(notebookName).connectionId(connectionId).createdTime(Instant.now()).lastUsedTime(Instant.now()).id(notebookId).clearCells().addCells(uniqueCells).build();

            notebookList.createNotebook(requestId, notebook);

            return notebook;
        } catch (StudioError e) {
            throw e;
        } catch (Exception e) {
            logger.error(String.format("Unexpected error importing notebook from file %s", fileInfo.getFileName()), e);
            throw StudioError.serverError("Error importing notebook, see the logs for details");
        }
    }

    /**
     * A non-null argument, even an empty one, wins over the connection stored in the file; the
     * file's connection is used only when the argument is null. The chosen id is then looked up: a
     * 404 StudioError drops it to null, while any other error propagates and fails the import.
     */
    private String getConnectionForImport(String connectionId, NotebookAggregate notebook) {
        String notebookConnectionId = notebook.getConnectionId().orElse(null);
        if (connectionId == null && StringUtils.isNotEmpty(notebookConnectionId)) {
            connectionId = notebookConnectionId;
        }

        // a connection in the file, like a DSE connection from another machine,
        // may not exist here.  If it can't be found, drop it.
        if (connectionId != null) {
            try {
                connectionRepository.get(connectionId);
            } catch (StudioError maybeNotFoundError) {
                if (maybeNotFoundError.status == 404) {
                    connectionId = null;
                }
                else {
                    throw maybeNotFoundError;
                }
            }
        }
        return connectionId;
    }

    /**
     * Starts the suffix search at 1 with the unmodified name as the first candidate.
     */
    private String getUniqueNotebookNameForImport(String notebookName, List<NotebookAggregate> existing) {
        return getUniqueNotebookNameForImport(notebookName, notebookName, existing, 1);
    }

    /**
     * Recurses until no existing notebook has exactly the candidate name, comparing
     * case-sensitively. The suffix is always added to the original name: with "Graph" and "Graph
     * (1)" taken, the candidates are "Graph", "Graph (1)", then "Graph (2)", which is returned.
     * Recursion depth grows by one per taken suffix.
     */
    private String getUniqueNotebookNameForImport(String originalName, String notebookName,
                                                  List<NotebookAggregate> existing, int depth) {
        boolean nameUnique = true;
        for (NotebookAggregate notebookAggregate : existing) {
            if (notebookName.equals(notebookAggregate.getName())) {
                nameUnique = false;
                break;
            }
        }

        if (!nameUnique) {
            String newNotebookName = originalName + " (" + depth + ")";
            return getUniqueNotebookNameForImport(originalName, newNotebookName, existing, depth + 1);
        }

        return notebookName;
    }

    /**
     * Reads entries in stream order. A binary entry returns at once unless importCodeOnly is set,
     * so later entries are never read. Code-text bytes are buffered, the last one winning if
     * repeated, and used only when no binary entry was taken. A binary that fails to deserialize
     * raises FullImportFailed with no fallback to the code text; an archive with neither entry is
     * an invalid request.
     */
    private NotebookAggregate loadNotebookFromTar(boolean importCodeOnly, TarArchiveInputStream tarArchiveInputStream)
    throws IOException {
        TarArchiveEntry entry;
        byte[] codeOnlyBytes = null;
        while ((entry = tarArchiveInputStream.getNextTarEntry()) != null) {
            if (FULL_EXPORT_FILENAME.equals(entry.getName()) && !importCodeOnly) {
                ByteArrayInputStream byteArrayInputStream = getTarEntryInputStream(tarArchiveInputStream, entry);
                try {
                    return (NotebookAggregate) serializerRegistry.fromInputStream(byteArrayInputStream);
                } catch (Exception ex) {
                    logger.error("Unexpected error importing notebook from notebook.bin", ex);
                    throw new FullImportFailed();
                }
            }
            else {
                if (CODE_ONLY_EXPORT_FILENAME.equals(entry.getName())) {
                    // Reads exactly the declared entry size; the tar stream limits reads to the
                    // current entry.
                    codeOnlyBytes = IOUtils.toByteArray(tarArchiveInputStream, entry.getSize());
                }
            }
        }

        if (codeOnlyBytes != null) {
            try {
                return getNotebookFromCodeOnlyBytes(codeOnlyBytes);
            }
            catch (Exception ex) {
                logger.error("Unexpected error importing notebook from code.txt", ex);
                throw new CodeOnlyImportFailed("Error importing notebook from code.txt, please see the logs");
            }
        }

        throw StudioError.invalidRequest(String.format("Tar file uploaded for import does not contain import files.  Expected files with names %s or %s, or both",
                                                       FULL_EXPORT_FILENAME, CODE_ONLY_EXPORT_FILENAME));
    }

    /**
     * Parses the code dump line by line. A NOTEBOOK_ line sets the name, the last one winning, and
     * "Imported Notebook" is kept when there is none. Each CELL line closes the previous cell and
     * starts a new one. Lines before the first cell line are ignored. Within a cell, lines are
     * joined with "\n" and no trailing newline is added, so an exported code "a" followed by "\n"
     * reads back as "a".
     */
    private NotebookAggregate getNotebookFromCodeOnlyBytes(byte[] codeOnlyBytes) throws IOException {
        try (ByteArrayInputStream is = new ByteArrayInputStream(codeOnlyBytes);
             InputStreamReader isr = new InputStreamReader(is);
             BufferedReader reader = new BufferedReader(isr)) {

            NotebookAggregate.Builder notebookBuilder = NotebookAggregate.builder();
            notebookBuilder.name("Imported Notebook");
            String nextLine;
            StringBuilder nextCellCode = null;
            String nextLanguage = null;

            // When we're in cell code we add a line separator before new lines unless we just started in a new cell
            boolean firstLineInCell = false;

            while ((nextLine = reader.readLine()) != null) {
                if (nextLine.startsWith(START_NOTEBOOK_INFO_DELIMITER)) {
                    // Drops the prefix and then every remaining copy of the dash run;
                    // "--------------------NOTEBOOK_Demo--------------------" gives "Demo".
                    String notebookName = nextLine.substring(START_NOTEBOOK_INFO_DELIMITER.length());
                    notebookName = notebookName.replace(END_DELIMITER, "");
                    notebookBuilder.name(notebookName);
                    continue;
                }
                else if (nextLine.startsWith(START_CODE_ONLY_CELL_DELIMITER)) {
                    firstLineInCell = true;
                    // "--------------------CELL_CQL_1--------------------" splits into the dashes,
                    // "CQL", "1" and the trailing dashes, so index 1 is the language.
                    String[] cellInfo = nextLine.split("_");

                    // the first cell delimiter sets the language for the first cell
                    if (nextLanguage == null) {
                        // The language is always one delimiter behind the cell being built: on the
                        // first delimiter it is set here and nothing is added, since no code
                        // exists yet. On CELL_CQL_1 then CELL_MARKDOWN_2, the second delimiter
                        // adds the CQL cell and only then switches the language to MARKDOWN.
                        nextLanguage = cellInfo[1];
                    }
                    if (nextCellCode != null) {
                        addNextCell(notebookBuilder, nextCellCode, nextLanguage);
                        nextLanguage = cellInfo[1];
                    }

                    nextCellCode = new StringBuilder();
                    continue;
                }
                // firstLineInCell stops a newline from being placed before a cell's first line, so
                // separators fall only between lines.
                if (nextCellCode != null) {
                    if (!firstLineInCell) {
                        nextCellCode.append('\n');
                    }
                    nextCellCode.append(nextLine);
                    firstLineInCell = false;
                }
            }
            // Only a file with at least one cell line reaches here with code, and that line also
            // set the language, so addNextCell never sees a null language.
            if (nextCellCode != null) {
                // the last cell has no following delimiter, so add it here
                addNextCell(notebookBuilder, nextCellCode, nextLanguage);
            }
            return notebookBuilder.build();
        }
    }

    /**
     * Each parsed cell gets a new random id, and the language, uppercased on export, is lowercased
     * back with the default locale.
     */
    private void addNextCell(NotebookAggregate.Builder notebookBuilder, StringBuilder nextCellCode, String nextLanguage) {
        String cellCode = nextCellCode.toString();
        notebookBuilder.addNotebookCell(NotebookCell.builder()
                                                   .id(UUID.randomUUID().toString())
                                                   .language(nextLanguage.toLowerCase())
                                                   .code(cellCode)
                                                   .build());
    }

    /**
     * Buffers the whole entry in memory so the deserializer sees only this entry's bytes and
     * cannot read on into the next entry.
     */
    private ByteArrayInputStream getTarEntryInputStream(TarArchiveInputStream tarArchiveInputStream, ArchiveEntry entry) throws IOException {
        byte[] bytes = IOUtils.toByteArray(tarArchiveInputStream, entry.getSize());
        return new ByteArrayInputStream(bytes);
    }

    /**
     * When results are not wanted, a result-free copy is serialized; the binary then holds the
     * full state the importer restores.
     */
    private void writeNotebookBinaryTarEntry(TarArchiveOutputStream tarOS, boolean includeResults, NotebookAggregate stateCopy)
    throws ArchiveException, IOException {
        if (!includeResults) {
            stateCopy = clearCellResults(stateCopy);
        }
        byte[] notebookBytes = serializerRegistry.toBinary(stateCopy);

        TarArchiveEntry notebookBinaryEntry = new TarArchiveEntry(FULL_EXPORT_FILENAME);
        finishTarEntry(tarOS, notebookBinaryEntry, notebookBytes);
    }

    /**
     * Non-markdown cells are rebuilt with null result, null status and no associated error;
     * markdown cells are kept as they are. The return value is a new aggregate built from the
     * rebuilt cell list.
     */
    private NotebookAggregate clearCellResults(NotebookAggregate stateCopy) {
        List<NotebookCell> cells = stateCopy.getCells();
        List<NotebookCell> resultFreeCells = Lists.newLinkedList();
        cells.forEach(notebookCell -> {
            if (!"markdown".equals(notebookCell.getLanguage())) {
                resultFreeCells.add(NotebookCell.builder(notebookCell).result(null).status(null).associatedError(Optional.empty()).build());
            } else {
                resultFreeCells.add(notebookCell);
            }
        });
        stateCopy = NotebookAggregate.builder(stateCopy).clearCells().addCells(resultFreeCells).build();
        return stateCopy;
    }

    /**
     * Writes the notebook info line, then for each cell a delimiter with its uppercased language
     * and a number starting at 1, then its code and a newline; a CQL first cell yields
     * "--------------------CELL_CQL_1--------------------". The AtomicInteger gives the lambda a
     * counter it can change, since a local int could not be modified inside it.
     */
    private void writeCodeOnlyTarEntry(TarArchiveOutputStream tarOS, NotebookAggregate stateCopy) throws IOException {
        StringBuilder builder = new StringBuilder(String.format(NOTEBOOK_INFO_DELIMITER_TEMPLATE, stateCopy.getName()));
        builder.append('\n');

        AtomicInteger cellNumber = new AtomicInteger(1);
        stateCopy.getCells().forEach(notebookCell -> {
            String cellLanguage = notebookCell.getLanguage().toUpperCase();
            builder.append(String.format(CODE_ONLY_CELL_DELIMITER_TEMPLATE, cellLanguage, cellNumber.getAndIncrement()));
            builder.append('\n');
            builder.append(notebookCell.getCode());
            builder.append('\n');
        });

        TarArchiveEntry notebookBinaryEntry = new TarArchiveEntry(CODE_ONLY_EXPORT_FILENAME);
        byte[] content = builder.toString().getBytes();

        finishTarEntry(tarOS, notebookBinaryEntry, content);
    }

    /**
     * getOrCreate is asked for the notebook by id; only a null answer is treated as not found.
     */
    private Notebook getNotebookAggregate(String notebookId) {
        Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);

        if (notebook == null) {
            throw StudioError.notFound("Notebook", notebookId);
        }
        return notebook;
    }

}
