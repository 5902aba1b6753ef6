/*
 * Contract for development commands run against a package: supports decides whether an
 * implementation accepts a command, type and directory, and command carries that command out as an
 * HTTP response.
 */
package io.toro.integrate.coder.development.command;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;

public interface CoderDevelopmentCommand {

    boolean supports(ESBPackage p, String command, String type, String directoryPath);

    ResponseEntity command(ESBPackage p, String command, String directoryPath, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ToroException;


}
