/*
 * Serves package management over REST under /esbapi/packages, handing each operation to one
 * PackageManager and turning the ESBPackage objects it returns into the API Package model through
 * a single shared converter. Lookups by name go through getRequiredPackage, which turns a missing
 * package into a 404. Configuring runs its checks in a fixed order before the manager applies the
 * change: the package must not be a system package and must not be cleanly running; no other
 * running package may use the same JMS destinations; and the new dependencies must not form a
 * cycle. Uploads are staged in a temporary zip file that is removed afterwards, while downloads
 * stream one or more packages as a zip straight into the servlet response.
 */
package io.toro.integrate.web.management;

import io.swagger.annotations.Api;
import io.toro.common.data.Pageable;
import io.toro.integrate.coder.development.exception.FileCreationNamespaceConflicts;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.predicate.ESBPackagePredicates;
import io.toro.integrate.core.esbpackage.utils.ESBPackageUtils;
import io.toro.integrate.core.exception.esbpackage.IntegratePackageException;
import io.toro.integrate.core.ipackage.Package;
import io.toro.integrate.core.ipackage.PaginatedPackage;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.core.util.ZipUtils;
import io.toro.integrate.core.web.model.PackageModel;
import io.toro.integrate.web.function.PackageToPackage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/esbapi/packages", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE})
@Api(value = "package", description = "Package API")
public class PackageApiController {

    private final PackageManager packageManager;
    // Built in the constructor rather than injected, and used both to shape responses and, in
    // checkDestinationsAreUnused, to read the JMS destinations of other packages.
    private final Function<ESBPackage, Package> function;

    @Autowired
    PackageApiController(PackageManager packageManager) {
        this.packageManager = packageManager;
        this.function = new PackageToPackage();
    }

    @RequestMapping(method = {RequestMethod.GET})
    ResponseEntity<Paginated<Package>> getPackages(Predicate<Package> predicate, Pageable pageable) {
        List<Package> packages = packageManager.getPackages().stream()
                .map(this.function)
                .collect(Collectors.toList());
        Paginated<Package> payload = Paginated.create(packages, predicate, pageable, PaginatedPackage.builder());
        return ResponseEntity.ok(payload);
    }

    @RequestMapping(value = "/{name}", method = {RequestMethod.GET})
    ResponseEntity<Package> getPackage(@PathVariable String name) {
        ESBPackage found = getRequiredPackage(name);
        return ResponseEntity.ok(this.function.apply(found));
    }

    // Binding errors are rejected with a 400 and field details before anything is added, so an
    // invalid body never reaches the manager.
    @RequestMapping(method = {RequestMethod.POST})
    ResponseEntity<Package> savePackage(@RequestBody @Valid PackageModel packageModel, BindingResult bindingResult) throws IntegratePackageException {
        if (bindingResult.hasErrors()) {
            throw new APIException("Unable to add package", 400).setFieldErrors(bindingResult);
        }

        ESBPackage addedPackage = this.packageManager
                .addPackage(packageModel.getName(), packageModel.getMarketplaceId(), packageModel.getVersion());

        // After starting, the package is fetched again so the response shows its state after the
        // start rather than the object addPackage returned.
        if (packageModel.isStartOnCreate()) {
            this.packageManager.startPackage(packageModel.getName());
            addedPackage = this.packageManager.getPackage(packageModel.getName());
        }

        Package savedPackage = this.function.apply(addedPackage);

        return ResponseEntity.ok(savedPackage);
    }

    // Only the checks pass the request on to the manager, and each failure throws before any
    // change is made.
    @RequestMapping(value = "/{name}/configuration", method = RequestMethod.POST)
    ResponseEntity<Package> configurePackage(@PathVariable String name, @RequestBody Package.Configuration config) {
        ESBPackage thePackage = getRequiredPackage(name);

        checkConfigurable(thePackage);
        checkDestinationsAreUnused(thePackage, config);

        // Rejects the request when any declared dependency depends back on this package, directly
        // or through others, as judged by ESBPackageUtils with the manager's package list.
        if (ESBPackageUtils.hasCyclicDependencies(thePackage, config.dependencies(), this.packageManager)) {
            throw new APIException(new StringBuilder()
                    .append("One or more of the declared dependencies '").append(config.dependencies())
                    .append("' also depend on package '").append(name).append("'").toString());
        }

        try {
            this.packageManager.configurePackage(name, config);
            // Re-read after configuring so the response carries the new configuration; a manager
            // failure is rethrown as an APIException with the same message.
            thePackage = getRequiredPackage(name);
        } catch (IntegratePackageException e) {
            throw new APIException(e.getMessage());
        }

        return ResponseEntity.ok(this.function.apply(thePackage));
    }

    @RequestMapping(value = "/upload", method = {RequestMethod.POST})
    ResponseEntity<Collection<Package>> uploadPackage(@RequestPart MultipartFile file,
                                                      @RequestParam(required = false) boolean startOnCreate) {

        // Checks run on the upload itself: an empty upload gets 400, and a name not ending in
        // ".zip" gets 415. The suffix test is case-sensitive, so "a.ZIP" is rejected.
        if (file.getSize() == 0) {
            throw new APIException("File must not be empty").setHttpErrorCode(HttpServletResponse.SC_BAD_REQUEST);
        } else if (!file.getOriginalFilename().endsWith(".zip")) {
            throw new APIException("Unsupported format").setHttpErrorCode(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
        }

        File archiveFile = null;
        ZipFile archiveZipFile;
        try {
            archiveFile = Files.createTempFile("packages", ".zip").toFile();
            file.transferTo(archiveFile);
            // Opening the copy as a ZipFile throws IOException for content that is not a readable
            // zip, so a bad archive fails here and its temp file is removed before the error is
            // raised.
            archiveZipFile = new ZipFile(archiveFile);
        } catch (IOException e) {
            if (archiveFile != null) {
                archiveFile.delete();
            }
            throw new APIException("Unable to import package from zip file", e);
        }

        try {
            Collection<ESBPackage> raw = this.packageManager.importPackage(archiveFile, startOnCreate);
            Collection<Package> converted = raw.stream()
                    .map(this.function)
                    .collect(Collectors.toSet());

            return ResponseEntity.ok(converted);
        } catch (FileCreationNamespaceConflicts ex) {
            // Rethrown unchanged so the generic handler below does not wrap it into an
            // import-failure message.
            throw ex;
        } catch (Exception e) {
            throw new APIException(new StringBuilder()
                    .append("Failed to import package from extracted zip (")
                    .append(e.getMessage())
                    .append(")")
                    .toString());

        } finally {
            // Runs on success and on every failure after the archive was opened, so the temp zip
            // never outlives the request.
            IOUtils.closeQuietly(archiveZipFile);
            archiveFile.delete();
        }
    }

    @RequestMapping(value = "/download", method = {RequestMethod.GET}, produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    void downloadPackages(@RequestParam("package-name") Set<String> packageNames,
                          @RequestParam(required = false) boolean includePackageProperties,
                          HttpServletResponse response) {

        // Every name is checked, and the names looked up, before any header is set. An unknown
        // name gives 404 and a system package gives 400, so no partial zip is ever started.
        if (packageNames.size() == 0) {
            throw new APIException("Packages to download are not specified", 400);
        }

        Set<ESBPackage> packages = new HashSet<>(packageNames.size());
        for (String packageName : packageNames) {
            ESBPackage thePackage = getRequiredPackage(packageName);
            if (thePackage.isSystemPackage()) {
                throw new APIException(new StringBuilder().append("Cannot download system package ").append(packageName).toString(), 400);
            }
            packages.add(thePackage);
        }

        String filename = "packages";
        // A single package names the file after itself, e.g. package-name=orders gives
        // "orders.zip"; any larger request gives "packages.zip".
        if (packageNames.size() == 1) {
            filename = packageNames.iterator().next();
        }
        String disposition = new StringBuilder().append("attachment; filename=").append(filename).append(".zip").toString();
        response.setHeader("Content-Disposition", disposition);
        response.setContentType(MediaType.APPLICATION_OCTET_STREAM_VALUE);

        // By default conf/package.properties is left out of the archive;
        // includePackageProperties=true passes an empty exclude list so the file is kept.
        String[] excludes = includePackageProperties ? new String[0] : new String[]{"conf/package.properties"};
        try (OutputStream os = new BufferedOutputStream(response.getOutputStream())) {
            // The branch depends on the number of resolved packages, which matches the number of
            // names since each name resolved to one package.
            if (packages.size() == 1) {
                ZipUtils.compressPackage(packages.iterator().next(), os, excludes);
            } else {
                ZipUtils.compressPackages(packages, os, excludes);
            }
        } catch (IOException e) {
            throw new APIException(new StringBuilder().append("Unable to write package zip(s) to output stream (").append(e.getMessage()).append(")").toString(), e);
        }
    }

    // Start and stop return 202 with no body; failures from the manager propagate as the declared
    // IntegratePackageException.
    @RequestMapping(value = "/{name}/start", method = {RequestMethod.PUT})
    ResponseEntity startPackage(@PathVariable String name) throws IntegratePackageException {
        this.packageManager.startPackage(name);
        return ResponseEntity.accepted().build();
    }

    @RequestMapping(value = "/{name}/stop", method = {RequestMethod.PUT})
    ResponseEntity stopPackage(@PathVariable String name) throws IntegratePackageException {
        this.packageManager.stopPackage(name);
        return ResponseEntity.accepted().build();
    }

    // Returns 204 on success; the controller itself checks neither that the package exists nor
    // whether it is a system package.
    @RequestMapping(value = "/{name}", method = {RequestMethod.DELETE})
    ResponseEntity deletePackage(@PathVariable String name) throws IntegratePackageException {
        this.packageManager.deletePackage(name);
        return ResponseEntity.noContent().build();
    }

    // Shared lookup that turns a null from the manager into a 404 naming the package, so callers
    // can use the result without null checks.
    private ESBPackage getRequiredPackage(String name) {
        ESBPackage found = this.packageManager.getPackage(name);
        if (found == null) {
            throw new APIException(new StringBuilder().append("No package found with name ").append(name).toString(), 404);
        }
        return found;
    }

    // Only running packages are compared, and the package being configured is excluded by
    // reference identity. Each requested destination is matched against each of their destinations
    // by qualified name, and the first clash throws, naming the package that holds it.
    private void checkDestinationsAreUnused(ESBPackage thePackage, Package.Configuration conf) {
        Collection<ESBPackage> packages = this.packageManager.getPackages(
                ESBPackagePredicates.isRunning().and(pkg -> pkg != thePackage)
        );

        for (ESBPackage pkg : packages) {
            Package p = function.apply(pkg);

            for (Destination destination : conf.jmsDestinations()) {
                for (Destination configDest : p.jmsDestinations()) {
                    if (destination.qualifiedName().equals(configDest.qualifiedName())) {
                        throw new APIException(new StringBuilder().append("JMS Destination '").append(configDest.qualifiedName()).append("' is being used by package '").append(p.name()).append("'").toString());
                    }
                }
            }
        }
    }

    // The system-package test comes first, so a running system package is reported as a system
    // package rather than as needing to be stopped.
    private static void checkConfigurable(ESBPackage thePackage) {
        if (ESBPackage.isSystemPackage(thePackage.getName())) {
            throw new APIException(new StringBuilder().append("Package '").append(thePackage.getName()).append("' is a system package").toString(), HttpStatus.BAD_REQUEST);
        } else if (!isConfigurable(thePackage)) {
            throw new APIException(new StringBuilder().append("Package '").append(thePackage.getName()).append("' has to be stopped for it to be configured").toString(), HttpStatus.BAD_REQUEST);
        }
    }

    // A package counts as configurable when it is stopped, started with an error, or in error, so
    // only a cleanly running package is turned away.
    private static boolean isConfigurable(ESBPackage thePackage) {
        return thePackage.isStopped() || thePackage.isStartedWithError() || thePackage.isError();
    }
}
