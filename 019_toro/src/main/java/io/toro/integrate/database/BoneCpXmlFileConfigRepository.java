/*
 * Reads legacy pool configs kept as one XML file per database in a directory tree, where the file
 * name without .xml is the database name. Every findAll walks the tree again and parses each .xml
 * file into a flat key map, then maps those keys onto a Database with defaults. findAll(Pageable),
 * findOne and size each repeat a walk, so nothing is cached between calls. save always throws;
 * delete removes one top-level file. afterPropertiesSet must run first so the directory exists.
 */
package io.toro.integrate.database;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.database.Database;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * BoneCp database config repository to migrate from bonecp based configuration
 *
 * @deprecated don't use this for any other than migration purposes
 */
@Deprecated
final class BoneCpXmlFileConfigRepository implements DatabaseConfigRepository, InitializingBean {

    private static final Logger logger = LoggerFactory.getLogger(BoneCpXmlFileConfigRepository.class);
    private static final String ENABLED = "enabled";
    private static final String DRIVER_CLASS = "driver-class";
    private static final String URL = "url";
    private static final String USERNAME = "user-name";
    private static final String PASSSWORD = "password";
    private static final String USE_XA = "use-xa";
    private static final String IDLE_CONNECTION_PERIOD = "idle-connection-period";
    private static final String IDLE_MAX_AGE = "idle-max-age";
    private static final String MAX_PARTITION_CONNECTIONS = "max-partition-connections";
    private static final String MIN_PARTITION_CONNECTIONS = "min-partition-connections";
    private static final String PARTITION_COUNT = "partition-count";
    private static final String ACQUIRE_INCREMENT = "acquire-increment";
    private static final String STATEMENT_CACHE_SIZE = "statement-cache-size";
    /**
     * Names used as file names may contain only letters, digits, '-' and '_'. For example, "../x"
     * or "a.b" is rejected.
     */
    private static final CharMatcher VALID_CHARS = CharMatcher.javaLetterOrDigit().or(CharMatcher.anyOf("-_"));
    private static final String DOT_EXT = ".xml";
    private final Path directory;
    private final XmlMapper xmlMapper;

    BoneCpXmlFileConfigRepository(final Path directory) {
        this.directory = Preconditions.checkNotNull(directory, "null directory");
        this.xmlMapper = new XmlMapper();
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // An existing path that is not a directory fails with IllegalStateException; a missing
        // directory is created together with its parents.
        if (Files.exists(directory)) {
            Preconditions.checkState(Files.isDirectory(directory), "not a directory: %s", directory);
        }
        Files.createDirectories(directory);
    }

    @Override
    public Collection<Database> findAll() {
        final List<Path> xmls;
        // Files.walk keeps directory handles open until its stream is closed, hence
        // try-with-resources.
        try (Stream<Path> stream = configXmlStream()) {
            xmls = stream.collect(Collectors.toList());
        } catch (final IOException e) {
            logger.warn("Couldn't find xml files, due to: {}", e);
            return Collections.emptyList();
        }
        final List<Database> configs = new ArrayList<>(xmls.size());
        for (final Path xml : xmls) {
            try {
                // The raw cast treats every parsed element value as a String, keyed by element
                // names such as "user-name".
                final Map<String, String> conf = (Map) xmlMapper.readValue(xml.toFile(), new TypeReference<Map<String, Object>>() {
                });
                // Only the last extension is stripped, so orders.xml gives the name "orders".
                final String name = com.google.common.io.Files.getNameWithoutExtension(xml.getFileName().toString());
                // Defaults: a missing enabled value gives false, password "", xa false, acquire
                // increment 1, idle max age 1 minute, min pool 1, max pool 5, statement cache 100.
                // A non-numeric value throws NumberFormatException, which is caught below and
                // skips only that file.
                final Database config = Database.builder()
                        .name(name)
                        .enabled(Boolean.valueOf(conf.get(ENABLED)))
                        .driverClassName(conf.get(DRIVER_CLASS))
                        .url(conf.get(URL))
                        .username(conf.get(USERNAME))
                        .password(conf.getOrDefault(PASSSWORD, ""))
                        .xa(Boolean.valueOf(conf.getOrDefault(USE_XA, "false")))
                        .acquireIncrement(Integer.valueOf(conf.getOrDefault(ACQUIRE_INCREMENT, "1")))
                        .maxIdleTime(Long.valueOf(conf.getOrDefault(IDLE_MAX_AGE, "1")), TimeUnit.MINUTES)
                        .minPoolSize(Integer.valueOf(conf.getOrDefault(MIN_PARTITION_CONNECTIONS, "1")))
                        .maxPoolSize(Integer.valueOf(conf.getOrDefault(MAX_PARTITION_CONNECTIONS, "5")))
                        .preparedStatementCacheSize(Integer.valueOf(conf.getOrDefault(STATEMENT_CACHE_SIZE, "100")))
                        .build();
                configs.add(config);
            } catch (final IOException | NumberFormatException e) {
                // A file that fails to parse or convert is skipped with a warning, and the
                // remaining files are still returned.
                logger.warn("Unable to read config from: {}", xml);
            }
        }
        return Collections.unmodifiableList(configs);
    }

    @Override
    public Page<Database> findAll(final Pageable pageable) {
        // The page is cut from a full re-read. For example, offset 10 with size 5 gives the 11th
        // to 15th configs in walk order. The total comes from size(), which is a separate walk.
        final List<Database> databases = findAll().stream()
                .skip(pageable.getOffset()).limit(pageable.getPageSize()).collect(Collectors.toList());
        return new DefaultPage<>(databases, pageable, size());
    }

    @Override
    public Optional<Database> findOne(final String name) {
        // The name must match exactly; if subdirectories hold files with the same base name, the
        // first one in walk order wins.
        return findAll().stream().filter(d -> d.name().equals(name)).findFirst();
    }

    @Override
    public void save(final Database database) {
        // AssertionError is an Error, so callers catching Exception will not catch it.
        throw new AssertionError("This class is kept for migrating old bonecp-based config. Use "
                + FileXmlDatabaseConfigRepository.class + " instead");
    }

    @Override
    public boolean delete(final String name) {
        // A null or empty name returns false without touching the disk.
        if (Strings.isNullOrEmpty(name)) {
            return false;
        }
        // A name with other characters throws IllegalArgumentException from getConfigFile instead
        // of returning false.
        final Path configFile = getConfigFile(name);
        try {
            // Returns false when no such file exists.
            return Files.deleteIfExists(configFile);
        } catch (final IOException e) {
            throw new DataSourceException("Unable to delete database config '" + name + "'", e);
        }
    }

    @Override
    public long size() {
        // Counts every .xml file, including those findAll skips as unreadable, so it can be larger
        // than the list findAll returns.
        try (Stream<Path> stream = configXmlStream()) {
            return stream.count();
        } catch (final IOException e) {
            logger.warn("Unable to determine actual number of available database configurations due to: {}", e.getMessage());
            // Any I/O failure is reported as zero configs.
            return 0;
        }
    }

    private Stream<Path> configXmlStream() throws IOException {
        // The walk recurses into subdirectories with no depth limit, so nested .xml files are
        // included.
        return Files.walk(directory).filter(path -> {
            return Files.isRegularFile(path);
        }).filter(f -> f.getFileName().toString().endsWith(DOT_EXT));
    }

    /**
     * Maps a name that passes VALID_CHARS to <directory>/<name>.xml.
     */
    private Path getConfigFile(final String name) {
        if (!VALID_CHARS.matchesAllOf(name)) {
            throw new IllegalArgumentException(new StringBuilder("Expecting name to only contain alphanumeric, '-', and '_', but got '")
                    .append(name).append("'").toString());
        }
        if (Files.exists(directory)) {
            try {
                Files.createDirectories(directory);
            } catch (final IOException e) {
                throw new RuntimeException(e);
            }
        }
        return directory.resolve(name + DOT_EXT);
    }
}
