/*
 * Keeps a registry of integration packages that live as directories under the packages home, and
 * manages the files inside them. At startup, package descriptors are read into a case-insensitive
 * map, and later create, import, save and delete calls keep that map and the disk in step under
 * striped per-name read/write locks. File operations (copy, move, delete, save) resolve paths
 * against a package home and check usage references through the search engine. They also let
 * refactoring participants add pre- and post-changes, which come back through accept and are
 * written again with saveFile. Most public entry points refuse to run until init has loaded the
 * packages, and file changes are reported as FileEvents when an event publisher is set.
 */
package io.toro.integrate.core.esbpackage.manager.impl;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.Striped;

import io.toro.cde.core.common.Names;
import io.toro.integrate.StringMethods;
import io.toro.integrate.coder.development.exception.ReferenceExistsException;
import io.toro.integrate.common.concurrent.StripedExecutorService;
import io.toro.integrate.common.concurrent.StripedRunnable;
import io.toro.integrate.context.BeanSupplier;
import io.toro.integrate.core.esbpackage.event.PackageEventPublisher;
import io.toro.integrate.core.esbpackage.manager.PackageFileSystemManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.esbpackage.predicate.ESBPackagePredicates;
import io.toro.integrate.core.esbpackage.refactor.CopyRefactoringParticipant;
import io.toro.integrate.core.esbpackage.refactor.DeleteRefactoringParticipant;
import io.toro.integrate.core.esbpackage.refactor.RefactoringParticipant;
import io.toro.integrate.core.esbpackage.refactor.RefactoringProcessor;
import io.toro.integrate.core.esbpackage.refactor.ReferenceFixingParticipant;
import io.toro.integrate.core.esbpackage.refactor.SaveRefactoringParticipant;
import io.toro.integrate.core.esbpackage.refactor.argument.CopyRefactoringArgument;
import io.toro.integrate.core.esbpackage.refactor.argument.DeleteRefactoringArgument;
import io.toro.integrate.core.esbpackage.refactor.argument.RefactoringArgument;
import io.toro.integrate.core.esbpackage.refactor.argument.ReferenceFixingArgument;
import io.toro.integrate.core.esbpackage.refactor.argument.SaveRefactoringArgument;
import io.toro.integrate.core.esbpackage.refactor.change.FileResourceChange;
import io.toro.integrate.core.esbpackage.refactor.change.ResourceChange;
import io.toro.integrate.core.esbpackage.utils.ESBPackageUtils;
import io.toro.integrate.core.event.FileEvent;
import io.toro.integrate.core.event.FileEvent.Action;
import io.toro.integrate.core.event.IntegrateEventPublisher;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.exception.esbpackage.IntegratePackageException;
import io.toro.integrate.core.exception.esbpackage.IntegratePackageRuntimeException;
import io.toro.integrate.core.exception.esbpackage.PackageAlreadyExistException;
import io.toro.integrate.core.exception.esbpackage.PackageFormatException;
import io.toro.integrate.core.exception.esbpackage.PackageImportException;
import io.toro.integrate.core.exception.esbpackage.PackageNameException;
import io.toro.integrate.core.exception.esbpackage.PackageNotFoundException;
import io.toro.integrate.core.exception.esbpackage.UnmodifiableSystemPackageException;
import io.toro.integrate.core.fs.FileInfo;
import io.toro.integrate.core.ipackage.Package.Event;
import io.toro.integrate.core.service.impl.groovy.compiler.GroovyClassCleaner;
import io.toro.integrate.core.service.impl.java.compiler.ESBJavaCompiler;
import io.toro.integrate.core.service.util.ServiceUtils;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.FilenameUtils;
import io.toro.integrate.core.util.HibernateValidator;
import io.toro.integrate.core.util.SpringMessage;
import io.toro.integrate.core.util.ZipUtils;
import io.toro.integrate.core.web.service.WebManager;
import io.toro.integrate.core.xml.XMLObjectConverter;
import io.toro.integrate.file.DestinationContent;
import io.toro.integrate.web.function.MemberToMember;
import io.toro.marketplace.security.Tokens;
import io.toro.search.core.searchengine.ide.IDESearchEngine;
import io.toro.search.core.searchengine.ide.search.unit.UsageReference;
import io.toro.search.core.searchengine.ide.search.unit.UsageReferenceResults;

import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLClassLoader;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;
import javax.servlet.FilterRegistration;
import javax.servlet.ServletRegistration;

import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.lucene.search.BooleanClause;
import org.apache.tika.Tika;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.springframework.beans.factory.annotation.Autowired;

import thredds.inventory.filter.AntPathMatcher;

/**
 * Acts as both the package file manager and the refactoring processor: every change a participant
 * produces is handed to accept, which writes it back through saveFile, so one save or copy can
 * cause further saves.
 */
public final class PackageFileSystemManagerImpl implements PackageFileSystemManager, RefactoringProcessor {

    /**
     * Looks up which services use a given service file, optionally leaving out usages that come
     * from inside a given directory under the packages home.
     */
    public static class ReferenceChecker implements BiFunction<Path, Path, List<UsageReference>> {
        private Supplier<IDESearchEngine> searchEngine = BeanSupplier.memoized(IDESearchEngine.class);

        @Override
        public List<UsageReference> apply(Path path, @Nullable Path baseFilterDirectory) {
            // Starts with an empty list, so paths that are not services, do not exist, or get no
            // search results all return an empty list.
            List<UsageReference> usageReferences = Collections.emptyList();
            // Only existing service files are looked up; directories and other file types fall
            // through to the empty result.
            if (ServiceUtils.isService(path) && Files.exists(path)) {
                // The search index knows services by namespace, so the absolute path is turned
                // into one before querying.
                String namespace = ServiceUtils.resolveNamespace(path.toAbsolutePath());
                UsageReferenceResults referenceResults = searchEngine.get().findReferences(namespace, new BooleanClause[0]);
                if (referenceResults != null && referenceResults.getReferences() != null) {
                    usageReferences = referenceResults.getReferences();
                    // A null base directory keeps every reference; otherwise usages from inside
                    // that directory are dropped, for example when they move along with it.
                    if (baseFilterDirectory != null) {
                        Path absoluteBasePath = baseFilterDirectory.toAbsolutePath();
                        Path packagesHomePath = ESBUtils.getPackagesHomeFile().toPath();
                        // The filter only applies when the base lies under the packages home,
                        // because only then can it be expressed as a namespace prefix.
                        if (absoluteBasePath.startsWith(packagesHomePath)) {
                            // Example: home /ph and base /ph/pkgA/code give the prefix
                            // "pkgA/code", so a usage with namespace "pkgA/code/x.gloop" is
                            // removed and "pkgB/code/y.gloop" is kept. The list returned by the
                            // search result is changed in place.
                            usageReferences.removeIf(u -> {
                                String directory = packagesHomePath.relativize(absoluteBasePath).toString();
                                return u.getNamespace().startsWith(directory);
                            });
                        }
                    }
                    return usageReferences;
                } else {
                    return usageReferences;
                }
            } else {
                return usageReferences;
            }
        }
    }

    /**
     * The logger is made for the runtime class rather than this class literal.
     */
    protected final ESBLogger logger = new ESBLogger(getClass());
    /**
     * Used by installJar to sniff the media type from the file's content before accepting it as a
     * jar.
     */
    private final Tika tika = new Tika();
    private PackageEventPublisher eventPublisher;
    private XMLObjectConverter objectConverter;
    private WebManager webManager;
    /**
     * Maps package name to loaded package. It is wrapped in synchronizedMap over a
     * case-insensitive map, so "PkgA" and "pkga" find the same entry, matching the lower-cased
     * keys used for the lock stripes.
     */
    private final Map<String, ESBPackage> packages;
    /**
     * Set by init after loadPackages finishes; until then, most public package operations throw
     * IntegratePackageRuntimeException.
     */
    private boolean initialized = false;
    private final Striped<ReadWriteLock> locks;//lock for packages map and package name
    /**
     * Root directory that holds one subdirectory per package; it is fixed when the object is
     * built.
     */
    private final Path packageHome;
    /**
     * Stays null unless the optional setter is called; publishPackageFileEvent then does nothing.
     */
    private IntegrateEventPublisher integrateEventPublisher;
    /**
     * Accepts 1 to 50 characters drawn from letters, digits, underscore and hyphen, so names such
     * as "my-pkg_2" pass, while "my pkg" and a 51-character name fail.
     */
    private static final Pattern PACKAGE_NAME_PATTERN = Pattern.compile("[\\w\\d_-]{1,50}");
    /**
     * Paths, relative to a package home, that isFileReadOnly always reports as read-only; filled
     * in by the static block below.
     */
    private static final Path[] READ_ONLY_FILE;
    /**
     * Runs the per-path delete tasks that deleteFile submits, each tagged with a stripe key.
     */
    private ExecutorService threadPool;
    private Collection<RefactoringParticipant> refactoringParticipants;
    private Collection<ReferenceFixingParticipant> referenceFixingParticipants;
    /**
     * Static but assigned in the constructor, so every instance built replaces the checker that
     * all instances use.
     */
    private static ReferenceChecker referenceChecker;
    private Collection<ScriptValidator> scriptValidators = new ArrayList();
    /**
     * Orders packages for getPackages: a package named "core" (any case) comes first, and the rest
     * follow case-sensitive String order. For example, beta, core, alpha becomes core, alpha,
     * beta.
     */
    @VisibleForTesting
    static final Comparator<ESBPackage> PACKAGE_NAME_COMPARATOR = new Comparator<ESBPackage>() {
        @Override
        public int compare(ESBPackage p1, ESBPackage p2) {
            // Only the first argument is checked for "core" before the second, so when both are
            // core the result is -1.
            if (p1 != null && p1.getName().equalsIgnoreCase("core")) {
                return -1;
            }
            if (p2 != null && p2.getName().equalsIgnoreCase("core")) {
                return 1;
            }
            return p1.getName().compareTo(p2.getName());
        }
    };

    static {
        // The descriptor path is relative ("conf/esb-package.xml") so it can be compared with a
        // path taken relative to any package home.
        Path packageXml = Paths.get("conf", new String[]{"esb-package.xml"});
        READ_ONLY_FILE = new Path[]{packageXml};
    }

    /**
     * Creates an instance with no packages loaded; init must be called before the package-level
     * operations work.
     */
    public PackageFileSystemManagerImpl(PackageEventPublisher eventPublisher, XMLObjectConverter objectConverter, WebManager webManager) {
        // Ten stripes keyed by lower-cased package name. Different names can share a stripe and
        // then wait on each other, which only serialises more than needed. Lazy weak stripes are
        // made on first use and can be reclaimed when no lock is held.
        this.locks = Striped.lazyWeakReadWriteLock(10);
        this.eventPublisher = eventPublisher;
        this.objectConverter = objectConverter;
        this.webManager = webManager;
        // The map is synchronized on its own, apart from the striped locks, so single map calls
        // are atomic even on paths that take no stripe lock, such as getPackages.
        this.packages = Collections.synchronizedMap(new CaseInsensitiveMap());
        this.packageHome = Paths.get(ESBUtils.getPackagesHome(), new String[0]);
        this.threadPool = new StripedExecutorService();
        Set<String> supportedExtensions = Sets.newHashSet(new String[]{"design", "ffd", "clist", "properties", "xml"});
        supportedExtensions.addAll(ServiceUtils.SERVICES_FILE_EXTENSIONS);
        // Replaces the shared static checker with a fresh one for this instance.
        referenceChecker = new ReferenceChecker();
    }

    public void setScriptValidators(Collection<ScriptValidator> scriptValidators) {
        this.scriptValidators = scriptValidators;
    }

    /**
     * Rejects names that break the name pattern or that would clash with a servlet or filter URL
     * mapping already registered on the root web context, since a package is served under "/" +
     * name.
     */
    private void checkPackageNameIsValid(String packageName) throws PackageFormatException {
        Predicate<String> isInvalidMapping = ((mapping) -> {
            String tempName = String.valueOf(mapping.startsWith("/") ? "/" : "") + packageName;
            if (mapping.endsWith("/") || mapping.endsWith("/*")) {
                tempName = String.valueOf(tempName) + "/";
            }
            if (!mapping.equals("/") && !mapping.equals("/*") && (new AntPathMatcher()).match(mapping, tempName)) {
                return true;
            } else {
                return false;
            }
        });
        // The format is checked first, so web mappings are only looked at for names that are well
        // formed.
        if (!PACKAGE_NAME_PATTERN.matcher(packageName).matches()) {
            throw new PackageNameException();
        } else {
            boolean isInvalid = false;
            if (!isInvalid) {
                // Every mapping of every registered servlet is tested; servlets with null mappings
                // are skipped.
                Map<String, ? extends ServletRegistration> servletRegistrationMap = this.webManager.getRootContext().getServletRegistrations();
                isInvalid = servletRegistrationMap.values().stream().filter((reg) -> {
                    return reg.getMappings() != null;
                }).flatMap((reg) -> {
                    return reg.getMappings().stream();
                }).anyMatch(isInvalidMapping);
            }

            if (!isInvalid) {
                // Filter URL patterns are checked the same way, but only when no servlet mapping
                // already clashed.
                Map<String, ? extends FilterRegistration> filterRegistrationMap = this.webManager.getRootContext().getFilterRegistrations();
                isInvalid = filterRegistrationMap.values().stream().filter((reg) -> {
                    return reg.getUrlPatternMappings() != null;
                }).flatMap((reg) -> {
                    return reg.getUrlPatternMappings().stream();
                }).anyMatch(isInvalidMapping);
            }

            if (isInvalid) {
                // Uses the localized message when there is one, and otherwise falls back to the
                // English text.
                throw new PackageFormatException(SpringMessage.of("package.exception.mapping.conflicts", new Object[]{packageName}).orElse(String.format("Invalid Integrate Package [%s] context path. Ambiguous mapping detected", packageName)));
            }
        }
    }

    /**
     * Collects usage references to a file, or to every file under a directory, recursively. With
     * self true, only references whose namespace is the file's own are kept; with self false, only
     * references from other files are kept.
     */
    private List<UsageReference> getReferences(Path filePath, boolean self) {
        List references = new ArrayList();
        if (Files.isDirectory(filePath, new LinkOption[0])) {
            references.addAll(FileUtils.listFiles(filePath.toFile(), (String[]) null, true).stream().flatMap((f) -> {
                return this.getReferences(f.toPath(), self).stream();
            }).collect(Collectors.toList()));
        } else {
            // The file's own namespace is its path relative to the packages home, for example
            // "pkgA/code/x.gloop" for /ph/pkgA/code/x.gloop.
            String indexNamespace = ESBUtils.getPackagesHomeFile().toPath().relativize(filePath.toAbsolutePath()).toString();
            references = referenceChecker.apply(filePath, (Path) null).stream().filter((r) -> {
                // The boolean comparison picks the side: with self true, a reference from
                // "pkgA/code/x.gloop" passes only when it equals the file's namespace; with self
                // false, only the non-equal ones pass.
                return self == r.getNamespace().equals(indexNamespace);
            }).collect(Collectors.toList());
        }

        return references;
    }

    /**
     * Throws ReferenceExistsException when any matching reference exists; includeSelfReferences is
     * passed straight on as the self flag of getReferences.
     */
    private void validateReferences(Path filePath, boolean includeSelfReferences) {
        List<UsageReference> references = this.getReferences(filePath, includeSelfReferences);
        this.validateReferences(filePath, references);
    }

    /**
     * An empty or null list passes silently; otherwise the exception carries the references so
     * callers can show or fix them.
     */
    private void validateReferences(Path filePath, List<UsageReference> references) {
        if (references != null && !references.isEmpty()) {
            // The message path is made relative to the packages home only when the path starts
            // with that home; other paths appear as given.
            Path relativePath = filePath.startsWith(ESBUtils.getPackagesHome()) ? ESBUtils.getPackagesHomeFile().toPath().relativize(filePath) : filePath;
            throw new ReferenceExistsException(new StringBuilder("Cannot process '").append(relativePath).append("', file is referenced by another service").toString(), references);
        }
    }

    /**
     * Writes one participant change back to disk. NO_CHANGE and null are ignored, and failures are
     * logged rather than thrown, so a bad change never aborts the operation that produced it.
     */
    public void accept(ResourceChange resourceChange) {
        if (resourceChange != null && !resourceChange.equals(ResourceChange.NO_CHANGE)) {
            Path file = resourceChange.getPath();
            try {
                // The owning package is the first path element under the packages home;
                // /ph/pkgA/code/x.gloop belongs to "pkgA". Paths outside the home make relativize
                // or getName fail, which lands in the catch.
                String packageName = Paths.get(ESBUtils.getPackagesHome(), new String[0]).relativize(file).getName(0).toString();
                // The lookup goes through ESBUtils rather than this object's own map; when no
                // package is found, the change is dropped silently.
                Optional<ESBPackage> pckg = ESBUtils.getPackage(packageName).toJavaUtil();
                if (pckg.isPresent()) {
                    // Saving through saveFile runs the save participants again and publishes file
                    // events for the rewritten file.
                    this.saveFile(pckg.get(), new DestinationContent(file, resourceChange.getInputStream()));
                }
            } catch (Exception e) {
                this.logger.warn(new StringBuilder("Failed to refactor '").append(file).append("'").toString(), e);
            } finally {
                // File-backed changes can ask for their staging file to be removed; this runs
                // whether the save worked or not.
                if (resourceChange instanceof FileResourceChange) {
                    FileResourceChange resourceFileChange = (FileResourceChange) resourceChange;
                    if (resourceFileChange.deleteOnExit()) {
                        FileUtils.deleteQuietly(resourceFileChange.getNewFile().toFile());
                    }
                }

            }
        }

    }

    public void setRefactoringParticipants(Collection<RefactoringParticipant> participants) {
        this.refactoringParticipants = participants;
    }

    public void setReferenceFixingParticipants(Collection<ReferenceFixingParticipant> participants) {
        this.referenceFixingParticipants = participants;
    }

    /**
     * Returns the participants that are instances of the requested type and that say they support
     * the argument; with no participants set, it returns an empty immutable list.
     */
    private <T> List<T> getSupportedParticipants(Class<T> participant, RefactoringArgument argument) {
        return this.refactoringParticipants == null ? ImmutableList.of() : (List) this.refactoringParticipants.stream().filter((p) -> {
            return participant.isAssignableFrom(p.getClass());
        }).filter((p) -> {
            return p.supports(argument);
        }).map((p) -> {
            return p;
        }).collect(Collectors.toList());
    }

    /**
     * Asks the reference-fixing participants to rewrite one usage after sourcePath was copied to
     * destinationPath. Directories are walked file by file, pairing each source file with the file
     * at the same relative place under the destination.
     */
    private void fixReferences(Path sourcePath, Path destinationPath, UsageReference usageReference) {
        // Nothing happens for a null reference, a reference with no matches, or when no fixing
        // participants are set.
        if (usageReference != null && usageReference.getTotalMatch() > 0 && this.referenceFixingParticipants != null) {
            if (Files.isDirectory(sourcePath, new LinkOption[0])) {
                FileUtils.listFiles(sourcePath.toFile(), (String[]) null, true).forEach((f) -> {
                    Path resolvedDestinationPath = destinationPath.resolve(sourcePath.relativize(f.toPath()));
                    this.fixReferences(f.toPath(), resolvedDestinationPath, usageReference);
                });
            } else if (Files.isRegularFile(destinationPath, new LinkOption[0])) {
                // The referencing file is located from the reference's namespace under the
                // packages home.
                Path referencer = Paths.get(ESBUtils.getPackagesHome(), new String[]{usageReference.getNamespace()});
                // When a file refers to itself, the referencing file is the copy that was moved,
                // so the destination is used in its place.
                if (sourcePath.equals(referencer)) {
                    referencer = destinationPath;
                }

                ReferenceFixingArgument argument = new ReferenceFixingArgument(referencer, sourcePath, destinationPath, usageReference);
                this.referenceFixingParticipants.stream().filter((p) -> {
                    return p.supports(argument);
                }).map((p) -> {
                    return p.fixReferences(argument);
                }).forEach(this::accept);
            }
        }

    }

    /**
     * True when the package directory already has the newer "code" subdirectory.
     */
    private boolean codeDirExist(String packageName) {
        return Files.exists(this.packageHome.resolve(Paths.get(packageName, "code").toString()));
    }

    /**
     * Copies every regular file under the coder directory straight into the code directory by file
     * name alone, so nested folders are flattened. A name that already exists makes Files.copy
     * throw; that file is logged and skipped, and the rest carry on.
     */
    private void copyCoderFilesOnly(Path coderDir, Path newCodeDir) throws IOException {

        try (Stream<Path> coderFiles = Files.walk(coderDir)) {
            coderFiles.
                filter(Files::isRegularFile).
                forEach(coderFile
                        -> {
                    try {
                        Files.copy(coderFile, newCodeDir.resolve(coderFile.getFileName()));
                    } catch (IOException e) {
                        logger.error("Error migrating file to code directory", e.getMessage());
                    }
                });
        }
    }

    /**
     * Copies a file or directory tree into another package through the copy participants. The
     * shallow flag is only passed on to the recursive calls.
     */
    public void copyFile(ESBPackage sourcePackage, Path sourcePath, ESBPackage destinationPackage, Path destinationPath, boolean shallow) {
        // Only the destination is checked, so system packages can be a source.
        if (destinationPackage.isSystemPackage()) {
            throw new SecurityException("Cannot copy files into a system package");
        } else {
            Path resolvedSourcePath = this.getFile(sourcePackage, sourcePath);
            Path resolvedDestinationPath = this.getFile(destinationPackage, destinationPath);
            // Example: copying pkg/code/a to pkg/code/a/b would copy into itself and is refused;
            // copying a path onto itself has equal name counts and is not refused here.
            if (resolvedDestinationPath.startsWith(resolvedSourcePath) && resolvedSourcePath.getNameCount() < resolvedDestinationPath.getNameCount()) {
                throw new IllegalArgumentException("Destination path must not be a descendant of the source path");
            } else {
                if (Files.notExists(resolvedSourcePath, new LinkOption[0])) {
                    throw new ToroRuntimeException(new FileNotFoundException(new StringBuilder("Source '").append(sourcePath).append("' does not exist").toString()));
                }
                if (Files.isDirectory(resolvedSourcePath, new LinkOption[0])) {
                    if (Files.notExists(resolvedDestinationPath, new LinkOption[0])) {
                        // The destination directory is made only when it is missing, because
                        // createDirectory throws on an existing path.
                        this.createDirectory(destinationPackage, resolvedDestinationPath);
                    }

                    try {
                        // Lists only the direct children (depth 1) without the directory itself;
                        // each child directory is handled by the recursive call.
                        Collection<Path> files = Files.walk(resolvedSourcePath, 1, new FileVisitOption[]{FileVisitOption.FOLLOW_LINKS}).filter((p) -> {
                            return !resolvedSourcePath.equals(p);
                        }).collect(Collectors.toSet());
                        Iterator iterator = files.iterator();

                        while(iterator.hasNext()) {
                            Path file = (Path)iterator.next();

                            try {
                                Path destinationFilePath = resolvedDestinationPath.resolve(resolvedSourcePath.relativize(file));
                                // The child path is absolute under the source home, so getFile in
                                // the recursive call returns it unchanged.
                                this.copyFile(sourcePackage, file, destinationPackage, destinationFilePath, shallow);
                            } catch (Exception e) {
                                this.logger.warn(new StringBuilder("Failed to copy source=").append(sourcePath).append(", destination=").append(destinationPath).toString(), e);
                                // A failed child is logged with the top-level paths and rethrown,
                                // stopping the loop; children that were already copied stay in
                                // place.
                                throw e;
                            }
                        }
                    } catch (IOException e) {
                        // Only a failure to list the directory is swallowed; the directory itself
                        // has already been created by then.
                        this.logger.warn(new StringBuilder("Failed to determine files to copy for directory=").append(sourcePath).toString(), e);
                    }
                } else {
                    try (InputStream newContent = Files.newInputStream(resolvedSourcePath, new OpenOption[0])) {
                        // The argument wraps an open stream over the source file, which is closed
                        // when this try block ends, after the save and the post-changes.
                        CopyRefactoringArgument argument = new CopyRefactoringArgument(resolvedSourcePath, resolvedDestinationPath, newContent);
                        List<CopyRefactoringParticipant> participants = this.getSupportedParticipants(CopyRefactoringParticipant.class, argument);
                        participants.forEach((p) -> {
                            // Pre-changes run before the write, so participants can adjust other
                            // files before the copy lands.
                            this.accept(p.createPreChange(argument));
                        });
                        // The destination and content are read back from the argument, not from
                        // the local variables, so whatever the argument holds after the
                        // pre-changes is what gets written.
                        this.saveFile(destinationPackage, new DestinationContent(argument.getDestination(), argument.getNewContent()));
                        participants.forEach((p) -> {
                            this.accept(p.createPostChange(argument));
                        });
                    } catch (IOException e) {
                        throw new ToroRuntimeException(e);
                    }
                }

            }
        }
    }

    /**
     * Creates the directory together with any missing parents, and publishes one ADDED event for
     * the requested path only, not for the parents.
     */
    public void createDirectory(ESBPackage esbPackage, Path directoryPath) {
        if (esbPackage.isSystemPackage()) {
            throw new SecurityException("Cannot create directory inside a system package");
        } else {
            Path resolvedDirectoryPath = this.getFile(esbPackage, directoryPath);
            // An existing path, whether file or directory, is an error here, so callers such as
            // copyFile check for it first.
            if (Files.exists(resolvedDirectoryPath, new LinkOption[0])) {
                throw new ToroRuntimeException(new FileAlreadyExistsException(new StringBuilder("Cannot create directory '").append(directoryPath).append("', path already exists").toString()));
            } else {
                try {
                    Files.createDirectories(resolvedDirectoryPath, new FileAttribute[0]);
                } catch (IOException e) {
                    throw new ToroRuntimeException("Failed to create directory '%s'", e, new Object[]{directoryPath});
                }
                this.publishPackageFileEvent(resolvedDirectoryPath, Action.ADDED);
            }

        }
    }

    /**
     * Removes the compiled output of a source file, picked by file extension; files that are
     * neither groovy nor java are left alone.
     */
    private void deleteClassFiles(ESBPackage esbPackage, Path filePath) {
        String extension = FilenameUtils.getExtension(filePath.getFileName().toString());

        switch(extension) {
            case "groovy":
                CompilerConfiguration configuration = GroovyClassCleaner.getCompilerConfiguration(esbPackage);
                GroovyClassCleaner.clean(configuration, filePath.toFile());
                break;
            case "java":
                // The package's class loader is cast to URLClassLoader for the Java cleanup, so
                // this branch expects a package loader of that type.
                ESBJavaCompiler.cleanClassFiles(filePath, esbPackage.getCodeHome(), (URLClassLoader)esbPackage.getClassLoader());
        }

    }

    /**
     * Deletes a file or directory tree in a package. It checks usage references unless told to
     * ignore them, and removes compiled class output along with the sources.
     */
    public void deleteFile(ESBPackage esbPackage, Path filePath, boolean ignoreReferences) {
        if (esbPackage.isSystemPackage()) {
            throw new SecurityException("Cannot delete files inside a system package");
        } else {
            Path resolvedSymFilePath = this.getFile(esbPackage, filePath);
            try {
                // Canonicalising resolves symbolic links and "..", so the name check and walk
                // below work on the real target.
                resolvedSymFilePath = Paths.get(resolvedSymFilePath.toFile().getCanonicalPath());
            } catch (IOException e) {
                // keep the unresolved path
            }
            final Path resolvedFilePath = resolvedSymFilePath.toAbsolutePath();

            // The package descriptor is protected by file name at any depth, not only at
            // conf/esb-package.xml.
            if(resolvedFilePath.getFileName().toString().equals("esb-package.xml")){
                throw new SecurityException("File is not authorized for deletion");
            }

            if (!Files.exists(resolvedFilePath, new LinkOption[0])) {
                throw new ToroRuntimeException(new FileNotFoundException(new StringBuilder("Cannot delete, file '").append(filePath).append("' does not exists").toString()));
            } else {
                if (!ignoreReferences) {
                    // Only references from other files stop the delete; a file referring to itself
                    // does not.
                    this.validateReferences(resolvedFilePath, false);
                }

                try {
                    // Sorting in reverse natural order puts children before parents, for example
                    // a/b/c.groovy, then a/b, then a, so each directory is already empty when its
                    // turn comes.
                    List<Path> paths = Files.walk(resolvedFilePath, new FileVisitOption[]{FileVisitOption.FOLLOW_LINKS}).sorted(Comparator.reverseOrder()).collect(Collectors.toList());
                    Iterator iterator = paths.iterator();

                    while(iterator.hasNext()) {
                        final Path path = (Path)iterator.next();
                        // Class cleanup runs for each path by that path's extension; directories
                        // have no groovy or java extension and so do nothing.
                        Runnable deleteByteCodeFilesAction = () -> {
                            this.deleteClassFiles(esbPackage, path);
                        };
                        Runnable deleteSourceFileAction = () -> {
                            // Every task gets an argument for the top-level path, not for the
                            // single path it deletes, so participants see one delete across the
                            // whole tree.
                            DeleteRefactoringArgument argument = new DeleteRefactoringArgument(resolvedFilePath);
                            List<DeleteRefactoringParticipant> participants = this.getSupportedParticipants(DeleteRefactoringParticipant.class, argument);
                            participants.forEach((p) -> {
                                this.accept(p.createPreChange(argument));
                            });

                            try {
                                FileUtils.forceDelete(path.toFile());
                            } catch (IOException e) {
                                // The failure is thrown inside the pool task, so it does not reach
                                // the caller of deleteFile.
                                throw new ToroRuntimeException(new StringBuilder("Unable to delete [").append(path).append("]").toString(), e);
                            }

                            participants.forEach((p) -> {
                                this.accept(p.createPostChange(argument));
                            });
                        };
                        // Both tasks for every path use the same stripe key, the top-level path,
                        // and the class cleanup is submitted before the source delete for each
                        // path.
                        this.threadPool.submit(StripedRunnable.of(resolvedFilePath, deleteByteCodeFilesAction));
                        this.threadPool.submit(StripedRunnable.of(resolvedFilePath, deleteSourceFileAction));
                    }

                    // The DELETED event is published right after the tasks are submitted, without
                    // waiting on any of them.
                    this.publishPackageFileEvent(paths, Action.DELETED);
                } catch (IOException e) {
                    throw new ToroRuntimeException(new StringBuilder("Unable to delete [").append(resolvedFilePath).append("]").toString(), e);
                }
            }
        }
    }

    /**
     * Removes a package from the map and deletes its home directory. Returns false, rather than
     * throwing, when the package is missing, is a system package, or is still running.
     */
    public boolean deletePackage(String packageName) {
        if (!this.initialized) {
            throw new IntegratePackageRuntimeException("Integrate Packages not initialized");
        } else {
            // The write lock keeps reads and saves of the same name out while the package is
            // removed; getPackage below takes the read lock on the same stripe, which the write
            // holder may do.
            Lock lock = this.locks.get(packageName.toLowerCase()).writeLock();

            boolean deleted;
            lock.lock();
            try {
                ESBPackage esbPackage = this.getPackage(packageName).orElse(null);
                if (esbPackage != null) {
                    if (esbPackage.isSystemPackage()) {
                        deleted = false;
                        return deleted;
                    }

                    if (!ESBPackagePredicates.isRunning().test(esbPackage)) {
                        // The pre-handle event fires while the package is still in the map and on
                        // disk; post-handle fires after both are gone.
                        this.eventPublisher.preHandle(esbPackage, Event.DELETED);
                        this.packages.remove(packageName);
                        // The home directory is deleted quietly, so a partly failed delete still
                        // leaves the package out of the map and returns true.
                        FileUtils.deleteQuietly(Paths.get(esbPackage.getHome(), new String[0]).toFile());
                        this.eventPublisher.postHandle(esbPackage, Event.DELETED);
                        return true;
                    }

                    deleted = false;
                    return deleted;
                }

                deleted = false;
            } finally {
                lock.unlock();
            }

            return deleted;
        }
    }

    /**
     * Only empties the in-memory map; files on disk and the initialized flag are not touched.
     */
    public void destroy() {
        this.packages.clear();
    }

    /**
     * Maps a path into a package home. A path already under the home is returned as is, and a
     * relative one is resolved against it; for example, code/a.groovy becomes
     * <home>/code/a.groovy.
     */
    public Path getFile(ESBPackage esbPackage, Path path) {
        Path packageHome = Paths.get(esbPackage.getHome(), new String[0]);
        return path.startsWith(packageHome) ? path : packageHome.resolve(path);
    }

    public FileInfo getFileInfo(ESBPackage esbPackage, Path path) {
        Path resolvedPath = this.getFile(esbPackage, path);
        if (!Files.exists(resolvedPath, new LinkOption[0])) {
            throw new ToroRuntimeException(new FileNotFoundException(new StringBuilder("File '").append(path).append("' does not exist").toString()));
        } else {
            try {
                // The reported path is the package name joined with the path as the caller gave
                // it, not the resolved absolute path.
                return FileInfo.builder().initialize(resolvedPath).path(Paths.get(esbPackage.getName(), path.toString())).build();
            } catch (IOException e) {
                throw new ToroRuntimeException(new StringBuilder("Cannot retrieve file info of '").append(path).append("'").toString(), e);
            }
        }
    }

    /**
     * An empty result means no such package; null or empty names give an empty result without
     * taking a lock.
     */
    public Optional<ESBPackage> getPackage(String name) {
        if (!this.initialized) {
            throw new IntegratePackageRuntimeException("Integrate Packages not initialized");
        } else if (Strings.isNullOrEmpty(name)) {
            return Optional.empty();
        } else {
            // Lock stripes are keyed by the lower-cased name, matching the case-insensitive map,
            // so any casing of a name uses one stripe.
            Lock lock = this.locks.get(name.toLowerCase()).readLock();

            Optional<ESBPackage> result;
            try {
                lock.lock();
                result = Optional.ofNullable(this.packages.get(name));
            } finally {
                lock.unlock();
            }

            return result;
        }
    }

    /**
     * Finds the descriptor file. "core" (any case) lives at conf/esb-package.xml under the product
     * home; any other name lives at <packageHome>/<name>/conf/esb-package.xml. Each missing level
     * throws FileNotFoundException with its own message.
     */
    private Path getPackageDescriptor(String name) throws FileNotFoundException {
        Path packageDescriptor = this.packageHome.resolve(name);
        if ("core".equalsIgnoreCase(name)) {
            packageDescriptor = Paths.get(ESBUtils.getHome(), new String[]{"conf", "esb-package.xml"});
            if (!Files.exists(packageDescriptor, new LinkOption[0])) {
                throw new FileNotFoundException("Core Package does not exist");
            } else {
                return packageDescriptor;
            }
        } else if (!Files.exists(packageDescriptor, new LinkOption[0])) {
            throw new FileNotFoundException(new StringBuilder("Integrate Package [").append(name).append("] does not exist").toString());
        } else {
            packageDescriptor = packageDescriptor.resolve("conf");
            if (!Files.exists(packageDescriptor, new LinkOption[0])) {
                throw new FileNotFoundException(new StringBuilder("Integrate Package [").append(name).append("] has no conf directory").toString());
            } else {
                packageDescriptor = packageDescriptor.resolve("esb-package.xml");
                if (!Files.exists(packageDescriptor, new LinkOption[0])) {
                    throw new FileNotFoundException(new StringBuilder("Integrate Package [").append(name).append("] has no descriptor").toString());
                } else {
                    return packageDescriptor;
                }
            }
        }
    }

    /**
     * Takes the package name as the prefix that Names.extractPrefixFromString returns and looks it
     * up as usual.
     */
    private Optional<ESBPackage> getPackageFromEncodedName(String name) {
        String packageName = Names.extractPrefixFromString(name);
        return this.getPackage(packageName);
    }

    /**
     * Returns a new, mutable, sorted list of the matching packages; a null filter matches all of
     * them.
     */
    public Collection<ESBPackage> getPackages(Predicate<ESBPackage> filter) {
        if (!this.initialized) {
            throw new IntegratePackageRuntimeException("Integrate Packages not initialized");
        } else {
            if (filter == null) {
                filter = (x) -> {
                    return true;
                };
            }

            // Streaming the values of the synchronized map is not covered by its lock, and no
            // stripe lock is taken here.
            return this.packages.values().stream().filter(filter).sorted(PACKAGE_NAME_COMPARATOR).collect(Collectors.toCollection(ArrayList::new));
        }
    }

    /**
     * Must be called once before the package operations; the flag is only set if loadPackages
     * returns without throwing.
     */
    public void init() throws IntegratePackageException {
        this.loadPackages();
        this.initialized = true;
    }

    /**
     * Copies an endpoint from one package into another, stopped, and saves the destination
     * descriptor. Both package names are write-locked for the whole operation.
     */
    public Endpoint installEndpoint(String sourcePackage, String destinationPackage, String endpointName) throws IntegratePackageException {
        if (!this.initialized) {
            throw new IntegratePackageRuntimeException("Integrate Packages not initialized");
        } else {
            Preconditions.checkArgument(destinationPackage != null, "Destination Integrate Package is null");
            Preconditions.checkArgument(sourcePackage != null, "Source Integrate Package is null");
            // Fails with IllegalArgumentException when both names are the same, ignoring case.
            if (sourcePackage.equalsIgnoreCase(destinationPackage)) {
                Preconditions.checkArgument(!sourcePackage.equalsIgnoreCase(destinationPackage), "Source Package and destination Package are the same");
            }

            // Guava's bulkGet returns the stripes in stripe order rather than argument order, so
            // the two names below only label the first and second lock. Taking them in that fixed
            // order keeps two crossing calls from deadlocking. When both names fall in one stripe,
            // the same reentrant lock is taken twice and released twice.
            Iterator<ReadWriteLock> orderedLocks = this.locks.bulkGet(ImmutableList.of(sourcePackage.toLowerCase(), destinationPackage.toLowerCase())).iterator();
            Lock sourcePackageLock = orderedLocks.next().writeLock();
            Lock destinationPackageLock = orderedLocks.next().writeLock();

            Endpoint installedEndpoint;
            try {
                sourcePackageLock.lock();
                destinationPackageLock.lock();
                ESBPackage source = this.getPackage(sourcePackage).orElseThrow(() -> {
                    return new PackageNotFoundException(String.format("Source Integrate Package [%s] not found", sourcePackage));
                });
                ESBPackage destination = this.getPackage(destinationPackage).orElseThrow(() -> {
                    return new PackageNotFoundException(String.format("destination Integrate Package [%s] not found", destinationPackage));
                });
                if (destination.isSystemPackage()) {
                    throw new UnmodifiableSystemPackageException();
                }

                Endpoint endpoint = source.getEndpoint(endpointName);
                if (endpoint == null) {
                    throw new IntegratePackageException(String.format("Endpoint [%s] is not found in Source Package [%s]", endpointName, sourcePackage));
                }

                if (destination.getEndpoint(endpointName) != null) {
                    throw new IntegratePackageException(String.format("Endpoint [%s] already exists in destination Package [%s]", endpointName, destinationPackage));
                }

                // The copy is made with the copy constructor and then moved to the destination and
                // marked STOPPED, so the source endpoint stays unchanged.
                endpoint = new Endpoint(endpoint);
                endpoint.setPackage(destination);
                endpoint.setStatus(io.toro.integrate.core.endpoint.Endpoint.Status.STOPPED);
                destination.addEndpoint(endpoint);
                // The save takes the destination's write lock again, which this thread already
                // holds.
                this.savePackage(destination);
                installedEndpoint = endpoint;
            } finally {
                sourcePackageLock.unlock();
                destinationPackageLock.unlock();
            }

            return installedEndpoint;
        }
    }

    /**
     * Copies a jar into the package's jar directory under the given name, replacing any jar of
     * that name, and returns the installed path.
     */
    public Path installJar(String packageName, Path jarFile, String jarFileName) throws PackageNotFoundException, IntegratePackageException {
        if (!this.initialized) {
            throw new IntegratePackageRuntimeException("Integrate Packages not initialized");
        } else {
            Preconditions.checkArgument(StringUtils.isNotEmpty(packageName), "Package name is empty");
            Preconditions.checkArgument(StringUtils.isNotEmpty(jarFileName), "Jar File name is empty");
            Preconditions.checkArgument(jarFile != null, "Jar file must not be null");

            try {
                // The media type is found from the file contents; anything other than a java
                // archive fails with IllegalArgumentException.
                String fileType = this.tika.detect(jarFile);
                Preconditions.checkArgument(fileType.equals("application/java-archive"), String.format("File [%s] is not a java archive", jarFileName));
            } catch (IOException e) {
                throw new IntegratePackageException("Failed to read java archive media type", e);
            }

            // System package names are refused by name before any lock is taken or the package is
            // looked up.
            if (ESBPackage.isSystemPackage(packageName)) {
                throw new UnmodifiableSystemPackageException();
            } else {
                Lock lock = this.locks.get(packageName.toLowerCase()).writeLock();

                Path installedJar;
                try {
                    lock.lock();
                    ESBPackage esbPackage = this.getPackage(packageName).orElseThrow(PackageNotFoundException::new);
                    Path destinationDirectory = Paths.get(esbPackage.getJarHome(), new String[0]);
                    final Path normalizedDirectory = destinationDirectory.normalize();
                    // Normalizing both paths limits the name to a direct entry under the jar
                    // directory. For example, "lib.jar" gives <jars>/lib.jar and passes, while
                    // "../x.jar" normalizes outside the directory, and "." or "" resolve to the
                    // directory itself; both are rejected.
                    final Path destination = destinationDirectory.resolve(jarFileName).normalize();
                    Preconditions.checkArgument(destination.startsWith(normalizedDirectory) && !destination.equals(normalizedDirectory), String.format("Jar File name [%s] is invalid", jarFileName));
                    if (!Files.exists(destinationDirectory, new LinkOption[0])) {
                        try {
                            Files.createDirectories(destinationDirectory);
                        } catch (IOException e) {
                            throw new IntegratePackageException(String.format("Unable to create jar directory [%s] in Integrate Package [%s]", destinationDirectory.toString(), packageName), e);
                        }
                    }

                    try {
                        // Opens the output and then the input stream and closes them in reverse
                        // order, adding any close failure as a suppressed exception on the first
                        // error, as try-with-resources would.
                        OutputStream fos = null;
                        Throwable outputError = null;

                        try {
                            // Opening with default options creates the file or truncates an
                            // existing one.
                            fos = Files.newOutputStream(destination);
                            InputStream fis = null;
                            Throwable inputError = null;

                            try {
                                fis = Files.newInputStream(jarFile);
                                IOUtils.copy(fis, fos);
                            } catch (Throwable e) {
                                inputError = e;
                                throw e;
                            } finally {
                                if (fis != null) {
                                    if (inputError != null) {
                                        try {
                                            fis.close();
                                        } catch (Throwable closeError) {
                                            inputError.addSuppressed(closeError);
                                        }
                                    } else {
                                        fis.close();
                                    }
                                }

                            }
                        } catch (Throwable e) {
                            outputError = e;
                            throw e;
                        } finally {
                            if (fos != null) {
                                if (outputError != null) {
                                    try {
                                        fos.close();
                                    } catch (Throwable closeError) {
                                        outputError.addSuppressed(closeError);
                                    }
                                } else {
                                    fos.close();
                                }
                            }

                        }
                    } catch (IOException e) {
                        throw new IntegratePackageException(String.format("Unable to install Jar [%s] to location [%s] in Integrate Package [%s]", jarFileName, destination.toString(), packageName), e);
                    }

                    installedJar = destination;
                } finally {
                    lock.unlock();
                }

                return installedJar;
            }
        }
    }

    /**
     * Decodes the given image and writes it as PNG to conf/logo.png in the package home, whatever
     * format it came in. The stream is read but not closed here, so the caller still owns it.
     */
    public Path installLogo(String packageName, InputStream inputStream) throws PackageNotFoundException, IntegratePackageException {
        if (!this.initialized) {
            throw new IntegratePackageRuntimeException("Integrate Packages not initialized");
        } else {
            Preconditions.checkArgument(StringUtils.isNotEmpty(packageName), "Package name is empty");
            Preconditions.checkArgument(inputStream != null, "InputStream must not be null");
            if (ESBPackage.isSystemPackage(packageName)) {
                throw new UnmodifiableSystemPackageException();
            } else {
                Lock lock = this.locks.get(packageName.toLowerCase()).writeLock();

                Path installedLogo;
                try {
                    lock.lock();
                    ESBPackage esbPackage = this.getPackage(packageName).orElseThrow(PackageNotFoundException::new);
                    BufferedImage image = null;

                    try {
                        // ImageIO.read returns null when no installed reader knows the format;
                        // that case is handled just below.
                        image = ImageIO.read(inputStream);
                    } catch (IOException e) {
                        throw new IntegratePackageException(String.format("Unable to read logo inputstream. Terminating logo installation of Integrate Package [%s]", packageName), e);
                    }

                    if (image == null) {
                        throw new IntegratePackageException(String.format("Unable to read logo file.Terminating logo installation of Integrate Package [%s]", packageName));
                    }

                    Path logoDirectory = Paths.get(esbPackage.getHome(), new String[]{"conf", "logo.png"});

                    try {
                        ImageIO.write(image, "png", logoDirectory.toFile());
                    } catch (IOException e) {
                        throw new IntegratePackageException(String.format("Unable to write Logo Image into [%s]. Terminating logo installation of Integrate Package [%s]", logoDirectory.toString(), packageName), e);
                    }

                    installedLogo = logoDirectory;
                } finally {
                    lock.unlock();
                }

                return installedLogo;
            }
        }
    }

    /**
     * Copies one service file from a source package into the same relative place under the
     * destination's code directory, refusing to overwrite. Both names are write-locked in stripe
     * order, as in installEndpoint.
     */
    public Path installService(String sourcePackage, String destinationPackage, String serviceType, String serviceName) throws IntegratePackageException {
        if (!this.initialized) {
            throw new IntegratePackageRuntimeException("Integrate Packages not initialized");
        } else {
            Preconditions.checkArgument(destinationPackage != null, "Destination Integrate Package is null");
            Preconditions.checkArgument(sourcePackage != null, "Source Integrate Package is null");
            if (sourcePackage.equalsIgnoreCase(destinationPackage)) {
                Preconditions.checkArgument(!sourcePackage.equalsIgnoreCase(destinationPackage), "Source Package and destination Package are the same");
            }

            Iterator<ReadWriteLock> orderedLocks = this.locks.bulkGet(ImmutableList.of(sourcePackage.toLowerCase(), destinationPackage.toLowerCase())).iterator();
            Lock sourcePackageLock = orderedLocks.next().writeLock();
            Lock destinationPackageLock = orderedLocks.next().writeLock();

            Path installedService;
            try {
                sourcePackageLock.lock();
                destinationPackageLock.lock();
                ESBPackage source = this.getPackage(sourcePackage).orElseThrow(() -> {
                    return new PackageNotFoundException(String.format("Source Integrate Package [%s] not found", sourcePackage));
                });
                ESBPackage destination = this.getPackage(destinationPackage).orElseThrow(() -> {
                    return new PackageNotFoundException(String.format("destination Integrate Package [%s] not found", destinationPackage));
                });
                if (destination.isSystemPackage()) {
                    throw new UnmodifiableSystemPackageException();
                }

                Path serviceFile = source.getServiceFile(serviceType, serviceName).toPath();
                if (serviceFile != null && Files.exists(serviceFile, new LinkOption[0])) {
                    Path destinationPackageHome = destination.getCodeHome();
                    Path sourcePackageHome = source.getCodeHome();
                    // Example: source code home /ph/a/code, service /ph/a/code/x/y.gloop and
                    // destination code home /ph/b/code give /ph/b/code/x/y.gloop.
                    Path outputServiceFile = destinationPackageHome.resolve(sourcePackageHome.relativize(serviceFile));
                    if (Files.exists(outputServiceFile, new LinkOption[0])) {
                        throw new IntegratePackageException(new FileAlreadyExistsException(String.format("Service file [%s] already exists in Destination Package [%s]", serviceName, destinationPackage)));
                    }

                    try {
                        if (!Files.exists(outputServiceFile.getParent())) {
                            // Missing parent folders in the destination are created before the
                            // copy.
                            Files.createDirectories(outputServiceFile.getParent());
                        }

                        // Closes both streams in reverse order with suppressed close errors, as
                        // try-with-resources would.
                        OutputStream fos = null;
                        Throwable outputError = null;

                        try {
                            fos = Files.newOutputStream(outputServiceFile);
                            InputStream fis = null;
                            Throwable inputError = null;

                            try {
                                fis = Files.newInputStream(serviceFile);
                                IOUtils.copy(fis, fos);
                            } catch (Throwable e) {
                                inputError = e;
                                throw e;
                            } finally {
                                if (fis != null) {
                                    if (inputError != null) {
                                        try {
                                            fis.close();
                                        } catch (Throwable closeError) {
                                            inputError.addSuppressed(closeError);
                                        }
                                    } else {
                                        fis.close();
                                    }
                                }

                            }
                        } catch (Throwable e) {
                            outputError = e;
                            throw e;
                        } finally {
                            if (fos != null) {
                                if (outputError != null) {
                                    try {
                                        fos.close();
                                    } catch (Throwable closeError) {
                                        outputError.addSuppressed(closeError);
                                    }
                                } else {
                                    fos.close();
                                }
                            }

                        }
                    } catch (IOException e) {
                        throw new IntegratePackageException(String.format("Failed to install service [%s] to Destination Package [%s]", serviceName, destinationPackage), e);
                    }

                    installedService = outputServiceFile;
                } else {
                    throw new IntegratePackageException(new FileNotFoundException(String.format("Service file [%s] not found", serviceName)));
                }
            } finally {
                sourcePackageLock.unlock();
                destinationPackageLock.unlock();
            }

            return installedService;
        }
    }

    /**
     * Null arguments report false. A read-only or system package makes every file read-only.
     * Otherwise only the paths in READ_ONLY_FILE are read-only, compared relative to the package
     * home, so <home>/conf/esb-package.xml and conf/esb-package.xml both report true.
     */
    public boolean isFileReadOnly(ESBPackage esbPackage, Path filePath) {
        if (esbPackage != null && filePath != null) {
            if (!esbPackage.isReadOnly() && !esbPackage.isSystemPackage()) {
                Path packageHome = Paths.get(esbPackage.getHome(), new String[0]);
                Path file = filePath;
                if (filePath.startsWith(packageHome)) {
                    file = packageHome.relativize(filePath);
                }

                Path[] paths = READ_ONLY_FILE;
                int length = paths.length;

                for(int i = 0; i < length; ++i) {
                    Path readOnly = paths[i];
                    if (readOnly.equals(file)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Fills the map from disk. The core package always comes from its holder; every other visible
     * subdirectory is read as a package by its directory name.
     */
    private final void loadPackages() {
        this.packages.put("core", CorePackageHolder.getCorePackage());
        File[] packageDirectories = this.packageHome.toFile().listFiles((file) -> {
            // The "core" directory is excluded so the holder's core package is never replaced by a
            // copy on disk.
            return file.isDirectory() && !file.isHidden() && !file.getName().equals("core");
        });
        if (packageDirectories != null && packageDirectories.length > 0) {
            File[] files = packageDirectories;
            int length = packageDirectories.length;

            for(int i = 0; i < length; ++i) {
                File esbPackageDirectory = files[i];
                try {
                    // A directory with no descriptor gives an empty result and is skipped
                    // silently.
                    Optional<ESBPackage> esbPackage = this.readESBPackageFromFile(esbPackageDirectory.getName());
                    if (esbPackage.isPresent()) {
                        this.packages.put(esbPackage.get().getName(), esbPackage.get());
                        if (!Files.exists(esbPackage.get().getCodeHome())) {
                            // Packages without a code directory are migrated during load, right
                            // after being put in the map.
                            this.migrateLegacyDirToCodeDir(esbPackage.get());
                        }
                    }
                } catch (Exception e) {
                    // Failures are logged one package at a time, so a single broken package does
                    // not stop the others from loading.
                    logger.error(e.getMessage());
                }
            }
        }
    }

    /**
     * Creates the package's code directory and, for legacy packages, copies sources from the older
     * per-language folders into it. The old folders are left in place.
     */
    private void migrateLegacyDirToCodeDir(ESBPackage esbpackage) {

        final String packageName = esbpackage.getName();
        final Path newCodeDir = this.packageHome.resolve(Paths.get(packageName, "code").toString());
        final Path groovySrc = this.packageHome.resolve(Paths.get(packageName, "groovy", "src").toString());
        final Path javaSrc = this.packageHome.resolve(Paths.get(packageName, "java", "src").toString());
        final Path jsSrc = this.packageHome.resolve(Paths.get(packageName, "javascript", "src").toString());
        final Path coderSrc = this.packageHome.resolve(Paths.get(packageName, "coder").toString());

        try {
            if (!Files.exists(newCodeDir)) {
                // createDirectory needs the package directory to exist and fails if the code
                // directory appears in between; both cases are only logged.
                Files.createDirectory(newCodeDir);
            }
        } catch (IOException ex) {
            logger.error("Error migrating file to code directory", ex.getMessage());
        }

        if (ESBPackageUtils.isLegacy(packageName)) {
            if (ESBPackageUtils.containsFiles(groovySrc)) {
                // copyFile keeps the folder layout under groovy/src, java/src and javascript/src,
                // so all three merge into one tree under code.
                this.copyFile(esbpackage, groovySrc, esbpackage, newCodeDir, false);
            }
            if (ESBPackageUtils.containsFiles(javaSrc)) {
                this.copyFile(esbpackage, javaSrc, esbpackage, newCodeDir, false);
            }
            if (ESBPackageUtils.containsFiles(jsSrc)) {
                this.copyFile(esbpackage, jsSrc, esbpackage, newCodeDir, false);
            }
            if (ESBPackageUtils.containsFiles(coderSrc)) {
                try {
                    // Coder files are flattened by name instead of copied as a tree.
                    copyCoderFilesOnly(coderSrc, newCodeDir);
                } catch (IOException ex) {
                    logger.error("Error migrating coder files");
                }
            }
            logger.info("{} uses old package code directory, Auto-Migrated to use new code directory", packageName);
        }
    }

    /**
     * Moves a file or tree by copying it, fixing references, and then deleting the source.
     * References from other files either block the move or, when fixReferences is set, are
     * rewritten to point at the new location.
     */
    public void moveFile(ESBPackage sourcePackage, Path sourcePath, ESBPackage destinationPackage, Path destinationPath, boolean ignoreReferences, boolean fixReferences) {
        // Both the source and destination packages must be non-system packages.
        if (!sourcePackage.isSystemPackage() && !destinationPackage.isSystemPackage()) {
            Path resolvedSourcePath = this.getFile(sourcePackage, sourcePath);
            Path resolvedDestinationPath = this.getFile(destinationPackage, destinationPath);
            if (Files.notExists(resolvedSourcePath, new LinkOption[0])) {
                throw new ToroRuntimeException(new FileNotFoundException(new StringBuilder("Source '").append(sourcePath).append("' does not exist").toString()));
            } else {
                List<UsageReference> otherReferences = new ArrayList();
                if (!ignoreReferences) {
                    try {
                        // The references are stored before validation, so when validation throws
                        // and fixReferences is set, the list is still there for the rewrite step
                        // below.
                        otherReferences = this.getReferences(resolvedSourcePath, false);
                        this.validateReferences(resolvedSourcePath, otherReferences);
                    } catch (ReferenceExistsException e) {
                        if (!fixReferences) {
                            throw e;
                        }
                    }
                }

                // The copy must come before the reference fixing, because fixReferences only acts
                // on files that already exist at the destination.
                this.copyFile(sourcePackage, resolvedSourcePath, destinationPackage, resolvedDestinationPath, false);
                boolean sameFile = false;
                // Self-references are read from the source, which still exists at this point, and
                // are fixed in the copy. A failure on one is logged and the loop moves on.
                Iterator iterator = this.getReferences(resolvedSourcePath, true).iterator();

                UsageReference reference;
                while(iterator.hasNext()) {
                    reference = (UsageReference)iterator.next();

                    try {
                        this.fixReferences(resolvedSourcePath, resolvedDestinationPath, reference);
                    } catch (Exception e) {
                        this.logger.warn(new StringBuilder("Failed to fix self reference ").append(reference).toString(), e);
                    }
                }

                // Other files' references are only rewritten when they were checked and fixing was
                // asked for; with ignoreReferences they are never collected.
                if (!ignoreReferences && fixReferences) {
                    iterator = otherReferences.iterator();

                    while(iterator.hasNext()) {
                        reference = (UsageReference)iterator.next();

                        try {
                            Path usage = Paths.get(reference.getNamespace());
                            Path source = Paths.get(sourcePackage.getName(), sourcePath.toString());
                            // A usage that is itself inside the moved tree gets a namespace under
                            // the destination. Example: source pkgA with code/a, usage
                            // pkgA/code/a/b.gloop, destination pkgB with code/z gives
                            // pkgB/code/z/b.gloop.
                            if (usage.startsWith(source)) {
                                Path destination = Paths.get(destinationPackage.getName(), destinationPath.toString());
                                Path newUsage = destination.resolve(source.relativize(usage));
                                reference = new UsageReference(newUsage.toString(), reference.getContext(), reference.getContentType(), reference.getLocations());
                            }

                            this.fixReferences(resolvedSourcePath, resolvedDestinationPath, reference);
                        } catch (Exception e) {
                            this.logger.warn(new StringBuilder("Failed to fix reference ").append(reference).toString(), e);
                        }
                    }
                }

                try {
                    // Moving a path onto itself leaves the file alone. When the check throws,
                    // sameFile stays false and the source is deleted anyway.
                    sameFile = Files.isSameFile(resolvedSourcePath, resolvedDestinationPath);
                } catch (IOException e) {
                    this.logger.warn(new StringBuilder("Failed to determine similarity of files '").append(resolvedSourcePath).append("' and '").append(resolvedDestinationPath).append("'").toString(), e);
                } finally {
                    if (!sameFile) {
                        // The source is deleted with references ignored, because they were already
                        // checked or fixed above.
                        this.deleteFile(sourcePackage, resolvedSourcePath, true);
                    }

                }
            }
        } else {
            throw new SecurityException("Cannot move files from or into a system package");
        }
    }

    /**
     * Publishes one FileEvent that lists every path, marked with the current member if there is
     * one.
     */
    private void publishPackageFileEvent(List<Path> paths, Action action) {
        if (integrateEventPublisher == null) {
            return;
        }

        List<FileInfo> fileInfos = new LinkedList<>();
        for (Path path : paths) {
            FileInfo info = null;
            try {
                // Deleted paths get a path-only info because the file is gone; other actions read
                // file attributes, falling back to path-only when that fails.
                info = action == FileEvent.Action.DELETED ? FileInfo.builder().path(path).build() : FileInfo.create(path);
            } catch (IOException ex) {
                logger.warn(new StringBuilder("Cannot read file information of ").append(path).toString(), ex);
                info = FileInfo.builder().path(path).build();
            }
            if (info != null) {
                fileInfos.add(info);
            }
        }

        integrateEventPublisher.publish(
                FileEvent.builder()
                        .member(Tokens.getMember().map(new MemberToMember()).orElse(null))
                        .files(fileInfos)
                        .action(action)
                        .build()
        );
    }

    private void publishPackageFileEvent(Path path, Action action) {
        publishPackageFileEvent(Collections.singletonList(path), action);
    }

    // This method is not thread safe, synchronization on packages and packageHome needs to be enforced by caller
    private void putPackage(ESBPackage esbPackage, boolean writeToFile) throws IntegratePackageException {
        // Null packages and packages with empty names are ignored without raising an event.
        if (esbPackage != null && !Strings.isNullOrEmpty(esbPackage.getName())) {
            this.eventPublisher.preHandle(esbPackage, Event.ADDED);
            if (writeToFile) {
                // With writeToFile true, the descriptor is written before the map is updated, so a
                // failed write leaves the map unchanged and no post-handle event fires.
                this.savePackage(esbPackage);
            }

            this.packages.put(esbPackage.getName(), esbPackage);
            this.eventPublisher.postHandle(esbPackage, Event.ADDED);
        }
    }

    /**
     * Reads and parses a package descriptor from disk. A missing descriptor at any level gives an
     * empty result; a parse failure is wrapped as IntegratePackageException.
     */
    private Optional<ESBPackage> readESBPackageFromFile(String name) throws IntegratePackageException {
        if (Strings.isNullOrEmpty(name)) {
            return Optional.empty();
        } else {
            ESBPackage esbPackage = null;
            Lock lock = this.locks.get(name.toLowerCase()).readLock();

            Optional<ESBPackage> result;
            try {
                lock.lock();
                esbPackage = this.objectConverter.fromXML(this.getPackageDescriptor(name).toFile(), ESBPackage.class);
                // The name always comes from the directory, overriding any name stored in the
                // descriptor.
                esbPackage.setName(name);
                esbPackage.getEndpoints().forEach((ep) -> {
                    // Every endpoint loaded from disk starts stopped, whatever status was saved.
                    ep.setStatus(io.toro.integrate.core.endpoint.Endpoint.Status.STOPPED);
                });
                result = Optional.ofNullable(esbPackage);
            } catch (FileNotFoundException e) {
                result = Optional.empty();
                return result;
            } catch (ToroException e) {
                throw new IntegratePackageException(String.format("Failed to read Integrate Package [%s] from file system ", name), e);
            } finally {
                lock.unlock();
            }

            return result;
        }
    }

    /**
     * Returns the descriptor text in the platform default charset; any failure, including an
     * unknown package, gives an empty string instead of an exception.
     */
    public String readPackageXML(String packageName) {
        try {
            return new String(Files.readAllBytes(this.getPackageDescriptor(packageName)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Convenience form that saves one item through the batch version.
     */
    public void saveFile(ESBPackage esbPackage, DestinationContent destinationContent) {
        this.saveFile(esbPackage, ImmutableList.of(destinationContent));
    }

    /**
     * Writes each item into the package through the save participants, then publishes one ADDED
     * and one MODIFIED event for the batch, skipping an action with no paths.
     */
    public void saveFile(ESBPackage esbPackage, Collection<DestinationContent> destinationContents) {
        if (esbPackage.isSystemPackage()) {
            throw new SecurityException("Cannot save file in a system package");
        } else {
            // Each action is given its own list, so the event type depends on whether the file
            // existed before its save.
            Map<Action, List<Path>> events = ImmutableMap.of(Action.ADDED, new ArrayList(), Action.MODIFIED, new ArrayList());
            Iterator iterator = destinationContents.iterator();

            while(iterator.hasNext()) {
                DestinationContent destinationContent = (DestinationContent)iterator.next();
                Path resolvedFilePath = this.getFile(esbPackage, destinationContent.getDestination());
                // Existence is checked before the pre-changes run, so it decides ADDED or MODIFIED
                // for the path as first resolved.
                boolean exists = Files.exists(resolvedFilePath, new LinkOption[0]);
                File tempSourceCopy = null;
                try {
                    SaveRefactoringArgument argument = new SaveRefactoringArgument(resolvedFilePath, destinationContent.getContent());
                    List<SaveRefactoringParticipant> participants = this.getSupportedParticipants(SaveRefactoringParticipant.class, argument);
                    participants.forEach((p) -> {
                        this.accept(p.createPreChange(argument));
                    });
                    // Pre-change participants may have changed the destination, so the path is
                    // read back from the argument and used for the write and the event.
                    resolvedFilePath = argument.getDestination();
                    if (exists) {
                        // For an existing file, the content is first buffered into a temp file and
                        // the argument's stream is replaced by one over that copy, so the target
                        // can be deleted before writing without depending on the original stream.
                        tempSourceCopy = File.createTempFile(resolvedFilePath.getFileName().toString(), ".tmp");
                        FileUtils.copyInputStreamToFile(argument.getContent(), tempSourceCopy);
                        argument.setContent(Files.newInputStream(tempSourceCopy.toPath()));
                        FileUtils.forceDelete(resolvedFilePath.toFile());
                    }

                    // Parent directories are created as needed by this commons-io call.
                    FileUtils.copyInputStreamToFile(argument.getContent(), resolvedFilePath.toFile());
                    participants.forEach((p) -> {
                        this.accept(p.createPostChange(argument));
                    });
                } catch (IOException e) {
                    // An error stops the batch; files saved earlier in it stay written, but no
                    // events are published for any of them.
                    throw new ToroRuntimeException("Failed to save file '%s'", e, new Object[]{destinationContent.getDestination()});
                } finally {
                    // deleteQuietly accepts null, so this is harmless when no temp copy was made.
                    FileUtils.deleteQuietly(tempSourceCopy);
                }

                Action action = exists ? Action.MODIFIED : Action.ADDED;
                events.get(action).add(resolvedFilePath);
            }

            events.entrySet().stream().filter((entry) -> {
                return !entry.getValue().isEmpty();
            }).forEach((entry) -> {
                this.publishPackageFileEvent(entry.getValue(), entry.getKey());
            });
        }
    }

    /**
     * Writes the package's current state over its existing descriptor under the package's write
     * lock. The descriptor must already exist, since getPackageDescriptor throws when it is
     * missing.
     */
    public ESBPackage savePackage(ESBPackage esbPackage) throws IntegratePackageException {
        if (!this.initialized) {
            throw new IntegratePackageRuntimeException("Integrate Packages not initialized");
        } else {
            Lock lock = this.locks.get(esbPackage.getName().toLowerCase()).writeLock();

            ESBPackage savedPackage;
            try {
                lock.lock();
                try {
                    Path descriptor = this.getPackageDescriptor(esbPackage.getName());
                    BufferedWriter writer = null;
                    Throwable writeError = null;

                    try {
                        // Opens the writer with default options, which truncate the existing
                        // descriptor before the XML is written.
                        writer = Files.newBufferedWriter(descriptor);
                        this.objectConverter.toXML(esbPackage, writer);
                        savedPackage = esbPackage;
                    } catch (Throwable e) {
                        writeError = e;
                        throw e;
                    } finally {
                        if (writer != null) {
                            if (writeError != null) {
                                try {
                                    writer.close();
                                } catch (Throwable closeError) {
                                    writeError.addSuppressed(closeError);
                                }
                            } else {
                                writer.close();
                            }
                        }

                    }
                } catch (ToroException | IOException e) {
                    // A missing descriptor comes through as FileNotFoundException, an IOException,
                    // and is wrapped here like any write failure.
                    throw new IntegratePackageException("Failed to write Integrate Package descriptor to file system", e);
                }
            } finally {
                lock.unlock();
            }

            return savedPackage;
        }
    }

    /**
     * Imports a package from a zip file: it checks the name and descriptor inside the zip, unpacks
     * the whole zip into the packages home and registers the package without rewriting its
     * descriptor.
     */
    public ESBPackage savePackage(Path file) throws PackageImportException, IntegratePackageException {
        if (!this.initialized) {
            throw new IntegratePackageRuntimeException("Integrate Packages not initialized");
        } else {
            String packageName;
            try {
                // The package name is taken from the zip's contents and trimmed before any check.
                packageName = StringMethods.trim(ZipUtils.extractPackageName(file));
            } catch (IOException e) {
                throw new PackageImportException("Unable to resolve Integrate Package name from zip file.", e);
            }

            try {
                this.checkPackageNameIsValid(packageName);
            } catch (PackageFormatException e) {
                throw new PackageImportException(String.format("Integrate Package name [%s] is invalid.", packageName), e);
            }

            // System package names are refused before the lock is taken, so an import can never
            // replace one.
            if (ESBPackage.isSystemPackage(packageName)) {
                throw new UnmodifiableSystemPackageException(SpringMessage.of("package.exception.import.system.package.not.allowed.message").orElse("System Package not allowed for import. Consider changing Integrate Package name"));
            } else {
                Lock lock = this.locks.get(packageName.toLowerCase()).writeLock();

                ESBPackage esbPackage;
                try {
                    lock.lock();
                    if (this.getPackage(packageName).isPresent()) {
                        throw new PackageAlreadyExistException(SpringMessage.of("package.exception.import.already.exist", new Object[]{packageName}).orElse(String.format("Integrate Package [%s] already exists. Stop and delete existing package before importing", packageName)));
                    }

                    // The descriptor is expected at <name>/conf/esb-package.xml inside the zip, so
                    // the top-level folder must match the resolved name.
                    String lookup = new StringBuilder(String.valueOf(packageName)).append("/conf/").append("esb-package.xml").toString();
                    esbPackage = null;

                    try {
                        // A parse failure inside the callback is wrapped in a ToroRuntimeException
                        // that carries a PackageImportException; the catch below unwraps it so
                        // callers see the import error.
                        esbPackage = ZipUtils.extractFile(file.toFile(), lookup, (from) -> {
                            try {
                                return this.objectConverter.fromXML(from, ESBPackage.class);
                            } catch (Throwable e) {
                                Exception cause = new PackageImportException(SpringMessage.of("package.exception.import.invalid.file.message").orElse("File is not a valid format for import"));
                                throw new ToroRuntimeException(cause);
                            }
                        });
                    } catch (ToroRuntimeException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof PackageImportException ? (PackageImportException)cause : new PackageImportException("Unable to extract package descriptor for package import", e);
                    }

                    // A null result means the zip has no entry at the lookup path.
                    if (esbPackage == null) {
                        throw new PackageImportException("Package descriptor file [esb-package.xml] not found");
                    }

                    esbPackage.setName(packageName);
                    esbPackage.getEndpoints().forEach((ep) -> {
                        ep.setStatus(io.toro.integrate.core.endpoint.Endpoint.Status.STOPPED);
                    });

                    try {
                        // The whole zip is unpacked into the packages home, not into the package
                        // directory, which is why entries carry the package folder.
                        ZipUtils.extract(new ZipFile(file.toFile()), this.packageHome.toFile());
                    } catch (IOException e) {
                        throw new PackageImportException("Unable to extract Integrate Package Zip File content", e);
                    }

                    try {
                        // The descriptor on disk came from the zip, so putPackage does not write
                        // it again.
                        this.putPackage(esbPackage, false);
                    } catch (IntegratePackageException e) {
                        this.logger.error(String.format("Integrate Package [%s] did not saved properly", packageName), e);
                        throw e;
                    }
                    //Old Packages cp code from legacy dir if doesn't exists
                    if (!codeDirExist(packageName)) {
                        // Imported packages that still use the old layout are migrated while the
                        // lock is held.
                        this.migrateLegacyDirToCodeDir(esbPackage);
                    }
                } finally {
                    lock.unlock();
                }

                return esbPackage;
            }
        }
    }


    /**
     * Creates a new, empty package: it checks the name, builds the descriptor model with context
     * path "/" + name, makes the standard folders and registers the package while writing its
     * descriptor.
     */
    public ESBPackage savePackage(String packageName, String id, String version) throws IntegratePackageException {
        if (!this.initialized) {
            throw new IntegratePackageRuntimeException("Integrate Packages not initialized");
        } else {
            packageName = StringMethods.trim(packageName);
            this.checkPackageNameIsValid(packageName);
            Lock lock = this.locks.get(packageName.toLowerCase()).writeLock();

            ESBPackage esbPackage;
            try {
                lock.lock();
                // The map is case-insensitive, so "PkgA" is refused when "pkga" exists.
                if (this.packages.containsKey(packageName)) {
                    throw new PackageAlreadyExistException(packageName);
                }

                esbPackage = new ESBPackage();
                esbPackage.setName(StringMethods.trim(packageName));
                esbPackage.setVersion(StringMethods.trim(version));
                esbPackage.setId(StringMethods.trim(id));
                esbPackage.setContextPath(new StringBuilder("/").append(packageName).toString());
                // A non-null result from HibernateValidator holds the constraint failures, which
                // become the exception message.
                Map<String, String> errors = HibernateValidator.validate(esbPackage);
                if (errors != null) {
                    throw new PackageFormatException(errors.toString());
                }

                try {
                    Path esbPackageHome = this.packageHome.resolve(packageName);
                    Path tempFile = esbPackageHome.resolve("conf");
                    // The conf folder and an empty descriptor file are created first, because
                    // putPackage writes through savePackage, which needs the descriptor to exist
                    // already.
                    if (!Files.exists(tempFile) && !tempFile.toFile().mkdirs()) {
                        // A folder that can't be made is only logged; a later step, such as the
                        // descriptor write, is where the failure shows.
                        this.logger.warn(new StringBuilder("Could not create package directory: ").append(tempFile).toString());
                    }

                    tempFile = tempFile.resolve("esb-package.xml");
                    if (!Files.exists(tempFile) && !tempFile.toFile().createNewFile()) {
                        this.logger.warn(new StringBuilder("Could not create package file: ").append(tempFile).toString());
                    }

                    tempFile = esbPackageHome.resolve("web");
                    if (!Files.exists(tempFile) && !tempFile.toFile().mkdirs()) {
                        this.logger.warn(new StringBuilder("Could not create package directory: ").append(tempFile).toString());
                    }

                    tempFile = esbPackageHome.resolve("jars");
                    // Only the last level is created here; it relies on the package folder made
                    // along with conf above.
                    if (!Files.exists(tempFile) && !tempFile.toFile().mkdir()) {
                        this.logger.warn(new StringBuilder("Could not create package directory: ").append(tempFile).toString());
                    }

                    tempFile = esbPackageHome.resolve("code");
                    if (!Files.exists(tempFile) && !tempFile.toFile().mkdirs()) {
                        this.logger.warn(new StringBuilder("Could not create package directory: ").append(tempFile).toString());
                    }
                } catch (Exception e) {
                    throw new IntegratePackageException("Failed to add Integrate Package.", e);
                }

                // Registers the package and writes the descriptor under the write lock already
                // held; savePackage takes the same lock again.
                this.putPackage(esbPackage, true);
            } finally {
                lock.unlock();
            }

            return esbPackage;
        }
    }


    /**
     * Optional wiring: with no publisher, file operations still run but publish no events.
     */
    @Autowired(
            required = false
    )
    public void setIntegrateEventPublisher(IntegrateEventPublisher integrateEventPublisher) {
        this.integrateEventPublisher = integrateEventPublisher;
    }
}
