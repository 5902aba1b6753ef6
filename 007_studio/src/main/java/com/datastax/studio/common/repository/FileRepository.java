package com.datastax.studio.common.repository;

import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.common.model.Entity;
import com.datastax.studio.common.serialization.Serializer;
import com.datastax.studio.common.serialization.StudioSerializer;
import com.datastax.studio.util.FileUtil;
import com.datastax.studio.util.SessionContextProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;

/**
 * Provides common functionality for managing a repository of files which may be loaded/persisted to disk.
 *
 * @param <T> The type of {@link com.datastax.studio.common.model.Entity} object to be persisted.
 */
public abstract class FileRepository<T extends Entity> {

    private static final Logger logger = LoggerFactory.getLogger(FileRepository.class);

    @Value("${userData.baseDirectory}")
    protected String basedir;

    /**
     * Fair lock, so the longest-waiting thread acquires it first. Nothing in this class takes it;
     * subclasses must.
     */
    protected ReadWriteLock repoReadWriteLock = new ReentrantReadWriteLock(true);

    private final IOFileFilter fileFilter = FileFilterUtils.and(FileFilterUtils.fileFileFilter(), new UUIDFileFilter());

    private final Class<T> storedType;

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Resolved lazily by getStudioSerializer unless a subclass sets it first.
     */
    protected StudioSerializer studioSerializer;

    protected FileRepository(Class<T> storedType) {
        this.storedType = storedType;
    }

    /**
     * Ensures the user data directory exists and copies any configured example files into the user data directory.
     */
    @PostConstruct
    public void init() {
        // Rewritten in place, so init must run before anything builds paths from basedir.
        basedir = FileUtil.replaceHomeDirectoryReferences(basedir);
        // Only the directory of the user current at startup is created here.
        FileUtil.createDirectoryIfNecessary(getUserDataDirectory());
        // If there is any repo-specific data (e.g. examples), copy it now
        // This will only do one copy operation for a given file
        if (!StringUtils.isEmpty(getExamplesDirectory())) {
            File examplesDirectory = new File(getExamplesDirectory());
            copyExamples(examplesDirectory);
        }
    }

    private void copyExamples(File examplesDirectory) {
        // A missing examples directory is ignored silently. A non-directory is logged, not thrown.
        if (!examplesDirectory.exists()) {
            return;
        }
        if (!examplesDirectory.isDirectory()) {
            logger.error("Found an example {} directory configured, but the file is not a directory", examplesDirectory.getPath());
        } else {
            Collection<File> exampleFiles =
                    FileUtils.listFiles(examplesDirectory,
                            FileFilterUtils.and(FileFilterUtils.fileFileFilter(), new UUIDFileFilter()), null);

            exampleFiles.stream()
                    .forEach(exampleFile -> {
                        // Marker file ".<name>.example" records that the copy was done, e.g.
                        // ".abc.example" for example "abc". While it exists, a copy the user
                        // deleted is not restored.
                        File copiedFileMarker = FileUtil.getFileOrDir(getUserDataDirectory(), "." + exampleFile.getName() + ".example");
                        if (copiedFileMarker.exists()) {
                            return;
                        }
                        try {
                            // The copy happens before the marker, so a failed copy leaves no
                            // marker and is retried on the next init. If the copy succeeds but the
                            // marker fails, it is only logged, and the file is copied again next
                            // time.
                            FileUtils.copyFileToDirectory(exampleFile, new File(getUserDataDirectory()));
                            if (!copiedFileMarker.createNewFile()) {
                                logger.error(String.format("Could not create example file copied marker %s", copiedFileMarker.getName()));
                            }
                            postCopyExample(exampleFile);
                        } catch (IOException e) {
                            // Only IOException is caught. A runtime exception from postCopyExample
                            // stops the remaining copies and fails init.
                            logger.error(String.format("Error copying example file %s", exampleFile.getName()));
                        }
                    });
        }
    }

    /**
     * A hook to do additional processing on a copied example, after it has been materialized into the user data directory.
     */
    protected void postCopyExample(File exampleFile){
    }

    /** The directory to store data within the base data directory */
    public abstract String getRepositoryDataDirectory();

    /**
     * @return The directory to store data, which is the base data directory followed by the repository data directory.
     */
    public String getBaseDataDirectory() {
        // The defaulted value is stored back into basedir. The repository directory is appended
        // with no separator, so it must start with one: "/data" + "/notes" gives "/data/notes".
        basedir = FileUtil.getBaseUserDataDirOrDefault(basedir);
        return basedir + getRepositoryDataDirectory();
    }

    /** The directory to store examples */
    public abstract String getExamplesDirectory();

    /**
     * @return The directory to store data, which is the base and repository data directories followed by the current user.
     */
    public String getUserDataDirectory() {
        // Depends on the session's current user, so the same repository resolves to a different
        // directory per user.
        return getBaseDataDirectory() + File.separator + SessionContextProvider.getCurrentUser();
    }

    /**
     * Loads all data from the default user directory.  This directory is the directory for the current user, which is established using
     * {@link SessionContextProvider#getCurrentUser()}
     */
    public List<T> loadAllFromDirectory() {
        return loadAllFromDirectory(getUserDataDirectory());
    }

    /** Loads files of type T from a configurable data directory. */
    public List<T> loadAllFromDirectory(String dataDirectory) {
        // Lists all files which have a valid UUID filename
        Collection<File> files = FileUtils.listFiles(new File(dataDirectory), fileFilter, null);
        return loadEntitiesFromFiles(files);
    }

    /**
     * Unreadable or undeserializable files are logged and skipped, so the result can be shorter
     * than the input and never fails on a bad file.
     */
    private List<T> loadEntitiesFromFiles(Collection<File> files) {
        List<T> entities = new ArrayList<>();
        files.stream()
                .filter(File::exists)
                .forEach(f -> {
                    try (
                            InputStream inputStream = new FileInputStream(f)
                    ) {
                        entities.add((T) getStudioSerializer().fromInputStream(inputStream));
                    } catch (Exception e) {
                        logger.error(String.format("Error loading file %s", f.getName()), e);
                    }
                });
        return entities;
    }

    private void loadEntitiesWithKnownFormat(StudioSerializer studioSerializer, List<T> entities, InputStream inputStream, String serializerID) {
        try {
            Serializer<T> serializer = studioSerializer.getSerializerByID(serializerID);
            if (serializer == null) {
                throw new IllegalStateException(String.format("Cannot deserialize with no registered serializer with id %s", serializerID));
            }
            entities.add(serializer.deserialize(inputStream));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /** Loads a single entity from the user's data directory */
    public T loadEntity(String entityId) {
        return loadEntity(entityId, getUserDataDirectory());
    }

    /** Loads a single entity from a configurable data directory */
    protected T loadEntity(String entityId, String dataDirectory) {
        File file = FileUtil.getFileOrDir(dataDirectory, entityId);
        // Reuses the bulk loader for a single file. A missing, unreadable or corrupt file leaves
        // the list empty and so surfaces as not-found.
        Collection<File> files = new ArrayBlockingQueue<>(1);
        files.add(file);
        List<T> entities = loadEntitiesFromFiles(files);
        if (entities.size() > 0) {
            return entities.get(0);
        }
        throw StudioError.notFound(entityId);
    }

    /** Deletes an entity for the current user from this directory */
    public void deleteEntity(String entityId) {
        deleteEntity(entityId, getUserDataDirectory());
    }

    /** Deletes an entity from a configurable data directory */
    protected void deleteEntity(String entityId, String dataDirectory) {
        // Null is checked first only to give it its own message; isEmpty would also reject null.
        if (entityId == null) {
            throw StudioError.invalidRequest("Null id provided");
        }
        if (StringUtils.isEmpty(entityId)) {
            throw StudioError.invalidRequest("Id cannot be empty");
        }
        File file = FileUtil.getFileOrDir(dataDirectory, entityId);
        if (!file.exists()) {
            throw StudioError.notFound(entityId);
        }
        // A failed delete raises a plain RuntimeException, not a StudioError.
        if (!file.delete()) {
            throw new RuntimeException(String.format("Failed to delete file: %s", file.getName()));
        }
    }

    /**
     * Validates and serializes the entity into the current user's data directory.
     */
    public void persistEntity(final T entity, boolean isUpdate) {
        persistEntity(entity, getUserDataDirectory(), isUpdate);
    }

    /** Persists an entity to a configurable data directory. */
    protected void persistEntity(final T entity, String dataDirectory, boolean isUpdate) {
        if (entity == null) {
            throw StudioError.invalidRequest("Cannot persist Null entity");
        }
        if (StringUtils.isEmpty(entity.getName())) {
            throw StudioError.invalidRequest("Entity name cannot be empty");
        }
        // Updates must always provide an entity id
        if (isUpdate && entity.getId() == null) {
            throw StudioError.invalidRequest("Cannot update without providing an entity id");
        }
        File file = FileUtil.getFileOrDir(dataDirectory, entity.getId());
        // Disallow overwrites and dupes
        if (file.exists() && !isUpdate) {
            throw StudioError.conflict(entity.getClass().getSimpleName(), entity.getId());
        } else if (!file.exists() && isUpdate) {
            throw StudioError.notFound(entity.getClass().getSimpleName(), entity.getId());
        } else if (isUpdate) {
            T existing = loadEntity(entity.getId());
            if (!existing.getName().equals(entity.getName())) {
                validateEntityIsUnique(entity);
            }
        } else {
            validateEntityIsUnique(entity);
        }
        // Rewrite atomically using provided write operation, validated above.
        FileUtil.rewriteAtomically(file, f -> serializeEntityToFile(entity, f));
    }

    /**
     * A conflict is another entity, with a different id, having the same name (case-sensitive).
     * The entity itself is skipped by id. Every file in the current user's directory is loaded to
     * check.
     */
    private void validateEntityIsUnique(T entity) {
        List<T> existingEntities = loadAllFromDirectory();
        existingEntities.forEach(existingNotebook -> {
            if (entity.getName().equals(existingNotebook.getName()) && !existingNotebook.getId().equals(entity.getId())) {
                throw StudioError.conflict(existingNotebook.getName(), existingNotebook.getId());
            }
        });
    }

    private void serializeEntityToFile(T entity, File file) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // The whole serialized form is built in memory before writing.
            fileOutputStream.write(getStudioSerializer().toBinary(entity));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public StudioSerializer getStudioSerializer() {
        // Not synchronized, so concurrent first calls may each perform the lookup.
        if (studioSerializer == null) {
            studioSerializer = applicationContext.getBean(StudioSerializer.class);
        }
        return studioSerializer;
    }
}
