/*
 * Lists one directory of the server's file system for a REST client, answering GET
 * /esbapi/file-system/ls with the directory, its parent and the names of its entries. The
 * directory defaults to the process working directory, hidden entries and plain files can be
 * filtered out, and directory names get a trailing slash so a client can tell them apart from
 * files.
 */
package io.toro.integrate.web.management;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import io.swagger.annotations.Api;
import io.toro.integrate.common.StringSuffixer;
import io.toro.integrate.common.Suffixer;
import io.toro.integrate.core.fs.PathListing;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.SystemUtils;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.web.bind.annotation.RequestMethod.GET;

@RestController
@RequestMapping(value = "/esbapi/file-system", produces = {"application/json", "application/xml"})
@Api(value = "file-system", description = "File system API")
public class FileSystemApiController {
    // Appends "/" to directory names in the listing.
    private final Suffixer<String> directorySuffix = new StringSuffixer("/");

    FileSystemApiController() {
    }

    // dirOnly and includeHidden are primitive booleans, so when absent they read as false: every
    // entry except hidden ones.
    @RequestMapping(value = "/ls", method = GET)
    ResponseEntity<PathListing> ls(@RequestParam(required = false) String cwd,
                                   @RequestParam(required = false) boolean dirOnly,
                                   @RequestParam(required = false) boolean includeHidden) {
        // A missing or empty cwd falls back to the user.dir system property, the process working
        // directory.
        final Path currentDir = !Strings.isNullOrEmpty(cwd) ? Paths.get(cwd) : Paths.get(System.getProperty("user.dir"));
        // A path that does not exist or is not a directory fails here with
        // IllegalArgumentException from Preconditions.
        Preconditions.checkArgument(Files.isDirectory(currentDir), "Not a valid directory: %s", cwd);

        // The parent is null at a file-system root, such as "/".
        final String parent = currentDir.getParent() != null ? currentDir.getParent().toString() : null;
        final String current = currentDir.toString();

        List<String> children;
        try (Stream<Path> entries = Files.list(currentDir)) {
            children = entries.filter(p -> {
                try {
                    if (!includeHidden && Files.isHidden(p)) {
                        return false;
                    }
                    return true;
                } catch (IOException e1) {
                    // An entry whose hidden flag cannot be read is left out rather than failing
                    // the whole listing.
                    return false;
                }
            }).filter(p -> {
                if (dirOnly) {
                    return Files.isDirectory(p);
                }
                return true;
            }).map(p -> {
                // For example, a directory "src" is listed as "src/", while a file "pom.xml" keeps
                // its bare name.
                if (Files.isDirectory(p)) {
                    String name = p.getFileName().toString();
                    if (SystemUtils.IS_OS_WINDOWS) {
                        name = FilenameUtils.separatorsToUnix(name);
                    }
                    return directorySuffix.apply(name);
                } else {
                    return p.getFileName().toString();
                }
            }).collect(Collectors.toList());
        } catch (IOException e) {
            // When the directory cannot be listed, children is empty but parent and current are
            // still returned.
            children = Collections.emptyList();
        }

        return ResponseEntity.ok(PathListing.builder().parent(parent).current(current).children(children).build());
    }
}
