/*
 * Checks the syntax of a Gloovy script sent as the request body, without running it, for the gloop
 * "compileGloovy" command in any package except "core". The script is parsed by a GroovyShell
 * built with the Gloop class loader and the step compiler configuration. A compile error returns
 * HTTP 412 with its message and position. Any other failure becomes an APIException.
 */
package io.toro.integrate.coder.development.impl.gloop.command.gloovy;

import com.google.common.collect.ImmutableMap;

import groovy.lang.GroovyShell;

import io.toro.gloop.service.step.StepUtils;
import io.toro.gloop.service.step.invoke.util.InvokeCodeUtils;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.api.APIResponse;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.codehaus.groovy.control.CompilationFailedException;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class SyntaxCheckGloovyScriptCommand implements CoderDevelopmentCommand{


    @Override
    public boolean supports(ESBPackage esbPackage, String command, String type, String filePath) {

        // Requests made in the package named "core" are not handled by this command.
        if("gloop".equals(type) && "compileGloovy".equals(command) && !"core".equals(esbPackage.getName())){
            return true;
        }

        return false;
    }

    /**
     * Compiles some gloovy code. Nothing special other than making sure the shell is set up properly.
     */
    @Override
    public ResponseEntity command(ESBPackage esbPackage, String command, String filePath, HttpServletRequest request, HttpServletResponse response) throws ToroException {

        try{

            // The whole request body is read as the script text.
            final String gloovy = IOUtils.toString(request.getReader());

            final GroovyShell sh = new GroovyShell(InvokeCodeUtils.getGloopLoader(), StepUtils.compilerConfiguration());

            // parse only compiles the script and never executes it, so a script that compiles
            // returns an empty success response.
            sh.parse(gloovy);

            return ResponseEntity.ok(new APIResponse());

        }catch (CompilationFailedException ex){

            // Holds three values, read as the line number, start column and end column, in that
            // order.
            final int[] numbers = StepUtils.getExceptionLineAndColumnNumber(ex);

            final APIResponse apiResponse = new APIResponse("ERROR", ex.getMessage());

            apiResponse.setPayload(ImmutableMap.of("lineNumber", numbers[0], "startCol", numbers[1], "endCol", numbers[2]));

            // The 412 status separates syntax errors, which carry a position payload, from other
            // failures.
            return new ResponseEntity(apiResponse, HttpStatus.PRECONDITION_FAILED);

        } catch (Exception e) {

            // Covers failures outside compilation, such as errors reading the request body.
            throw new APIException(e.getMessage());

        }

    }


}
