/*
 * Handles the gloop "resolve" command for a ".gloop" or ".model" file name. It strips the
 * extension and asks Gloop for the matching service or model. A not-found result is answered with
 * 404.
 */
package io.toro.integrate.coder.development.impl.gloop.command;

import io.toro.gloop.Gloop;
import io.toro.gloop.exception.GloopException;
import io.toro.gloop.exception.GloopModelNotFoundException;
import io.toro.gloop.exception.GloopServiceNotFoundException;
import io.toro.integrate.StringMethods;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class GloopResolveCommand implements CoderDevelopmentCommand {

    @Override
    public boolean supports(ESBPackage esbPackage, String command, String type, String file) {
        // The extension check here is what lets command assume the file name is non-empty and
        // contains a dot.
        if ("gloop".equals(type) && "resolve".equals(command) && !StringMethods.isEmpty(file) && (file.endsWith(".gloop") || file.endsWith(".model"))) {
            return true;
        }

        return false;
    }

    @Override
    public ResponseEntity command(ESBPackage esbPackage, String command, String file, HttpServletRequest request,
                                  HttpServletResponse response) throws ToroException {
        try {
            if (file.endsWith(".gloop")) {
                // Example: "a.b.Sync.gloop" becomes "a.b.Sync" and is resolved as a service.
                return new ResponseEntity(Gloop.resolveService(file.substring(0, file.lastIndexOf('.'))), HttpStatus.OK);
            }

            // Any name that did not end in ".gloop" ends in ".model" here, because supports
            // accepts only those two suffixes.
            return new ResponseEntity(Gloop.resolveModel(file.substring(0, file.lastIndexOf('.'))), HttpStatus.OK);

        } catch (GloopServiceNotFoundException | GloopModelNotFoundException e) {
            // Both not-found cases are caught before the general GloopException, so they give a
            // 404 rather than an error.
            return new ResponseEntity<>("Gloop object not found", HttpStatus.NOT_FOUND);
        } catch (GloopException e) {
            throw new ToroException(e);
        }
    }
}
