/*
 * Serves flux artifacts to the coder. It opens the file through the base handler and, when the
 * result is a file on disk, parses it as a Flux and returns the mapper's serialized bytes instead
 * of the raw file. The mapper is built once per handler and shared by all calls.
 */
package io.toro.integrate.coder.development.impl.flux.handler;

import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.serde.FluxDefinitionMapper;
import io.toro.fluxengine.model.serde.InputOutputInvokeStepModule;
import io.toro.integrate.coder.development.handler.AbstractCoderAPIHandler;
import io.toro.integrate.core.exception.ToroException;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.io.FileSystemResource;
import org.springframework.stereotype.Component;

@Component
public class FluxCoderHandler extends AbstractCoderAPIHandler {
    private final FluxDefinitionMapper mapper;

    /**
     * The module is registered before any readValue or writeValueAsBytes call, since a Jackson
     * module only affects later serialization and deserialization.
     */
    public FluxCoderHandler() {
        mapper = new FluxDefinitionMapper();
        mapper.registerModule(new InputOutputInvokeStepModule());
    }

    @Override
    public Object openFile(String packageName, String filePath, HttpServletRequest request, HttpServletResponse response) throws ToroException, IOException {
        Object file = super.openFile(packageName, filePath, request, response);

        // Any other return type from the base handler passes through unchanged.
        if (file instanceof FileSystemResource) {
            try {


                Flux flux = mapper.readValue(((FileSystemResource)file).getFile(), Flux.class);
                return mapper.writeValueAsBytes(flux);
            } catch (Exception e) {
                return file;
            }


        }

        return file;

    }

    @Override
    public String getArtifactType() {


        // This key ties the handler to flux artifacts.
        return "flux";
    }
}
