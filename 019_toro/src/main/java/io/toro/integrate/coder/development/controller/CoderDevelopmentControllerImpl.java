/*
 * Exposes a REST API under "coder-api" for browsing, opening, saving, creating, moving, copying
 * and deleting files inside Integrate packages, and for running pluggable commands and code
 * searches. Most endpoints take the package name from the URL and treat the rest of the servlet
 * path, extracted by UrlMethods.extractRemainder, as a path inside that package. File listing
 * walks directories through processDirectory and builds a GetFilesCoderResponse tree, while
 * per-file work is delegated to the first injected CoderDevelopmentHandler whose supports check
 * accepts the file. Commands are dispatched the same first-match way over the injected
 * CoderDevelopmentCommand list, and search endpoints pass query results from IDESearchEngine
 * through converter functions built in the constructor.
 */
package io.toro.integrate.coder.development.controller;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import io.toro.integrate.StringMethods;
import io.toro.integrate.UrlMethods;
import io.toro.integrate.coder.CoderUtils;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.coder.development.exception.HandlerNotFoundException;
import io.toro.integrate.coder.development.handler.CoderDevelopmentHandler;
import io.toro.integrate.coder.development.model.response.AbstractCoderResponse;
import io.toro.integrate.coder.development.model.response.CoderFile;
import io.toro.integrate.coder.development.model.response.GetFilesCoderResponse;
import io.toro.integrate.core.api.APILogMessageType;
import io.toro.integrate.core.api.APIResponse;
import io.toro.integrate.core.esbpackage.manager.PackageFileSystemManager;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.esbpackage.PackageNotFoundException;
import io.toro.integrate.core.search.code.ReferenceSearchResult;
import io.toro.integrate.core.search.code.ServiceSearchResult;
import io.toro.integrate.core.search.code.TextSearchResult;
import io.toro.integrate.core.service.impl.java.compiler.exception.CompilationError;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.FilenameUtils;
import io.toro.integrate.logging.APIResponseLogAppender;
import io.toro.integrate.searchengine.runner.IntegrateIndexer;
import io.toro.integrate.web.function.SearchResultToTextSearchResult;
import io.toro.integrate.web.function.ServiceReferenceResultsToServiceSearchResult;
import io.toro.integrate.web.function.UsageReferenceResultsToReferenceSearchResult;
import io.toro.search.core.searchengine.ide.IDESearchEngine;
import io.toro.search.core.searchengine.ide.search.unit.SearchResults;
import io.toro.search.core.searchengine.ide.search.unit.ServiceSignatureResults;
import io.toro.search.core.searchengine.ide.search.unit.UsageReferenceResults;
import io.toro.search.core.searchengine.impl.lucene.query.TextQuery;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
@RequestMapping("coder-api")
public final class CoderDevelopmentControllerImpl {

    /**
     * Paths relative to a package home that stay listed for system packages; processDirectory
     * drops every other entry of a system package, while entries of non-system packages are never
     * filtered by this list.
     */
    private static final List<Path> VISIBLE_SYSTEM_PATHS = ImmutableList.of(
            Paths.get("code"),
            Paths.get("conf", "toro-integrate.properties"));

    private final IDESearchEngine searchEngine;
    private final IntegrateIndexer integrateIndexer;
    private final PackageManager packageManager;
    private final PackageFileSystemManager packageFileManager;
    /**
     * Consulted in list order by getHandlerForType, so when several handlers support one file only
     * the earliest is used.
     */
    private final List<CoderDevelopmentHandler> handlers;
    /**
     * Scanned in list order by command and multipartCommand; the first command whose supports
     * check passes handles the request.
     */
    private final List<CoderDevelopmentCommand> commands;
    private final Function<SearchResults, TextSearchResult> textSearchResultFunction;
    private final Function<UsageReferenceResults, ReferenceSearchResult> referenceSearchResultFunction;
    private final Function<ServiceSignatureResults, ServiceSearchResult> serviceSearchResultFunction;

    /**
     * Spring fills the two lists with the matching beans, and their order decides which handler or
     * command wins in the first-match loops; the three result converters are created here rather
     * than injected.
     */
    @Autowired
    public CoderDevelopmentControllerImpl (final IDESearchEngine searchEngine,
                                           final IntegrateIndexer integrateIndexer,
                                           final PackageManager packageManager,
                                           final PackageFileSystemManager packageFileManager,
                                           final List<CoderDevelopmentHandler> handlers,
                                           final List<CoderDevelopmentCommand> commands) {
        this.searchEngine = searchEngine;
        this.integrateIndexer = integrateIndexer;
        this.packageManager = packageManager;
        this.packageFileManager = packageFileManager;
        this.handlers = handlers;
        this.commands = commands;
        this.textSearchResultFunction = new SearchResultToTextSearchResult();
        this.referenceSearchResultFunction = new UsageReferenceResultsToReferenceSearchResult();
        this.serviceSearchResultFunction = new ServiceReferenceResultsToServiceSearchResult();
    }

    /**
     * Returns the first handler that supports the file, or empty when the file is null or no
     * handler accepts it; callers either skip the file or throw HandlerNotFoundException.
     */
    private Optional<CoderDevelopmentHandler> getHandlerForType(final File file) {
        if (file != null) {
            for (final CoderDevelopmentHandler handler : handlers) {
                if (handler.supports(file)) {
                    return Optional.of(handler);
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Turns the manager's null result into PackageNotFoundException, so every endpoint that calls
     * this fails with that exception for an unknown package name instead of working with null.
     */
    private ESBPackage getEsbPackage(String packageName) throws ToroException {
        final ESBPackage esbPackage = packageManager.getPackage(packageName);
        if (esbPackage == null) {
            throw new PackageNotFoundException("Integrate package " + packageName + " not found");
        }
        return esbPackage;
    }

    /**
     * Takes everything after the first dot of the file name, so "Foo.groovy" gives "groovy",
     * "a.tar.gz" gives "tar.gz" and "Makefile" gives ""; the result is used only to word the
     * handler-not-found message.
     */
    private String getFileExtension(final File file) {
        final int index = file.getName().indexOf(".");
        //if the sub file/directory has a '.', we assume it has an extension
        return index != -1 ? file.getName().substring(index + 1) : "";
    }
    
    /**
     * Lists every package known to the manager as a map with "name" and "status", in the order the
     * manager returns them, without reading any files.
     */
    @GetMapping ("/getPackages")
    public ResponseEntity getPackages() {
        final List<Map> packageNames = new LinkedList<>();
        for (final ESBPackage esbPackage : packageManager.getPackages()) {
            final Map<String, Object> packageMap = new HashMap<>();
            packageMap.put("name", esbPackage.getName());
            packageMap.put("status", esbPackage.getStatus());
            packageNames.add(packageMap);
        }
        return ResponseEntity.ok(packageNames);
    }

    /**
     * Lists the directory named by the rest of the URL, with its files and subdirectories, and
     * descends into nested directories only when recursive is true.
     */
    @GetMapping("/getFiles/{packageName}/**")
    public ResponseEntity<? extends AbstractCoderResponse> getFiles(final @PathVariable String packageName,
                                                                    final @RequestParam(required = false, defaultValue = "false") boolean recursive,
                                                                    final HttpServletRequest request,
                                                                    final HttpServletResponse response)
            throws ToroException, IOException {
        final ESBPackage esbPackage = getEsbPackage(packageName);
        // Trailing slashes are removed so that the namespace and relative path below carry no
        // empty last segment.
        String requestedFileName = UrlMethods.extractRemainder(packageName, request.getServletPath());
        while (requestedFileName.endsWith("/")) {
            requestedFileName = requestedFileName.substring(0, requestedFileName.length() - 1);
        }

        // For a remainder of "code/a/b/", trimming gives "code/a/b", this becomes "code.a.b", the
        // "code" prefix is dropped giving ".a.b", and the leading dot is then dropped, leaving the
        // namespace "a.b".
        String namespace = requestedFileName.replace('/', '.');
        if (namespace.startsWith("code")) {
            namespace = namespace.substring("code".length());
        }
        if (namespace.startsWith(".")) {
            namespace = namespace.substring(1);
        }
        // Non-empty paths get a leading slash so they can be appended directly after the package
        // name; for "code/a/b" this gives "/code/a/b", while an empty remainder stays "" and lists
        // the package home itself.
        String relativePath = requestedFileName;
        if (!StringMethods.isEmpty(relativePath)) {
            relativePath = "/" + relativePath;
        }

        final String packageHome = esbPackage.getHome();
        final File directory = new File(packageHome, relativePath);
        final Path packageHomePath = Paths.get(packageHome).toAbsolutePath().normalize();
        // Both sides are made absolute and normalized before comparing, so a remainder such as
        // "../other" that resolves outside the package home fails with IllegalArgumentException
        // "Invalid path" before anything is listed.
        Preconditions.checkArgument(directory.toPath().toAbsolutePath().normalize().startsWith(packageHomePath), "Invalid path");
        final GetFilesCoderResponse getFilesCoderResponse = new GetFilesCoderResponse(directory.getName(), "/" + esbPackage.getName() + relativePath, directory.lastModified());
        processDirectory(esbPackage, directory, "/" + esbPackage.getName() + relativePath, namespace, getFilesCoderResponse, recursive, request, response);
        // The name is replaced only after the tree is built, so child entries keep the paths built
        // from the real package name while the top entry is shown as "core".
        if (esbPackage.isCorePackage()) {
            getFilesCoderResponse.setName("core");
        }
        return new ResponseEntity<>(getFilesCoderResponse, HttpStatus.OK);
    }

    /**
     * Builds a fixed "structure" root whose only child is the package's code directory, listed the
     * same way as getFiles, and recursive controls how deep that listing goes.
     */
    @GetMapping("/getStructure/{packageName}")
    public ResponseEntity<? extends AbstractCoderResponse> getStructure(final @PathVariable String packageName,
                                                                        final @RequestParam(required = false, defaultValue = "false") boolean recursive,
                                                                        final HttpServletRequest request,
                                                                        final HttpServletResponse response)
            throws ToroException, IOException {
        final ESBPackage esbPackage = getEsbPackage(packageName);
        final GetFilesCoderResponse getFilesCoderResponse = new GetFilesCoderResponse("structure", packageName, "structure");

        final File directory = esbPackage.getCodeHome().toFile();
        final Path packageHome = Paths.get(ESBUtils.getPackagesHome());
        // The path is taken relative to the packages home rather than the package home, so a code
        // home at <packagesHome>/pkg/code gives "/pkg/code".
        final String relativePath = "/" + packageHome.relativize(directory.toPath());
        final GetFilesCoderResponse codeDirectoryResponse = new GetFilesCoderResponse("code", relativePath, directory.lastModified());
        // Starting with an empty namespace gives the code directory's direct children their own
        // names as namespaces, just as getFiles does after stripping "code".
        processDirectory(esbPackage, directory, relativePath, "", codeDirectoryResponse, recursive, request, response);
        getFilesCoderResponse.addDirectory(codeDirectoryResponse);
        return ResponseEntity.ok(getFilesCoderResponse);
    }

    /**
     * Compares absolute paths under the package home in both directions: an entry is visible if it
     * lies inside a visible path (home/code/x) or is an ancestor of one (home/conf, which must
     * stay listed so home/conf/toro-integrate.properties can be reached). Path.startsWith matches
     * whole name elements, so home/codex does not match home/code, and home/conf/other.properties
     * is hidden.
     */
    private boolean isSystemFileVisible(final Path file, final ESBPackage esbPackage) {
        return VISIBLE_SYSTEM_PATHS.stream()
                .map(p -> Paths.get(esbPackage.getHome()).resolve(p))
                .anyMatch(p -> p.startsWith(file) || file.startsWith(p));
    }
    
    /**
     * Adds the directory's entries to getFilesCoderResponse, and in recursive mode fills each
     * child directory's response before attaching it. It returns without changes when the argument
     * is not a directory or has no entries, so callers always get a response object even for
     * missing or empty paths.
     */
    private void processDirectory(final ESBPackage esbPackage,
                                  final File directory,
                                  String relativePath,
                                  final String namespace,
                                  final GetFilesCoderResponse getFilesCoderResponse,
                                  final boolean recursive,
                                  final HttpServletRequest request,
                                  final HttpServletResponse response) throws ToroException, IOException {
        if (!directory.isDirectory()) {
            return;
        }
        // Trailing slashes are trimmed so that joining with "/" + name below never yields a double
        // slash.
        while (relativePath != null && relativePath.endsWith("/")) {
            relativePath = relativePath.substring(0, relativePath.length() - 1);
        }
        // listFiles returns null on an I/O error or for a non-directory; both cases, like an empty
        // directory, leave the response empty.
        final File[] files = directory.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        final boolean isSystemPackage = esbPackage.isSystemPackage();
        for (final File file : files) {
            final Path absoluteFilePath = file.toPath();
            // Only system packages are filtered; a hidden directory is skipped along with
            // everything beneath it, because the recursion below is never reached for it.
            if (isSystemPackage && !isSystemFileVisible(absoluteFilePath, esbPackage)) {
                //don't add this file to the response
                continue;
            }

            if (file.isDirectory()) {
                // Directory entries use the two-argument constructor and get their timestamp set
                // separately, whereas files come fully built from their handler.
                final GetFilesCoderResponse directoryResponse = new GetFilesCoderResponse(file.getName(), relativePath + "/" + file.getName());
                directoryResponse.setLastModified(file.lastModified());
                String newNamespace = file.getName();
                // The code home itself adds no segment while the namespace is still empty, which
                // keeps the "code" directory name out of the namespace.
                if (file.toPath().equals(esbPackage.getCodeHome()) && namespace.equals("")) {
                    newNamespace = "";
                }
                // Without recursive the directory still appears but without children, which lets a
                // client expand one level per request.
                if (recursive) {
                    // The namespace is joined with a dot only when the parent namespace is
                    // non-empty: "" with "a" gives "a", "a" with "b" gives "a.b", and the code
                    // home with "" gives "".
                    processDirectory(esbPackage, file, relativePath + "/" + file.getName(), namespace + (StringMethods.isEmpty(namespace) ? "" : ".") + newNamespace, directoryResponse, true, request, response);
                }
                getFilesCoderResponse.addDirectory(directoryResponse);
            } else {
                final Path absoluteBasePath = Paths.get(esbPackage.getHome());
                // The handler is chosen on the path relative to the package home rather than the
                // absolute path, so supports checks see package-relative paths such as
                // code/a/X.groovy.
                final Path relativeFilePath = absoluteBasePath.relativize(absoluteFilePath);
                final Optional<CoderDevelopmentHandler> mayBeHandler = getHandlerForType(relativeFilePath.toFile());
                // Files that no handler supports are left out of the listing entirely, not listed
                // as plain entries.
                if (mayBeHandler.isPresent()) {
                    final CoderDevelopmentHandler handler = mayBeHandler.get();
                    // The handler receives the containing directory's relative path and namespace,
                    // not the file's own, and builds the CoderFile entry from them.
                    final CoderFile coderFile = handler.getFile(esbPackage, file, relativePath, namespace, request, response);
                    getFilesCoderResponse.addFile(coderFile);
                }
            }
        }
    }

    /**
     * Uses the rest of the URL both to choose the handler and as the path handed to it; no package
     * lookup happens here, so resolving the package is up to the handler.
     */
    @GetMapping("/openFile/{packageName}/**")
    public ResponseEntity openFile(final @PathVariable String packageName,
                                   final HttpServletRequest request,
                                   final HttpServletResponse response)
            throws HandlerNotFoundException, ToroException, IOException {
        String path = UrlMethods.extractRemainder(packageName, request.getServletPath());
        File file = new File(path);
        // The extension only serves the error message; handler selection goes through supports on
        // the whole path.
        final String extension = getFileExtension(file);
        final CoderDevelopmentHandler handler = getHandlerForType(file)
                .orElseThrow(() -> new HandlerNotFoundException("No handler found for type: " + extension));
        return ResponseEntity.ok(handler.openFile(packageName, path, request, response));
    }

    /**
     * Returns whatever the file manager reports for the path; an unknown package fails with
     * PackageNotFoundException before the lookup.
     */
    @GetMapping("/info/{packageName}/**")
    public ResponseEntity getInfo(final @PathVariable String packageName,
                                  final HttpServletRequest request) throws ToroException {
        final Path path = Paths.get(UrlMethods.extractRemainder(packageName, request.getServletPath()));
        final ESBPackage esbPackage = getEsbPackage(packageName);
        return ResponseEntity.ok(packageFileManager.getFileInfo(esbPackage, path));
    }

    /**
     * Streams the raw request body to the handler chosen for the path, and the handler builds the
     * whole HTTP response itself.
     */
    @PostMapping("/saveFile/{packageName}/**")
    public ResponseEntity saveFile(final @PathVariable String packageName,
                                   final HttpServletRequest request,
                                   final HttpServletResponse response)
            throws HandlerNotFoundException, ToroException, IOException {
        final String path = UrlMethods.extractRemainder(packageName, request.getServletPath());
        final File file = new File(path);
        final String extension = getFileExtension(file);
        final CoderDevelopmentHandler handler = getHandlerForType(file)
                .orElseThrow(() -> new HandlerNotFoundException("No handler found for type: " + extension));
        return handler.saveFile(packageName, request.getInputStream(), path, request, response);
    }

    @PostMapping("/createDirectory/{packageName}/**")
    public ResponseEntity createDirectory(final @PathVariable String packageName,
                                          final HttpServletRequest request) throws ToroException {
        // Path.startsWith compares the first name element, so only paths whose first element is
        // exactly "code" have their last segment checked with CoderUtils.isValidFileName; other
        // paths go to the file manager without that check.
        final Path path = Paths.get(UrlMethods.extractRemainder(packageName, request.getServletPath()));
        if (path.startsWith("code")) {
            Preconditions.checkArgument(CoderUtils.isValidFileName(path.getFileName().toString()), "Invalid package name");
        }
        packageFileManager.createDirectory(getEsbPackage(packageName), path);
        return ResponseEntity.ok(new APIResponse(String.format("Directory '%s' has been created successfully", path)));
    }

    /**
     * newLocation is "<destinationPackage>/<path>", so "pkg2/code/a/B.groovy" moves into package
     * "pkg2" at "code/a/B.groovy". It needs at least two name elements, because a single element
     * makes subpath(1, 1) throw IllegalArgumentException.
     */
    @PostMapping("/moveFile/{sourcePackageName}/**")
    public ResponseEntity moveFile(final @PathVariable String sourcePackageName,
                                   final @RequestParam(required = false, defaultValue = "false") boolean ignoreReferences,
                                   final @RequestParam(required = false, defaultValue = "false") boolean fixReferences,
                                   final @RequestParam String newLocation,
                                   final HttpServletRequest request) throws ToroException {
        final Path sourcePath = Paths.get(UrlMethods.extractRemainder(sourcePackageName, request.getServletPath()));
        Path destinationPath = Paths.get(newLocation);
        final String destinationPackageName = destinationPath.getName(0).toString();
        destinationPath = destinationPath.subpath(1, destinationPath.getNameCount());

        // The source package is resolved before validation, so an unknown source package fails
        // first; the destination package is resolved only after the name check passes.
        final ESBPackage sourcePackage = getEsbPackage(sourcePackageName);

        if (destinationPath.startsWith("code")) {
            final Path sourceFile = packageFileManager.getFile(sourcePackage, sourcePath);
            String destinationFileName = FilenameUtils.getName(destinationPath.toString());
            // For a regular source file the name is reduced with FilenameUtils.getBaseName before
            // the check, so the validity rule applies to the base name, not the whole file name;
            // directories are checked by their full name.
            if (Files.isRegularFile(sourceFile)) {
                destinationFileName = FilenameUtils.getBaseName(destinationFileName);
            }
            Preconditions.checkArgument(CoderUtils.isValidFileName(destinationFileName), "Invalid destination file name");
        }

        final ESBPackage destinationPackage = getEsbPackage(destinationPackageName);
        // The reference flags are passed through unchanged; how references are checked or
        // rewritten is decided by the file manager.
        packageFileManager.moveFile(sourcePackage, sourcePath, destinationPackage, destinationPath, ignoreReferences, fixReferences);
        return ResponseEntity.ok(new APIResponse(String.format("'%s' has been moved to '%s' successfully", sourcePath, destinationPath)));
    }

    /**
     * Splits newLocation and validates names under "code" exactly as moveFile does, and shallow is
     * passed through to the file manager.
     */
    @PostMapping("/copyFile/{sourcePackage}/**")
    public ResponseEntity copyFile(final @PathVariable(name = "sourcePackage") String sourcePackageName,
                                   final @RequestParam(name = "newLocation") String newLocation,
                                   final @RequestParam(name = "shallow", defaultValue = "false") boolean shallow,
                                   final HttpServletRequest request)
            throws ToroException {
        final Path sourcePath = Paths.get(UrlMethods.extractRemainder(sourcePackageName, request.getServletPath()));
        Path destinationPath = Paths.get(newLocation);
        final String destinationPackageName = destinationPath.getName(0).toString();
        destinationPath = destinationPath.subpath(1, destinationPath.getNameCount());

        final ESBPackage sourcePackage = getEsbPackage(sourcePackageName);

        if (destinationPath.startsWith("code")) {
            final Path sourceFile = packageFileManager.getFile(sourcePackage, sourcePath);
            String destinationFileName = FilenameUtils.getName(destinationPath.toString());
            if (Files.isRegularFile(sourceFile)) {
                destinationFileName = FilenameUtils.getBaseName(destinationFileName);
            }
            Preconditions.checkArgument(CoderUtils.isValidFileName(destinationFileName), "Invalid destination file name");
        }

        // The success message is built before copying so the CompilationError branch can extend
        // it.
        final APIResponse response = new APIResponse(String.format("'%s' has been copied to '%s' successfully", sourcePath, destinationPath));
        try {
            // Both packages are looked up again here; a CompilationError still yields 200 OK
            // because the copy is reported as done, with " but contains compilation error(s)."
            // appended and the error text logged as a warning, while any other exception
            // propagates.
            packageFileManager.copyFile(getEsbPackage(sourcePackageName), sourcePath, getEsbPackage(destinationPackageName), destinationPath, shallow);
        } catch (final CompilationError e) {
            response.setMessage(response.getMessage() + " but contains compilation error(s).");
            response.log(APILogMessageType.WARN, e.getMessage());
        }

        return ResponseEntity.ok(response);
    }

    @DeleteMapping("/deleteFile/{packageName}/**")
    public ResponseEntity deleteFile(final @PathVariable String packageName,
                                     final @RequestParam(required = false, defaultValue = "false") boolean ignoreReferences,
                                     final HttpServletRequest request)
            throws HandlerNotFoundException, ToroException, IOException {
        // ignoreReferences is handed to the file manager, which decides whether references to the
        // file block the delete.
        final Path path = Paths.get(UrlMethods.extractRemainder(packageName, request.getServletPath()));
        packageFileManager.deleteFile(getEsbPackage(packageName), path, ignoreReferences);
        return ResponseEntity.ok(new APIResponse(String.format("File '%s' has been deleted successfully", path)));
    }
    
    /**
     * The package is resolved before the search, so an unknown package fails with
     * PackageNotFoundException rather than the 404 below, and the path is the remainder after the
     * command segment of the URL.
     */
    @RequestMapping(method = {RequestMethod.POST, RequestMethod.GET}, value = "/command/{packageName}/{type}/{command}/**")
    public ResponseEntity command(final @PathVariable String packageName,
                                  final @PathVariable String command,
                                  final @PathVariable String type,
                                  final HttpServletRequest request,
                                  final HttpServletResponse response) throws ToroException, HandlerNotFoundException {
        final ESBPackage esbPackage = getEsbPackage(packageName);
        final String path = UrlMethods.extractRemainder(command, request.getServletPath());
        for (final CoderDevelopmentCommand coderDevelopmentCommand : commands) {
            if (coderDevelopmentCommand.supports(esbPackage, command, type, path)) {
                try {
                    // The log appender is started before the command runs and stopped in finally,
                    // so it stops even if the command throws; log entries captured in between
                    // become the response's warnings, but only when the body is an APIResponse.
                    APIResponseLogAppender.start();
                    final ResponseEntity responseEntity = coderDevelopmentCommand.command(esbPackage, command, path, request, response);
                    if (responseEntity.getBody() instanceof APIResponse) {
                        ((APIResponse) responseEntity.getBody()).setWarnings(APIResponseLogAppender.getLogs());
                    }
                    return responseEntity;
                } finally {
                    APIResponseLogAppender.stop();
                }
            }
        }
        // Reached only when no command's supports check passes, and yields a 404 whose message
        // includes the servlet path.
        return ResponseEntity.status(HttpStatus.NOT_FOUND)
                .body(new APIResponse("No command found for URL " + request.getServletPath()));
    }

    /**
     * Same dispatch, appender handling and 404 fallback as command, but Spring binds a
     * MultipartHttpServletRequest so commands can read uploaded parts.
     */
    @RequestMapping(method = {RequestMethod.POST, RequestMethod.GET}, value = "/multipartCommand/{packageName}/{type}/{command}/**")
    public ResponseEntity multipartCommand(final @PathVariable String packageName,
                                           final @PathVariable String command,
                                           final @PathVariable String type,
                                           final MultipartHttpServletRequest request,
                                           final HttpServletResponse response) throws ToroException, HandlerNotFoundException {
        final ESBPackage esbPackage = getEsbPackage(packageName);
        final String path = UrlMethods.extractRemainder(command, request.getServletPath());
        for (final CoderDevelopmentCommand coderDevelopmentCommand : commands) {
            if (coderDevelopmentCommand.supports(esbPackage, command, type, path)) {
                try {
                    APIResponseLogAppender.start();
                    final ResponseEntity responseEntity = coderDevelopmentCommand.command(esbPackage, command, path, request, response);
                    if (responseEntity.getBody() instanceof APIResponse) {
                        ((APIResponse) responseEntity.getBody()).setWarnings(APIResponseLogAppender.getLogs());
                    }
                    return responseEntity;
                } finally {
                    APIResponseLogAppender.stop();
                }
            }
        }
        return ResponseEntity.status(HttpStatus.NOT_FOUND)
                .body(new APIResponse("No multipart command found for URL " + request.getServletPath()));
    }

    /**
     * Performs a text search using a Lucene Query Syntax. This operation does not cover service and reference search.
     * For those capabilities, use the other corresponding endpoints.
     *
     * @param q is Lucene Query Syntax
     * @param caseSensitive a boolean representing status of case sensitivity for the given query
     * @param max maximum size of search results
     * @param contentType types of items which will be covered in search process
     *
     * @return a text search result
     */
    @GetMapping("/search/content")
    public ResponseEntity<TextSearchResult> search(final @RequestParam String q,
                                                   final @RequestParam(required = false, defaultValue = "false") boolean caseSensitive,
                                                   final @RequestParam(required = false, defaultValue = "-1") int max,
                                                   final @RequestParam(required = false, defaultValue = "") String[] contentType) {
        // max defaults to -1 and is passed straight to the search engine along with the case flag
        // and content types; the engine's SearchResults are converted into the response type by
        // the function built in the constructor.
        return ResponseEntity.ok(textSearchResultFunction.apply(searchEngine.search(new TextQuery(q), max, caseSensitive, contentType)));
    }

    /**
     * Searches for references for a given fully qualified name of a method.
     *
     * @param q a fully qualified name of a method
     * @param contentType types of items which will be covered in search process
     * @param referenceType types of references which will be covered in search process
     *
     * @return a reference search result
     */
    @GetMapping("/search/reference")
    public ResponseEntity<ReferenceSearchResult> findReference(final @RequestParam String q,
                                                               final @RequestParam(required = false, defaultValue = "") String[] contentType,
                                                               final @RequestParam(required = false, defaultValue = "") String[] referenceType) {
        // The engine takes referenceType before contentType, the reverse of this method's
        // parameter order.
        return ResponseEntity.ok(referenceSearchResultFunction.apply(searchEngine.findReference(q, referenceType , contentType)));
    }

    /**
     * Searches in service inputs and outputs for a given Lucene syntax query.
     *
     * @param q is Lucene Query Syntax
     * @param contentType types of services which will be covered in search process
     *
     * @return a service search result
     */
    @GetMapping("/search/service")
    public ResponseEntity<ServiceSearchResult> findService(final @RequestParam String q,
                                                           final @RequestParam(required = false, defaultValue = "") String[] contentType) {
        // Converted through the service-signature function set up in the constructor.
        return ResponseEntity.ok(serviceSearchResultFunction.apply(searchEngine.findService(q, contentType)));
    }

    /**
     * Performs indexing/reindexing and building indexes.
     *
     * @param shouldForceClearIndex decides if the current indexes should be cleared completely or not.
     *
     * @return An {@link APIResponse}.
     */
    @GetMapping("/search/reindex")
    public APIResponse reindex(final @RequestParam(defaultValue = "true") boolean shouldForceClearIndex) {
        // The response text is fixed and does not depend on what the index call does; an exception
        // from it propagates instead of producing this message.
        integrateIndexer.index(shouldForceClearIndex);
        return new APIResponse("Reindexing in progress...");
    }
}
