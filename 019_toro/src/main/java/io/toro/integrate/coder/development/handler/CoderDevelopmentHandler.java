/*
 * Contract for per-artifact file handlers used by the coder API. Each handler reports its artifact
 * type and says whether it handles a package-relative file. It also describes, opens and saves
 * such files.
 */
package io.toro.integrate.coder.development.handler;

import io.toro.integrate.coder.development.model.response.CoderFile;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;

public interface CoderDevelopmentHandler {

    CoderFile getFile(ESBPackage esbPackage, File file, String artifact, String packageDirectory,
                      HttpServletRequest request, HttpServletResponse response)
            throws ToroException, IOException;

    Object openFile(String eslName, String filePath, HttpServletRequest request, HttpServletResponse response)
            throws ToroException, IOException;

    /**
     * Returns the full HTTP reply to send. The shared base handler answers 200 after a save and
     * 412 on a namespace conflict.
     */
    ResponseEntity saveFile(String eslName, InputStream fileContent, String filePath, HttpServletRequest request,
                            HttpServletResponse response) throws ToroException, IOException;

    boolean supports(File file);

    String getArtifactType();
}
