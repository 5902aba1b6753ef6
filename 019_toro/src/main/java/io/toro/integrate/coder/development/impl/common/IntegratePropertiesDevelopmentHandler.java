/*
 * Handles the single file conf/toro-integrate.properties, sending reads and writes through
 * PropertiesManager instead of the package file system. When Spring injects handlers as an ordered
 * collection, @Order(1) puts this one ahead of unordered handlers. That includes the general conf
 * properties handler, which also matches this path. Describing the file always reports it as
 * writable.
 */
package io.toro.integrate.coder.development.impl.common;

import io.toro.integrate.coder.development.handler.AbstractCoderAPIHandler;
import io.toro.integrate.coder.development.model.response.CoderFile;
import io.toro.integrate.core.api.APIResponse;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.PropertiesManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.annotation.Order;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Order(1)
@Component
final class IntegratePropertiesDevelopmentHandler extends AbstractCoderAPIHandler {

    @Override
    public String getArtifactType() {
        return "properties";
    }

    @Override
    public CoderFile getFile(ESBPackage esbPackage, File file, String packageName, String filePath,
                             HttpServletRequest request, HttpServletResponse response)
            throws ToroException, IOException {
        CoderFile coderFile = super.getFile(esbPackage, file, packageName, filePath, request, response);
        // Replaces whatever read-only flag the file-system manager reported, so clients always see
        // this file as editable.
        coderFile.setReadOnly(false);
        return coderFile;
    }

    @Override
    public boolean supports(File file) {
        // Requires exactly the relative path conf/toro-integrate.properties; any other path
        // returns false.
        if (super.supports(file) && file.toPath().equals(Paths.get("conf", "toro-integrate.properties"))) {
            return true;
        }
        return false;
    }

    @Override
    public Object openFile(String eslName, String filePath, HttpServletRequest request, HttpServletResponse response)
            throws ToroException, IOException {
        // Streams the properties straight into the servlet response and returns null, so the
        // caller gets no body object to send.
        PropertiesManager.writeTo(response.getOutputStream());
        return null;
    }

    @Override
    public ResponseEntity saveFile(String eslName, InputStream fileContent, String filePath,
                                   HttpServletRequest request, HttpServletResponse response) throws ToroException, IOException {
        // The properties are saved before the package lookup, so an unknown eslName leaves them
        // saved yet fails the request with PackageNotFoundException. No file-name or namespace
        // checks run here.
        PropertiesManager.saveProperties(fileContent);

        final Path path = Paths.get(filePath);

        /*
         * Send response with message only message
         */
        APIResponse apiResponse = new APIResponse(new StringBuilder().append("File ")
                .append(Paths.get(eslName).resolve(path)).append(" has been saved successfully").toString());

        final ESBPackage esbPackage = getPackage(eslName);
        // The payload is added only when the file exists in the package file system after the
        // save.
        if (Files.exists(packageFileSystemManager.getFile(esbPackage, path))) {
            apiResponse.setPayload(packageFileSystemManager.getFileInfo(esbPackage, path));
        }

        return ResponseEntity.ok(apiResponse);
    }
}
