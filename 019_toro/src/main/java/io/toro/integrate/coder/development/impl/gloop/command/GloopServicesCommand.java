/*
 * Handles the gloop "services" command by returning service groups as a directory tree. For the
 * "core" package it lists the built-in groups, or a single group when a class name is given, and
 * keeps the full list in a static cache. For any other package it walks the compiled classes under
 * groovy/classes and builds a group for each class file.
 */
package io.toro.integrate.coder.development.impl.gloop.command;

import io.toro.gloop.develop.model.GloopServiceGroup;
import io.toro.gloop.develop.util.GloopDevelopUtils;
import io.toro.integrate.StringMethods;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.coder.development.model.response.CoderFile;
import io.toro.integrate.coder.development.model.response.GetFilesCoderResponse;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.ESBLogger;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.io.FileSystemResource;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class GloopServicesCommand implements CoderDevelopmentCommand {

    /**
     * Shared by all instances and requests. It holds the last built core listing and is replaced
     * whenever the listing is rebuilt.
     */
    private static GetFilesCoderResponse cachedServiceGroups = null;
    private static ESBLogger logger = new ESBLogger(GloopServicesCommand.class);

    @Override
    public boolean supports(ESBPackage esbPackage, String command, String type, String file) {
        if ("services".equals(command) && "gloop".equals(type)) {
            return true;
        }

        return false;
    }

    @Override
    public ResponseEntity command(ESBPackage esbPackage, String command, String file, HttpServletRequest request,
                                  HttpServletResponse response) throws ToroException {
        if ("core".equals(esbPackage.getName())) {
            // The cache is used only for the full listing; a request with flush=true, or one
            // naming a class, skips it.
            if (cachedServiceGroups != null && !"true".equals(request.getParameter("flush")) && StringMethods.isEmpty(file)) {
                return new ResponseEntity(cachedServiceGroups, HttpStatus.OK);
            }

            if (StringMethods.isEmpty(file)) {
                GetFilesCoderResponse getFilesCoderResponse = new GetFilesCoderResponse("Built-in Gloop Services");

                // This list is always built from Gloop itself, whatever the package.
                List<GloopServiceGroup> serviceGroups = GloopDevelopUtils.getServiceGroups(false);
                for (GloopServiceGroup gloopServiceGroup : serviceGroups) {
                    String className = gloopServiceGroup.getServiceGroupClassName();
                    String[] classNameTokens = className.split("\\.");
                    // Example: "io.toro.Group" gives tokens io, toro and Group; the last is
                    // dropped, so the group sits under io/toro. Names with two or fewer segments
                    // go at the root.
                    if (classNameTokens.length > 2) {
                        classNameTokens = Arrays.copyOf(classNameTokens, classNameTokens.length-1);
                        GetFilesCoderResponse directory = getFilesCoderResponse.getChild(classNameTokens, 0);
                        directory.addFile(
                                new CoderFile("group",
                                        gloopServiceGroup.getName(),
                                        className, null, gloopServiceGroup));
                    } else {
                        getFilesCoderResponse.addFile(
                                new CoderFile("group",
                                        gloopServiceGroup.getName(),
                                        className, null, gloopServiceGroup));
                    }
                }

                // The fresh listing is stored even when flush=true forced the rebuild, so later
                // plain requests get it.
                cachedServiceGroups = getFilesCoderResponse;

                return new ResponseEntity(getFilesCoderResponse, HttpStatus.OK);
            } else {
                try {
                    // Here "file" holds a fully qualified class name, not a path.
                    Class<?> clazz = esbPackage.getClassLoader().loadClass(file);
                    return new ResponseEntity(GloopDevelopUtils.getServiceGroup(clazz), HttpStatus.OK);
                } catch (ClassNotFoundException e) {
                    // An unknown class gives 404. Any other failure is logged and answered with
                    // 500 rather than thrown.
                    return new ResponseEntity(HttpStatus.NOT_FOUND);
                } catch (Exception e) {
                    logger.error("Error building service group", e);
                    return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
                }
            }
        }

        try {
            // Only compiled classes under groovy/classes in the package home are listed.
            File directory = new File(esbPackage.getHome(), "groovy/classes");

            GetFilesCoderResponse getFilesCoderResponse = new GetFilesCoderResponse(directory.getName());
            getFilesCoderResponse.setLastModified(directory.lastModified());

            // If the directory is missing, processDirectory adds nothing and an empty tree is
            // returned.
            processDirectory(esbPackage, directory, getFilesCoderResponse, true, request, response);

            return new ResponseEntity(getFilesCoderResponse, HttpStatus.OK);
        } catch (Exception ex) {
            throw new ToroException(ex);
        }
    }


    /**
     * Builds the tree recursively, adding one node for each subdirectory and one group entry for
     * each ".class" file; all other files are ignored. The recursive flag controls whether
     * subdirectory nodes get filled in or stay empty.
     */
    private void processDirectory(ESBPackage esbPackage, File directory, GetFilesCoderResponse getFilesCoderResponse, boolean recursive,
                                  HttpServletRequest request, HttpServletResponse response) throws ToroException, IOException, ClassNotFoundException {
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles returns null when the directory cannot be read; that case is treated the
            // same as an empty directory.
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        GetFilesCoderResponse directoryResponse = new GetFilesCoderResponse(file.getName());
                        directoryResponse.setLastModified(file.lastModified());
                        if (recursive) {
                            processDirectory(esbPackage, file, directoryResponse, true, request, response);
                        }
                        // A subdirectory node is added even when it has no classes, so empty
                        // folders still show up.
                        getFilesCoderResponse.addDirectory(directoryResponse);
                    } else if (file.isFile() && file.getName().endsWith(".class")) {
                        try {
                            MetadataReaderFactory readerFactory =  new CachingMetadataReaderFactory(esbPackage.getClassLoader());
                            // The class name is read from the class file's metadata, not derived
                            // from the file path, and the class is then loaded by that name.
                            MetadataReader reader = readerFactory.getMetadataReader(new FileSystemResource(file));
                            Class<?> clazz = esbPackage.getClassLoader().loadClass(reader.getClassMetadata().getClassName());
                            GloopServiceGroup gloopServiceGroup = GloopDevelopUtils.getServiceGroup(clazz);
                            getFilesCoderResponse.addFile(
                                    new CoderFile("group",
                                            gloopServiceGroup.getName(),
                                            gloopServiceGroup.getServiceGroupClassName(), null, gloopServiceGroup));
                        } catch (Exception ex) {
                            // A class that fails to load or to form a group is skipped, so one bad
                            // file does not stop the rest of the listing.
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

}
