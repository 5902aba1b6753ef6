/*
 * Writes package directories into zip archives and unpacks them. compressPackage walks a package
 * home into entries under the package name, and compressPackages nests one such zip per package.
 * The extract methods write entries under a directory and refuse any entry that resolves outside
 * it. Output streams passed in are finished but left open, while extract with a ZipFile closes
 * that file.
 */
package io.toro.integrate.core.util;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Package archives: a zip whose entries all start with {@code <package name>/}. Several packages
 * go in one zip of {@code <name>.zip} entries.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /** The package in a zip: its directory as entries {@code <name>/...}, without the excluded paths. */
    public static void compressPackage(ESBPackage esbPackage, OutputStream out, String... excludes) throws IOException {
        // finish rather than close writes the zip's central directory and leaves the caller's
        // stream open for the caller to close.
        ZipOutputStream zip = new ZipOutputStream(out);
        writePackage(esbPackage, zip, excludes);
        zip.finish();
        zip.flush();
    }

    /** Several packages in one zip, each as a nested {@code <name>.zip}. */
    public static void compressPackages(Collection<ESBPackage> packages, OutputStream out, String... excludes) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(out);
        for (ESBPackage esbPackage : packages) {
            // Each package is zipped fully into memory first, so its bytes can become the content
            // of one outer entry.
            ByteArrayOutputStream nested = new ByteArrayOutputStream();
            compressPackage(esbPackage, nested, excludes);
            zip.putNextEntry(new ZipEntry(esbPackage.getName() + ".zip"));
            nested.writeTo(zip);
            zip.closeEntry();
        }
        zip.finish();
        zip.flush();
    }

    private static void writePackage(ESBPackage esbPackage, ZipOutputStream zip, String[] excludes) throws IOException {
        Path home = new File(esbPackage.getHome()).toPath();
        // Excludes are relative to the package home; backslashes become slashes so they compare
        // with the relative names below.
        List<String> excluded = Arrays.stream(excludes).map(e -> e.replace('\\', '/')).collect(Collectors.toList());
        List<Path> files;
        try (Stream<Path> walk = Files.walk(home)) {
            // Sorting gives a stable entry order in which a directory, whose path is a prefix of
            // its children's, comes before them; the walk's stream is closed before any entry is
            // written.
            files = walk.sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            String relative = home.relativize(file).toString().replace('\\', '/');
            // The empty name is the home itself and gets no entry; an exclude drops the path and
            // everything under it, so "lib" skips "lib/a.jar" but not "library".
            if (relative.isEmpty() || excluded.stream().anyMatch(e -> relative.equals(e) || relative.startsWith(e + "/"))) {
                continue;
            }
            String name = esbPackage.getName() + "/" + relative;
            if (Files.isDirectory(file)) {
                zip.putNextEntry(new ZipEntry(name + "/"));
            } else {
                zip.putNextEntry(new ZipEntry(name));
                Files.copy(file, zip);
            }
            zip.closeEntry();
        }
    }

    /** The package name of a package zip: the first name of its first entry. */
    public static String extractPackageName(File file) {
        try {
            // The IOException becomes an unchecked IllegalArgumentException for callers holding a
            // File.
            return extractPackageName(file.toPath());
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to read package zip " + file, e);
        }
    }

    public static String extractPackageName(Path file) throws IOException {
        try (ZipFile zip = new ZipFile(file.toFile())) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            if (!entries.hasMoreElements()) {
                throw new IOException("Empty package zip " + file);
            }
            // For a first entry "orders/code/a.gloop" the name is "orders"; an entry without a
            // slash is returned whole. Only the archive's first entry is read.
            String name = entries.nextElement().getName().replace('\\', '/');
            int slash = name.indexOf('/');
            return slash < 0 ? name : name.substring(0, slash);
        }
    }

    /**
     * Reads one entry with the reader; null when there is no such entry.
     *
     * @throws ToroRuntimeException when the zip cannot be read
     */
    public static <T> T extractFile(File file, String entryName, Function<InputStream, T> reader) {
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                return null;
            }
            // The reader runs while the entry stream is open and must consume it there, since both
            // streams are closed on return.
            try (InputStream in = zip.getInputStream(entry)) {
                return reader.apply(in);
            }
        } catch (IOException e) {
            throw new ToroRuntimeException("Unable to read " + entryName + " from " + file, e);
        }
    }

    /** Writes all entries under the directory; entries that would leave it are refused. */
    public static void extract(ZipFile zip, File directory) throws IOException {
        // The zip is closed even when an entry fails; entries written before the failure stay on
        // disk.
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                try (InputStream in = zip.getInputStream(entry)) {
                    write(entry, in, directory);
                }
            }
        } finally {
            zip.close();
        }
    }

    /** Writes the stream's remaining entries under the directory. */
    public static void extract(ZipInputStream zip, File directory) throws IOException {
        // Unlike the ZipFile variant, this leaves the stream open; each write reads only the
        // current entry's bytes from it.
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            write(entry, zip, directory);
        }
    }

    private static void write(ZipEntry entry, InputStream in, File directory) throws IOException {
        Path base = directory.toPath().toAbsolutePath().normalize();
        // Normalizing removes ".." steps, so an entry "../x" under base /d gives /x, which does
        // not start with /d and is refused.
        Path target = base.resolve(entry.getName()).normalize();
        if (!target.startsWith(base)) {
            throw new IOException("Zip entry " + entry.getName() + " is outside the target directory");
        }
        if (entry.isDirectory()) {
            Files.createDirectories(target);
        } else {
            // Parent directories are created because an archive may list a file without a separate
            // entry for its directory; an existing file is overwritten.
            Files.createDirectories(target.getParent());
            Files.copy(in, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
