// Stand-in for io.toro.fluxengine.service.loader.FluxLoader of the maker's flux engine (not served):
// finds saved flux definitions ("a/b/Name.flux" for "a.b.Name") in the code directories added.
package io.toro.fluxengine.service.loader;

import io.toro.fluxengine.exception.FluxNotFoundException;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.serde.FluxDefinitionMapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FluxLoader {
    private final Set<String> paths = new CopyOnWriteArraySet<>();
    private final FluxDefinitionMapper mapper = new FluxDefinitionMapper();

    public void addPath(String path) {
        paths.add(path);
    }

    public void removePath(String path) {
        paths.remove(path);
    }

    public Flux getFlux(String name) throws FluxNotFoundException {
        String relative = name.replace('.', '/') + ".flux";
        for (String root : paths) {
            Path file = Paths.get(root).resolve(relative);
            if (Files.isRegularFile(file)) {
                try {
                    Flux flux = mapper.readValue(file.toFile(), Flux.class);
                    if (flux.getName() == null) {
                        flux.setName(name);
                    }
                    return flux;
                } catch (IOException e) {
                    throw new IllegalArgumentException("Cannot read flux '" + name + "': " + e.getMessage(), e);
                }
            }
        }
        throw new FluxNotFoundException(name);
    }
}
