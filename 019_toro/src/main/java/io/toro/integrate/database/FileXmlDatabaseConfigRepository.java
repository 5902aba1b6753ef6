/*
 * Stores database configs as XML files in one directory, one file per config, named after it.
 * Reads go through the XML converter and skip files it cannot parse, and listings are sorted by
 * name. A save writes a temporary file and then moves it over the target. Names may hold only
 * letters, digits, '-' and '_', which keeps every config file directly inside the directory.
 */
package io.toro.integrate.database;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.xml.XMLObjectConverter;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps each database config as {@code <directory>/<name>.xml}.
 */
public final class FileXmlDatabaseConfigRepository implements DatabaseConfigRepository {

    private static final Logger logger = LoggerFactory.getLogger(FileXmlDatabaseConfigRepository.class);
    /**
     * Allows Java letters and digits, which include non-ASCII letters, plus '-' and '_'. A name
     * with '.' or a path separator is rejected, so resolving it cannot leave the directory.
     */
    private static final CharMatcher VALID_CHARS = CharMatcher.javaLetterOrDigit().or(CharMatcher.anyOf("-_"));
    private static final String DOT_EXT = ".xml";
    private final XMLObjectConverter objectConverter;
    private final Path directory;

    public FileXmlDatabaseConfigRepository(final XMLObjectConverter objectConverter, final Path directory) {
        this.objectConverter = Preconditions.checkNotNull(objectConverter, "null objectConverter");
        this.directory = Preconditions.checkNotNull(directory, "null directory");
    }

    @Override
    public synchronized Collection<Database> findAll() {
        // A directory that does not exist yet means no configs rather than an error; save creates
        // it.
        if (!Files.isDirectory(directory)) {
            return Collections.emptyList();
        }
        final List<Database> configs = new ArrayList<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(directory, "*" + DOT_EXT)) {
            for (final Path file : files) {
                // Files that fail to parse are logged by read and left out, so one bad file does
                // not hide the others.
                read(file).ifPresent(configs::add);
            }
        } catch (final IOException e) {
            logger.warn("Unable to list database configs in {}", directory, e);
        }
        configs.sort(Comparator.comparing(Database::name));
        return Collections.unmodifiableList(configs);
    }

    @Override
    public Page<Database> findAll(final Pageable pageable) {
        // Paging reads and parses every file, then slices the sorted list. With 25 configs, offset
        // 20 and page size 10, the page holds 5 configs and reports a total of 25.
        final Collection<Database> all = findAll();
        final List<Database> content = all.stream().skip(pageable.getOffset()).limit(pageable.getPageSize())
                .collect(Collectors.toList());
        return new DefaultPage<>(content, pageable, all.size());
    }

    @Override
    public synchronized Optional<Database> findOne(final String name) {
        // An invalid name simply finds nothing here, whereas save and delete throw for it.
        if (Strings.isNullOrEmpty(name) || !VALID_CHARS.matchesAllOf(name)) {
            return Optional.empty();
        }
        final Path file = directory.resolve(name + DOT_EXT);
        return Files.isRegularFile(file) ? read(file) : Optional.empty();
    }

    @Override
    public synchronized void save(final Database database) {
        final Path file = getConfigFile(database.name());
        try {
            Files.createDirectories(directory);
            // The temporary file ends in .tmp, so findAll's *.xml listing never picks up a
            // half-written config.
            final Path temp = Files.createTempFile(directory, database.name(), ".tmp");
            try {
                try (Writer writer = Files.newBufferedWriter(temp, StandardCharsets.UTF_8)) {
                    objectConverter.toXML(database, writer);
                }
                // The target is replaced only after the whole XML is written, so a failed write
                // leaves the previous config file as it was.
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                try {
                    // After a successful move the temporary file is gone and this does nothing.
                    // After a failed write or move it removes the leftover file.
                    Files.deleteIfExists(temp);
                } catch (final IOException e) {
                    logger.warn("Unable to delete temporary file {}", temp, e);
                }
            }
        } catch (final IOException | ToroException e) {
            throw new DataSourceException("Unable to save database config '" + database.name() + "'", e);
        }
    }

    @Override
    public synchronized boolean delete(final String name) {
        // A null or empty name deletes nothing and returns false. A non-empty name with other
        // characters throws IllegalArgumentException from getConfigFile.
        if (Strings.isNullOrEmpty(name)) {
            return false;
        }
        try {
            return Files.deleteIfExists(getConfigFile(name));
        } catch (final IOException e) {
            throw new DataSourceException("Unable to delete database config '" + name + "'", e);
        }
    }

    @Override
    public long size() {
        // Counts by reading and parsing every config file, so unreadable files are not counted.
        return findAll().size();
    }

    private Optional<Database> read(final Path file) {
        try {
            return Optional.ofNullable(objectConverter.fromXML(file.toFile(), Database.class));
        } catch (final Exception e) {
            logger.warn("Unable to read database config from {}", file, e);
            return Optional.empty();
        }
    }

    private Path getConfigFile(final String name) {
        if (Strings.isNullOrEmpty(name) || !VALID_CHARS.matchesAllOf(name)) {
            throw new IllegalArgumentException("Expecting name to only contain alphanumeric, '-', and '_', but got '"
                    + name + "'");
        }
        return directory.resolve(name + DOT_EXT);
    }
}
