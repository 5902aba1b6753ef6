/*
 * Handles the gloop "models" command, only for the "core" package, by listing the built-in models
 * as a directory tree. It reads every META-INF/services/io.toro.gloop.runtime.GloopModel resource
 * on this class's loader as a properties file. It splits each "models" entry into dotted segments
 * to place the model in the tree and resolves it through Gloop.
 */
package io.toro.integrate.coder.development.impl.gloop.command;

import io.toro.gloop.Gloop;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.coder.development.model.response.CoderFile;
import io.toro.integrate.coder.development.model.response.GetFilesCoderResponse;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class GloopModelsCommand implements CoderDevelopmentCommand {

    @Override
    public boolean supports(ESBPackage esbPackage, String command, String type, String file) {
        if ("core".equals(esbPackage.getName()) && "models".equals(command) && "gloop".equals(type)) {
            return true;
        }

        return false;
    }

    @Override
    public ResponseEntity command(ESBPackage esbPackage, String command, String file, HttpServletRequest request,
                                  HttpServletResponse response) throws ToroException {
        try {
            GetFilesCoderResponse getFilesCoderResponse = new GetFilesCoderResponse("Built-in Gloop Models");

            // getResources returns every matching resource on the classpath, so models declared in
            // several jars are all merged into one tree.
            Enumeration<URL> gloopServiceUrls = this.getClass().getClassLoader().getResources("META-INF/services/io.toro.gloop.runtime.GloopModel");
            if (gloopServiceUrls != null) {
                while (gloopServiceUrls.hasMoreElements()) {
                    URL url = gloopServiceUrls.nextElement();
                    Properties properties = new Properties();
                    InputStream is = url.openStream();
                    try {
                        properties.load(is);
                        // A missing "models" key is read as an empty string.
                        String[] models = properties.getProperty("models", "").split(",");
                        if (models != null && models.length > 0) {
                            for (String modelPath : models) {
                                // Example: "a.b.Person" splits into three segments, the last is
                                // dropped, and the model goes under directory a/b as
                                // "Person.model". A name with two or fewer segments keeps all of
                                // them as its directory path.
                                String[] pathElements = modelPath.split("\\.");
                                if (pathElements.length > 2) {
                                    pathElements = Arrays.copyOf(pathElements, pathElements.length-1);
                                }
                                // Looks up the nested directory node for these segments, starting
                                // at segment index 0.
                                GetFilesCoderResponse directory = getFilesCoderResponse.getChild(pathElements,0);
                                directory.addFile(
                                        new CoderFile("model",
                                                modelPath.substring(modelPath.lastIndexOf('.')+1) + ".model",
                                                modelPath, null, Gloop.resolveModel(modelPath)));
                            }
                        }
                    } finally {
                        // Closing in finally releases each resource stream even if loading or
                        // model resolution throws.
                        is.close();
                    }
                }
            }

            return new ResponseEntity(getFilesCoderResponse, HttpStatus.OK);
        } catch (Exception ex) {
            // Any failure, including a model that cannot be resolved, aborts the whole listing.
            throw new ToroException(ex);
        }
    }
}
