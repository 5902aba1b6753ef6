/*
 * Serves files that sit under a package's top-level resources or web folder in the coder API.
 * supports picks these files by their first path element alone, and getFile describes one as a
 * CoderFile. saveFile and openFile first append an optional fileExtension request parameter to the
 * path. Saving then goes to the inherited logic, while opening streams the file's bytes straight
 * into the servlet response.
 */
package io.toro.integrate.coder.development.impl.common;

import com.google.common.base.Strings;

import io.toro.integrate.coder.development.handler.AbstractCoderAPIHandler;
import io.toro.integrate.coder.development.model.response.CoderFile;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.FilenameUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class ResourcesDirectoryDevelopmentHandler extends AbstractCoderAPIHandler {

    private static final ESBLogger logger = new ESBLogger(ResourcesDirectoryDevelopmentHandler.class);

    @Override
    public String getArtifactType() {
        // Every call throws, so this handler has no artifact type to report.
        throw new UnsupportedOperationException("");
    }

    @Override
    public CoderFile getFile(ESBPackage esbPackage, File file, String location, String namespace, HttpServletRequest request,
            HttpServletResponse response) throws ToroException, IOException {
        // Extension, name, namespace, location, modification time, read-only flag and size are all
        // read from the file and the package file system manager at call time.
        return new CoderFile(FilenameUtils.getExtension(file.getName()), file.getName(), getNamespace(namespace, file),
                getCoderFileLocation(esbPackage, file), null, file.lastModified(),
                packageFileSystemManager.isFileReadOnly(esbPackage, file.toPath()), file.length());
    }

    @Override
    public ResponseEntity saveFile(String packageName, InputStream fileContent, String filePath, HttpServletRequest request,
            HttpServletResponse response) throws ToroException, IOException {
        // With filePath "css/site" and fileExtension=css the saved path becomes "css/site.css".
        // Without the parameter the path is used as given.
        if (request.getParameter("fileExtension") != null) {
            filePath += "." + request.getParameter("fileExtension");
        }
        return super.saveFile(packageName, fileContent, filePath, request, response);
    }

    @Override
    public Object openFile(String packageName, String filePath, HttpServletRequest request, HttpServletResponse response)
            throws ToroException, IOException {
        if (request.getParameter("fileExtension") != null) {
            filePath += "." + request.getParameter("fileExtension");
        }
        // The relative path is resolved inside the named package by the file system manager.
        File file = packageFileSystemManager.getFile(getPackage(packageName), Paths.get(filePath)).toFile();
        // Missing paths and directories write nothing to the response. The method returns null in
        // every case, because any body is written directly to the response output stream.
        if (file.exists() && file.isFile()) {
            try {
                // A failed probe only logs a warning, so the file is still served, just without a
                // content type set here.
                String mimeType = Files.probeContentType(file.toPath());
                if (mimeType != null) {
                    response.setContentType(mimeType);
                }
            } catch (Exception ex) {
                logger.warn("Could not determine mime type for " + file, ex);
            }
            // The length is set before copying so that it goes out with the headers once the body
            // starts.
            response.setContentLengthLong(file.length());
            FileInputStream fis = new FileInputStream(file);
            try {
                IOUtils.copy(fis, response.getOutputStream());
            } finally {
                // Closing in finally releases the file handle even when copying to the client
                // fails. The response stream itself is left open.
                IOUtils.closeQuietly(fis);
            }
        }
        return null;
    }

    @Override
    public boolean supports(File file) {
        // Unlike the jar handler, this does not call super.supports. "web/index.html" and
        // "resources/img/a.png" match, while "src/web/a.html" does not.
        String folderName = file.toPath().getName(0).toString();
        if (Strings.isNullOrEmpty(folderName)) {
            return false;
        }
        if (folderName.equals("resources") || folderName.equals("web")) {
            return true;
        }
        return false;
    }

}
