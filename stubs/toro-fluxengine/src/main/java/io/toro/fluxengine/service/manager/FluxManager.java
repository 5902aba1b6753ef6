// Stand-in for io.toro.fluxengine.service.manager.FluxManager of the maker's flux engine (not
// served): runs, steers and ends fluxes. The flux engine itself is not here: asked to run a flux,
// this manager says it has no engine; it ends and sends events only to the runs it knows (none).
package io.toro.fluxengine.service.manager;

import io.toro.fluxengine.constant.FluxStatus;
import io.toro.fluxengine.database.FluxContextRepository;
import io.toro.fluxengine.exception.runtime.FluxRuntimeException;
import io.toro.fluxengine.model.FluxContext;
import io.toro.fluxengine.model.FluxExecutionRequest;
import io.toro.fluxengine.model.event.FluxEvent;
import io.toro.fluxengine.model.event.FluxEventSummary;
import io.toro.fluxengine.model.event.PostEventState;

public class FluxManager {
    private final FluxContextRepository repository;

    public FluxManager(FluxContextRepository repository) {
        this.repository = repository;
    }

    /** Runs a flux and gives its run id: there is no flux engine here to run one. */
    public long executeFlux(FluxExecutionRequest request) {
        throw new FluxRuntimeException("Cannot run flux '" + request.getFluxName() + "': this server has no flux engine to run fluxes", null);
    }

    /** Ends the run; false when there is no such run. */
    public boolean terminateFlux(long id) {
        FluxContext context = repository.find(id);
        if (context == null) {
            return false;
        }
        context.setStatus(FluxStatus.TERMINATED);
        repository.delete(id);
        return true;
    }

    public void terminateAllFluxesWithNameOf(String fluxName) {
        for (FluxContext context : repository.findAll()) {
            if (fluxName.equals(context.getFluxName())) {
                terminateFlux(context.getId());
            }
        }
    }

    /** Sends an event to one run; it moves nothing, as no engine runs it. */
    public PostEventState sendEvent(long id, FluxEvent event) {
        FluxContext context = repository.find(id);
        if (context == null) {
            throw new FluxRuntimeException("No flux run " + id, null);
        }
        return new PostEventState(false, context.getCurrentState());
    }

    /** Sends an event to all runs; none move, as no engine runs them. */
    public FluxEventSummary sendEvent(FluxEvent event) {
        return new FluxEventSummary(repository.findAll().size(), 0);
    }
}
