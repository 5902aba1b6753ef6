/*
 * Records flux executions in the tracker by reacting to execution events. On start, a tracker
 * document keyed by an internal id is created. That id is stored in the flux input, where the
 * later Ended, Invoked and Error handlers read it to append states. All four handlers skip
 * debugged executions, and only the Ended and Error handlers run asynchronously.
 */
package io.toro.fluxengine.service;

import com.fasterxml.jackson.core.JsonProcessingException;

import io.toro.fluxengine.FluxSystemVariable;
import io.toro.fluxengine.debugger.FluxStateContext;
import io.toro.fluxengine.event.FluxExecutionEvents;
import io.toro.fluxengine.model.FluxContext;
import io.toro.fluxengine.model.serde.FluxRuntimeMapper;
import io.toro.gloop.object.property.GloopString;
import io.toro.integrate.TrackerMethods;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;

public class FluxTrackerEventListener {
	
	private static FluxRuntimeMapper mapper = new FluxRuntimeMapper();
	private static Logger logger = LoggerFactory.getLogger(FluxTrackerEventListener.class);
	
	@EventListener
	public void createFluxDocument(FluxExecutionEvents.StartedEvent event) {
		
		if (event.getExecutionEntry().getContext().isDebugged()) {
			return;
		}
		
		// One timestamp serves both as the external id and as part of the seed for a new internal
		// id.
		long currentTime = System.currentTimeMillis();
		FluxContext fluxContext = event.getExecutionEntry().getContext();
		
		String externalID = new StringBuilder()
			.append(currentTime)
			.toString();
		
		// An id already present in the input is reused, so a caller can choose its own tracker id.
		Object internalId = fluxContext.getInput().get(FluxSystemVariable.TRACKER_ID_KEY);
		if (internalId == null) {
			// SHA-1 hex of the timestamp plus 10 random characters, written back into the input
			// under the TRACKER_ID_KEY string so the other handlers can find it.
			internalId = DigestUtils.sha1Hex(
				new StringBuilder()
					.append(currentTime)
					.append(RandomStringUtils.random(10))
					.toString());
			
			fluxContext.getInput().addChild(new GloopString("$fluxTrackerId", internalId));
		}
		
		Object documentType = fluxContext
			.getInput().get(FluxSystemVariable.TRACKER_DOCUMENT_TYPE_KEY);
		
		// Without a given type, the default "FluxExecution" is used and also stored in the input.
		if (documentType == null) {
			documentType = FluxSystemVariable.TRACKER_DOCUMENT_TYPE_DEFAULT_VALUE;
			fluxContext.getInput().addChild(new GloopString("$fluxTrackerDocumentType", documentType));
		}
		
		try {
			// The document is created in the "Started" state and carries the serialized context as
			// "<fluxName>.json". The ids, type and context id are passed as strings.
			TrackerMethods.addDocument(new StringBuilder()
					.append(internalId)
					.toString(),
				externalID,
				new StringBuilder().append(documentType).toString(),
				new StringBuilder().append(fluxContext.getId()).toString(),
				"Flux",
				"Started",
				mapper.writeValueAsBytes(fluxContext),
				fluxContext.getFluxName() + ".json",
				true);
		} catch (JsonProcessingException e) {
			// When serialization fails, no document is created, although the id stays in the input
			// and later states are still sent for it.
			logger.warn("Failed to create tracker document for flux '{}'", fluxContext.getFluxName(), e);
		}
	}
	
	@Async
	@EventListener
	public void addEndedState(FluxExecutionEvents.TerminateEvent event) {
		if (event.getExecutionEntry().getContext().isDebugged()) {
			return;
		}
		
		final Object internalId = event.getExecutionEntry().getContext()
			.getInput().get("$fluxTrackerId");
		
		// Nothing is recorded when the start handler never ran, because the input then has no
		// tracker id.
		if (internalId != null) {
			TrackerMethods.addDocumentState(new StringBuilder()
					.append(internalId)
					.toString(),
				"Ended");
		}
	}
	
	@EventListener
	public void addInvokedState(FluxExecutionEvents.StateExecutedEvent event) {
		FluxContext fluxContext = event.getExecutionEntry().getContext();
		
		if (fluxContext.isDebugged()) {
			return;
		}
		
		// A state with no state context is not recorded.
		FluxStateContext flowStateContext = fluxContext.getStateContext(fluxContext.getCurrentState());
		
		Object internalId = fluxContext
			.getInput().get(FluxSystemVariable.TRACKER_ID_KEY);
		
		if (flowStateContext != null && internalId != null) {
			try {
				TrackerMethods.addDocumentState(new StringBuilder()
						.append(internalId)
						.toString(),
					"Invoked",
					flowStateContext.getName() + ".json",
					mapper.writeValueAsBytes(flowStateContext),
					false);
				
			} catch (JsonProcessingException e) {
				// If the state context cannot be serialized, the "Invoked" state is still
				// recorded, just without its attachment.
				logger.warn("Failed to add invoked document state for flux '{}'",
					fluxContext.getFluxName(), e);
				TrackerMethods.addDocumentState(new StringBuilder()
						.append(internalId)
						.toString(),
					"Invoked");
			}
		}
	}
	
	@Async
	@EventListener
	public void addErrorState(FluxExecutionEvents.ErrorEvent event) {
		if (event.getExecutionEntry().getContext().isDebugged()) {
			return;
		}
		
		final Object internalId = event.getExecutionEntry().getContext()
			.getInput().get("$fluxTrackerId");
		
		if (internalId != null) {
			// The failing state's stack trace is attached as "<state>-error.log".
			TrackerMethods.addDocumentState(new StringBuilder()
					.append(internalId)
					.toString(),
				"Error",
				event.getState() + "-error.log",
				ExceptionUtils.getStackTrace(event.getThrowable()));
		}
	}
}
