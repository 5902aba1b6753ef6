/*
 * Turns a service name into a Java class that calls that service, built with JavaPoet.
 * generateInvokeCode creates a public class builder and a public static invokeService method
 * builder. It lets the subclass fill both through doGenerate, using the service object from
 * getService, then attaches the method and prints the class. command checks the request's name
 * parameter and returns the source either bare or wrapped in an APIResponse.
 */
package io.toro.integrate.coder.development.impl.common.command;

import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeSpec;

import io.toro.gloop.object.GloopObjectUtils;
import io.toro.integrate.StringMethods;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.api.APIResponse;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import javax.lang.model.element.Modifier;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;

/**
 * Base class implementation for service invoke code generators that generate Java source code.
 *
 * @param <T> the class of the component being invoked
 */
public abstract class InvokeServiceJavaCodeGeneratorCommand<T> implements InvokeServiceCodeGeneratorCommand {

    @Override
    public String getCommandName() {
        // A request must carry this command string for the inherited supports check to select this
        // generator.
        return "genJavaInvokeCode";
    }

    protected TypeSpec.Builder getTypeSpecBuilder(String serviceName) {
        // The class name is the sanitised service name followed by Invoker.
        return TypeSpec.classBuilder(GloopObjectUtils.sanitiseObjectName(serviceName) + "Invoker")
                .addModifiers(Modifier.PUBLIC);
    }

    protected MethodSpec.Builder getMethodSpecBuilder(String serviceName) {
        return MethodSpec.methodBuilder("invokeService").addModifiers(Modifier.PUBLIC, Modifier.STATIC);
    }


    /**
     * Subclasses add the invoke statements here. It runs before the method is built and added to
     * the class, so everything it puts on either builder ends up in the output.
     */
    protected abstract void doGenerate(T service, String serviceName, TypeSpec.Builder typeSpecBuilder,
            MethodSpec.Builder methodSpecBuilder);

    protected abstract T getService(String serviceName);


    /**
     * Generates Java source code that invokes the given service with the given name.
     *
     * @param serviceName name of the service
     * @return A string representing the invoke code
     */
    @Override
    public final String generateInvokeCode(String serviceName) {
        TypeSpec.Builder typeSpecBuilder = getTypeSpecBuilder(serviceName);
        MethodSpec.Builder methodSpecBuilder = getMethodSpecBuilder(serviceName);
        doGenerate(getService(serviceName), serviceName, typeSpecBuilder, methodSpecBuilder);
        typeSpecBuilder.addMethod(methodSpecBuilder.build());
        // The empty package name makes the output carry no package declaration, and the code is
        // indented with four spaces.
        return JavaFile.builder("", typeSpecBuilder.build()).indent("    ").build().toString();
    }

    @Override
    public final ResponseEntity command(ESBPackage esbPackage, String command, String filePath, HttpServletRequest request,
            HttpServletResponse response) throws ToroException {
        // A blank or missing name is rejected before any generation work is done.
        String name = getServiceName(esbPackage, command, filePath, request, response);
        if (StringMethods.isBlank(name)) {
            throw new APIException("name is required");
        }
        String sourceCode = generateInvokeCode(name);
        // Only the exact string "false" returns bare source. A missing parameter, or a value such
        // as "FALSE", yields the APIResponse wrapper.
        if ("false".equals(request.getParameter("wrap"))) {
            return ResponseEntity.ok(sourceCode);
        } else {
            return ResponseEntity.ok(new APIResponse(sourceCode));
        }
    }
}
