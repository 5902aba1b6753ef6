/*
 * Declares the on-disk side of package handling. init and destroy bracket its use, and packages
 * are looked up by name, returning an empty Optional when missing, or through a filter. Packages
 * are saved from a model, from a file path or from a name, id and version, and are deleted by
 * name. Further methods read, save, copy, move and delete files and directories of a package, and
 * install endpoints, jars, logos and services into one.
 */
package io.toro.integrate.core.esbpackage.manager;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.exception.esbpackage.IntegratePackageException;
import io.toro.integrate.core.exception.esbpackage.PackageImportException;
import io.toro.integrate.core.exception.esbpackage.PackageNotFoundException;
import io.toro.integrate.core.fs.FileInfo;
import io.toro.integrate.file.DestinationContent;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * The packages as kept on disk under the packages home, and the files inside them.
 */
public interface PackageFileSystemManager {

    void init() throws IntegratePackageException;

    void destroy();

    Optional<ESBPackage> getPackage(String name);

    Collection<ESBPackage> getPackages(Predicate<ESBPackage> filter);

    /**
     * Passes a null filter, so every implementation of the filtered method has to read null as no
     * filtering.
     */
    default Collection<ESBPackage> getPackages() {
        return getPackages(null);
    }

    String readPackageXML(String packageName);

    ESBPackage savePackage(ESBPackage esbPackage) throws IntegratePackageException;

    /**
     * Saving from a file path is the only save that also declares PackageImportException, besides
     * the general package error.
     */
    ESBPackage savePackage(Path file) throws PackageImportException, IntegratePackageException;

    ESBPackage savePackage(String packageName, String id, String version) throws IntegratePackageException;

    /**
     * Reports the outcome as a boolean instead of declaring an exception, unlike the save methods.
     */
    boolean deletePackage(String packageName);

    Path getFile(ESBPackage esbPackage, Path path);

    FileInfo getFileInfo(ESBPackage esbPackage, Path path);

    boolean isFileReadOnly(ESBPackage esbPackage, Path filePath);

    void saveFile(ESBPackage esbPackage, DestinationContent destinationContent);

    void saveFile(ESBPackage esbPackage, Collection<DestinationContent> destinationContents);

    void createDirectory(ESBPackage esbPackage, Path directoryPath);

    void copyFile(ESBPackage sourcePackage, Path sourcePath, ESBPackage destinationPackage, Path destinationPath, boolean shallow);

    void moveFile(ESBPackage sourcePackage, Path sourcePath, ESBPackage destinationPackage, Path destinationPath, boolean ignoreReferences, boolean fixReferences);

    void deleteFile(ESBPackage esbPackage, Path filePath, boolean ignoreReferences);

    /**
     * The install methods name their packages by string rather than by ESBPackage model, and
     * declare IntegratePackageException.
     */
    Endpoint installEndpoint(String sourcePackage, String destinationPackage, String endpointName) throws IntegratePackageException;

    Path installJar(String packageName, Path jarFile, String jarFileName) throws PackageNotFoundException, IntegratePackageException;

    Path installLogo(String packageName, InputStream inputStream) throws PackageNotFoundException, IntegratePackageException;

    Path installService(String sourcePackage, String destinationPackage, String serviceType, String serviceName) throws IntegratePackageException;
}
