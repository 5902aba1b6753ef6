/*
 * Handles the gloop "metadata" command by returning service details for one file inside the
 * package home. A missing file, or a path that resolves outside the home, gets a 404.
 */
package io.toro.integrate.coder.development.impl.gloop.command;

import io.toro.gloop.develop.model.GloopServiceDetails;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import java.io.File;
import java.nio.file.Path;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class GloopMetadataCommand implements CoderDevelopmentCommand {

    @Override
    public boolean supports(ESBPackage esbPackage, String command, String type, String file) {
        if ("metadata".equals(command) && "gloop".equals(type)) {
            return true;
        }

        return false;
    }

    @Override
    public ResponseEntity command(ESBPackage esbPackage, String command, String file, HttpServletRequest request,
                                  HttpServletResponse response) throws ToroException {
        // The file path comes from the request and is resolved relative to the package home.
        File gloopFile = new File(esbPackage.getHome(), file);
        Path homePath = new File(esbPackage.getHome()).toPath().toAbsolutePath().normalize();
        Path gloopPath = gloopFile.toPath().toAbsolutePath().normalize();
        // Both paths are made absolute and normalized first, so a path such as "../other/x.gloop"
        // resolves outside the home, fails startsWith and gets a 404.
        if (!gloopPath.startsWith(homePath) || !gloopFile.exists()) {
            return new ResponseEntity(HttpStatus.NOT_FOUND);
        }
        return ResponseEntity.ok(
               new GloopServiceDetails(gloopFile, esbPackage.getClassLoader()));
    }
}
