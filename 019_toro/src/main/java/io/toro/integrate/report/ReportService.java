/*
 * Stores each report as one pretty-printed JSON file, named after its id, in a single directory.
 * Every id goes through fileOf, which allows only letters, digits, '-' and '_', so an id cannot
 * name a path outside that directory. Find, save and delete are synchronized on the service.
 * findReports loads every file on each call, filters and sorts them in memory, then cuts out the
 * page. Import always assigns a new UUID, and export writes to the caller's stream without closing
 * it.
 */
package io.toro.integrate.report;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Keeps reports as JSON files {@code <directory>/<id>.report}; an exported report is that file,
 * and importing one saves it under a new id.
 */
public class ReportService {

    private static final String EXTENSION = ".report";
    /**
     * For example, "q3-sales_v2" is valid, while "../x" or "a.b" is not and gets no file from
     * fileOf.
     */
    private static final CharMatcher VALID_ID = CharMatcher.javaLetterOrDigit().or(CharMatcher.anyOf("-_"));
    private final Path directory;
    private final ObjectMapper mapper = new ObjectMapper();

    public ReportService(final Path directory) {
        this.directory = Preconditions.checkNotNull(directory, "null directory");
    }

    public synchronized Page<Report> findReports(final Predicate<Report> predicate, final Pageable pageable) {
        final List<Report> all = new ArrayList<>();
        // A missing directory means there are no reports yet, not an error.
        if (Files.isDirectory(directory)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(directory, "*" + EXTENSION)) {
                for (final Path file : files) {
                    // One unreadable file fails the whole listing with UncheckedIOException.
                    all.add(mapper.readValue(file.toFile(), Report.class));
                }
            } catch (final IOException e) {
                throw new UncheckedIOException("Unable to read the reports", e);
            }
        }
        final List<Report> matching = all.stream()
                .filter(predicate == null ? r -> true : predicate)
                .sorted(Comparator.comparing(r -> Strings.nullToEmpty(r.name())))
                .collect(Collectors.toList());
        // For example, offset 20 and page size 10 over 25 matches gives matches 21 to 25, while
        // the page's total stays 25.
        final List<Report> page = matching.stream().skip(pageable.getOffset()).limit(pageable.getPageSize())
                .collect(Collectors.toList());
        return new DefaultPage<>(page, pageable, matching.size());
    }

    public synchronized Optional<Report> findReportById(final String id) {
        final Optional<Path> file = fileOf(id);
        if (!file.isPresent() || !Files.isRegularFile(file.get())) {
            return Optional.empty();
        }
        try {
            return Optional.of(mapper.readValue(file.get().toFile(), Report.class));
        } catch (final IOException e) {
            throw new UncheckedIOException("Unable to read report " + id, e);
        }
    }

    /**
     * Saves the report under its id, or under a new id when it has none.
     */
    public synchronized Report saveReport(final Report report) {
        Preconditions.checkArgument(report != null, "null report");
        // A null or empty id gets a random UUID. A report with an existing id overwrites that id's
        // file.
        final Report toSave = Strings.isNullOrEmpty(report.id()) ? report.withId(UUID.randomUUID().toString()) : report;
        // An id with any character outside the allowed set is refused here instead of being
        // written.
        final Path file = fileOf(toSave.id()).orElseThrow(() -> new IllegalArgumentException("Invalid report id '" + toSave.id() + "'"));
        try {
            // Creates the directory on the first save, since findReports allows it to be missing.
            Files.createDirectories(directory);
            mapper.writerWithDefaultPrettyPrinter().writeValue(file.toFile(), toSave);
        } catch (final IOException e) {
            throw new UncheckedIOException("Unable to save report " + toSave.id(), e);
        }
        return toSave;
    }

    /**
     * This method isn't synchronized itself, but the saveReport call it ends with is. Any id in
     * the stream is replaced, so an import never overwrites an existing report.
     */
    public Report importReport(final InputStream in) throws IOException {
        final Report report = mapper.readValue(in, Report.class);
        return saveReport(report.withId(UUID.randomUUID().toString()));
    }

    public synchronized void deleteReportById(final String id) {
        final Optional<Path> file = fileOf(id);
        // An invalid id is treated like an absent report, and nothing is deleted.
        if (file.isPresent()) {
            try {
                Files.deleteIfExists(file.get());
            } catch (final IOException e) {
                throw new UncheckedIOException("Unable to delete report " + id, e);
            }
        }
    }

    public void exportReport(final String id, final OutputStream out) throws IOException {
        final Report report = findReportById(id).orElseThrow(() -> new IOException("No report with id " + id));
        // The wrapper stops Jackson from closing the caller's stream after writing, because its
        // close only flushes.
        mapper.writerWithDefaultPrettyPrinter().writeValue(new NonClosingOutputStream(out), report);
    }

    private Optional<Path> fileOf(final String id) {
        if (Strings.isNullOrEmpty(id) || !VALID_ID.matchesAllOf(id)) {
            return Optional.empty();
        }
        return Optional.of(directory.resolve(id + EXTENSION));
    }

    private static final class NonClosingOutputStream extends java.io.FilterOutputStream {
        private NonClosingOutputStream(final OutputStream out) {
            super(out);
        }

        @Override
        public void write(final byte[] b, final int off, final int len) throws IOException {
            // FilterOutputStream's default writes the range one byte at a time; this passes the
            // whole range straight to the wrapped stream.
            out.write(b, off, len);
        }

        @Override
        public void close() throws IOException {
            flush();
        }
    }
}
