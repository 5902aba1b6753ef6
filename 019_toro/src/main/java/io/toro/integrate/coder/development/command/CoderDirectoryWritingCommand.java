/*
 * Base for commands that write into a directory of a package. A subclass fixes the type and
 * command name it answers to, and supports also rejects the packages returned by
 * getExcludedPackageNames. command confines the requested directory to the package home, creates
 * it, derives a namespace prefixer from the path and hands off to doCommand. Subclasses write
 * through writeObjects, which forwards to a CoderDirectoryGloopWriter bean, and read request input
 * with getUriParam and getGeneratedFile.
 */
package io.toro.integrate.coder.development.command;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import io.toro.gloop.object.Marshallable;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.common.StringPrefixer;
import io.toro.integrate.context.BeanSupplier;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.ESBLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.tika.io.IOUtils;
import org.slf4j.Logger;
import org.springframework.http.ResponseEntity;

/**
 * The base class for all Directory writing related commands
 */
public abstract class CoderDirectoryWritingCommand implements CoderDevelopmentCommand {

    protected final Logger logger = new ESBLogger(getClass());

    private Supplier<CoderDirectoryGloopWriter> coderDirectoryGloopWriter;
    private String supportedType;
    private String commandName;

    public CoderDirectoryWritingCommand(String supportedType, String commandName) {
        this.supportedType = supportedType;
        this.commandName = commandName;
        this.coderDirectoryGloopWriter = BeanSupplier.memoized(CoderDirectoryGloopWriter.class);
    }

    @Override
    public boolean supports(ESBPackage p, String command, String type, String directoryPath) {
        // All three conditions must hold; directoryPath plays no part in the decision.
        if (getSupportedType().equals(type) && getCommandName().equals(command) && !getExcludedPackageNames().contains(p.getName())) {
            return true;
        }
        return false;
    }

    @Override
    public ResponseEntity command(ESBPackage p, String command, String directoryPath, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ToroException {
        File dest = new File(p.getHome(), directoryPath);
        Path home = new File(p.getHome(), "").toPath().toAbsolutePath().normalize();
        // Both sides are made absolute and normalized, so a directoryPath such as
        // "code/../../other" resolves outside home and gets a 400 instead of being created.
        if (!dest.toPath().toAbsolutePath().normalize().startsWith(home)) {
            return ResponseEntity.badRequest().body("Path must be inside the package: " + directoryPath);
        }
        try{
            // createDirectories also succeeds when the directory already exists; an I/O failure
            // becomes a 400 response rather than an exception.
            Files.createDirectories(dest.toPath());
        }catch (IOException ex){
            logger.error("An exception encountered while creating directories", ex);
            return ResponseEntity.badRequest().body("Unable to create path " + dest);
        }
        return doCommand(p, getNamespacePrefixer(directoryPath), dest, httpServletRequest);
    }

    protected int writeObjects(File dest, List<? extends Marshallable> gloopObjects) {
        return writeObjects(dest, gloopObjects, false);
    }

    protected int writeObjects(File dest, List<? extends Marshallable> gloopObjects, boolean check){
        return coderDirectoryGloopWriter.get().writeObjects(dest, gloopObjects, check);
    }

    protected abstract ResponseEntity doCommand(ESBPackage p, Prefixer<String> namespacePrefixer, File dest, HttpServletRequest httpServletRequest) throws ToroException;

    protected String getSupportedType(){
        return supportedType;
    }

    protected String getCommandName(){
        return commandName;
    }

    protected Set<String> getExcludedPackageNames() {
        return ImmutableSet.of("core"); //Indented to exclude default toro core package
    }

    /**
     * Trailing slashes are removed, slashes become dots and a leading code segment is dropped, so
     * "code/orders/api/" gives "orders.api" and a prefixer that adds "orders.api.". A null, empty
     * or bare "code" path yields the identity prefixer, and "codex/a" keeps its first segment
     * because only "code." is stripped.
     */
    private Prefixer<String> getNamespacePrefixer(String directoryPath) {
        String namespace = Strings.nullToEmpty(directoryPath);
        while (namespace.endsWith("/")) {
            namespace = namespace.substring(0, namespace.length() - 1);
        }
        namespace = namespace.replaceAll("/", ".");
        if (namespace.equals("code")) {
            namespace = "";
        }else if (namespace.startsWith("code.")) {
            namespace = namespace.substring("code.".length());
        }
        return namespace.isEmpty() ? Prefixer.identity() : new StringPrefixer(namespace + ".");
    }

    protected Optional<URI> getUriParam(HttpServletRequest request, String name) {
        String url = request.getParameter(name);
        // A missing or empty parameter, or one that URI.create rejects as malformed, gives an
        // empty result.
        if (Strings.isNullOrEmpty(url)) return Optional.empty();
        try {
            return Optional.of(URI.create(url));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * Spools the stream to a temp file and returns that file unless its contents start with the
     * zip signature. A zip is accepted only when zipEntryNames is non-empty; the whole archive is
     * then extracted and the file for the first matching entry is returned. An IOException is
     * logged and gives an empty result, while the zip-specific failures throw RuntimeException.
     */
    protected Optional<File> getGeneratedFile(InputStream is, List<String> zipEntryNames){

        OutputStream os = null;
        try {
            // File.createTempFile rejects a prefix shorter than three characters, so the supported
            // type must be at least that long.
            File tempFile = File.createTempFile(getSupportedType(), getCommandName());
            FileOutputStream fos = new FileOutputStream(tempFile);
            os = fos;
            IOUtils.copyLarge(is, fos);

            fos.close();
            //Is this a Zip file?
            long n;
            try (RandomAccessFile raf = new RandomAccessFile(tempFile, "r")) {
                // readInt reads the first four bytes big-endian; a payload shorter than four bytes
                // raises EOFException and ends in the empty result.
                n = raf.readInt();
            }
            //this mean the file is ZIP File
            if (n == 0x504B0304) {
                // 0x504B0304 is the zip local file header signature; a zip that arrives with no
                // entry names to look for is refused outright.
                if(zipEntryNames!=null && !zipEntryNames.isEmpty()) {

                    File zipFile = File.createTempFile(getCommandName(), ".zip");
                    // The move renames the payload to a .zip temp file, so tempFile no longer
                    // exists afterwards.
                    Files.move(tempFile.toPath(), zipFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

                    ZipEntry ze;
                    try (ZipFile zf = new ZipFile(zipFile)) {
                        // Each name must equal the full entry path inside the archive, for example
                        // "dir/a.json" rather than "a.json", and the first match in archive order
                        // wins.
                        ze = zf.stream().filter(e -> !e.isDirectory() && zipEntryNames.contains(e.getName())).findFirst().orElseThrow(()-> new RuntimeException("Zip file must contain at least one file with the following names "+zipEntryNames.toString()));
                    }

                    try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {

                    ZipEntry zipEntry = zis.getNextEntry();
                    File zipDirectory = com.google.common.io.Files.createTempDir();
                    while (zipEntry != null) {

                        String fileName = zipEntry.getName();
                        File target = new File(zipDirectory, fileName);

                        // entries resolving outside the extraction directory are skipped
                        if (!target.toPath().normalize().startsWith(zipDirectory.toPath().normalize())) {
                            logger.warn("Skipping zip entry {} outside of the extraction directory", fileName);
                        }else if(!zipEntry.isDirectory()) {

                            // Parent directories are created here because an entry may appear
                            // without a directory entry before it.
                            target.getParentFile().mkdirs();
                            fos = new FileOutputStream(target);
                            os = fos;
                            // copy stops at the end of the current entry, which leaves the stream
                            // ready for getNextEntry.
                            IOUtils.copy(zis, fos);

                            fos.close();
                        }else{
                            target.mkdirs();
                        }

                        zipEntry = zis.getNextEntry();
                    }

                    zis.closeEntry();
                    zis.close();
                    return Optional.of(new File(zipDirectory, ze.getName()));
                    }
                }else{
                    throw new RuntimeException("This command does not support zip files");
                }
            }
            return Optional.of(tempFile);
        } catch (IOException e) {
            logger.error("Failed to write payload into temporary file", e);
        } finally {
            // os holds the last output stream that was opened, so a stream left open by an
            // IOException is closed here.
            if (os != null) {
                IOUtils.closeQuietly(os);
            }
        }

        // Reached only after an IOException has been logged.
        return Optional.empty();
    }
}
