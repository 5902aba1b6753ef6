/*
 * Static helpers for ESB packages. They check a proposed dependency list for cycles with a Guava
 * directed graph, and find which package owns a JMS destination. They also test whether a package
 * folder holds legacy source files, and map a file path to the package folder it lies in.
 * Filesystem checks resolve paths under the packages home given by ESBUtils.
 */
package io.toro.integrate.core.esbpackage.utils;

import com.google.common.graph.Graph;
import com.google.common.graph.GraphBuilder;
import com.google.common.graph.Graphs;
import com.google.common.graph.MutableGraph;

import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.JMSDestination;
import io.toro.integrate.core.util.ESBUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public final class ESBPackageUtils {

    private ESBPackageUtils() {
        throw new AssertionError("Intentionally not implemented");
    }

    /**
     * Checks a proposed dependency list without changing the package itself. A copy of the package
     * gets the proposed names. Every other package the manager holds, filtered by reference, goes
     * into the graph with that copy. An empty list returns false straight away, since a package
     * with no dependencies starts no cycle.
     */
    public static boolean hasCyclicDependencies(ESBPackage thePackage, List<String> packageNames, PackageManager packageManager) {
        if (packageNames.isEmpty()) {
            return false;
        }

        Collection<ESBPackage> esbPackages = packageManager.getPackages(pkg -> pkg != thePackage);
        ESBPackage clone = new ESBPackage(thePackage);
        clone.setDependsOnPackages(new LinkedList<>(packageNames));

        return hasCyclicDependencies(clone, esbPackages);
    }

    /**
     * Only cycles reachable from start count. For example, with A→B and B→A and start A, the
     * reachable set is {A, B} and the result is true. An unrelated loop C→D→C with start A gives
     * false.
     */
    public static boolean hasCyclicDependencies(ESBPackage start, Collection<ESBPackage> esbPackages) {
        // Copying into a new set leaves the caller's collection unchanged when start is added
        // below.
        esbPackages = new HashSet<>(esbPackages);
        if (!esbPackages.contains(start))
            esbPackages.add(start);

        // With self-loops allowed, a package naming itself as a dependency forms a cycle of one
        // edge.
        MutableGraph<String> packageDependencyGraph = GraphBuilder.directed().allowsSelfLoops(true).build();
        for (ESBPackage esbPackage : esbPackages) {
            Collection<String> dependencies = esbPackage.getDependsOnPackages();
            // Dependency names that match no known package still become graph nodes, so they are
            // kept as leaves.
            for (String dependency : dependencies) {
                packageDependencyGraph.putEdge(esbPackage.getName(), dependency);
            }
        }

        // The reachable set includes start itself, so a self-loop on start is kept in the
        // subgraph.
        Set<String> reachablePackages = Graphs.reachableNodes(packageDependencyGraph, start.getName());
        Graph<String> subgraph = Graphs.inducedSubgraph(packageDependencyGraph, reachablePackages);

        return Graphs.hasCycle(subgraph);
    }

    /**
     * Returns the first package, in the collection's iteration order, that declares a destination
     * with exactly this name; names are compared case-sensitively.
     */
    public static Optional<ESBPackage> isJmsDestinationExist(String destinationName, Collection<ESBPackage> packageList) {
        for (ESBPackage esb : packageList) {
            java.util.Optional<JMSDestination> exist = esb.getJmsDestinations().stream()
                    .filter(jms -> jms.getDestinationName().equals(destinationName)).findFirst();
            if (exist.isPresent()) {
                return Optional.of(esb);
            }
        }
        return Optional.empty();
    }

    // A package is legacy if any of its language source folders contains files.
    public static boolean isLegacy(String packageName) {
        if (containsFiles(Paths.get(ESBUtils.getPackagesHome(), packageName, "groovy", "src")))
            return true;
        if (containsFiles(Paths.get(ESBUtils.getPackagesHome(), packageName, "java", "src")))
            return true;
        if (containsFiles(Paths.get(ESBUtils.getPackagesHome(), packageName, "javascript", "src")))
            return true;
        if (containsFiles(Paths.get(ESBUtils.getPackagesHome(), packageName, "coder", "src")))
            return true;
        return false;
    }

    /**
     * Returns false when the path is missing or when walking it fails with an IOException. The
     * walk is lazy, so it stops at the first regular file found. If the path itself is a regular
     * file, that file counts.
     */
    public static boolean containsFiles(Path path) {
        try {
            if (Files.exists(path)) {
                // try-with-resources closes the walk stream and so releases the open directory
                // handles.
                try (Stream<Path> walk = Files.walk(path)) {
                    return walk
                            .filter(file -> Files.isRegularFile(file))
                            .iterator().hasNext();
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    /**
     * Returns the first path element below the packages home, or null when the file lies outside
     * it. For example, with packages home /h/packages, the file /h/packages/foo/code/x gives
     * "foo". Path.startsWith compares whole name elements, not string prefixes.
     */
    public static String getPackageName(Path file) {
        Path packageHome = ESBUtils.getPackagesHomeFile().toPath();

        if (!file.startsWith(packageHome))
            return null;

        // Files directly in the packages root belong to no package.
        Path relative = packageHome.relativize(file);
        return relative.getNameCount() > 1
                ? relative.getName(0).toString()
                : null;
    }

}
