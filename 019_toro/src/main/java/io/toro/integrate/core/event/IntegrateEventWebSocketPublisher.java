/*
 * Forwards integration events to WebSocket subscribers on one fixed message topic. File events are
 * buffered per action in a concurrent multimap. A debouncer then runs a task that merges the
 * buffered files into a single event, turns the file paths into relative ones, sends the event and
 * clears that action's buffer. Other events are sent straight away; compilation events get their
 * file path made relative first. Package and endpoint lifecycle callbacks become events and go
 * through the same handle method. For endpoints, password properties are masked on a copy first.
 */
package io.toro.integrate.core.event;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Sets;

import io.toro.integrate.common.OrderedDebouncer;
import io.toro.integrate.core.endpoint.event.EndpointEventListener;
import io.toro.integrate.core.endpoint.event.EndpointEventPublisher;
import io.toro.integrate.core.endpoint.manager.ESBEndpointManager;
import io.toro.integrate.core.esbpackage.event.PackageEventListener;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.fs.FileInfo;
import io.toro.integrate.core.messaging.ThreadIdStripeMessagePostProcessor;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.PropertiesManager;
import io.toro.integrate.web.function.EndpointToEndpoint;
import io.toro.integrate.web.function.MemberToMember;
import io.toro.marketplace.security.Tokens;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.core.MessageSendingOperations;

public class IntegrateEventWebSocketPublisher implements IntegrateEventListener
        , PackageEventListener
        , EndpointEventListener {

    private static final String DESTINATION = "/topic/io/toro/integrate/events";

    /**
     * Merges a batch of file events into one. Every field except the file list comes from the base
     * event, and the files of all events in the batch are joined in stream order. A null or empty
     * batch throws IllegalArgumentException.
     */
    private class FileEventCollector implements Function<Collection<FileEvent>, FileEvent> {

        private FileEvent baseEvent;

        FileEventCollector(FileEvent baseEvent) {
            this.baseEvent = baseEvent;
        }

        @Override
        public FileEvent apply(Collection<FileEvent> fileEvents) {
            Preconditions.checkArgument(fileEvents != null && fileEvents.size() > 0, "File events to collect cannot be null or empty");

            final FileEvent.Builder eventBuilder = baseEvent.toBuilder();
            final List<FileInfo> fileInfos = fileEvents.stream().flatMap(e -> e.files().stream()).collect(Collectors.toList());
            eventBuilder.files(fileInfos);

            return eventBuilder.build();
        }
    }

    /**
     * Paths under the packages home become relative to it; any other path becomes relative to the
     * application home. For example, with packages home /h/packages, the path
     * /h/packages/foo/a.txt becomes foo/a.txt. A path outside both homes yields ".." segments.
     * Both homes are read once, when the converter is created.
     */
    private class RelativePathConverter implements Function<Path, Path> {

        private final Path packageHome = Paths.get(ESBUtils.getPackagesHome());
        private final Path home = Paths.get(ESBUtils.getHome());

        @Override
        public Path apply(Path path) {
            Path absolutePath = path.toAbsolutePath();

            if (absolutePath.startsWith(packageHome)) {
                return packageHome.relativize(absolutePath);
            } else {
                return home.relativize(absolutePath);
            }
        }
    }

    private final MessageSendingOperations<String> messenger;

    private final OrderedDebouncer fileEventDebouncer;
    /**
     * Keyed by the file action's string form, so events of different actions are batched apart.
     * The concurrent set values let handle keep adding events while a debounced task reads them,
     * and store equal events only once.
     */
    private final Multimap<String, FileEvent> collectedFileEvents;
    private final RelativePathConverter relativePathConverter;

    @Autowired
    IntegrateEventWebSocketPublisher(MessageSendingOperations<String> messenger, EndpointEventPublisher publisher) {
        this.messenger = messenger;
        // Threshold, wait and interval come from properties, with defaults of 500, 200 and 100,
        // all in milliseconds.
        this.fileEventDebouncer = OrderedDebouncer.create(
                PropertiesManager.getIntProperty("websocket.event.file.threshold", 500),
                PropertiesManager.getIntProperty("websocket.event.file.wait", 200),
                PropertiesManager.getIntProperty("websocket.event.file.interval", 100),
                TimeUnit.MILLISECONDS);

        this.collectedFileEvents = Multimaps.newSetMultimap(new ConcurrentHashMap<>(), Sets::newConcurrentHashSet);
        this.relativePathConverter = new RelativePathConverter();

        // register self to publisher of endpoint events
        publisher.subscribe(this);
    }

    @VisibleForTesting
    Multimap<String, FileEvent> getCollectedFileEvents() {
        return collectedFileEvents;
    }

    // Registers this publisher as a listener of endpoint events.
    @Autowired
    public void setEsbEndpointManager(ESBEndpointManager esbEndpointManager) {
        esbEndpointManager.addEndpointEventListener(this);
    }

    @Override
    public void handle(IntegrateEvent integrateEvent) {
        if (integrateEvent instanceof FileEvent) {
            FileEvent fileEvent = (FileEvent) integrateEvent;
            String key = fileEvent.action().toString();
            // The event is buffered before the debounce is scheduled, so the task finds it in the
            // batch.
            collectedFileEvents.put(key, fileEvent);

            // The task created here uses this event as the base for the merged event.
            fileEventDebouncer.debounce(key, () -> {
                Collection<FileEvent> collectedEvents = collectedFileEvents.get(key);
                FileEvent collected;
                // An empty batch means an earlier run already sent and cleared this key, so only
                // this event is sent.
                if (!collectedEvents.isEmpty()) {
                    collected = new FileEventCollector(fileEvent).apply(collectedEvents);
                } else {
                    collected = fileEvent;
                }

                // Paths are made relative only when sending, so the buffered events keep their
                // absolute paths.
                List<FileInfo> relativePaths = collected.files().stream()
                        .map(f -> f.toBuilder().path(relativePathConverter.apply(f.path())).build())
                        .collect(Collectors.toList());

                messenger.convertAndSend(DESTINATION, collected.toBuilder().files(relativePaths).build());
                // Clearing the key after sending lets the next batch for this action start empty.
                collectedFileEvents.removeAll(key);
            });
        } else {
            // Events other than file events are not debounced, and only they are sent with the
            // ThreadIdStripeMessagePostProcessor.
            if (integrateEvent instanceof CompilationEvent) {
                CompilationEvent compilationEvent = (CompilationEvent) integrateEvent;
                Path relativePath = relativePathConverter.apply(compilationEvent.file());
                integrateEvent = compilationEvent.toBuilder().file(relativePath).build();
            }
            messenger.convertAndSend(DESTINATION, integrateEvent, new ThreadIdStripeMessagePostProcessor());
        }
    }

    @Override
    public boolean supports(IntegrateEvent integrateEvent) {
        // Accepts every event type, so each event reaches handle.
        return true;
    }

    @Override
    public void postHandle(ESBPackage esbPackage, io.toro.integrate.core.ipackage.Package.Event packageEvent) throws ToroException {
        handle(PackageEvent.builder()
                .member(Tokens.getMember().map(new MemberToMember()).orElse(null))
                .packageName(esbPackage.getName())
                .event(packageEvent)
                .build());
    }

    @Override
    public void postHandle(Endpoint endpoint, io.toro.integrate.core.endpoint.Endpoint.Event endpointEvent) throws ToroException {
        final ESBPackage esbPackage = endpoint.getPackage();
        final Map<String, String> properties = new HashMap<>(endpoint.getProperties());
        properties.replace("password", "<omitted>");
        properties.replace("reply-password", "<omitted>");
        Endpoint copy = new Endpoint(endpoint);
        copy.setProperties(properties);

        handle(EndpointEvent.builder()
                .member(Tokens.getMember().map(new MemberToMember()).orElse(null))
                .endpoint(new EndpointToEndpoint<>(esbPackage.getName()).apply(copy))
                .event(endpointEvent)
                .packageName(esbPackage.getName())
                .build());
    }

}
