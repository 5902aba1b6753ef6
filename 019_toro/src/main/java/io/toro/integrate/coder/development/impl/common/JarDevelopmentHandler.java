/*
 * Claims files for the jar artifact type when they pass the inherited support check and the first
 * element of their path is lib or jars. For example, "lib/driver.jar" matches and
 * "src/lib/driver.jar" does not.
 */
package io.toro.integrate.coder.development.impl.common;

import com.google.common.base.Strings;

import io.toro.integrate.coder.development.handler.AbstractCoderAPIHandler;

import java.io.File;

import org.springframework.stereotype.Component;

@Component
public class JarDevelopmentHandler extends AbstractCoderAPIHandler {

    @Override
    public String getArtifactType() {
        return "jar";
    }

    @Override
    public boolean supports(File file) {
        if (!super.supports(file)) {
            return false;
        }
        // getName(0) is the first path element, and it is empty for an empty path, which the next
        // check rejects.
        String folderName = file.toPath().getName(0).toString();
        if (Strings.isNullOrEmpty(folderName)) {
            return false;
        }
        if (folderName.equals("lib") || folderName.equals("jars")) {
            return true;
        }
        return false;
    }

}
