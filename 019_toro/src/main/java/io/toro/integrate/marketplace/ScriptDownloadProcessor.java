/*
 * Turns a downloaded marketplace script payload into a Script model and saves that script's first
 * file into a named package. apply buffers the input bytes so they can be parsed twice. The first
 * parse uses the inherited JSON parsing for the current model. If that parse throws, or yields a
 * script without a name or type, the bytes are read again as the older ScriptV1 shape, which
 * ScriptV1ToScript converts into a Script. accept then looks up the destination package from the
 * install properties, maps the script name to a path under "code", and writes the content through
 * the file system manager.
 */
package io.toro.integrate.marketplace;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.CharMatcher;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.base.Throwables;
import com.google.common.collect.Iterables;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

import io.toro.cde.core.CdeModel;
import io.toro.cde.core.script.Script;
import io.toro.integrate.core.esbpackage.manager.PackageFileSystemManager;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.file.DestinationContent;
import io.toro.marketplace.JsonMarketItemDownloadFunction;
import io.toro.marketplace.ScriptInstallConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ScriptDownloadProcessor extends JsonMarketItemDownloadFunction<Script> {
    @Override
    public Script apply(InputStream input) {
        Script result = null;

        // Set when the current-model parse either throws or produces an incomplete script.
        boolean attemptOldImpl = false;

        // because we can't process the input stream 2x, copy the data to a byte array that can be
        // reused for multiple InputStreams
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            // The copy consumes the whole input, so each parse reads a fresh ByteArrayInputStream
            // over the buffered bytes.
            ByteStreams.copy(input, outputStream);

            // attempt to use latest model
            result = super.apply(new ByteArrayInputStream(outputStream.toByteArray()));
            // A parse that succeeds but lacks a name or type is treated like a failure, so
            // old-format JSON that maps loosely onto the new model still takes the fallback path.
            attemptOldImpl = isEmpty(result);
        } catch (Exception ex) {
            logger.warn(
                    "Failed to transform input stream into latest Script model. "
                            + "Re-publish this script using the latest version to maintain stability"
            , ex);
            // The exception is logged, not rethrown; only a failure of the fallback parse reaches
            // the caller.
            attemptOldImpl = true;
        }

        // leverage the old implementation if necessary
        if (attemptOldImpl) {
            logger.debug("Attempting to transform content using old script model");

            ScriptV1 oldScript;

            // read again from the copied bytes
            try (InputStream oldInput = new ByteArrayInputStream(outputStream.toByteArray())) {
                // applyOldTransformation already turns parse failures into unchecked exceptions,
                // so the IOException caught here comes from closing the stream.
                oldScript = applyOldTransformation(oldInput);
            } catch (IOException ex) {
                throw Throwables.propagate(ex);
            }

            // The converted old-format script replaces whatever incomplete result the first
            // attempt produced.
            result = function.apply(oldScript);
        }

        return result;
    }


    @Override
    public void accept(Script script, Map<String, Object> properties) {
        ScriptInstallConfig config = ScriptInstallConfig.fromMap(properties);
        // Only the first file in the script's file map is saved, and any others are ignored; an
        // empty map fails the check with IllegalArgumentException.
        CdeModel.File cdeFile = Iterables.getFirst(script.getFiles().values(), null);
        Preconditions.checkArgument(cdeFile != null, "The script '%s' (%s) didn't contain any content to save",
                script.getName(), script.getVersion());
        // The package is resolved before anything is written, so a missing package fails with
        // ToroRuntimeException and leaves nothing on disk.
        ESBPackage thePackage = getRequiredPackage(config.destinationPackage());

        Path path = resolvePath(script.getName());
        try {
            DestinationContent content =
                    new DestinationContent(path, new ByteArrayInputStream(cdeFile.getContent().getBytes()));
            fileSystemManager.saveFile(thePackage, content);
        } catch (Throwable e) {
            logger.warn("The script '{}' ({}) was downloaded, but encountered exceptions while saving to " +
                    "the package '{}'", script.getName(), script.getVersion(), thePackage.getName(), e);
            throw Throwables.propagate(e);
        }
    }


    @VisibleForTesting
    Path resolvePath(String scriptName) {
        String ext = Files.getFileExtension(scriptName);
        Preconditions.checkArgument(!ext.isEmpty(), "Filenames must have an extension");
        String filename = Files.getNameWithoutExtension(scriptName);

        // replace every '.' in the base name with the file separator
        filename = CharMatcher.is('.').replaceFrom(filename, File.separatorChar) + "." + ext;

        // resolve the file under the 'code' directory
        return Paths.get("code", filename);
    }

    private ESBPackage getRequiredPackage(String packageName) {
        ESBPackage thePackage = packageManager.getPackage(packageName);
        // A null return from the package manager means that no package with this name exists.
        if (thePackage == null) {
            throw new ToroRuntimeException("No such package with name '" + packageName + "' found");
        }
        return thePackage;
    }


    private ScriptV1 applyOldTransformation(InputStream input) {
        try {
            // Unknown JSON properties are skipped because of the annotation on ScriptV1; IO
            // failures are rethrown unchecked.
            return objectMapper.readValue(input, ScriptV1.class);
        } catch (IOException ex) {
            throw Throwables.propagate(ex);
        }
    }

    private boolean isEmpty(Script script) {
        if (script == null) {
            return true;
        }
        // A script counts as empty when it is null or when its name or its type is null or "".
        return Strings.isNullOrEmpty(script.getName()) || Strings.isNullOrEmpty(script.getType());
    }

    ScriptDownloadProcessor(Supplier<ObjectMapper> objectMapper, PackageManager packageManager,
            PackageFileSystemManager fileSystemManager) {
        // The superclass receives Script.class as the target type along with the mapper supplier;
        // both managers are required, and checkNotNull throws NullPointerException if either is
        // null.
        super(Script.class, objectMapper);
        this.packageManager = Preconditions.checkNotNull(packageManager, "null packageManager");
        this.fileSystemManager = Preconditions.checkNotNull(fileSystemManager, "null fileSystemManager");
        this.function = new ScriptV1ToScript();
    }

    private final PackageManager packageManager;
    private final PackageFileSystemManager fileSystemManager;
    private final Function<ScriptV1, Script> function;

    /**
     * Builds a Script whose name, single file key and file name are all the flattened file name,
     * with the old version in its meta and the file extension used as both ext and mode.
     */
    private static class ScriptV1ToScript implements Function<ScriptV1, Script> {
        @Override
        public Script apply(ScriptV1 input) {
            // Example: fileName "scripts/util/Helper.groovy" flattens to
            // "scripts.util.Helper.groovy", so ext is "groovy".
            String name = getFlattenedFilename(input.fileName);
            String ext = Files.getFileExtension(name);

            return Script.builder()
                    .name(name)
                    .meta(CdeModel.Meta.builder().version(input.version).build())
                    .file(name, CdeModel.File.builder()
                            .filename(name)
                            .language(input.language)
                            .content(input.script)
                            .ext(ext)
                            .mode(ext)
                            .build()
                    )
                    .build();
        }

        /**
         * Because path structure doesn't really exist in this model's representation, we'll flatten all subfolders into
         * one
         * @param filename
         *      the filename
         * @return
         *      flattened filename
         */
        private String getFlattenedFilename(String filename) {
            Path path = Paths.get(filename);
            // A Path iterates over its name elements only, so the root of an absolute path is
            // dropped from the joined name.
            return Joiner.on('.').join(path);
        }
    }

    /**
     * A copy of the ScriptModel prior to rewrite. Retained for backwards compatibility
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @Deprecated
    private static class ScriptV1 {
        /**
         * Of these fields, the conversion reads only version, language, fileName and script.
         */
        String version;
        String author;
        String language;
        String fileName;
        String description;
        String marketplaceId;
        String script;

        /**
         * No-argument constructor that lets Jackson instantiate the class before filling its
         * fields.
         */
        ScriptV1() {}

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMarketplaceId() {
            return marketplaceId;
        }

        public void setMarketplaceId(String marketplaceId) {
            this.marketplaceId = marketplaceId;
        }

        public String getScript() {
            return script;
        }

        public void setScript(String script) {
            this.script = script;
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(ScriptDownloadProcessor.class);
}
