/*
 * Installs a downloaded API schema by generating services into an integration package. accept
 * checks the content and picks the gloop command registered for the schema's vendor. It then
 * resolves or creates the destination package and a package-relative path from the install
 * properties or the marketplace id, and builds a fake servlet request carrying the schema for the
 * command. A URL schema becomes a "url" parameter, a zip file is extracted under downloadsPath and
 * its specification file is found by vendor, and any other file becomes the request body. The
 * Spring lifecycle prepares downloadsPath before use and deletes it on shutdown.
 */
package io.toro.integrate.marketplace;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkState;
import static com.google.common.base.Strings.isNullOrEmpty;
import static com.google.common.base.Strings.nullToEmpty;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.toro.integrate.coder.development.impl.gloop.command.BaseApiSpecToGloopCommand;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.exception.esbpackage.IntegratePackageException;
import io.toro.integrate.core.util.ZipUtils;
import io.toro.integrate.web.FakeHttpServletRequest;
import io.toro.marketplace.ApiSchemaInstallConfig;
import io.toro.marketplace.JsonMarketItemDownloadFunction;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;

import lombok.SneakyThrows;

import okhttp3.HttpUrl;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * The default implementation for processing {@link ApiSchema}.
 *
 */
final class ApiSchemaDownloadProcessor extends JsonMarketItemDownloadFunction<ApiSchema>
        implements InitializingBean, DisposableBean {

    private static final Logger logger = LoggerFactory.getLogger(ApiSchemaDownloadProcessor.class);

    private final PackageManager packageManager;

    /**
     * Set through setCommands; accept reads it without a null check, so it must be set before any
     * download arrives.
     */
    private EnumMap<ApiSchema.Vendor, BaseApiSpecToGloopCommand> commands;

    /**
     * Path to store all the API schema files that have been downloaded.
     * If one is not provided, a temporary one is created.
     */
    private Path downloadsPath;

    ApiSchemaDownloadProcessor(Supplier<ObjectMapper> objectMapper, PackageManager packageManager) {
        super(ApiSchema.class, objectMapper);
        this.packageManager = packageManager;
    }

    public void setCommands(EnumMap<ApiSchema.Vendor, BaseApiSpecToGloopCommand> commands) {
        this.commands = commands;
    }

    /**
     * Optional mutator.
     *
     * {@link ApiSchema} are downloaded to this directory.
     * If one is not provided, a temporary one is created.
     */
    public void setDownloadsPath(Path downloadsPath) {
        this.downloadsPath = downloadsPath;
    }

    /**
     * Falls back to a new temp directory, creates a supplied path if it is absent, and throws
     * IllegalStateException if the path exists but is not a directory, e.g. a regular file.
     */
    @Override
    public void afterPropertiesSet() throws IOException {
        if (downloadsPath == null) {
            downloadsPath = Files.createTempDirectory("toro-marketplace-api-schema");
        }

        if (! Files.exists(downloadsPath)) {
            Files.createDirectories(downloadsPath);
        }

        checkState(Files.isDirectory(downloadsPath),
                "Expecting a valid downloads directory, but got: %s", downloadsPath);
    }

    @Override
    public void destroy() {
        // Deletes the whole downloads directory, whether it was supplied or temporary, along with
        // every extracted archive; any failure is swallowed so shutdown continues.
        try { FileUtils.deleteDirectory(downloadsPath.toFile()); } catch (Exception ignore) {}
    }

    @Override
    public void accept(ApiSchema apiSchema, Map<String,Object> properties) {
        // Missing or zero-length content is rejected with IllegalArgumentException before any
        // package is looked up or created.
        checkArgument(apiSchema.getContent()!= null && apiSchema.getContent().length > 0,
                "Downloaded content of '%s (%s)' is empty", apiSchema.getMarketplaceId(), apiSchema.getType());

        BaseApiSpecToGloopCommand command = commands.get(apiSchema.getVendor());
        String marketplaceId = apiSchema.getMarketplaceId();

        checkState(!isNullOrEmpty(marketplaceId), "Marketplace id can't be null or empty");

        // A vendor without a command is not an error: the download is accepted, and a warning
        // lists the vendors that do have commands.
        if (command == null) {
            logger.warn("Skipping auto-generate for '{}'. No supporting gloop command found that supports '{}'. Available: {}",
                    marketplaceId, apiSchema.getType(), commands.keySet());
            return;
        }

        // The command receives an empty name and a null last argument; the package and path
        // computed below decide where output goes.
        String commandName = "";
        ApiSchemaInstallConfig config = ApiSchemaInstallConfig.fromMap(properties);
        ESBPackage destPackage = determineDestinationPackage(marketplaceId, config);

        String filePath = determineFilePath(marketplaceId, destPackage, config);

        try {
            HttpServletRequest request = createRequest(apiSchema);
            command.command(destPackage,
                            commandName,
                            filePath,
                            request,
                            null);

        } catch (RuntimeException e) {
            // RuntimeExceptions, including the checkArgument failures from createRequest, pass
            // through unchanged; checked exceptions from the command are wrapped with the
            // marketplace id and the cause's message.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Failed to generate artifacts for " + marketplaceId +" ("+e.getMessage()+")", e);
        }
    }

    /**
     * A named package must already exist, otherwise this throws IllegalArgumentException. Without
     * a name, a package named after the id is reused if present, or else created with the id as
     * its second argument and version 1.0.0; a creation failure becomes IllegalStateException.
     */
    @VisibleForTesting
    ESBPackage determineDestinationPackage(String marketplaceId, ApiSchemaInstallConfig config) {
        // slugify() the marketplace id as the default package name if none was specified
        String destPackageName = config.destinationPackage();

        if (!isNullOrEmpty(destPackageName)) {
            ESBPackage destPackage = packageManager.getPackage(destPackageName);
            checkArgument(destPackage != null,
                    "Cannot install generated services to non-existent package '%s'", destPackageName);

            return destPackage;

        } else {
            try {
                // Each run of 1 to 50 characters other than letters, digits, underscore and hyphen
                // becomes one "-", e.g. "io.toro..pets" gives "io-toro-pets", while a run of 51
                // dots gives "--".
                String packageName = marketplaceId.replaceAll("[^\\w\\d_-]{1,50}", "-");

                ESBPackage destPackage = packageManager.getPackage(packageName);
                if (destPackage == null) {
                    destPackage = packageManager.addPackage(packageName, marketplaceId, "1.0.0");
                }

                return destPackage;

            } catch (IntegratePackageException e) {
                throw new IllegalStateException("Unable to create destination package for " + marketplaceId, e);
            }
        }
    }

    /**
     * Returns a path relative to the package home. Without a configured path, the id's dots become
     * separators, e.g. "io.toro.pets" gives "io/toro/pets" on Unix.
     */
    @VisibleForTesting
    String determineFilePath(String marketplaceId, ESBPackage parentPackage, ApiSchemaInstallConfig config) {
        checkState(parentPackage != null, "null destination package");

        String proposedPath = config.destinationPath();

        if (isNullOrEmpty(proposedPath)) {
            // derive path from marketplace id
            proposedPath = marketplaceId.replaceAll(Pattern.quote("."), File.separator);
        }

        Path homePath = Paths.get(parentPackage.getHome());
        Path actualPath = Paths.get(proposedPath);

        // An absolute path is placed under home by resolving its name elements one by one, e.g.
        // "/api/v1" becomes home/api/v1 and then "api/v1" after relativizing. A relative path,
        // with any ".." elements it has, is resolved against home directly.
        if (actualPath.isAbsolute()) {
            Path resolvedPath = homePath;

            for (Path token : actualPath) resolvedPath = resolvedPath.resolve(token);

            actualPath = resolvedPath;

        } else {
            actualPath = homePath.resolve(actualPath);
        }

        // relativize the path from home
        proposedPath = homePath.relativize(actualPath).toString();

        // remove preceding slash(es)
        while (proposedPath.startsWith("/")) {
            if (proposedPath.length() <= 1) {
                proposedPath = "";
            }
            proposedPath = proposedPath.substring(1);
        }

        return proposedPath;
    }

    /**
     * SneakyThrows lets checked exceptions from file handling leave this method without being
     * declared.
     */
    @VisibleForTesting
    @SneakyThrows
    HttpServletRequest createRequest(ApiSchema apiSchema) {
        byte[] content = apiSchema.getContent();
        FakeHttpServletRequest request = new FakeHttpServletRequest();

        if (apiSchema.getType() == ApiSchema.Type.URL) {
            // The bytes are decoded with the platform default charset; HttpUrl.parse returns null
            // for anything that is not a well-formed http or https URL, and that null fails the
            // check below.
            String urlStr = new String(content);
            HttpUrl url = HttpUrl.parse(urlStr);
            checkArgument(url != null, "Downloaded API schema didn't contain a valid URI: %s", urlStr);

            request.setParameter("url", url.toString());

            return request;

        } else if (apiSchema.getType() == ApiSchema.Type.FILE) {
            // zipfile we assume
            if (nullToEmpty(apiSchema.getFilename()).endsWith(".zip")) {
                // extract the archive, then look for the specification file in it
                Path extractDir;

                try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(content))) {
                    zis.getNextEntry();

                    // The extraction directory is baseDir/marketplaceId after normalization and
                    // must stay inside baseDir, so an id such as "../other" is rejected with
                    // IllegalArgumentException before anything is written.
                    Path baseDir = downloadsPath.toAbsolutePath().normalize();
                    extractDir = baseDir.resolve(apiSchema.getMarketplaceId()).normalize();
                    checkArgument(extractDir.startsWith(baseDir),
                            "Marketplace id '%s' does not resolve to a directory inside %s",
                            apiSchema.getMarketplaceId(), baseDir);
                    Files.createDirectories(extractDir);

                    ZipUtils.extract(zis, extractDir.toFile());

                } catch (IOException e) {
                    throw new IllegalStateException("Unable to read bytes of '"+ apiSchema.getMarketplaceId() +"'", e);
                }

                // The located file goes in as a file: URI in the same "url" parameter used for URL
                // schemas, so the command reads both kinds through one parameter.
                File specification = findVendorSpecification(extractDir.toFile(), apiSchema.getVendor());
                request.setParameter("url", specification.toURI().toString());

                return request;

            } else {
                // Any file whose name does not end in ".zip" is handed over unchanged as the raw
                // request body.
                request.setContent(content);

                return request;
            }

        } else {
            // FIXME: handle other type of APIs??
            throw new UnsupportedOperationException("Unable to create request for type: "+ apiSchema.getType());
        }
    }

    /**
     * Only the top level of dir is searched, not its subdirectories. OpenAPI v1 and v2 expect
     * swagger.json or swagger.yaml, and v3 expects openapi.json or openapi.yaml; SOAP accepts any
     * .wsdl or .wadl and RAML any .raml, matched by name suffix alone. When several files match,
     * the first in listFiles order wins, and that order is not defined.
     */
    @VisibleForTesting
    static File findVendorSpecification(File dir, ApiSchema.Vendor vendor) {
        checkArgument(dir != null && dir.isDirectory(),
                "Must be a valid directory containing the specification file: %s", dir);

        checkArgument(vendor != null, "API Specification vendor can't be null");

        Multimap<ApiSchema.Vendor, String> vendorFilenames = ImmutableMultimap.<ApiSchema.Vendor, String>builder()
            .putAll(ApiSchema.Vendor.OpenAPIv1, ImmutableList.of("swagger.json", "swagger.yaml"))
            .putAll(ApiSchema.Vendor.OpenAPIv2, ImmutableList.of("swagger.json", "swagger.yaml"))
            .putAll(ApiSchema.Vendor.OpenAPIv3, ImmutableList.of("openapi.json", "openapi.yaml"))
            .build();

        if (vendorFilenames.containsKey(vendor)) {
            Collection<String> proposedNames = vendorFilenames.get(vendor);
            Optional<File> found = findMatchingFile(dir, f -> f.isFile() && proposedNames.contains(f.getName()));

            if (found.isPresent()) {
                return found.get();

            } else {
                throw new ToroRuntimeException("Expecting download (%s) to contain any of: %s", vendor, proposedNames);
            }

        } else if (vendor == ApiSchema.Vendor.SOAPv1_1 || vendor == ApiSchema.Vendor.SOAPv1_2) {
            Optional<File> found =
                findMatchingFile(dir, f -> f.getName().endsWith(".wsdl") || f.getName().endsWith(".wadl"));

            if (found.isPresent()) {
                return found.get();

            } else {
                throw new ToroRuntimeException("Expecting download (%s) to contain any of: *.wsdl, *.wadl", vendor);
            }

        } else if (vendor == ApiSchema.Vendor.RAMLv1 || vendor == ApiSchema.Vendor.RAMLv2) {
            Optional<File> found = findMatchingFile(dir, f -> f.getName().endsWith(".raml")) ;

            if (found.isPresent()) {
                return found.get();

            } else {
                throw new ToroRuntimeException("Expecting download (%s) to contain any of: *.raml", vendor);
            }

        } else {
            // Other vendors are rejected here, but accept reaches this method only for vendors
            // that have a registered command.
            throw new UnsupportedOperationException("Unknown vendor: "+ vendor);
        }
    }

    /**
     * A null from listFiles, which File returns on an I/O error or for a non-directory, is treated
     * as an empty listing, so the result is empty.
     */
    private static Optional<File> findMatchingFile(File dir, Predicate<File> predicate) {
        File[] files = dir.listFiles();
        if (files == null) files = new File[0];

        for (File f : files) {
            if (predicate.test(f)) return Optional.of(f);
        }

        return Optional.empty();
    }
}
