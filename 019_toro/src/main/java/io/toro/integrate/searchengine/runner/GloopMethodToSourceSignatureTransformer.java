package io.toro.integrate.searchengine.runner;

import io.toro.integrate.searchengine.utils.IndexerUtils;
import io.toro.search.core.searchengine.ide.index.unit.SourceServiceSignature;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The signature of a method that gloop services can invoke: its name, its parameters as inputs
 * ({@code Type name}) and its return type as output.
 */
public class GloopMethodToSourceSignatureTransformer implements Function<Method, SourceServiceSignature> {

    @Override
    public SourceServiceSignature apply(final Method method) {
        final List<String> inputs = new ArrayList<>();
        for (final Parameter parameter : method.getParameters()) {
            inputs.add(IndexerUtils.describe(parameter));
        }
        return new SourceServiceSignature(method.getName(), inputs, IndexerUtils.outputsOf(method));
    }
}
