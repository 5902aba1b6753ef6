/*
 * Builds a Gloop service that opens a cursor over flat file data for the descriptor named by the
 * request's "ffd" parameter, and writes it to the destination directory together with the
 * descriptor's model when it has one. The descriptor is resolved before anything is built, so an
 * unknown namespace fails early. The last dot-separated part of the namespace names the service,
 * the cursor output field and the renamed model. The service forks on its "type" input, "Input" or
 * "Output", to invoke the matching cursor method, each given the descriptor namespace and the
 * flatFileData input. Writing the artifacts is delegated to the parent's writeObjects.
 */
package io.toro.integrate.coder.development.impl.gloop.command.flatfile;

import io.toro.gloop.Gloop;
import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.flatfile.FlatFileDescriptor;
import io.toro.gloop.object.builder.GloopModelBuilder;
import io.toro.gloop.object.builder.GloopStringBuilder;
import io.toro.gloop.object.property.GloopObjectObject;
import io.toro.gloop.service.GloopService;
import io.toro.gloop.service.builder.ForkStepBuilder;
import io.toro.gloop.service.builder.GloopServiceBuilder;
import io.toro.gloop.service.builder.InvokeCodeStepBuilder;
import io.toro.integrate.FlatFileMethods;
import io.toro.integrate.StringMethods;
import io.toro.integrate.coder.development.command.CoderDirectoryWritingCommand;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.core.api.APIResponse;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class FlatFileDescriptorToGloopServiceCommand extends CoderDirectoryWritingCommand {

    public FlatFileDescriptorToGloopServiceCommand() {
        super("gloop", "genServiceFromFlatFileDescriptor");
    }

    @Override
    protected ResponseEntity doCommand(final ESBPackage esbPackage, final Prefixer<String> namespacePrefixer, final File dest, final HttpServletRequest request) throws ToroException {

        String namespace = request.getParameter("ffd");

        // Rejected here because an empty namespace could never resolve to a descriptor.
        if (StringMethods.isEmpty(namespace)) {
            throw new ToroException("Namespace of flat file descriptor must not be empty");
        }

        final FlatFileDescriptor flatFileDescriptor;
        // Any resolution failure is wrapped in ToroException, so callers only ever see that one
        // exception type.
        try{
            flatFileDescriptor = Gloop.resolveFlatFileDescriptor(namespace);
        }catch (Exception ex){
            throw new ToroException(ex);
        }


        String baseName = namespace;

        // The dot is escaped because split takes a regex: "sales.files.Orders" gives the tokens
        // ["sales","files","Orders"] and a baseName of "Orders". A namespace without dots yields
        // one token, itself; one made only of dots yields no tokens and keeps the whole namespace.
        final String[] tokens = namespace.split("\\.");

        if (tokens.length > 0) {
            baseName = tokens[tokens.length - 1];
        }

        // With baseName "Orders", the service becomes "OpenOrdersCursor" and its output
        // "OrdersCursor" references the prefixed form of "Orders". That is the same name the
        // descriptor's model is given below.
        final String capitalizedBaseName = StringMethods.capitalize(baseName);

        // Each fork branch is keyed by a "type" choice. Both branches set flatFileDescriptorName
        // to the namespace, map flatFileData in, and map the cursor into the same array output
        // field.
        GloopService service = GloopServiceBuilder.New("Open" + capitalizedBaseName + "Cursor")
                .input(
                        GloopModelBuilder.New("input")
                                .properties(new GloopObjectObject("flatFileData", null),
                                        GloopStringBuilder.New("type").choices("Input", "Output").defaultValue("Input")
                                                .build())
                )
                .output(
                        GloopModelBuilder.New("output").properties(
                                GloopModelBuilder.New(baseName + "Cursor").reference(namespacePrefixer.apply(capitalizedBaseName)).array(true))
                )
                .step(
                        ForkStepBuilder.New("type", true).steps(


                                InvokeCodeStepBuilder.New(FlatFileMethods.class, "getFlatFileInputCursor", InputStream.class.getName(), String.class.getName(), GloopExecutionContext.class.getName())
                                        .key("Input")
                                        .inputSet("flatFileDescriptorName", namespace)
                                        .inputLine("flatFileData")
                                        .outputLine("output", baseName + "Cursor"),


                                InvokeCodeStepBuilder.New(FlatFileMethods.class, "getFlatFileOutputCursor", OutputStream.class.getName(), String.class.getName(), GloopExecutionContext.class.getName())
                                        .key("Output")
                                        .inputSet("flatFileDescriptorName", namespace)
                                        .inputLine("flatFileData")
                                        .outputLine("output", baseName + "Cursor")

                        )
                )
                .build();

        // This list is untyped because it holds both the model and the service.
        List artifacts = new ArrayList<>();

        // A descriptor may have no model, in which case only the service is written and the
        // message reports 1 artifact.
        if (flatFileDescriptor.getModel() != null) {

            // The model is renamed so it carries the capitalized base name that the service's
            // cursor output refers to.
            flatFileDescriptor.getModel().setName(capitalizedBaseName);

            artifacts.add(flatFileDescriptor.getModel());
        }

        artifacts.add(service);

        super.writeObjects(dest, artifacts);

        final String message = "Successfully generated " + artifacts.size() + " artifacts @ " + dest;

        return ResponseEntity.ok(new APIResponse(message));
    }


}
