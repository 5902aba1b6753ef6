package io.toro.integrate.coder.development.impl.common.command;

import io.toro.integrate.StringMethods;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;

/**
 * Interface to be implemented to support service invoke code generators.
 */
public interface InvokeServiceCodeGeneratorCommand extends CoderDevelopmentCommand {

    /**
     * Get the name of the command
     *
     * @return the name of the command
     */
    String getCommandName();

    /**
     * Get the technology that this code generator supports.
     */
    String getType();

    /**
     * By default the service name is read from the "name" request parameter. Implementations may
     * derive it from the path instead.
     */
    default String getServiceName(ESBPackage esbPackage, String command, String filePath, HttpServletRequest request,
            HttpServletResponse response) {
        return request.getParameter("name");
    }

    /**
     * Generates a piece of code containing the 'invoke' code to call the service with the given name
     *
     * @param serviceName name of the service
     * @return the invoke code
     */
    String generateInvokeCode(String serviceName);

    /**
     * Determines if this code generator supports a given command, type and folder
     *
     * @param esbPackage ESBPackage object
     * @param command    Command to execute
     * @param type       Type of code generation
     * @param filePath   Folder path
     * @return boolean value indicating whether it is supported
     */
    @Override
    default boolean supports(ESBPackage esbPackage, String command, String type, String filePath) {
        // Type is compared case-insensitively, but the command name must match exactly.
        if (!getType().equalsIgnoreCase(type)) {
            return false;
        }
        if (!getCommandName().equals(command)) {
            return false;
        }
        // Invoke code is never generated for the package named "core".
        if ("core".equals(esbPackage.getName())) {
            return false;
        }
        return true;
    }

    @Override
    default ResponseEntity command(ESBPackage esbPackage, String command, String filePath, HttpServletRequest request,
            HttpServletResponse response) throws ToroException {
        String name = getServiceName(esbPackage, command, filePath, request, response);
        // A missing or blank name is rejected before any generator runs.
        if (StringMethods.isBlank(name)) {
            throw new APIException("name is required");
        }
        // The generated code is returned as a bare string, not wrapped.
        return ResponseEntity.ok(generateInvokeCode(name));
    }
}
