/*
 * Answers the "extensionModules" command for the "core" package and "gloop" type with a tree of
 * built-in service groups. Each group is placed in a directory path taken from its class name's
 * package tokens. The tree is kept in a static field shared by every instance and reused until a
 * request passes flush=true or a non-empty filePath.
 */
package io.toro.integrate.coder.development.impl.groovy;

import io.toro.gloop.develop.model.GloopServiceGroup;
import io.toro.gloop.develop.util.GloopDevelopUtils;
import io.toro.integrate.StringMethods;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.coder.development.model.response.CoderFile;
import io.toro.integrate.coder.development.model.response.GetFilesCoderResponse;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * A command for listing the built-in extension module service groups, caching the result.
 *
 */
@Component
public class ExtensionModuleMetadataCommand implements CoderDevelopmentCommand {

    /**
     * Null until the first build; every later build replaces it.
     */
    private static GetFilesCoderResponse cachedExtensionModules = null;

    @Override
    public boolean supports(ESBPackage esbPackage, String command, String type, String filePath) {
        if ("core".equals(esbPackage.getName()) && "extensionModules".equals(command) && "gloop".equals(type)) {
            return true;
        }
        return false;
    }

    @Override
    public ResponseEntity command(ESBPackage esbPackage, String command, String filePath, HttpServletRequest request, HttpServletResponse response) throws ToroException {

        // A cached tree is served only when one exists, the flush parameter is not exactly "true",
        // and filePath is empty.
        if (cachedExtensionModules != null && !"true".equals(request.getParameter("flush")) && StringMethods.isEmpty(filePath)) {
            return new ResponseEntity(cachedExtensionModules, HttpStatus.OK);
        }

        GetFilesCoderResponse getFilesCoderResponse = new GetFilesCoderResponse("Built-in Extension Module Services");

        List<GloopServiceGroup> serviceGroups = GloopDevelopUtils.getServiceGroups(true);
        for (GloopServiceGroup gloopServiceGroup : serviceGroups) {
            String className = gloopServiceGroup.getServiceGroupClassName();
            // Splits on a literal dot, since split takes a regular expression.
            String[] classNameTokens = className.split("\\.");
            // For "io.toro.Foo" the tokens are [io, toro, Foo]; dropping the last gives [io,
            // toro], and the group is filed under that directory via getChild from index 0. Names
            // with one or two tokens, such as "pkg.Foo", are added at the root.
            if (classNameTokens.length > 2) {
                classNameTokens = Arrays.copyOf(classNameTokens, classNameTokens.length - 1);
                GetFilesCoderResponse directory = getFilesCoderResponse.getChild(classNameTokens, 0);
                directory.addFile(new CoderFile("group", gloopServiceGroup.getName(), className, null, gloopServiceGroup));
            } else {
                getFilesCoderResponse.addFile(new CoderFile("group", gloopServiceGroup.getName(), className, null, gloopServiceGroup));
            }
        }
        // The cache is overwritten on every rebuild, including rebuilds forced by flush or a
        // filePath.
        cachedExtensionModules = getFilesCoderResponse;
        return new ResponseEntity(getFilesCoderResponse, HttpStatus.OK);
    }
}
