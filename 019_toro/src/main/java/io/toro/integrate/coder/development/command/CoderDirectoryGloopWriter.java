/*
 * Writes marshalled objects as files under a package directory after checking each target path and
 * asking the search index for namespace conflicts. writeObjects maps each object to a normalized
 * target path and drops those without a filename or outside the destination or the packages home.
 * It looks up the script namespaces of the kept paths in the index, and any claimed namespace that
 * this same batch is not rewriting aborts the call. It then takes the package from the first
 * segment of the destination below the packages home and saves all files in one call through the
 * package file system manager.
 */
package io.toro.integrate.coder.development.command;

import io.toro.gloop.object.Marshallable;
import io.toro.gloop.object.property.GloopModel;
import io.toro.integrate.coder.development.exception.FileCreationNamespaceConflicts;
import io.toro.integrate.core.esbpackage.manager.PackageFileSystemManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.exception.esbpackage.PackageNotFoundException;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.file.DestinationContent;
import io.toro.search.core.searchengine.ide.IDESearchEngine;
import io.toro.search.core.searchengine.ide.search.unit.Namespace;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public final class CoderDirectoryGloopWriter {

    protected final Logger logger = new ESBLogger(getClass());

    /**
     * Packages home, read once per instance; both the containment check and the conflict filter
     * resolve against it.
     */
    private final Path packageHome = ESBUtils.getPackagesHomeFile().toPath();

    private final PackageFileSystemManager packageFileSystemManager;

    private final IDESearchEngine searchEngine;

    @Autowired
    public CoderDirectoryGloopWriter(IDESearchEngine searchEngine, PackageFileSystemManager packageFileSystemManager) {
        this.packageFileSystemManager = packageFileSystemManager;
        this.searchEngine = searchEngine;
    }

    //This is for write artifact to disk
    public int writeObjects(File dest, List<? extends Marshallable> gloopObjects) {
        return writeObjects(dest, gloopObjects, false);
    }

    /**
     * With check set, GloopModel objects resolve against a "model" subdirectory of dest; every
     * other object resolves against dest itself.
     */
    public int writeObjects(File dest, List<? extends Marshallable> gloopObjects, boolean check){
        Collection<Namespace> namespaces = new ArrayList<>(gloopObjects.size());
        // Keyed by target path, so when two objects share a filename only the later one is
        // written.
        Map<Path, Marshallable> modifiedPaths = new HashMap<>();

        for (Marshallable gloopObject : gloopObjects) {

            if (gloopObject.getFilename() == null) {
                logger.debug("Artifact {} has no filename, is this a primitive type?", gloopObject);
                continue;
            }
            // Normalizing collapses ".." segments before the containment check, so a filename such
            // as "../x" is judged by where it actually lands.
            Path path = Paths.get(dest.getAbsolutePath(), gloopObject.getFilename()).normalize();

            if (gloopObject instanceof GloopModel && check) {
                path = Paths.get(new File(dest,"model").getAbsolutePath(), gloopObject.getFilename()).normalize();
            }
            // Only paths under dest and the packages home are written. Others are dropped with a debug log
            // rather than failing the whole batch.
            if (!path.startsWith(packageHome) || !path.startsWith(dest.getAbsoluteFile().toPath().normalize())) {
                logger.debug("Cannot write {}, file must be inside a package", path);
                continue;
            }
            // Paths that yield no script-relative path get no conflict check but are still
            // written.
            Optional<Path> namespace = ESBUtils.extractScriptRelativePath(path);
            if (namespace.isPresent()) {
                Path namespacePath = namespace.get();
                namespaces.add(new Namespace(namespacePath));
            }
            modifiedPaths.put(path, gloopObject);
        }

        /*
         * We will find namespace conflicts by asking the index if the namespace has already been claimed by another file.
         */
        namespaces = searchEngine.findNamespaces(namespaces)
                .stream().filter(namespace -> !modifiedPaths.containsKey(packageHome.resolve(namespace.getNamespace())))
                .collect(Collectors.toList());
        // Index hits that resolve under the packages home to a path in this batch count as
        // overwrites of that same file and are filtered out; any hit left over throws before
        // anything is saved.
        if (namespaces.size() > 0) {
            throw new FileCreationNamespaceConflicts(namespaces);
        }


        //Verify the path
        Path packagePath = packageHome.relativize(dest.toPath());
        // For dest <home>/orders/code the relative path is orders/code, and its first name,
        // orders, is the package the files are saved into.
        if (packagePath.getNameCount() > 0) {
            String packageName = packagePath.getName(0).toString();
            ESBPackage pckg = ESBUtils.getPackage(packageName).toJavaUtil().orElseThrow(() -> new ToroRuntimeException(new PackageNotFoundException("Cannot find package with name " + packageName)));
            Collection<DestinationContent> files = modifiedPaths.keySet()
                    .stream().map(path -> new DestinationContent(path, IOUtils.toInputStream(modifiedPaths.get(path).marshall(), StandardCharsets.UTF_8))).collect(Collectors.toList());
            packageFileSystemManager.saveFile(pckg, files);
            // The count is the size of the input list, so objects skipped above are counted too.
            return gloopObjects.size();
        } else {
            throw new ToroRuntimeException("Cannot determine package from " + packagePath);
        }
    }

}
