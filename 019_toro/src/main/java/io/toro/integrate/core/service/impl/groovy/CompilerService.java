/*
 * Compiles a package's Groovy scripts once, when the package reports STARTED. The package named
 * "core" is skipped. The code home is walked recursively, and each script is compiled on a pooled
 * daemon thread. Each script's last-modified time is then recorded and the script is validated.
 * The caller waits on each compile task in turn, bounded by a timeout. Errors are logged and never
 * propagated to the event source.
 */
package io.toro.integrate.core.service.impl.groovy;

import com.google.common.base.Throwables;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.toro.integrate.core.esbpackage.event.PackageEventListener;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.manager.impl.GroovyScriptValidator;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.event.IntegrateEventComponent;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.launch.Main;
import io.toro.integrate.core.service.impl.groovy.compiler.ESBGroovyCompiler;
import io.toro.integrate.core.util.ESBLogger;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.SourceExtensionHandler;

/**
 * This class is responsible for initial groovy code compilation when package is started. Any runtime
 * compilations is done by {@link CompilerFileWatcher}
 */
@SuppressWarnings("Duplicates")
@Deprecated
@IntegrateEventComponent(order = -2147483647)
public class CompilerService implements PackageEventListener {
    protected final ESBLogger logger = new ESBLogger(this.getClass());
    private final boolean isScheduled = false;
    /**
     * Holds the source extensions Groovy has registered for this class loader. Walked files are
     * kept only if their extension is in this set.
     */
    private final Set<String> extensions = SourceExtensionHandler.getRegisteredExtensions(this.getClass().getClassLoader());
    private final ExecutorService executorService;
    /**
     * Maps absolute paths to last-modified times. Compiler threads write to it concurrently, hence
     * the concurrent map.
     */
    private Map<String, Long> modifiedTimes = new ConcurrentHashMap<>();
    private PackageManager packageManager;
    private boolean running = false;
    /**
     * Milliseconds to wait for each single compile task, not for the whole batch.
     */
    private long compilationTimeout = 60000L;//1 minute
    private final GroovyScriptValidator validator = new GroovyScriptValidator();

    public CompilerService() {
        // A cached pool starts a new thread whenever none is idle, so a large directory can start
        // many compiler threads at once. Daemon threads do not keep the JVM alive.
        executorService = Executors.newCachedThreadPool(new ThreadFactoryBuilder()
                .setNameFormat("compiler-thread-%d")
                .setDaemon(true)
                .build());
    }

    public void setCompilationTimeout(long compilationTimeout) {
        setCompilationTimeout(compilationTimeout, TimeUnit.MILLISECONDS);
    }

    public void setCompilationTimeout(long timeout, TimeUnit unit) {
        // Everything is stored in milliseconds; for example, 2 MINUTES becomes 120000.
        this.compilationTimeout = TimeUnit.MILLISECONDS.convert(timeout, unit);
    }

    public PackageManager getPackageManager() {
        return packageManager;
    }

    public void setPackageManager(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public void compileScripts() throws ToroException {

    }

    private void compileScriptsInDirectory(final ESBPackage esbPackage, final File scriptDir) {
        if (scriptDir != null && scriptDir.exists() && scriptDir.isDirectory()) {
            // Files.walk also yields directories and the root itself; the filter drops them
            // because their extension is empty or not registered. The stream is closed by
            // try-with-resources.
            try (Stream<Path> paths = Files.walk(scriptDir.toPath())) {
                Set<File> groovyFiles = paths
                        .map(Path::toFile)
                        .filter(file -> {
                            String ext = FilenameUtils.getExtension(file.getName());
                            if (!file.exists())
                                return false;
                            if (ext == null)
                                return false;
                            if (extensions.contains(ext)) {
                                return true;
                            }

                            return false;
                        })
                        .collect(Collectors.toSet());

                // Only names ending in ".groovy" are compiled, so files with other registered
                // extensions collected above are skipped there.
                compileScript(esbPackage, groovyFiles.toArray(new File[]{}));


            } catch (Throwable e) {
                logger.error("Error compiling directory {}", scriptDir, e);
            }
        }
    }

    private boolean isModified(File file) {
        Long modTime = modifiedTimes.get(file.getAbsolutePath());

        if ((modTime == null && file.lastModified() > Main.getStartupSystemTime() &&
                Main.getStartupSystemTime() > 0) || (modTime != null && file.lastModified() > modTime)) {
            return true;
        }

        return false;
    }

    public void compileScript(ESBPackage esbPackage, File... groovyFiles) {
        if (groovyFiles != null && groovyFiles.length > 0) {
            Map<File, Future> futures = new HashMap<>();
            // A single supplier is built per batch, and each task takes its configuration from it.
            Supplier<CompilerConfiguration> config = ESBGroovyCompiler.newConfiguration(esbPackage);
            for (File groovyFile : groovyFiles) {
                if (groovyFile.exists() && groovyFile.getName().endsWith(".groovy")) {
                    // Within a task, the modification time is recorded and the script validated
                    // only after compilation succeeds. A compile error skips both and surfaces
                    // through the future.
                    Future<?> future = executorService.submit(() -> {
                        ESBGroovyCompiler.compileScript(config.get(), groovyFile);
                        modifiedTimes.put(groovyFile.getAbsolutePath(), groovyFile.lastModified());
                        validator.validate(esbPackage, groovyFile.toPath());

                    });
                    futures.put(groovyFile, future);
                }
            }

            for (Map.Entry<File, Future> entry : futures.entrySet()) {
                try {
                    // Tasks run concurrently but are awaited one by one, so each later get may
                    // already find its task done. A timed-out task is not cancelled and keeps
                    // running.
                    entry.getValue().get(compilationTimeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    // For an ExecutionException, this unwraps to the script's own error, so the
                    // log shows the compiler message.
                    Throwable rootCause = Throwables.getRootCause(e);
                    logger.error("Error compiling {}", entry.getKey(), rootCause);
                    // Interruption restores the thread's flag and stops waiting. Remaining futures
                    // are left unawaited but continue to run.
                    if (e instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void postHandle(ESBPackage esbPackage, io.toro.integrate.core.ipackage.Package.Event packageEvent)
            throws ToroException {
        if (packageEvent == io.toro.integrate.core.ipackage.Package.Event.STARTED && !"core".equals(
                esbPackage.getName())) {
            compileScriptsInDirectory(esbPackage, esbPackage.getCodeHome().toFile());
        }
    }
}
