/*
 * Wraps a resolved Gloop service, its execution context and an optional package as the Debuggable
 * returned by GloopDebugHelperFactory. Instances are made through the package-private create
 * method or constructor. The service and context must be non-null, while the package may be null
 * and is returned as an Optional. All fields are final, so the pairing is fixed for the object's
 * life.
 */
package io.toro.integrate.coder.development.impl.gloop;

import com.google.common.base.Preconditions;

import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.integrate.coder.development.debugging.Debuggable;
import io.toro.integrate.core.esbpackage.model.ESBPackage;

import java.util.Optional;

public class GloopDebuggable implements Debuggable {
    private final AbstractGloopService service;
    private final ESBPackage esbPackage;
    private final GloopExecutionContext executionContext;

    /**
     * Fails fast with NullPointerException if the service or context is null, so neither getter
     * ever returns null.
     */
    GloopDebuggable(AbstractGloopService service, ESBPackage esbPackage,
                    GloopExecutionContext executionContext) {
        this.service = Preconditions.checkNotNull(service, "null service");
        this.executionContext = Preconditions.checkNotNull(
                executionContext, executionContext);
        this.esbPackage = esbPackage;
    }

    /**
     * Static factory used by GloopDebugHelperFactory in this package; it adds nothing beyond the
     * constructor.
     */
    static GloopDebuggable create(AbstractGloopService service, ESBPackage esbPackage,
                                  GloopExecutionContext executionContext) {
        return new GloopDebuggable(service, esbPackage, executionContext);
    }

    public GloopExecutionContext getExecutionContext() {
        return executionContext;
    }

    public AbstractGloopService getService() {
        return service;
    }

    public Optional<ESBPackage> getEsbPackage() {
        return Optional.ofNullable(esbPackage);
    }
}
