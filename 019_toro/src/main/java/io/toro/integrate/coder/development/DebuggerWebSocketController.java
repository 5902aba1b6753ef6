/*
 * Receives STOMP debugger messages, resolves a Debugger through DebuggerProvider for either a new
 * debuggable or an existing context id, and pushes resulting contexts to the sending user's
 * /queue/debug with a post-processor that copies user, session attributes and session id.
 * Alongside, Spring session events keep activeDebugSessions, a synchronized map from STOMP session
 * id to the context ids that session subscribed with. Subscribe adds pairs, unsubscribe removes
 * one pair, and disconnect terminates every recorded context of the session before dropping it.
 * The post-processor reads the same map to choose a session id when the inbound message carries
 * none.
 */
package io.toro.integrate.coder.development;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import io.toro.integrate.coder.development.debugging.Breakpoint;
import io.toro.integrate.coder.development.debugging.Debuggable;
import io.toro.integrate.coder.development.debugging.Debugger;
import io.toro.integrate.coder.development.debugging.DebuggerProvider;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.messaging.MessagePostProcessorAggregator;
import io.toro.integrate.core.messaging.ThreadIdStripeMessagePostProcessor;
import io.toro.integrate.core.util.ESBLogger;

import java.security.Principal;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.messaging.Message;
import org.springframework.messaging.MessageHeaders;
import org.springframework.messaging.core.MessagePostProcessor;
import org.springframework.messaging.handler.annotation.Header;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.messaging.simp.SimpMessageHeaderAccessor;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.messaging.support.MessageBuilder;
import org.springframework.stereotype.Controller;
import org.springframework.web.socket.messaging.SessionDisconnectEvent;
import org.springframework.web.socket.messaging.SessionSubscribeEvent;
import org.springframework.web.socket.messaging.SessionUnsubscribeEvent;

/**
 * Handles debugger commands sent over STOMP to <code>/debug</code>.
 * <ul>
 * <li>Without a <code>command</code> header, a new debug session is started for the service named in the
 * <code>context-id</code> header (<code>type:service</code>).</li>
 * <li>With a <code>command</code> header, the command is a debugger step, <code>add-breakpoint</code> or
 * <code>remove-breakpoint</code>, applied to the given <code>context-id</code>.</li>
 * </ul>
 * Resulting contexts are sent to the user's <code>/queue/debug</code>.
 */
@Controller
@MessageMapping("/debug")
public class DebuggerWebSocketController {

    /**
     * Header names are shared by inbound debug messages, subscription native headers read in
     * getContextId, and the native header written on outgoing messages.
     */
    public static final String COMMAND_HEADER = "command";
    public static final String CONTEXT_ID_HEADER = "context-id";

    private static final Logger logger = new ESBLogger(DebuggerWebSocketController.class);

    private final DebuggerProvider debuggerProvider;
    private final PackageManager packageManager;
    private final SimpMessagingTemplate messagingTemplate;
    // synchronized since it is accessed from both the event listeners and the message handlers
    private final Multimap<String, String> activeDebugSessions;

    @Autowired
    DebuggerWebSocketController(DebuggerProvider debuggerProvider,
                                PackageManager packageManager,
                                SimpMessagingTemplate messagingTemplate) {
        this.debuggerProvider = debuggerProvider;
        this.packageManager = packageManager;
        this.messagingTemplate = messagingTemplate;
        // A set multimap collapses duplicate session/context pairs, and its synchronized wrapper
        // locks on itself, which is why the synchronized blocks below use activeDebugSessions as
        // their monitor.
        this.activeDebugSessions = Multimaps.synchronizedSetMultimap(HashMultimap.create());
    }

    /**
     * Ping with a pong. This is useful to check if a connection to a destination can be established properly.
     */
    @MessageMapping("/ping")
    public void pong() {

    }

    /**
     * An empty or absent command starts a new session from context-id plus payload; otherwise the
     * command is tried as a Debugger.Step first, then as add-breakpoint or remove-breakpoint, and
     * anything else throws.
     */
    @MessageMapping
    public void debug(Principal principal,
                      MessageHeaders messageHeaders,
                      @Header(value = COMMAND_HEADER, required = false) String debugCommand,
                      @Header(CONTEXT_ID_HEADER) String contextId,
                      @Payload(required = false) Object payload) {
        final String outboundDest = "/queue/debug";

        // If command is not present this should be an initial debug request
        if (Strings.isNullOrEmpty(debugCommand)) {
            // For "type:svc" the tokens are ["type", "svc"]; with more colons, as in "a:b:c", only
            // tokens[0] and tokens[1] are used.
            final String[] tokens = contextId.split(":");
            Preconditions.checkArgument(tokens.length >= 2,
                    "Expected context id to be in the form of 'type:service', but found '%s'", contextId);

            //Check package first
            String service = tokens[1];
            // Stays null when the service has no slash, and is then passed to createDebuggable as
            // null.
            ESBPackage thePackage = null;
            if (service.contains("/")) {
                // Only the first slash splits: "pkg/api/svc" gives package "pkg" and service
                // "api/svc", since the cut skips the package name plus one slash.
                String packageName = service.substring(0, service.indexOf("/"));
                thePackage = packageManager.getPackage(packageName);
                service = service.substring(packageName.length() + 1);
            }
            final Debuggable debuggable = debuggerProvider.createDebuggable(tokens[0], thePackage, service, payload);

            // A debuggable that no debugger accepts ends the request with
            // UnsupportedOperationException and sends nothing.
            final Optional<Debugger> debugger = debuggerProvider.getDebugger(debuggable);
            final Debugger.Context context = debugger.map(d -> d.debug(debuggable))
                    .orElseThrow(() -> new UnsupportedOperationException("No debugger found for debuggable=" + debuggable));

            // Use client's principal, not context id
            messagingTemplate.convertAndSendToUser(principal.getName(), outboundDest, context,
                    MessagePostProcessorAggregator.aggregate(
                            new SessionCopyingMessagePostProcessor(messageHeaders, contextId),
                            new ThreadIdStripeMessagePostProcessor()
                    ));
            // Returning here keeps the initial request from falling into the command checks below,
            // where an empty command would reach the unknown-command branch.
            return;
        }

        // Validate
        Preconditions.checkArgument(contextId != null, "'contextId' was expected from the header for command '%s'", debugCommand);

        // Object might be a Breakpoint object
        final Optional<Debugger.Step> step = Debugger.Step.tryParse(debugCommand);
        // Step names are checked before the breakpoint commands, so a command parsed as a step is
        // never handled as a breakpoint command.
        if (step.isPresent()) {
            final Debugger.Context context = debugStep(contextId, step.get(), payload);
            messagingTemplate.convertAndSendToUser(principal.getName(), outboundDest, context,
                    MessagePostProcessorAggregator.aggregate(
                            new SessionCopyingMessagePostProcessor(messageHeaders, contextId),
                            new ThreadIdStripeMessagePostProcessor()
                    ));
        } else if (debugCommand.equals("add-breakpoint")) {
            // Breakpoint commands reply nothing to the client; only step and initial requests send
            // a context.
            addBreakpoint(contextId, payload); // Ignore returned context
        } else if (debugCommand.equals("remove-breakpoint")) {
            removeBreakpoint(contextId, payload); // Ignore returned context
        } else {
            throw new UnsupportedOperationException("Unknown debugger command '" + debugCommand + "'");
        }
    }

    /**
     * A TO step turns the payload into a breakpoint and runs to it; every other step is executed
     * directly on the context.
     */
    private Debugger.Context debugStep(String contextId, Debugger.Step step, Object payload) {
        final Optional<Debugger> debugger = debuggerProvider.getDebugger(contextId);
        return debugger.map(d -> {
            if (Debugger.Step.TO == step) {
                final Breakpoint breakpoint = debuggerProvider.createBreakpoint(payload);
                return d.stepTo(contextId, breakpoint);
            }
            return d.execute(contextId, step);
        }).orElseThrow(() -> new UnsupportedOperationException("No debugger found that can accept context id=" + contextId + ", step=" + step));
    }

    /**
     * The debugger is looked up by context id, and the context returned after the change comes
     * from getContext.
     */
    private Debugger.Context addBreakpoint(String contextId, Object payload) {
        final Optional<Debugger> debugger = debuggerProvider.getDebugger(contextId);
        return debugger.map(d -> {
            final Breakpoint breakpoint = debuggerProvider.createBreakpoint(payload);
            d.addBreakpoint(contextId, breakpoint);
            return d.getContext(contextId);
        }).orElseThrow(() -> new UnsupportedOperationException("No debugger found that can accept context id=" + contextId + ", breakpoint=" + payload));
    }

    /**
     * Mirrors addBreakpoint, building the breakpoint from the payload the same way so it can be
     * matched for removal.
     */
    private Debugger.Context removeBreakpoint(String contextId, Object payload) {
        final Optional<Debugger> debugger = debuggerProvider.getDebugger(contextId);
        return debugger.map(d -> {
            final Breakpoint breakpoint = debuggerProvider.createBreakpoint(payload);
            d.removeBreakpoint(contextId, breakpoint);
            return d.getContext(contextId);
        }).orElseThrow(() -> new UnsupportedOperationException("No debugger found that can accept context id=" + contextId + ", breakpoint=" + payload));
    }

    /**
     * When session subscribes, keep record of the provided context id to be able to match subscribed debug sessions
     * with disconnected sessions.
     */
    @EventListener(SessionSubscribeEvent.class)
    void onSessionSubscribeEvent(SessionSubscribeEvent event) {
        // Subscriptions without exactly one colon-free context-id header yield no entry and are
        // not recorded.
        getDebugSessionEntry(event.getMessage()).ifPresent(e -> activeDebugSessions.put(e.sessionId, e.contextId));
    }

    /**
     * When session unsubscribes, remove the record of the provided context id.
     */
    @EventListener(SessionUnsubscribeEvent.class)
    void onSessionUnsubscribeEvent(SessionUnsubscribeEvent event) {
        // Removes only this session/context pair, leaving the session's other subscriptions
        // recorded.
        getDebugSessionEntry(event.getMessage()).ifPresent(e -> activeDebugSessions.remove(e.sessionId, e.contextId));
    }

    /**
     * Terminate all subscribed debug sessions upon disconnection.
     */
    @EventListener(SessionDisconnectEvent.class)
    void onSessionDisconnectEvent(SessionDisconnectEvent event) {
        // A disconnect with no session id, or a session with no recorded subscriptions, does
        // nothing.
        final String sessionId = SimpMessageHeaderAccessor.getSessionId(event.getMessage().getHeaders());
        if (!Strings.isNullOrEmpty(sessionId) && activeDebugSessions.containsKey(sessionId)) {
            // get returns a live view, so it.remove below writes straight through to
            // activeDebugSessions.
            final Collection<String> contextIds = activeDebugSessions.get(sessionId);

            // Iterating a view of the synchronized multimap requires holding its lock
            synchronized (activeDebugSessions) {
                // Cleanup remaining subscribed debug sessions
                final Iterator<String> it = contextIds.iterator();
                while (it.hasNext()) {
                    final String contextId = it.next();
                    // A context id no debugger accepts is left in the view, which is what the
                    // warning below reports.
                    debuggerProvider.getDebugger(contextId).ifPresent(debugger -> {
                        debugger.terminate(contextId);
                        it.remove();
                    });
                }

                // Leftover ids mean no debugger could be found for them; they are only logged.
                if (!contextIds.isEmpty()) {
                    logger.warn("Unable to terminate remaining {} debug sessions! Still got: {}", contextIds.size(), contextIds);
                }

                // Drops the whole session whether or not each termination succeeded, so no
                // leftover ids survive the disconnect.
                activeDebugSessions.removeAll(sessionId);
            }
        }
    }

    /**
     * The session id is read only when a usable context id exists, so entries are created only for
     * debug subscriptions.
     */
    private Optional<DebugSessionEntry> getDebugSessionEntry(Message<?> message) {
        return getContextId(message).map(id -> {
            final String sessionId = SimpMessageHeaderAccessor.getSessionId(message.getHeaders());
            return new DebugSessionEntry(sessionId, id);
        });
    }

    private Optional<String> getContextId(Message<?> message) {
        // Native headers are the raw STOMP headers from the client frame, where context-id is sent
        // on subscription.
        final StompHeaderAccessor accessor = StompHeaderAccessor.wrap(message);

        List<String> contextIdsInHeader = accessor.getNativeHeader(CONTEXT_ID_HEADER);
        if (contextIdsInHeader == null) {
            // No context id in the native headers
            contextIdsInHeader = ImmutableList.of();
        }

        // Returns null for an empty list and throws IllegalArgumentException when more than one
        // context-id header is sent.
        final String contextId = Iterables.getOnlyElement(contextIdsInHeader, null); // Error if there are more than one
        // "type:svc" gives empty and is never tracked, while "abc123" gives Optional.of("abc123").
        return contextId == null || contextId.contains(":") // Ignore context ids containing ':'
                ? Optional.empty()
                : Optional.ofNullable(contextId);
    }

    /*
     * Copies the user and session of the original message to the outgoing one. When the original message has no
     * session id, the session subscribed to the context id is used instead.
     */
    private class SessionCopyingMessagePostProcessor implements MessagePostProcessor {
        private final MessageHeaders originalMessageHeaders;
        private final String contextId;

        /**
         * The context id is mandatory here and is written into every outgoing message's native
         * headers.
         */
        private SessionCopyingMessagePostProcessor(MessageHeaders originalMessageHeaders, String contextId) {
            this.originalMessageHeaders = originalMessageHeaders;
            this.contextId = Preconditions.checkNotNull(contextId, "contextId can't be null");
        }

        @Override
        public Message<?> postProcessMessage(Message<?> message) {
            // Reads the headers of the inbound message that triggered the reply, not the message
            // being sent.
            final SimpMessageHeaderAccessor receivedAccessor = SimpMessageHeaderAccessor.getAccessor(originalMessageHeaders, SimpMessageHeaderAccessor.class);
            final SimpMessageHeaderAccessor sendAccessor = SimpMessageHeaderAccessor.wrap(message);
            // Left mutable so headers can be set below, then frozen at setImmutable before the
            // message is rebuilt.
            sendAccessor.setLeaveMutable(true);

            if (contextId != null) {
                sendAccessor.setNativeHeader(CONTEXT_ID_HEADER, contextId + "");
            }

            // Copies the user and session attributes so the reply is tied to the requesting user's
            // session.
            sendAccessor.setUser(receivedAccessor.getUser());
            sendAccessor.setSessionAttributes(receivedAccessor.getSessionAttributes());

            // The inbound session id wins; the map is consulted only when it is null or empty.
            if (!Strings.isNullOrEmpty(receivedAccessor.getSessionId())) {
                sendAccessor.setSessionId(receivedAccessor.getSessionId());
            } else if (activeDebugSessions.containsValue(contextId)) {
                // Streaming entries needs the multimap lock; with several sessions on the same
                // context id, HashMultimap order is unspecified, so whichever matching session is
                // found first is used.
                synchronized (activeDebugSessions) {
                    activeDebugSessions
                            .entries()
                            .stream()
                            .filter(e -> e.getValue().equals(contextId))
                            .map(e -> e.getKey())
                            .findFirst()
                            .ifPresent(sessionId -> sendAccessor.setSessionId(sessionId));
                }
            }
            sendAccessor.setImmutable();
            // Builds a fresh message with the original payload and the headers as changed here.
            return MessageBuilder.createMessage(message.getPayload(), sendAccessor.getMessageHeaders());
        }
    }

    /**
     * Pairs a STOMP session id with the context id it subscribed with, for the subscribe and
     * unsubscribe handlers.
     */
    private class DebugSessionEntry {
        private final String sessionId;
        private final String contextId;

        private DebugSessionEntry(String sessionId, String contextId) {
            this.sessionId = sessionId;
            this.contextId = contextId;
        }
    }
}
