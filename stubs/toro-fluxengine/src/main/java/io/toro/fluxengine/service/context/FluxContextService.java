// Stand-in for io.toro.fluxengine.service.context.FluxContextService of the maker's flux engine (not
// served): reads and updates the stored runs.
package io.toro.fluxengine.service.context;

import io.toro.fluxengine.database.FluxContextRepository;
import io.toro.fluxengine.model.FluxContext;

import java.util.Collection;

public class FluxContextService {
    private final FluxContextRepository repository;

    public FluxContextService(FluxContextRepository repository) {
        this.repository = repository;
    }

    /** The run; null when there is none with the id. */
    public FluxContext getFluxContext(long id) {
        return repository.find(id);
    }

    public Collection<FluxContext> getAllFluxContexts() {
        return repository.findAll();
    }

    public void updateFluxContext(FluxContext context) {
        repository.save(context);
    }
}
