/*
 * Supplies the shared behaviour of file handlers for package artifacts: finding a package by name,
 * describing a file as a CoderFile, opening it as a resource and saving uploaded content. Before
 * saving a file under the code directory, it checks the file name and asks the search engine for
 * namespaces that match the path. If another location already holds that namespace, it answers 412
 * with the conflicts instead of writing. Spring injects the package, file-system and search
 * collaborators, and subclasses share them. Subclasses set the artifact type and may narrow
 * supports.
 */
package io.toro.integrate.coder.development.handler;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import io.toro.integrate.StringMethods;
import io.toro.integrate.coder.CoderUtils;
import io.toro.integrate.coder.development.exception.FileCreationNamespaceConflicts;
import io.toro.integrate.coder.development.model.response.CoderFile;
import io.toro.integrate.core.api.APIResponse;
import io.toro.integrate.core.esbpackage.manager.PackageFileSystemManager;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.esbpackage.PackageNotFoundException;
import io.toro.integrate.core.util.FileUtils;
import io.toro.integrate.core.util.FilenameUtils;
import io.toro.integrate.file.DestinationContent;
import io.toro.search.core.searchengine.ide.IDESearchEngine;
import io.toro.search.core.searchengine.ide.search.unit.Namespace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public abstract class AbstractCoderAPIHandler implements CoderDevelopmentHandler {
    @Autowired
    protected PackageFileSystemManager packageFileSystemManager;
    @Autowired
    protected PackageManager packageManager;
    @Autowired
    protected IDESearchEngine searchEngine;

    /**
     * Turns a null lookup into PackageNotFoundException, so callers never receive a null package.
     */
    protected ESBPackage getPackage(String packageName) throws PackageNotFoundException {
        ESBPackage pckg = packageManager.getPackage(packageName);
        if (null == pckg) {
            throw new PackageNotFoundException(new StringBuilder().append("Integrate package '").append(packageName)
                    .append("' not found").toString());
        } else {
            return pckg;
        }
    }

    @Override
    public CoderFile getFile(ESBPackage esbPackage, File file, String artifact, String packageDirectory,
            HttpServletRequest request, HttpServletResponse response) throws ToroException, IOException {
        // Builds the CoderFile from the handler's artifact type, the file name, its dotted
        // namespace and its package-relative location. It also passes the modification time, the
        // read-only flag reported by the file-system manager and the size in bytes.
        return new CoderFile(getArtifactType(), file.getName(), getNamespace(packageDirectory, file),
                getCoderFileLocation(esbPackage, file), null, file.lastModified(),
                packageFileSystemManager.isFileReadOnly(esbPackage, file.toPath()), file.length());
    }

    private String getType(File file) {
        return FilenameUtils.getExtension(file.toString());
    }

    /**
     * The leading package-home part of the path is cut off by its length and replaced with a
     * separator plus the package name. For example, home /pkgs/demo/ and file
     * /pkgs/demo/code/A.gloop in package demo give /demo/code/A.gloop with a Unix separator.
     */
    protected String getCoderFileLocation(ESBPackage esbPackage, File file) {
        final String eslHome = esbPackage.getHome();
        return new StringBuilder().append(File.separator).append(esbPackage.getName()).append(File.separator)
                .append(file.getPath().substring(eslHome.length())).toString();
    }

    /**
     * Example: directory foo.bar and file Baz.java give foo.bar.Baz, while an empty directory
     * gives just Baz with no leading dot.
     */
    protected String getNamespace(String packageDirectory, File file) {
        return new StringBuilder().append(packageDirectory)
                .append(StringMethods.isEmpty(packageDirectory) ? "" : ".")
                .append(FileUtils.getNameWithoutExtension(file)).toString();
    }

    @Override
    public Object openFile(String eslName, String filePath, HttpServletRequest request, HttpServletResponse response)
            throws ToroException, IOException {
        // The path is resolved inside the named package, and an unknown package throws before any
        // file is touched.
        File file = packageFileSystemManager.getFile(getPackage(eslName), Paths.get(filePath)).toFile();
        return new FileSystemResource(file);
    }

    @Override
    public ResponseEntity saveFile(String eslName, InputStream fileContent, String filePath,
            HttpServletRequest request, HttpServletResponse response) throws ToroException, IOException {
        final Path path = Paths.get(filePath);
        // Path.startsWith compares whole name elements, so code/x matches but codex/y does not. An
        // invalid base name throws IllegalArgumentException before the package is even looked up.
        if (path.startsWith("code")) {
            Preconditions.checkArgument(CoderUtils.isValidFileName(FilenameUtils.getBaseName(path.toString())),
                    "Invalid file name");
        }

        /*
         * Send response with message only message
         */
        APIResponse apiResponse = new APIResponse(new StringBuilder().append("File ")
                .append(Paths.get(eslName).resolve(path)).append(" has been saved successfully").toString());

        // Throws PackageNotFoundException for an unknown package before anything is written.
        final ESBPackage esbPackage = getPackage(eslName);

        try {
            /*
             * Check for duplicate namespace
             */
            if (path.startsWith(Paths.get("code"))) {
                // skip code
                Path namespacePath = path.subpath(1, path.getNameCount());

                Collection<Namespace> namespaces = searchEngine
                        .findNamespaces(ImmutableList.of(new Namespace(namespacePath)));

                for (Namespace namespace : namespaces) {
                    // Any namespace found at a location other than packageName/filePath counts as
                    // a conflict, so re-saving the same file passes. The first differing namespace
                    // aborts the save and reports all the namespaces found.
                    if (!Paths.get(namespace.getNamespace()).equals(Paths.get(eslName).resolve(path))) {
                        throw new FileCreationNamespaceConflicts(namespaces);
                    }
                }
            }

            // Reached only when no conflict was found.
            packageFileSystemManager.saveFile(esbPackage, new DestinationContent(path, fileContent));
        } catch (FileCreationNamespaceConflicts namespaceConflicts) {

            apiResponse.setMessage(namespaceConflicts.getMessage());
            apiResponse.setWarnings(namespaceConflicts.getLogMessage());

            // Conflicts answer 412 Precondition Failed with the conflict message and warnings, and
            // nothing is saved.
            return ResponseEntity.status(HttpStatus.PRECONDITION_FAILED).body(apiResponse);
        }

        // The saved file's info is attached only if the file exists after saving; otherwise the
        // 200 reply carries only the message.
        if (Files.exists(packageFileSystemManager.getFile(esbPackage, path))) {
            apiResponse.setPayload(packageFileSystemManager.getFileInfo(esbPackage, path));
        }

        return ResponseEntity.ok(apiResponse);
    }

    protected String getPackageDirectory(File file) {
        // Returns the first path element, for example code for code/a/B.gloop, so a
        // package-relative path is expected.
        return file.toPath().getName(0).toString();
    }

    @Override
    public boolean supports(File file) {
        // Accepts a file when its extension equals getArtifactType(); for example, xml accepts
        // conf/app.xml.
        return FilenameUtils.isExtension(file.toString(), getArtifactType());
    }
}
