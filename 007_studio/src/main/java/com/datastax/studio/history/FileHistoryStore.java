/*
 * Keeps a history of serialized revisions on disk, with one subdirectory per entity id under the
 * configured history directory. Each revision is a content file named from its revision number and
 * a local timestamp at whole-second precision, optionally gzip-compressed. Next to it sits a
 * ".meta" file that holds a HistoryMetadata with the revision's name, description and trigger
 * codes. Adding, editing and deleting take the write side of one fair read-write lock, while
 * lookups and paging take the read side. The list of revisions is rebuilt on each call by listing
 * the directory and parsing file names. init must run first, because it fixes the history
 * directory that every other path is built from.
 */
package com.datastax.studio.history;

import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.common.http.PaginatedResponse;
import com.datastax.studio.common.serialization.StudioSerializer;
import com.datastax.studio.util.FileUtil;
import com.datastax.studio.util.lambdas.WorkWithinLockUtil;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Stores entity revision data on the file system
 */
@Singleton
@Repository
public class FileHistoryStore implements HistoryStore {
  /**
   * Formats instants in the JVM's default time zone at whole-second precision, so a created time
   * read back from a file name has lost its fractional seconds. The attached zone is what lets
   * Instant.from rebuild an instant from the parsed local fields.
   */
  static final DateTimeFormatter dateTimeFormatter =
      DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss").withZone(ZoneId.systemDefault());
  private static final Logger logger = LoggerFactory.getLogger(FileHistoryStore.class);
  private static final String GZIP_FILE_EXT = ".gz";

  /**
   * Accepts only names of the form <number>_<timestamp>, with an optional .gz. A .meta file fails
   * because its date part keeps the .meta suffix and does not parse, so listings return content
   * files only.
   */
  final IOFileFilter FILE_FILTER = new IOFileFilter() {
    @Override
    public boolean accept(File file) {
      return validateFileName(file.getName());
    }

    @Override
    public boolean accept(File dir, String fileName) {
      return validateFileName(fileName);
    }
  };

  @Inject
  private StudioSerializer studioSerializer;

  @Value("${userData.baseDirectory}")
  private String baseDir;

  /**
   * Resolves to the base directory, then the platform separator, then the history subdirectory
   * name, which defaults to history. init may prefix this path and rewrite it.
   */
  @Value("${userData.baseDirectory}#{systemProperties['file.separator']}${userData.historyDirectory:history}")
  private String historyDirectory;

  // if true, compresses history files with gzip
  private boolean compressHistoryFiles;

  /**
   * When false, pruneHistories returns without deleting anything.
   */
  private boolean pruneRevisionHistoryEnabled;

  // Maximum number of days a revision file will survive before being pruned
  private Integer maxDaysOfHistoryToKeep;

  // The number of most recent revisions that are always kept regardless of age;
  // older revisions with names and/or descriptions are kept as well
  private Integer minHistoryRevisionsToKeep;

  /**
   * Fair lock shared by all locked reads and writes. Writes nest other locked calls: addHistory
   * prunes and deletes, and editRevisionMetadata looks revisions up under the read side. This
   * relies on the write lock being reentrant and on a thread that holds the write lock being
   * allowed to take the read lock.
   */
  protected ReadWriteLock repoReadWriteLock = new ReentrantReadWriteLock(true);

  /**
   * Extracts the revision number and date associated with the passed-in fileName.
   */
  private static Pair<String, String> extractRevisionAndDate(String fileName) {
    // splits are [<REVISION-NUMBER>, <TIMESTAMP>] with ".gz" appended to the timestamp if compressed
    String[] splits = fileName.split("_");
    // A name with no underscore yields null, which callers treat as not a revision file. Any parts
    // after the second underscore-separated part are ignored.
    if (splits.length < 2) {
      logger.error("Invalid revision file format");
      return null;
    }
    // Example: 7_<timestamp>.gz gives the pair (7, <timestamp>).
    String revisionPart = splits[0];
    // the compressed suffix may be present in splits[1], remove it if present
    String datePart = StringUtils.removeEnd(splits[1], GZIP_FILE_EXT);
    return Pair.of(revisionPart, datePart);
  }

  /**
   * Builds a RevisionFile from a content file's name, or returns null when the name has no
   * underscore. A number or timestamp that does not parse throws instead, so directory listings
   * first pass names through FILE_FILTER.
   */
  static public RevisionFile toRevisionFile(File revisionContentFile) {
    Pair<String, String> revisionNumberAndDate = extractRevisionAndDate(revisionContentFile.getName());
    if (revisionNumberAndDate == null) {
      logger.warn("Could not extract revision number and date from revision file, ignoring revision");
      return null;
    }
    Long revisionNumber = Long.parseLong(revisionNumberAndDate.getLeft());
    Instant createdTime = Instant.from(dateTimeFormatter.parse(revisionNumberAndDate.getRight()));
    return new RevisionFile(revisionContentFile, revisionNumber, createdTime);
  }

  @Value("${userData.compressHistoryFiles:true}")
  void setCompressHistoryFiles(boolean compressHistoryFiles) {
    this.compressHistoryFiles = compressHistoryFiles;
  }

  @Value("${userData.pruneRevisionHistoryEnabled:true}")
  void setPruneRevisionHistoryEnabled(boolean pruneRevisionHistoryEnabled) {
    this.pruneRevisionHistoryEnabled = pruneRevisionHistoryEnabled;
  }

  @Value("${userData.maxDaysOfHistoryToKeep:30}")
  void setMaxDaysOfHistoryToKeep(Integer maxDaysOfHistoryToKeep) {
    // A negative value falls back to the default of 30. Zero is kept, which makes every revision
    // beyond the kept minimum old enough to prune.
    this.maxDaysOfHistoryToKeep = maxDaysOfHistoryToKeep >= 0 ? maxDaysOfHistoryToKeep : 30;
  }

  @Value("${userData.minHistoryRevisionsToKeep:25}")
  void setMinHistoryRevisionsToKeep(Integer minHistoryRevisionsToKeep) {
    // A negative value falls back to the default of 25. Zero lets pruning consider every revision.
    this.minHistoryRevisionsToKeep = minHistoryRevisionsToKeep >= 0 ? minHistoryRevisionsToKeep : 25;
  }

  /**
   * When no base directory is configured, the history path is anchored under the default user data
   * directory. Home directory references are then expanded and the directory is created, so later
   * path building can rely on it.
   */
  @PostConstruct
  public void init() {
    // update historyDirectory
    if (StringUtils.isEmpty(baseDir)) {
      historyDirectory = FileUtil.getBaseUserDataDirOrDefault(null) + File.separator + historyDirectory;
    }
    historyDirectory = FileUtil.replaceHomeDirectoryReferences(historyDirectory);
    FileUtil.createDirectoryIfNecessary(historyDirectory);
  }

  @Override
  public void addHistory(String entityId, long revisionNumber, Object revision, Instant createdTime, Set<Integer> revisionTriggerCodes) {
    // Writing the content, writing its metadata and pruning all happen under one write lock, so a
    // reader holding the lock sees both files together. The RevisionFile is rebuilt from the
    // written name, so the metadata stores the same seconds-truncated time that later parses back
    // from that name.
    WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10_000L, () -> {
      String fileName = makeRevisionFileName(revisionNumber, createdTime);
      String entityHistoryDir = createOrGetHistoryDirectory(entityId);
      // revision content file
      File historyRevisionFile = FileUtil.getFileOrDir(entityHistoryDir, fileName);
      serializeEntityToFile(revision, historyRevisionFile);
      RevisionFile revisionFile = toRevisionFile(historyRevisionFile);
      if (revisionFile != null) {
        createRevisionMetadataFile(revisionFile, new File(metadataFilePath(historyRevisionFile)), false,
            revisionTriggerCodes);
        // Pruning runs after every add, trimming the entity's old unnamed revisions as the history
        // grows.
        pruneHistories(entityId);
      } else {
        throw new IllegalStateException("Could not add history, conversion to revision file failed");
      }
    });
  }

  /**
   * Example: revision 7 yields 7_<yyyy-MM-dd-HH-mm-ss>.gz when compression is on. The suffix alone
   * later decides whether the file is read through gzip, so files written under either setting
   * stay readable.
   */
  String makeRevisionFileName(long revisionNumber, Instant createdTime) {
    return compressHistoryFiles ?
        String.format("%d_%s%s", revisionNumber, dateTimeFormatter.format(createdTime), GZIP_FILE_EXT) :
        String.format("%d_%s", revisionNumber, dateTimeFormatter.format(createdTime));
  }

  @Override
  public void editRevisionMetadata(String entityId, long revisionNumber, String name, String description) {
    WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10_000L, () -> {
      RevisionFile revisionFile = getRevisionFile(entityId, revisionNumber);
      HistoryMetadata historyMetadata = loadHistoryMetadata(revisionFile, false);
      // This throws not found when no content file exists for the number. A missing metadata file
      // is first created with the unknown trigger code. The rebuilt metadata keeps the number,
      // time and trigger codes and drops the content. A null name or description becomes empty,
      // which clears the previous value.
      historyMetadata = new HistoryMetadata(
          historyMetadata.revisionNumber,
          historyMetadata.createdTime,
          null,
          Optional.ofNullable(name),
          Optional.ofNullable(description),
          historyMetadata.revisionTriggerCodes);
      serializeEntityToFile(historyMetadata, getMetadataFileForRevisionContentFile(revisionFile.file));
    });
  }

  private RevisionFile getRevisionFile(String entityId, Long revisionNumber) {
    return WorkWithinLockUtil.get(repoReadWriteLock.readLock(), 10_000L, () -> {
      // Matching on the "<n>_" prefix keeps revision 5 from matching files that start with 15_ or
      // 50_. When several files match, the first in listing order wins.
      Optional<RevisionFile> maybeFile = getRevisionFilesForEntity(entityId).stream()
          .filter(f -> f.file.getName().startsWith(String.format("%d_", revisionNumber))).findFirst();
      if (!maybeFile.isPresent()) {
        throw StudioError.notFound(String.format("History Revision %d", revisionNumber));
      }
      return maybeFile.get();
    });
  }

  @Override
  public void deleteHistoryRevision(String entityId, Long revisionNumber) {
    // Throws not found, before anything is deleted, when the revision has no content file.
    deleteRevision(getRevisionFile(entityId, revisionNumber));
  }

  private void deleteRevision(RevisionFile revisionFile) {
    WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10_000L, () -> {
      File metadataFile = getMetadataFileForRevisionContentFile(revisionFile.file);
      // Both files are removed quietly, so a missing metadata file or a failed delete raises
      // nothing.
      FileUtils.deleteQuietly(revisionFile.file);
      FileUtils.deleteQuietly(metadataFile);
    });
  }

  @Override
  public boolean historyRevisionExists(String entityId, Long revisionNumber) {
    // Reads without taking the lock and lists through getEntityHistoryFiles directly, so an
    // override of getRevisionFilesForEntity does not change this answer. Listing also creates the
    // entity directory if it is absent.
    Collection<RevisionFile> revisionFiles = getEntityHistoryFiles(entityId);
    return revisionMatches(revisionNumber, revisionFiles);
  }

  protected boolean revisionMatches(Long revisionNumber, Collection<RevisionFile> revisionFiles) {
    // A null revision number matches nothing, since equals is called on each file's non-null
    // revision.
    return revisionFiles.stream().anyMatch(f -> f.revision.equals(revisionNumber));
  }

  @Override
  public Optional<HistoryMetadata> latestHistory(String entityId, boolean loadRevisionContent) {
    return WorkWithinLockUtil.get(repoReadWriteLock.readLock(), 10_000L, () -> {
      Stream<RevisionFile> sortedFileStream = getSortedFileStream(entityId);
      // Latest means the highest revision number, not the newest timestamp. An entity with no
      // revisions gives an empty Optional.
      Optional<RevisionFile> latestRevision = sortedFileStream.findFirst();
      HistoryMetadata historyMetadata = null;
      if (latestRevision.isPresent()) {
        historyMetadata = loadHistoryMetadata(latestRevision.get(), loadRevisionContent);
      }
      return Optional.ofNullable(historyMetadata);
    });
  }

  @Override
  public PaginatedResponse<HistoryMetadata> getHistory(String entityId, int start, int limit, boolean loadRevisionContent) {
    return WorkWithinLockUtil
        .get(repoReadWriteLock.readLock(), 10_000L, () -> {
          Stream<RevisionFile> sortedFiles = getSortedFileStream(entityId);

          List<RevisionFile> files = sortedFiles.collect(Collectors.toList());

          // start is one-based, and values below 1 mean 1. A limit of 0 or below means through the
          // last revision, and both ends are clamped to the last index. Example with 10 revisions,
          // start 3 and limit 4: indexes 2 to 5 give four items on a page that is not final. With
          // start 9 and limit 5, the end clamps to 9, giving two items on the final page.
          int startIndex = start > 0 ? start - 1 : 0;
          int endIndex = limit > 0 ? startIndex + limit - 1 : files.size();
          int lastIndex = files.size() - 1;
          if (startIndex > lastIndex) {
            startIndex = lastIndex;
          }
          if (endIndex > lastIndex) {
            endIndex = lastIndex;
          }
          // With no revisions both indexes clamp to -1, so the page is final and the response
          // reports start 0 with empty content.
          boolean finalPage = endIndex >= lastIndex;

          // an empty list is left as is
          if (files.size() > 0) {
            files = files.subList(startIndex, endIndex + 1);
          }

          List<HistoryMetadata> content =
              files.stream().map(f -> loadHistoryMetadata(f, loadRevisionContent)).collect(Collectors.toList());
          return new PaginatedResponse<>(startIndex + 1, content, finalPage);
        });
  }

  @Override
  public HistoryMetadata getHistoryRevision(String entityId, Long revisionNumber, boolean loadRevisionContent) {
    return WorkWithinLockUtil.get(repoReadWriteLock.readLock(), 10_000L, () -> {
      // Skips null entries and files without a revision number, then compares the boxed numbers
      // with Objects.equals.
      Optional<RevisionFile> matching = getRevisionFilesForEntity(entityId).stream()
          .filter(revisionFile -> {
            if (revisionFile == null ||
                revisionFile.revision == null) {
              return false;
            }
            return Objects.equals(revisionFile.revision, revisionNumber);
          })
          .findFirst();
      if (matching.isPresent()) {
        return loadHistoryMetadata(matching.get(), loadRevisionContent);
      }
      throw StudioError.notFound(String.format("entity id: %s, revision: %d", entityId, revisionNumber));
    });
  }

  /**
   * @return revision files sorted by revision number descending
   */
  protected Stream<RevisionFile> sortedFiles(Collection<RevisionFile> files) {
    // Descending order puts the highest revision number first, which latestHistory, getHistory and
    // pruneHistories rely on. The asserts run only when assertions are enabled.
    return files.stream().sorted((x, y) -> {
      Long revisionX = x.revision;
      Long revisionY = y.revision;
      assert (revisionY != null);
      assert (revisionX != null);
      return revisionY.compareTo(revisionX);
    });
  }

  /**
   * Returns true if valid, false otherwise
   */
  protected boolean validateFileName(String fileName) {
    // A name without an underscore gives a null pair, so getLeft throws and the first catch
    // returns false. Such names are rejected after extractRevisionAndDate has logged its error.
    Pair<String, String> revisionAndDate = extractRevisionAndDate(fileName);
    try {
      Long.parseLong(revisionAndDate.getLeft());
    } catch (Exception ex) {
      logger.trace("Invalid history revision file name, revision not found as part of revision file name", ex);
      return false;
    }
    try {
      dateTimeFormatter.parse(revisionAndDate.getRight());
      return true;
    } catch (Exception ex) {
      logger.trace("Invalid history revision file name, date not found as part of revision file name", ex);
      return false;
    }
  }

  protected Object loadEntityFromFile(File f) {
    // The format is chosen by the .gz suffix, the same test serializeEntityToFile uses when
    // writing. As a result, .meta files are always read and written as plain files.
    if (f.getAbsolutePath().endsWith(GZIP_FILE_EXT)) {
      return loadFromCompressedFile(f);
    } else {
      return loadFromFile(f);
    }
  }

  private Object loadFromCompressedFile(File f) {
    try {
      try (InputStream inputStream = new FileInputStream(f);
           GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream)) {
        return studioSerializer.fromInputStream(gzipInputStream);
      }
    } catch (Exception e) {
      // Any failure to open or deserialize, including a missing file, is logged and becomes null.
      // loadHistoryMetadata and pruneHistories treat that null as absent metadata.
      logger.error(String.format("Error loading file %s", f.getName()), e);
      return null;
    }
  }

  private Object loadFromFile(File f) {
    try {
      try (InputStream inputStream = new FileInputStream(f)) {
        return studioSerializer.fromInputStream(inputStream);
      }
    } catch (Exception e) {
      logger.error(String.format("Error loading file %s",f.getName()), e);
      return null;
    }
  }

  private void serializeEntityToFile(Object entity, File file) {
    if (file.getAbsolutePath().endsWith(GZIP_FILE_EXT)) {
      writeToCompressedFile(entity, file);
    } else {
      writeToFile(entity, file);
    }
  }

  private void writeToFile(Object entity, File file) {
    // FileUtil.rewriteAtomically supplies the file to write to. IOExceptions are rethrown
    // unchecked so they can leave the lambda.
    FileUtil.rewriteAtomically(file, (f) -> {
      try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
        fileOutputStream.write(studioSerializer.toBinary(entity));
      } catch (IOException ioException) {
        throw new RuntimeException(ioException);
      }
    });
  }

  private void writeToCompressedFile(Object entity, File file) {
    FileUtil.rewriteAtomically(file, (f) -> {
      try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
        // The gzip stream is closed first, which writes its trailer before the file stream closes.
        try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(fileOutputStream)) {
          gzipOutputStream.write(studioSerializer.toBinary(entity));
        }
      } catch (IOException ioException) {
        throw new RuntimeException(ioException);
      }
    });
  }

  /**
   * @return a stream of revision files, ordered with the newest revision file first.
   */
  protected Stream<RevisionFile> getSortedFileStream(String entityId) {
    Collection<RevisionFile> revisionFiles = getRevisionFilesForEntity(entityId);

    // An empty collection skips sorting; otherwise revisions come back with the highest number
    // first.
    if (revisionFiles.size() == 0) {
      return revisionFiles.stream();
    }
    return sortedFiles(revisionFiles);
  }

  /**
   * Can be overridden by other extending classes to return more or less specific revisionFile
   * content files.
   */
  protected Collection<RevisionFile> getRevisionFilesForEntity(String entityId) {
    return getEntityHistoryFiles(entityId);
  }

  private Collection<RevisionFile> getEntityHistoryFiles(String entityId) {
    createOrGetHistoryDirectory(entityId);
    // Lists recursively, since TrueFileFilter accepts every subdirectory, and keeps only names
    // that pass FILE_FILTER, so .meta files are excluded. The entity directory is created first,
    // so a new entity lists as empty.
    Collection<File> revisionContentFiles = FileUtils.listFiles(FileUtil.getFileOrDir(historyDirectory, entityId), FILE_FILTER, TrueFileFilter.INSTANCE);
    return revisionContentFiles.stream().map(FileHistoryStore::toRevisionFile)
        .filter(Objects::nonNull)
        .collect(Collectors.toList());
  }

  private HistoryMetadata loadHistoryMetadata(RevisionFile revisionContentFile, boolean loadRevisionContent) {
    HistoryMetadata historyMetadata = null;
    File metadataFile = getMetadataFileForRevisionContentFile(revisionContentFile.file);
    if (metadataFile.exists()) {
      historyMetadata = loadMetaData(metadataFile);
      if (historyMetadata != null) {
        historyMetadata = fillWithRevisionContent(revisionContentFile.file, loadRevisionContent, historyMetadata);

      }
    }
    // A missing or unreadable metadata file is replaced by a fresh one with empty name and
    // description and the unknown trigger code. So this read can write to disk, and it overwrites
    // an unreadable file's earlier name or description.
    if (historyMetadata == null) {
      logger.error("No metadata file found associated with history revision file {}, creating one now", revisionContentFile);
      historyMetadata = createRevisionMetadataFile(revisionContentFile, metadataFile, loadRevisionContent, Sets.newHashSet(HistoryRevisionTriggerType.UNKNOWN.code));
    }
    return historyMetadata;
  }

  private File getMetadataFileForRevisionContentFile(File revisionContentFile) {
    return new File(metadataFilePath(revisionContentFile));
  }

  private String metadataFilePath(File revisionContentFile) {
    // Example: /h/e/7_<timestamp>.gz maps to /h/e/7_<timestamp>.meta. An uncompressed content file
    // maps to the same path, so each revision has one metadata file whichever format its content
    // uses.
    return StringUtils.removeEnd(revisionContentFile.getAbsolutePath(), GZIP_FILE_EXT) + ".meta";
  }

  private HistoryMetadata createRevisionMetadataFile(RevisionFile revisionContentFile, File metadataFile, boolean loadRevisionContent, Set<Integer> revisionTriggerCodes) {
    HistoryMetadata historyMetadata;

    // Requires a parsed revision number and time. The stored metadata holds no content; content is
    // attached only to the returned copy, and only when requested.
    if (revisionContentFile != null && revisionContentFile.revision != null && revisionContentFile.createdTime != null) {
      historyMetadata =
          new HistoryMetadata(revisionContentFile.revision, revisionContentFile.createdTime, null, Optional.empty(), Optional.empty(), revisionTriggerCodes);
      serializeEntityToFile(historyMetadata, metadataFile);
    } else {
      throw new IllegalStateException("Could not infer revision number and date from revision file name");
    }
    return fillWithRevisionContent(revisionContentFile.file, loadRevisionContent, historyMetadata);
  }

  private HistoryMetadata fillWithRevisionContent(File file, boolean loadRevisionContent, HistoryMetadata historyMetadata) {
    // Returns a new instance because HistoryMetadata fields are final. Content is null unless it
    // was requested, or when loading it failed.
    return new HistoryMetadata(
        historyMetadata.revisionNumber,
        historyMetadata.createdTime,
        loadRevisionContent ? loadEntityFromFile(file) : null,
        historyMetadata.revisionName,
        historyMetadata.revisionDescription,
        historyMetadata.revisionTriggerCodes);
  }

  private HistoryMetadata loadMetaData(File file) {
    return (HistoryMetadata)loadEntityFromFile(file);
  }

  private String createOrGetHistoryDirectory(String entityId) {
    // The entity id is joined to the path as given, with no checks.
    String entityHistoryDir = historyDirectory + File.separator + entityId;
    FileUtil.createDirectoryIfNecessary(historyDirectory + File.separator + entityId);// could be new entity id
    return entityHistoryDir;
  }

  public void clearHistories() {
    try {
      // Removes every entity's history but keeps the history directory itself, and takes no lock.
      File historyDir = new File(historyDirectory);
      if (historyDir.exists()) {
        FileUtils.cleanDirectory(new File(historyDirectory));
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public void pruneHistories(String entityId) {
    if (!pruneRevisionHistoryEnabled) return;

    // Example with the defaults of 30 days and 25 kept: among 30 revisions, the 25 highest numbers
    // survive. Of the other 5, only those created more than 30 days ago with no name and no
    // description are deleted.
    Instant pruneThreshold = Instant.now().minusSeconds(TimeUnit.DAYS.toSeconds(maxDaysOfHistoryToKeep));

    getSortedFileStream(entityId)
                // Always keep most recent revisions
                .skip(minHistoryRevisionsToKeep)
                // Save revision file from prune list if more recent than prune threshold
                .filter(revisionFile -> revisionFile.createdTime.isBefore(pruneThreshold))
                // Anything that makes it here is old; only unnamed revisions are deleted
                .forEach(revisionFile -> {
                  File metadataFile = getMetadataFileForRevisionContentFile(revisionFile.file);
                  // Metadata that cannot be loaded counts as unnamed, so such an old revision is
                  // deleted.
                  HistoryMetadata historyMetadata = loadMetaData(metadataFile);

                  String revisionName = historyMetadata == null ? null : historyMetadata.revisionName.orElse(null);
                  String revisionDescription = historyMetadata == null ? null : historyMetadata.revisionDescription.orElse(null);

                  if (StringUtils.isEmpty(revisionName) && StringUtils.isEmpty(revisionDescription)) {
                    logger.debug(String.format("Deleting %s history revision %s", entityId, revisionFile.file.getAbsolutePath()));
                    deleteRevision(revisionFile);
                  };
                });
  }
}
