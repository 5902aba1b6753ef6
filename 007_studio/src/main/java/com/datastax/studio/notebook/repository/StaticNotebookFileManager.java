package com.datastax.studio.notebook.repository;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.common.repository.FileRepository;
import com.datastax.studio.common.repository.UUIDFileFilter;
import com.datastax.studio.common.serialization.StudioSerializer;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.util.FileUtil;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Repository;

/**
 * This class is responsible for migrating all 1.x notebook files to the new aggregates format,
 * maintaining a marker file directory for notebooks that have already been migrated to prevent
 * duplicate processing.  This class also has methods to create notebooks from file, and for writing
 * notebooks back to the examples directory.
 * <p/>
 * This class will first check for all example files in the examples directory
 * (examples/notebooks), and then for all other files in the userData notebooks directory.  All of
 * these files will be iterated over and migrated to aggregates if the corresponding marker file is
 * not found in the markers directory.  If there are errors in the migration, none of the original
 * notebook files will be removed from the system.  Otherwise, if migration completes successfully
 * for all notebooks, the 1.x userData notebooks directory is removed, and any future notebook
 * operations will be all through the aggregates system.
 */
@Repository
public class StaticNotebookFileManager extends FileRepository<NotebookAggregate>
  implements NotebookRepository, ApplicationListener<ContextRefreshedEvent> {

  private static final Logger logger = LoggerFactory.getLogger(StaticNotebookFileManager.class);

  @Inject
  private Aggregates aggregates;

  /**
   * The file separator is prepended to the configured name, so the default resolves to
   * "/notebooks" on Unix.
   */
  @Value("#{systemProperties['file.separator']}${userData.notebooksDirectory:notebooks}")
  private String notebooksDataDirectory;

  @Inject
  private StudioSerializer serializerRegistry;

  // Directory to keep track of the notebooks that have already been migrated.  This directory is
  // not configurable.
  private String markersDirectory;

  // is set to true if there are any problems with file migration; if set to true, none of
  // the original files will be removed.
  private static final AtomicBoolean migrationErrorsEncountered =  new AtomicBoolean(false);

  public StaticNotebookFileManager() {
    super(NotebookAggregate.class);
  }

  @Override
  public String getRepositoryDataDirectory() {
    return notebooksDataDirectory;
  }

  @Override
  public void init() {
    // Home directory references must be replaced before the markers path is derived from basedir.
    basedir = FileUtil.replaceHomeDirectoryReferences(basedir);
    markersDirectory =
      FileUtil.getBaseUserDataDirOrDefault(basedir) + File.separator + "marker_files";
    // Created at init so marker files can be written during migration without checking the
    // directory again.
    FileUtil.createDirectoryIfNecessary(markersDirectory);
  }

  /**
   * When the application has been fully refreshed, migrate all 1.x files and example notebooks to the
   * V2 format.
   *
   * @param contextRefreshedEvent Spring context refreshed event.
   */
  @Override
  public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
    // Runs on every context refresh. A context can be refreshed more than once, so marker files
    // are what stop a second migration.
    migrateSampleFilesAnd1_0_0_Files();
  }

  private void migrateSampleFilesAnd1_0_0_Files() {

    // generate list of example files that have not yet been migrated
    File exampleFilesDirectory = new File(getExamplesDirectory());
    File existingFilesDirectory = new File(getUserDataDirectory());

    Collection<File> existingExampleFiles = Lists.newArrayList();
    Collection<File> existingFiles = Lists.newArrayList();

    if (exampleFilesDirectory.exists() && exampleFilesDirectory.isDirectory()) {
      // A null directory filter means subdirectories are not searched; only top-level files that
      // pass UUIDFileFilter are listed.
      existingExampleFiles = FileUtils.listFiles(exampleFilesDirectory, FileFilterUtils.and(
          FileFilterUtils.fileFileFilter(), new UUIDFileFilter()),
        null);
    }
    boolean errorsCreatingBackupDirectory = false;
    boolean errorsMigratingMarkerFiles = false;
    // generate list of existing notebook files that have not yet been migrated
    if (existingFilesDirectory.exists() && existingFilesDirectory.isDirectory()) {
      if (!existingFilesDirectory.canRead()) {
        final String error = String.format(
          "Directory %s exists, but cannot be read in order to migrate and backup the files within"
            + " it.  Stopping the system.\nPlease ensure this directory is readable by Studio, "
            + "then restart the application", existingFilesDirectory);
        // Printed as well as logged so the message is visible even without logging set up, because
        // the JVM exits next.
        System.out.println(error);
        logger.error(error);
        // Stops before any backup or copying, so nothing in the unreadable directory is touched.
        System.exit(1);
      } else {
        // The backup copy is made before anything is migrated, so the 1.x files survive even if
        // the directory is deleted at the end.
        errorsCreatingBackupDirectory =
          create_1_0_0_BackupDirectoryIfNecessary(existingFilesDirectory);
        // Copying the 1.x ".example" markers first means example notebooks converted by 1.x are
        // skipped below instead of being added twice.
        errorsMigratingMarkerFiles =
          copy_1_0_0_markersToMarkersDir(existingFilesDirectory, new File(markersDirectory));
        existingFiles = FileUtils.listFiles(existingFilesDirectory, FileFilterUtils.and(
          FileFilterUtils.fileFileFilter(), new UUIDFileFilter()),
          null);
      }
    }

    // remove the example files from the list of existing files (names that match in name)
    Collection<File> overlap = Lists.newArrayList();
    for (File exampleFile : existingExampleFiles) {
      for (File existingFile : existingFiles) {
        if (!existingFile.canRead()) {
          final String error = String.format("File %s exists, but cannot be read in order to migrate"
            + " and backup. Stopping the system.\nPlease ensure this file is readable by Studio, "
            + "then restart the application", existingFile);
          System.out.println(error);
          logger.error(error);
          System.exit(1);
        }
        // Matches on the part of the example name before the first dot. Example "abc.json" gives
        // "abc", which matches any user file whose name contains "abc", such as "abc" or
        // "abc-copy".
        if (existingFile.getName().contains(exampleFile.getName().split("\\.")[0])) {
          overlap.add(exampleFile);
        }
      }
    }
    // An example file whose name matches a user file is left to the legacy pass, so the same
    // notebook is not migrated twice.
    existingExampleFiles.removeAll(overlap);

    logger.debug("Beginning migration of legacy notebook files to new format");

    // User files are migrated before examples, so their ".migrated" markers exist when the example
    // pass checks for them.
    final boolean errorsMoving_1_0_0_files = migrateStaticFiles(markersDirectory,
      existingFiles, ".migrated", Collections.emptyList());

    logger.debug("Finished migration of legacy notebook files to new format");

    // example files already migrated as legacy files are skipped

    logger.debug("Beginning conversion of example notebook files");

    // The return value is dropped. Example failures alone do not stop the 1.x directory from being
    // deleted, because the check below uses the value captured before this call.
    migrateStaticFiles(markersDirectory, existingExampleFiles, ".example", Lists.newArrayList
      (".migrated"));

    logger.debug("Finished conversion of example notebook files");

    if (!errorsMoving_1_0_0_files && !errorsCreatingBackupDirectory
      && !errorsMigratingMarkerFiles) {
      // The 1.x directory is deleted only when the backup, the marker copy and the legacy
      // migration all succeeded. The backup copy stays in place.
      FileUtils.deleteQuietly(existingFilesDirectory);
    }
  }

  /**
   * Creates the backup directory for 1.x data and notebooks, '&lt;basedir&gt;/1_x_backup'.
   *
   * @param oldDataDirectory 1.x userData/notebooks directory containing notebook files; notebooks
   * within will be copied to the backup directory
   * @return true if copying to the backup directory failed
   */
  private boolean create_1_0_0_BackupDirectoryIfNecessary(File oldDataDirectory) {
    // Fixed location under basedir. An existing backup directory is merged with a new copy.
    final String backupDir = basedir + File.separator + "1_x_backup";

    logger
      .debug(String.format("Creating backup directory for 1.x installation located in %s", backupDir));
    boolean errors = false;

    File backupDirectory = new File(backupDir);
    try {
      FileUtils.copyDirectory(oldDataDirectory, backupDirectory);
    } catch (IOException e) {
      logger.error("Error copying files to backup directory", e);
      errors = true;
    }

    logger.debug("Done creating backup of notebook data from 1.x installation");

    return errors;
  }

  private boolean copy_1_0_0_markersToMarkersDir(File existingFilesDirectory, File markersDir) {
    logger.debug("Copying markers from {} to directory {}", existingFilesDirectory, markersDir);
    boolean errors = false;

    FileFilter filter = f -> {
      // Only hidden marker files ending in ".example" are copied, for example ".abc.example".
      if (f.getName().startsWith(".") && f.getName().endsWith(".example")) {
        return true;
      }

      return false;
    };

    try {
      FileUtils.copyDirectory(existingFilesDirectory, markersDir, filter);
    } catch (IOException e) {
      logger.error("Error copying existing marker files to markers dir", e);
      errors = true;
    }

    return errors;

  }

  /**
   * For the files in directoryFiles, migrates each one by deserializing it into V2, building it in
   * aggregates, and then setting a corresponding marker file in the markers directory.  All exceptions
   * will be caught and logged, but if any migration errors are encountered,
   * migrationErrorsEncountered will be set to true, indicating that all migrated files will be
   * preserved.
   *
   * @param markersDirectory directory where marker files are kept about whether a notebook has been
   * migrated yet
   * @param directoryFiles collection of notebook files that will be migrated to V2
   * @param markerExtension marker file extension to use for a successfully migrated file
   * @param markerExtensionsToIgnore if any of these marker extensions are found as a marker for
   * the file that is currently being iterated over, that file will be ignored (useful to make sure
   * that duplicates aren't created on separate server restarts).
   */
  private boolean migrateStaticFiles(String markersDirectory, Collection<File> directoryFiles,
    String markerExtension, List<String> markerExtensionsToIgnore) {
    // Files are handled independently. One failure does not stop the others, and it leaves that
    // file without a marker.
    directoryFiles.forEach(staticFile -> {
      File migratedFileMarker =
        FileUtil.getFileOrDir(markersDirectory, '.' + staticFile.getName() + markerExtension);
      if (migratedFileMarker.exists()) {
        return;
      }
      // check all marker files that should be ignored
      for (String otherMarker : markerExtensionsToIgnore) {
        File otherMigratedFileMarker =
          FileUtil.getFileOrDir(markersDirectory, '.' + staticFile.getName() + otherMarker);
        if (otherMigratedFileMarker.exists()) {
          return;
        }
      }
      try {
        logger.debug("Migrating legacy notebook file {} to new format", staticFile);
        migrateStaticFileToAggregates(staticFile);
        //set marker file
        try {
          // A marker that cannot be created is only logged. It does not set the error flag, even
          // though the notebook was already added to aggregates.
          if (!migratedFileMarker.createNewFile()) {
            logger.error(
              String.format("Could not create static file migration marker %s", migratedFileMarker.getName()));
          }
        } catch (IOException e) {
          logger.error("Exception creating static file migration marker", e);
        }
      } catch (Exception ex) {
        // This also catches the RuntimeException that loadEntityFromFile throws for unreadable or
        // wrongly typed files.
        migrationErrorsEncountered.set(true);
        logger.debug(String.format("Failed to migrate file %s", staticFile), ex);
      }
    });

    // The flag is static and never cleared here, so the result also reflects failures from earlier
    // calls in this JVM.
    return migrationErrorsEncountered.get();
  }

  @Override
  public String getExamplesDirectory() {
    // Relative path, resolved against the process working directory.
    return "examples" + System.getProperty("file.separator") + "notebooks";
  }

  /**
   * Loads a notebook file and adds it to the notebook list aggregate.  Five known notebooks get
   * their created/used time set slightly in the past so that they appear at the top of the
   * clipboard.
   *
   * @param file notebook file that will be migrated to V2.
   */
  protected void migrateStaticFileToAggregates(File file) {
    NotebookAggregate
      notebook = loadEntityFromFile(file);

    if (notebook != null) {
      final Instant now = Instant.now();
      final NotebookList notebookList =
        aggregates.getOrCreate(NotebookList.class, "notebook_list");

      // A smaller offset makes the time more recent. The first ID gets now minus 10 seconds, the
      // last now minus 14 seconds, and each is 1 second apart.
      switch (notebook.getId()) {
        case "9fab7408-1ad4-40c1-b3eb-d96917b36c9d":
          notebook = updateNotebookCreatedAndUsedTime(notebook, now, 10000);
          break;
        case "2f09edd0-39e2-4e2c-8ac5-8c298d5cc726":
          notebook = updateNotebookCreatedAndUsedTime(notebook, now, 11000);
          break;
        case "24df1713-1131-4a19-8ff3-7b6d23d0caad":
          notebook = updateNotebookCreatedAndUsedTime(notebook, now, 12000);
          break;
        case "3a0a2fc4-d7d7-40ba-9438-8d672da3c1d5":
          notebook = updateNotebookCreatedAndUsedTime(notebook, now, 13000);
          break;
        case "4cbe5b23-3a25-44b1-ae06-da8dce4ac20f":
          notebook = updateNotebookCreatedAndUsedTime(notebook, now, 14000);
          break;
      }

      // The notebook is added to the list before its own aggregate is looked up below.
      notebookList.createNotebook(null, notebook);

      final Notebook notebookAggregate =
        aggregates.getOrCreate(Notebook.class, notebook.getId());
      // Only logged. The migration is still treated as successful, and the marker will be written.
      if (notebookAggregate == null || notebookAggregate.getNotebookState() == null) {
        logger.warn("unable to locate notebook that was just migrated");
      }
    }
  }

  private NotebookAggregate updateNotebookCreatedAndUsedTime(NotebookAggregate notebook,
    Instant now, long offset) {
    // Created and last used times are set to the same instant.
    return NotebookAggregate
      .builder(notebook)
      .createdTime(now.minusMillis(offset))
      .lastUsedTime(now.minusMillis(offset)).build();
  }

  private NotebookAggregate loadEntityFromFile(File file) {
    try (InputStream inputStream = new FileInputStream(file)) {
      // A stream of another type fails the cast. That failure is wrapped like any other load
      // error.
      return (NotebookAggregate) getStudioSerializer().fromInputStream(inputStream);
    } catch (Exception e) {
      logger.error(String.format("Error loading file %s", file.getName()), e);
      throw new RuntimeException(e);
    }
  }

  // method used to create/update quickstart examples files
  public void createExampleNotebook(NotebookAggregate notebookAggregate) throws IOException {
    // The file is named by the notebook id, with no extension.
    File exampleFile = new File(
      getExamplesDirectory() + File.separator + notebookAggregate.getId());
    if (exampleFile.exists()) {
      // If the delete fails, the write below still goes ahead, because FileOutputStream truncates
      // the existing file.
      if (!exampleFile.delete()) {
        logger.error(String
          .format("Could not delete original example file with name: %s", exampleFile.getName()));
      }
    }
    try (FileOutputStream exampleOutputStream = new FileOutputStream(exampleFile)) {
      // Writes the notebook state, not the aggregate wrapper.
      exampleOutputStream.write(getStudioSerializer().toBinary(notebookAggregate.getNotebookState()));
      exampleOutputStream.flush();
    }
  }
}
