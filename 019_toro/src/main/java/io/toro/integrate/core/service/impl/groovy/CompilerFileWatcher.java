/*
 * Keeps a started package's Groovy classes current as files under its code home change. Each event
 * is matched to a started package whose code home contains the file; events outside every such
 * package are ignored. Groovy files are compiled when added or modified, and cleaned on deletion,
 * after which the package is recompiled. A newly added directory gets a recursive watch that
 * reports back to this same watcher, and its existing files are compiled at once. After each
 * matched event, empty parent folders are removed up to the code home.
 */
package io.toro.integrate.core.service.impl.groovy;

import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.event.FileEvent;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.poll.DirectoryWatcher;
import io.toro.integrate.core.poll.FileWatcher;
import io.toro.integrate.core.service.impl.groovy.compiler.ESBGroovyCompiler;
import io.toro.integrate.core.service.impl.groovy.compiler.GroovyClassCleaner;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.FileUtils;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FilenameUtils;
import org.codehaus.groovy.control.CompilerConfiguration;

public class CompilerFileWatcher implements FileWatcher
{
    protected final ESBLogger logger = new ESBLogger(CompilerFileWatcher.class);

    private final PackageManager packageManager;

    private final DirectoryWatcher directoryWatcher;

    public CompilerFileWatcher(PackageManager packageManager, DirectoryWatcher directoryWatcher)
    {
        this.packageManager = packageManager;
        this.directoryWatcher = directoryWatcher;
    }

    @Override
    public Object eventReceived(File file, FileEvent.Action fileAction) throws ToroException
    {
        // Path.startsWith compares whole name elements, so a code home of /a/code does not claim
        // /a/code2/X.groovy. If code homes nest, findAny may return either package.
        ESBPackage esbPackage = packageManager.getPackages().stream()
            .filter(integratePackage -> integratePackage.isStarted()
                && file.toPath().startsWith(integratePackage.getCodeHome()))
            .findAny().orElse(null);

        if (esbPackage != null)
        {
            String ext = FilenameUtils.getExtension(file.getName());
            // The match is case-sensitive, so a file named X.GROOVY is not treated as a script. A
            // name without an extension yields an empty string here, so the comparison never sees
            // null.
            if (ext.equals("groovy"))
            {
                handleGroovyFile(file, fileAction, esbPackage);
            }
            else if (file.isDirectory() && fileAction == FileEvent.Action.ADDED)
            {
                // The watch is keyed by the package name plus "-compilerWatcher" and covers all
                // three actions, so files later created inside the new directory also reach this
                // method.
                directoryWatcher.addWatch(esbPackage.getName() + "-compilerWatcher",
                     file.getAbsolutePath(), true, this, FileEvent.Action.ADDED,
                     FileEvent.Action.DELETED, FileEvent.Action.MODIFIED);
                // The directory may already have some file so trigger compilation for them.
                if (file.listFiles() != null && file.listFiles().length > 0)
                {
                    // Only the directory's immediate children are passed, and compileScript keeps
                    // only those ending in ".groovy".
                    compileScript(esbPackage, file.listFiles());
                }
            }

            // This runs for every matched event, including deletions, and stops at the code home,
            // so the code home itself is never removed.
            FileUtils.deleteEmptyFolder(file.getParentFile(), esbPackage.getCodeHome().toFile());
        }
        return null;
    }

    private void handleGroovyFile(File file, FileEvent.Action fileAction, ESBPackage esbPackage)
        throws ToroException
    {
        switch (fileAction)
        {
            case ADDED:
            case MODIFIED:
                compileScript(esbPackage, file);
                break;
            case DELETED:
                // The compiled output for the deleted script is removed before the package is
                // recompiled, so the recompile does not find stale classes for it.
                CompilerConfiguration compilerConfiguration = GroovyClassCleaner
                    .getCompilerConfiguration(esbPackage);
                GroovyClassCleaner.clean(compilerConfiguration, file);
                packageManager.compilePackage(esbPackage.getName());
                break;
            default:
                break;
        }
    }

    public void compileScript(ESBPackage esbPackage, File... groovyFiles)
    {
        if (groovyFiles != null && groovyFiles.length > 0)
        {
            try
            {
                // Files are compiled in parallel. The exists() check drops files removed between
                // the event and compilation.
                Arrays.stream(groovyFiles).parallel().filter(
                    groovyFile -> groovyFile.getName().endsWith(".groovy") && groovyFile.exists())
                    .forEach(groovyFile -> {
                        try
                        {
                            ESBGroovyCompiler.compileScript(esbPackage, groovyFile);
                        }
                        catch (Throwable e1)
                        {
                            // Throwable is caught per file, so one broken script is only logged
                            // and does not stop the rest of the batch.
                            logger.error(
                                String.format("Error compiling %s. Error: %s", groovyFile, e1.getMessage()));
                        }
                    });
            }
            finally
            {
                // In the finally block, the package recompile runs even if the parallel stream
                // throws. A failure here is logged, not rethrown.
                if (groovyFiles != null && groovyFiles.length > 0)
                {
                    try
                    {
                        packageManager.compilePackage(esbPackage.getName());
                    }
                    catch (ToroException e)
                    {
                        logger.error(String.format("Error compiling %s. Error: %s",
                            Arrays.toString(groovyFiles), e.getMessage()));
                    }
                }
            }
        }
    }

}
