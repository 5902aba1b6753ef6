/*
 * Handles the gloop "getCodeIOModels" command by reflecting on one method of a class in the
 * package and returning its input and output models. The class, method and parameter type names
 * come from request parameters. The parameter names are resolved to classes, the method is looked
 * up with exactly those types, and the two models are built from the found method.
 */
package io.toro.integrate.coder.development.impl.gloop.command;

import io.toro.gloop.service.step.invoke.util.InvokeCodeUtils;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.xml.XMLObjectConverter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class GetCodeIOModelsCommand implements CoderDevelopmentCommand {

    private XMLObjectConverter xmlObjectConverter;

    public GetCodeIOModelsCommand(XMLObjectConverter xmlObjectConverter) {
        this.xmlObjectConverter = xmlObjectConverter;
    }

    @Override
    public boolean supports(ESBPackage esbPackage, String command, String type, String file) {
        if ("getCodeIOModels".equals(command) && "gloop".equals(type)) {
            return true;
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ResponseEntity command(ESBPackage esbPackage, String command, String file, HttpServletRequest request,
                                  HttpServletResponse response) throws ToroException {

        try {
            String classname = request.getParameter("class");
            String method = request.getParameter("method");

            // The "parameters" value must be a JSON array of type names, for example
            // ["java.lang.String","java.util.Map"], which gives a two-element Class array in the
            // same order.
            List<String> parameterClasses =
                    xmlObjectConverter.fromJSON(request.getParameter("parameters"), List.class);
            Class<?>[] classes = new Class<?>[parameterClasses.size()];
            for (int i=0; i<parameterClasses.size();i++) {
                classes[i] = InvokeCodeUtils.getClass(parameterClasses.get(i));
            }
            // The package's own class loader is used, so classes defined in the package can be
            // resolved, not only those visible to this command.
            Class<?> clazz = esbPackage.getClassLoader().loadClass(classname);
            // Class.getMethod matches only public methods, including inherited ones, and needs the
            // parameter types in the same order and count as declared.
            Method m = clazz.getMethod(method, classes);

            // The response body is a map with exactly two keys, "input" and "output".
            Map result = new HashMap();
            result.put("input", InvokeCodeUtils.getInputModel(m));
            result.put("output", InvokeCodeUtils.getOutputModel(m));

            return ResponseEntity.ok(result);
        } catch (ClassNotFoundException ex) {
            // Lookup failures get a descriptive message; any other failure, including a malformed
            // "parameters" value, is wrapped as is below.
            throw new APIException("Class not found: "+ex.getMessage(), ex);
        } catch (NoSuchMethodException ex) {
            throw new APIException("Method not found: "+ex.getMessage(), ex);
        } catch (Exception ex) {
            throw new APIException(ex);
        }
    }
}
