package io.toro.integrate.core.util;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import io.toro.integrate.context.WebApplicationContextHolder;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.context.ApplicationContext;

/**
 * Locations of the server home ({@code toroesb.home}) and of its packages, and package lookup.
 */
public final class ESBUtils {

    public static final String HOME_PROPERTY = "toroesb.home";

    public static final String PACKAGES_DIRECTORY = "packages";

    public static final String CODE_DIRECTORY = "code";

    private static final ESBLogger LOGGER = new ESBLogger(ESBUtils.class);

    private ESBUtils() {
    }

    /** The server home as set in {@code toroesb.home}, or null when it is not set. */
    public static String getHome() {
        return System.getProperty(HOME_PROPERTY);
    }

    /** A path under the server home, as a string. */
    public static String getHome(String relativePath) {
        return getHomeFile(relativePath).getPath();
    }

    public static Path getHomePath() {
        return Paths.get(getHome()).toAbsolutePath().normalize();
    }

    public static File getHomeFile(String relativePath) {
        return getHomePath().resolve(relativePath).toFile();
    }

    public static String getPackagesHome() {
        return getPackagesHomeFile().getPath();
    }

    public static File getPackagesHomeFile() {
        return getHomePath().resolve(PACKAGES_DIRECTORY).toFile();
    }

    /** The package of that name known to the package manager of the running server. */
    public static Optional<ESBPackage> getPackage(String packageName) {
        if (Strings.isNullOrEmpty(packageName)) {
            return Optional.absent();
        }
        ApplicationContext context = WebApplicationContextHolder.supplier().get();
        if (context == null) {
            return Optional.absent();
        }
        return Optional.fromNullable(context.getBean(PackageManager.class).getPackage(packageName));
    }

    /**
     * The path of a script relative to the code directory of its package, for a path inside
     * {@code <packages>/<package>/code/}; empty for any other path.
     */
    public static java.util.Optional<Path> extractScriptRelativePath(Path path) {
        Path packagesHome = getPackagesHomeFile().toPath().toAbsolutePath().normalize();
        Path file = path.toAbsolutePath().normalize();
        if (!file.startsWith(packagesHome)) {
            return java.util.Optional.empty();
        }
        Path relative = packagesHome.relativize(file);
        if (relative.getNameCount() < 3 || !CODE_DIRECTORY.equals(relative.getName(1).toString())) {
            return java.util.Optional.empty();
        }
        return java.util.Optional.of(relative.subpath(2, relative.getNameCount()));
    }

    public static boolean debugEnabled() {
        return LOGGER.isDebugEnabled();
    }

    public static Throwable getRootCause(Throwable throwable) {
        Throwable cause = throwable;
        while (cause != null && cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return cause;
    }
}
