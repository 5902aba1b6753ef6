/*
 * Answers the "metadata" command for Groovy files by resolving the path inside the package home,
 * reading the source, and compiling it to semantic analysis. For each compiled class that is a
 * service group, it matches the group's services to declared methods by signature and copies their
 * source line numbers. The response carries the source text plus either the service groups or the
 * compilation errors.
 */
package io.toro.integrate.coder.development.impl.groovy;

import io.toro.gloop.develop.model.GloopCodeServiceMetadata;
import io.toro.gloop.develop.model.GloopServiceGroup;
import io.toro.gloop.develop.util.GloopDevelopUtils;
import io.toro.gloop.ui.view.tree.GloopTreeNodeObject;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.coder.development.handler.AbstractCoderAPIHandler;
import io.toro.integrate.coder.development.model.response.GroovyCompilationErrorResponse;
import io.toro.integrate.coder.development.model.response.GroovyFileResponse;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.service.impl.groovy.compiler.ESBGroovyCompiler;
import io.toro.integrate.core.service.impl.groovy.compiler.GroovyDependencyFinder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.ast.Parameter;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.MultipleCompilationErrorsException;
import org.codehaus.groovy.control.SourceUnit;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * A command for fetching metadata associated with the service this command is for.
 *
 */
@Component
public class GroovyCoderHandler extends AbstractCoderAPIHandler implements CoderDevelopmentCommand {

    @Override
    public boolean supports(ESBPackage esbPackage, String command, String type, String filePath) {
        // Matches any package; only the command and type are checked.
        if ("metadata".equals(command) && "groovy".equals(type)) {
            return true;
        }
        return false;
    }

    @Override
    public ResponseEntity command(ESBPackage esbPackage, String command, String filePath, HttpServletRequest request, HttpServletResponse response) throws ToroException {
        try {
            // Paths that resolve outside the package home fail here with IOException, which is
            // rethrown as ToroException below.
            File file = resolveInHome(esbPackage, filePath);
            String fileContent = FileUtils.readFileToString(file, StandardCharsets.UTF_8);

            // processClass yields a list of service groups, a compilation error response, or null;
            // null takes the else branch, so the service group list is set to null.
            Object metaDataResponse = processClass(esbPackage, file);
            GroovyFileResponse groovyFileResponse = new GroovyFileResponse(fileContent, null);

            if (metaDataResponse instanceof GroovyCompilationErrorResponse) {
                groovyFileResponse.setErrors(((GroovyCompilationErrorResponse) metaDataResponse));
            } else {
                groovyFileResponse.setServiceGroupList((List<GloopServiceGroup>) metaDataResponse);
            }

            return ResponseEntity.ok(groovyFileResponse);
        } catch (IOException e) {
            throw new ToroException(e);
        }
    }

    /**
     * Both paths are made absolute and normalized before comparing, so "../other/x.groovy" under
     * home /pkg becomes /other/x.groovy and is rejected. Path.startsWith compares whole name
     * elements, so /pkg2/x does not count as inside /pkg.
     */
    private static File resolveInHome(ESBPackage esbPackage, String filePath) throws IOException {
        Path home = new File(String.valueOf(esbPackage.getHome())).toPath().toAbsolutePath().normalize();
        File file = new File(esbPackage.getHome(), filePath);
        if (!file.toPath().toAbsolutePath().normalize().startsWith(home)) {
            throw new IOException("File is outside the package: " + filePath);
        }
        return file;
    }


    /**
     * Parses the script file and returns its service groups with line numbers, the compilation
     * errors if it does not compile, or null on any other failure.
     */
    private Object processClass(ESBPackage esbPackage, File file) {
        try {
            CompilerConfiguration compilerConfiguration = ESBGroovyCompiler.newConfiguration(esbPackage).get();
            // Stopping at SEMANTIC_ANALYSIS gives class and method nodes with line numbers;
            // compilation errors are handled by the MultipleCompilationErrorsException branch
            // below.
            SourceUnit sourceUnit = GroovyDependencyFinder.Meta.getSourceUnit(compilerConfiguration, CompilePhase.SEMANTIC_ANALYSIS, file.toPath());
            List<GloopServiceGroup> serviceGroupList = new LinkedList<>();
            for (ClassNode classNode : sourceUnit.getAST().getClasses()) {
                // The class must already be loadable from the package class loader; otherwise the
                // exception reaches the Throwable handler and the whole result becomes null.
                Class clazz = esbPackage.getClassLoader().loadClass(classNode.getName());
                GloopServiceGroup gloopServiceGroup = GloopDevelopUtils.getServiceGroup(clazz);
                // A null group means the class is not a service group, so it is left out of the
                // list.
                if (gloopServiceGroup != null) {
                    gloopServiceGroup.setLineNumber(classNode.getLineNumber());

                    // Method Line Number Mapping
                    Map<String, Integer> methodLineNumbers = new HashMap<>();
                    List<MethodNode> methodNodes = classNode.getAllDeclaredMethods();
                    for (MethodNode methodNode : methodNodes) {
                        // Keys take the form "name( type1, type2 )", for example "greet(
                        // java.lang.String, int )"; with no parameters "greet( " is trimmed and
                        // closed to "greet()". Methods with the same key overwrite each other, so
                        // the last one wins.
                        String key = methodNode.getName() + "( ";
                        if (methodNode.getParameters() != null && methodNode.getParameters().length > 0) {
                            for (Parameter parameter : methodNode.getParameters()) {
                                key += parameter.getType().getName() + ", ";
                            }
                            key = key.substring(0, key.length() - 2) + " )";
                        } else {
                            key = key.trim() + ")";
                        }
                        methodLineNumbers.put(key, methodNode.getLineNumber());
                    }

                    // Set Line number to service
                    Iterator<GloopTreeNodeObject> iterator = gloopServiceGroup.getChildren().iterator();
                    while (iterator.hasNext()) {
                        // Every child is cast to GloopCodeServiceMetadata; a child of another type
                        // throws, and that failure also makes the result null.
                        GloopCodeServiceMetadata gloopCodeServiceMetadata = (GloopCodeServiceMetadata) (Object) iterator.next();
                        // Built in the same format as the method keys, so a match needs the same
                        // parameter type names as the class node reports.
                        String key = gloopCodeServiceMetadata.getName() + "( ";
                        if (gloopCodeServiceMetadata.getParameters() != null && gloopCodeServiceMetadata.getParameters().size() > 0) {
                            for (String parameter : gloopCodeServiceMetadata.getParameters()) {
                                key += parameter + ", ";
                            }
                            key = key.substring(0, key.length() - 2) + " )";
                        } else {
                            key = key.trim() + ")";
                        }
                        // Services with no matching method keep their current line number.
                        if (methodLineNumbers.containsKey(key)) {
                            gloopCodeServiceMetadata.setLineNumber(methodLineNumbers.get(key));
                        }
                    }
                    serviceGroupList.add(gloopServiceGroup);
                }
            }
            return serviceGroupList;
        } catch (MultipleCompilationErrorsException ex) {
            // A script that does not compile returns its error details in place of service groups.
            return ScriptExceptionUtil.getErrorDetails(ex);
        } catch (Throwable e) {
            // Any other failure, including class loading or cast errors, returns null, which the
            // caller sets as an empty service group list value.
            return null;
        }
    }

    @Override
    public String getArtifactType() {
        return "groovy";
    }
}
