/*
 * Converts an input spec of type S into a list of Marshallable objects, with a fixed null guard
 * around a subclass-supplied conversion. Subclasses also share the namespace prefixer and the
 * Trackable settings. bindTrackable wires optional tracking inputs into a model and its HTTP
 * invoke step.
 */
package io.toro.integrate.gloop;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import io.toro.gloop.object.Marshallable;
import io.toro.gloop.object.builder.GloopModelBuilder;
import io.toro.gloop.object.builder.GloopStringBuilder;
import io.toro.gloop.service.builder.InvokeCodeStepBuilder;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.gloop.http.Trackable;

import java.util.List;
import java.util.function.Function;

public abstract class BaseApiSpecToMarshallables<S, M extends Marshallable> implements Function<S, List<M>> {

    /**
     * Never null, because the constructor falls back to Prefixer.identity() when it is given null.
     */
    protected final Prefixer<String> namespace;
    protected final Trackable trackable;

    protected BaseApiSpecToMarshallables(
            Prefixer<String> namespace,
            Trackable trackable) {
        this.namespace = (namespace == null) ? Prefixer.identity() : namespace;
        // A missing Trackable fails at construction with a NullPointerException rather than later
        // inside bindTrackable.
        this.trackable = Preconditions.checkNotNull(trackable, "null Trackable");
    }

    /**
     * Adds string inputs "trackableId" and "trackableType" (default "gloop-http") to the model,
     * and maps each onto the HTTP step using keys from Trackable. It returns without changing
     * either builder when trackable.ignore() is true.
     */
    protected void bindTrackable(
            GloopModelBuilder input,
            InvokeCodeStepBuilder http) {

        if (trackable.ignore()) {
            return;
        }

        input.property(GloopStringBuilder.New("trackableId"));
        input.property(GloopStringBuilder.New("trackableType").defaultValue("gloop-http"));

        http.inputLine(new String[]{"trackableId"}, Trackable.keyToTrackableInternalId());
        http.inputLine(new String[]{"trackableType"}, Trackable.keyToTrackableDocumentTypeId());
    }

    /**
     * Final, so subclasses cannot skip the null guard: a null input yields an empty immutable
     * list, and doApply is never called with null.
     */
    @Override
    public final List<M> apply(S input) {
        if (input == null) {
            return ImmutableList.of();
        }

        return doApply(input);
    }

    protected abstract List<M> doApply(S input);
}
