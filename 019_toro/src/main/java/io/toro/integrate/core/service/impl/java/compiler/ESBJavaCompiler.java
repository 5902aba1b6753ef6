/*
 * Compiles one Java source of a package with the JDK compiler and deletes the class files produced
 * from a source. compile builds a class path from the package code directory, the file URLs of the
 * package class loader and the server's own class path, then writes the classes into the code
 * directory itself. Recompiling therefore overwrites them, and cleanClassFiles finds them beside
 * the source. Compile errors surface as a CompilationError with one entry per error diagnostic.
 */
package io.toro.integrate.core.service.impl.java.compiler;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.service.impl.java.compiler.exception.CompilationError;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Compiles the Java sources of a package's code directory with the JDK compiler; the classes go
 * next to the sources (the code directory is on the package class path).
 */
public final class ESBJavaCompiler {

    private ESBJavaCompiler() {
    }

    /**
     * Compiles one source against the server class path, the package class path and the package
     * code directory.
     *
     * @throws CompilationError when the source does not compile
     */
    public static void compile(Path source, ESBPackage esbPackage) {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        // getSystemJavaCompiler returns null when the runtime has no javac; the error then has an
        // empty error list, so its message is only the given text.
        if (compiler == null) {
            throw new CompilationError("No Java compiler in this runtime (a JRE without javac)", new ArrayList<>());
        }
        Path codeHome = esbPackage.getCodeHome();
        // Insertion order is the search order javac gets: code directory first, then the package
        // class loader's entries, then the server class path; the set drops repeats but keeps each
        // entry's first position.
        Set<String> classPath = new LinkedHashSet<>();
        classPath.add(codeHome.toString());
        ClassLoader loader = esbPackage.getClassLoader();
        if (loader instanceof URLClassLoader) {
            for (URL url : ((URLClassLoader) loader).getURLs()) {
                try {
                    // A URL whose conversion to a path throws URISyntaxException or
                    // IllegalArgumentException is left off the class path.
                    classPath.add(Paths.get(url.toURI()).toString());
                } catch (URISyntaxException | IllegalArgumentException e) {
                    // not a file: skip
                }
            }
        }
        classPath.addAll(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        try (StandardJavaFileManager files = compiler.getStandardFileManager(diagnostics, Locale.getDefault(), StandardCharsets.UTF_8)) {
            // -d and -sourcepath both point at the code directory, so classes land beside their
            // sources and other sources the file refers to are looked up there; -parameters and -g
            // keep parameter names and debug data in the classes.
            List<String> options = Arrays.asList("-d", codeHome.toString(), "-classpath", String.join(File.pathSeparator, classPath),
                    "-sourcepath", codeHome.toString(), "-encoding", "UTF-8", "-parameters", "-g");
            boolean ok = compiler.getTask(null, files, diagnostics, options, null, files.getJavaFileObjects(source.toFile())).call();
            if (!ok) {
                List<String> errors = new ArrayList<>();
                for (Diagnostic<? extends JavaFileObject> diagnostic : diagnostics.getDiagnostics()) {
                    // Only ERROR diagnostics are reported, each as "line N: message"; warnings and
                    // notes are dropped.
                    if (diagnostic.getKind() == Diagnostic.Kind.ERROR) {
                        errors.add("line " + diagnostic.getLineNumber() + ": " + diagnostic.getMessage(Locale.getDefault()));
                    }
                }
                throw new CompilationError("Unable to compile " + codeHome.relativize(source), errors);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Deletes the classes compiled from a source: {@code Name.class} and {@code Name$*.class} in
     * the same place under the code directory.
     */
    public static void cleanClassFiles(Path source, Path codeHome, URLClassLoader classLoader) {
        Path relative = codeHome.relativize(source);
        // Only the file name is used: for a/B.java the base name is B, and the glob
        // B{.class,$*.class} matches B.class, B$1.class and B$Inner.class in the source's own
        // directory.
        String baseName = relative.getFileName().toString().replaceFirst("\\.java$", "");
        Path directory = source.getParent();
        if (directory == null || !Files.isDirectory(directory)) {
            return;
        }
        try (DirectoryStream<Path> classes = Files.newDirectoryStream(directory, baseName + "{.class,$*.class}")) {
            for (Path file : classes) {
                Files.deleteIfExists(file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
