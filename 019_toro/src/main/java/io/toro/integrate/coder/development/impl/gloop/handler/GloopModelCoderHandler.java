/*
 * Opens a Gloop model artifact by reading the file resource returned by the parent handler as
 * UTF-8 text and parsing that text into a Gloop object. The handler reports its artifact type as
 * "model".
 */
package io.toro.integrate.coder.development.impl.gloop.handler;

import io.toro.gloop.object.GloopObjectUtils;
import io.toro.integrate.core.exception.ToroException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.FileSystemResource;
import org.springframework.stereotype.Component;

@Component
public class GloopModelCoderHandler extends GloopCoderHandler {

    @Override
    public Object openFile(String packageName, String filePath, HttpServletRequest request, HttpServletResponse response) throws ToroException, IOException {
        // Relies on the parent returning a FileSystemResource; any other resource type raises
        // ClassCastException here.
        FileSystemResource fileSystemResource = (FileSystemResource) super.openFile(packageName, filePath, request, response);
        String modelText;
        // The stream is closed before parsing, and read errors propagate as IOException rather
        // than ToroException.
        try (InputStream inputStream = fileSystemResource.getInputStream()) {
            modelText = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
        }
        // Any parse failure is wrapped in ToroException, so callers see one checked exception type
        // for bad model text.
        try {
            return GloopObjectUtils.from(modelText);
        } catch (Exception ex) {
            throw new ToroException(ex);
        }
    }

    @Override
    public String getArtifactType() {
        return "model";
    }
}
