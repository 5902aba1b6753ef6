package io.toro.integrate.coder.development.impl.gloop.command;

import com.google.common.base.Throwables;

import io.toro.gloop.object.Marshallable;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.service.GloopService;
import io.toro.integrate.coder.development.command.CoderDirectoryWritingCommand;
import io.toro.integrate.coder.development.exception.FileCreationNamespaceConflicts;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.common.StringPrefixer;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.api.APILogMessage;
import io.toro.integrate.core.api.APIResponse;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.gloop.http.Trackable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Template for commands that turn an API specification of type T into Gloop artifacts under the
 * destination directory. Subclasses supply how the spec is read and how models, services and
 * marshallables are built from it.
 */
public abstract class BaseApiSpecToGloopCommand<T> extends CoderDirectoryWritingCommand {

    /**
     * Request parameter naming a resource to read the specification from. When it is absent or
     * yields nothing, the request body is used instead.
     */
    public static final String URI_PARAM = "url";
    protected Prefixer<String> modelNamespace = new StringPrefixer("model.");

    /**
     * Every subclass is registered under the "gloop" type with its own command name.
     */
    protected BaseApiSpecToGloopCommand(String commandName) {
        super("gloop", commandName);
    }

    public void setModelNamespace(Prefixer<String> modelNamespace) {
        this.modelNamespace = modelNamespace;
    }

    @Override
    protected ResponseEntity doCommand(ESBPackage esbPackage, Prefixer<String> namespace, File dest, HttpServletRequest request) throws ToroException {
        final T spec;
        try {
            // A null spec becomes an exception here, so it is reported as an APIException like any
            // other parse failure.
            spec = getSpecification(request, namespace);

            if (spec == null)
                throw new IllegalArgumentException("Unable to determine specification from 'url' nor request body");
        } catch (Exception ex) {
            // APIExceptions raised by the subclass pass through unchanged. Anything else is
            // wrapped once.
            Throwables.throwIfInstanceOf(ex, APIException.class);
            throw new APIException(ex);
        }

        // Tracking
        boolean track = "true".equalsIgnoreCase(request.getParameter("track"));
        // With tracking off, the null-model Trackable is passed instead, so the service and
        // marshallable functions never receive null.
        final Trackable trackable = track ? createTrackable() : Trackable.nullModel();

        // process the API spec
        int processed = 0;
        // Models and services get the composed model namespace. Marshallables get the plain
        // request namespace.
        Prefixer<String> modelNamespace = namespace.compose(this.modelNamespace);
        try {
            // ==== Model ====
            try {
                // process all the models defined in the API spec
                List<? extends GloopObject> models = getModelFunction(request, modelNamespace).apply(spec);
                // The "model" directory is only created when there is at least one model, so a
                // spec without models leaves no empty folder.
                if (!models.isEmpty()) {
                    File modelDest = new File(dest, "model");
                    modelDest.mkdirs(); // ensure exists

                    // write all the models
                    processed += super.writeObjects(modelDest, models);
                }
            } catch (FileCreationNamespaceConflicts ex) {
                // We want to register the namespace conflict in a more descriptive format
                APIException apiException = new APIException("Error executing command", ex);
                // Each conflicting namespace is attached as a separate error message on the
                // APIException.
                apiException.setErrorMessages(ex.getLogMessage());

                throw apiException;
            } catch (Exception ex) {
                // encountered some kind of exception -> rethrow with some context
                throw new APIException(ex);
            }

            // ==== Services ====
            try {
                // process all the service functions defined in the API spec
                List<GloopService> services = getServiceFunction(request, modelNamespace, trackable).apply(spec);

                // write all the services
                processed += super.writeObjects(dest, services);
            } catch (FileCreationNamespaceConflicts ex) {
                // Namespace conflicts are answered by the handler below
                throw ex;
            } catch (Exception ex) {
                // encountered some kind of exception -> rethrow with some context
                throw new APIException(ex);
            }

            // ==== Exceptions ====
            try {
                // process all the marshallables (exceptions, etc.) defined in the API spec
                List<Marshallable> services = getMarshallableFunction(request, namespace, trackable).apply(spec);

                // write all the marshallables
                processed += super.writeObjects(dest, services, true);
            } catch (Exception ex) {
                // encountered some kind of exception -> rethrow with some context
                if (ex instanceof APIException) {
                    // An APIException keeps its own message and error list. Only other exceptions
                    // are wrapped.
                    throw ex;
                } else {
                    throw new APIException(ex);
                }
            }
        } catch (FileCreationNamespaceConflicts ex) {
            // Namespace conflicts, let the user know
            for (APILogMessage conflictNamespace : ex.getLogMessage()) {
                // Each conflict is logged on its own line before answering 412 Precondition
                // Failed.
                logger.warn(conflictNamespace.getMessage());
            }

            return ResponseEntity
                .status(HttpStatus.PRECONDITION_FAILED)
                .body(new APIResponse(ex.getMessage()));
        }

        // The location is reported relative to the package home, e.g. home /pkgs/demo and dest
        // /pkgs/demo/code/api give "code/api".
        Path relativizedDest =
            Paths.get(esbPackage.getHome()).relativize(dest.toPath());

        // processed is the sum of what the three writeObjects calls returned.
        String message = String.format("Successfully generated %d artifact(s) @ %s/%s",
            processed, esbPackage.getName(), relativizedDest);

        return ResponseEntity.ok(new APIResponse(message));
    }

    /**
     * Resolves the API specification, first from the resource referenced by the {@code url} request
     * parameter, then from the request body.
     *
     * @param request HTTP request object containing the resource.
     * @param namespace Prefix used to qualify the generated artifact's namespace.
     * @return the API specification, or {@code null} if it couldn't be resolved.
     */
    protected T getSpecification(HttpServletRequest request, Prefixer<String> namespace) {
        // The url parameter wins. orElseGet reads the body only when the parameter is missing or
        // getSpecificationFrom returns empty.
        return getUriParam(request, URI_PARAM)
            // see if request URL points to the specification
            .flatMap(this::getSpecificationFrom) // unwrap value

            // try creating spec from request contents
            .orElseGet(() -> createSpecification(request, namespace));
    }

    /**
     * Creates the API specification from the file(s) contained in the request body.
     *
     * @param request HTTP request object containing the resource.
     * @param namespace Prefix used to qualify the generated artifact's namespace.
     * @return {@code null} if unable to resolve API specification.
     */
    protected T createSpecification(HttpServletRequest request, Prefixer<String> namespace) {
        try (InputStream is = request.getInputStream()) {
            // getGeneratedFile picks the spec file from the body using getZipEntryNames in order
            // of preference. That file is deleted once parsed, whether or not a spec came out.
            return getGeneratedFile(is, getZipEntryNames())
                .flatMap(f -> {
                    Optional<T> spec = getSpecificationFrom(f.toURI());

                    // clean up the generated file
                    f.delete();

                    return spec;
                })
                .orElse(null); // for some reason we couldn't find the spec
        } catch (IOException e) {
            // can't create spec from request stream
            logger.warn("Unable to construct API specification from request body", e);
            // An unreadable body yields null, which doCommand turns into an APIException.
            return null;
        }
    }

    /**
     * Returns an optionally-wrapped API specification retrieved from the resource URI.
     *
     * @param resourceUri {@code URI} pointing to the resource.
     * @return an empty {@code Optional} if unable to resolve API specification.
     */
    protected abstract Optional<T> getSpecificationFrom(URI resourceUri);

    /**
     * Retrieves {@link io.toro.gloop.object.Marshallable}s from the specification. The default
     * implementation returns an empty list.
     *
     * @param request HTTP request object containing the resource.
     * @param namespace Prefix used to qualify the generated artifact's namespace.
     * @param trackable Used to track the generated GloopObjects.
     * @return Function capable of resolving {@code marshallable} objects from the specification.
     */
    protected Function<T, List<Marshallable>> getMarshallableFunction(HttpServletRequest request, Prefixer<String> namespace, Trackable trackable) {
        // Default of no marshallables, so the third writeObjects call writes nothing.
        return tempSpec -> Collections.emptyList();
    }

    /**
     * Retrieves {@link io.toro.gloop.service.GloopService}s from the specification. Requires the specification
     * to be resolved as one last step in the function resolution.
     *
     * @param request HTTP request object containing the resource.
     * @param namespace Prefix used to qualify the generated artifact's namespace.
     * @param trackable Used to track the generated GloopObjects.
     * @return Function capable of resolving {@code service} objects from the specification.
     */
    protected abstract Function<T, List<GloopService>> getServiceFunction(HttpServletRequest request,
        Prefixer<String> namespace, Trackable trackable);

    /**
     * Retrieves {@link io.toro.gloop.object.property.GloopObject}s from the specification. Requires the specification
     * to be resolved as one last step in the function resolution.
     *
     * @param request HTTP request object containing the resource.
     * @param namespace Prefix used to qualify the generated artifact's namespace.
     * @return Function capable of resolving models from the specification.
     */
    protected abstract Function<T, List<GloopObject>> getModelFunction(HttpServletRequest request, Prefixer<String> namespace);

    protected Trackable createTrackable() {
        // Used only when the request has track=true.
        return Trackable.builder().documentType("gloop-http").build();
    }

    /**
     *
     * @return List of ZIP entry filenames that should be considered for the API spec. The order will be
     *          indicative of the preferred filename to be used in analysis.
     */
    protected abstract List<String> getZipEntryNames();
}
