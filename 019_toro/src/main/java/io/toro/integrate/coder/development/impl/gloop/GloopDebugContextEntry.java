/*
 * Holds the state of one Gloop debug session: the execution context, its optional package, the
 * thread currently running it, a running flag, and a timestamp that callers refresh with
 * updateLastModifiedTime. Whether the session has finished is read live from the context rather
 * than stored.
 */
package io.toro.integrate.coder.development.impl.gloop;

import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.integrate.core.esbpackage.model.ESBPackage;

import java.util.Optional;

public class GloopDebugContextEntry {
    private final GloopExecutionContext context;
    private final ESBPackage esbPackage;
    private Thread runningThread;
    /**
     * Set at construction, so a new entry counts as freshly touched until the next update.
     */
    private long lastModifiedTime = System.currentTimeMillis();
    /**
     * Changed only through setRunning; it is separate from isFinished, which asks the context.
     */
    private boolean running = false;

    public GloopDebugContextEntry(GloopExecutionContext context, ESBPackage esbPackage) {
        this.context = context;
        this.esbPackage = esbPackage;
    }

    public GloopExecutionContext getContext() {
        return context;
    }

    public Thread getRunningThread() {
        return runningThread;
    }

    public void setRunningThread(Thread runningThread) {
        this.runningThread = runningThread;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void updateLastModifiedTime() {
        lastModifiedTime  = System.currentTimeMillis();
    }

    public boolean isFinished() {
        return context.isFinished();
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * The package may be null, so it is exposed as an Optional.
     */
    public Optional<ESBPackage> getDebugPackageContext() {
        return Optional.ofNullable(esbPackage);
    }
}
