/*
 * Wraps another compiler. On each compile call, every customizer first adds to the options map,
 * then the delegate runs with that same map. Afterwards the customizers undo their work in reverse
 * order, even when compilation throws. The one-argument compile starts from a fresh empty map, and
 * language support and metadata come straight from the delegate.
 */
package io.toro.integrate.processor;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import io.toro.cde.annotation.CompilerMetadata;
import io.toro.cde.core.processor.CompilationException;
import io.toro.cde.core.processor.Compiler;
import io.toro.cde.core.processor.ContextCustomizer;

import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs another compiler with the options first filled in by the context customizers (for
 * example the package's class loader and the {@code esb} object), and lets them clean up after.
 */
public class ContextAwareCompiler implements Compiler {

    private final Compiler delegate;
    private final List<ContextCustomizer> customizers;

    public ContextAwareCompiler(final Compiler delegate, final List<ContextCustomizer> customizers) {
        this.delegate = Preconditions.checkNotNull(delegate, "null delegate");
        // copyOf takes a snapshot, so later changes to the caller's list don't affect this
        // compiler. It rejects a null list or null elements.
        this.customizers = ImmutableList.copyOf(customizers);
    }

    /**
     * The metadata (language, file extension, order) of the compiler this one runs.
     */
    public CompilerMetadata getDelegateCompilerMetadata() {
        // Read from the annotation on the delegate's class, and null when that class doesn't carry
        // it.
        return delegate.getClass().getAnnotation(CompilerMetadata.class);
    }

    @Override
    public String compile(final String content) throws CompilationException {
        return compile(content, new HashMap<>());
    }

    @Override
    public void compile(final String content, final Map<String, Object> options, final Writer out)
            throws CompilationException {
        // build runs outside the try. If a customizer throws while building, destroy runs for none
        // of them.
        build(options);
        try {
            delegate.compile(content, options, out);
        } finally {
            destroy(options);
        }
    }

    @Override
    public String compile(final String content, final Map<String, Object> options) throws CompilationException {
        build(options);
        try {
            return delegate.compile(content, options);
        } finally {
            destroy(options);
        }
    }

    @Override
    public Collection<String> getSupportedLanguages() {
        return delegate.getSupportedLanguages();
    }

    private void build(final Map<String, Object> options) {
        for (final ContextCustomizer customizer : customizers) {
            customizer.buildContext(options);
        }
    }

    private void destroy(final Map<String, Object> options) {
        // Reversed so that the last customizer to build is the first to destroy. For example,
        // customizers A and B build as A then B and destroy as B then A.
        for (final ContextCustomizer customizer : ImmutableList.copyOf(customizers).reverse()) {
            customizer.destroyContext(options);
        }
    }
}
