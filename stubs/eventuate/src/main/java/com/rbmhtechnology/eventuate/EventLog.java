// Stand-in for the event log of eventuate 0.8 (not served; the original kept it in LevelDB): an
// actor keeping the events and the snapshots of AbstractEventsourcedActor in files under a directory
// the caller gives. Events and snapshots are serialized by Akka's serialization, i.e. with the
// serializers the application registers.
package com.rbmhtechnology.eventuate;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.actor.Status;
import akka.actor.Terminated;
import akka.actor.UntypedActor;
import akka.serialization.Serialization;
import akka.serialization.SerializationExtension;
import akka.serialization.Serializer;
import akka.serialization.SerializerWithStringManifest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The event log actor. Files under the directory: {@code events.log} (a header with the sequence
 * number events were deleted up to, then the events in order) and {@code snapshots/<actor id>} (the
 * latest snapshot of each actor).
 * <p>
 * Besides the messages of AbstractEventsourcedActor it takes {@link Delete}: deletes the events
 * with a sequence number lower than the given one and answers {@code Status.Success(deletedUpTo)}
 * or {@code Status.Failure}.
 */
public class EventLog extends UntypedActor {

    public static Props props(File directory) {
        return Props.create(EventLog.class, directory);
    }

    /** Deletes the events whose sequence number is lower than toSequenceNr. */
    public static final class Delete {
        public final long toSequenceNr;

        public Delete(long toSequenceNr) {
            this.toSequenceNr = toSequenceNr;
        }
    }

    private final File directory;
    private final File eventsFile;
    private final File snapshotsDirectory;
    /**
     * The stub keeps every undeleted event in this list and serves replay from it: it reads all of
     * events.log into memory at start and adds each new write. Eventuate's LevelDB log reads
     * events back from its store on replay and does not hold them all in memory.
     */
    private final List<DurableEvent> events = new ArrayList<>();
    private final Set<ActorRef> subscribers = new HashSet<>();
    private long deletedToSequenceNr;
    private long sequenceNr;
    private DataOutputStream out;

    public EventLog(File directory) {
        this.directory = directory;
        this.eventsFile = new File(directory, "events.log");
        this.snapshotsDirectory = new File(directory, "snapshots");
    }

    @Override
    public void preStart() throws IOException {
        Files.createDirectories(snapshotsDirectory.toPath());
        if (eventsFile.exists()) {
            readEvents();
        } else {
            writeEventsFile();
        }
        out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(eventsFile, true)));
    }

    @Override
    public void postStop() throws IOException {
        if (out != null) {
            out.close();
        }
    }

    private void readEvents() throws IOException {
        boolean halfWritten = false;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(eventsFile)))) {
            deletedToSequenceNr = in.readLong();
            sequenceNr = deletedToSequenceNr;
            while (in.available() > 0) {
                DurableEvent event;
                try {
                    event = DurableEvent.read(in);
                } catch (EOFException e) {
                    halfWritten = true;
                    break;
                }
                events.add(event);
                sequenceNr = event.sequenceNr;
            }
        }
        // An event half written when the process stopped is dropped.
        if (halfWritten) {
            writeEventsFile();
        }
    }

    /** Writes the whole events file anew (header and kept events) and swaps it in. */
    private void writeEventsFile() throws IOException {
        File tmp = new File(directory, "events.log.tmp");
        try (DataOutputStream tmpOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            tmpOut.writeLong(deletedToSequenceNr);
            for (DurableEvent event : events) {
                event.write(tmpOut);
            }
        }
        Files.move(tmp.toPath(), eventsFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    @Override
    public void onReceive(Object message) throws Exception {
        if (message instanceof Write) {
            write((Write) message);
        } else if (message instanceof Replay) {
            replay(((Replay) message).fromSequenceNr);
        } else if (message instanceof LoadSnapshot) {
            loadSnapshot(((LoadSnapshot) message).emitterId);
        } else if (message instanceof SaveSnapshot) {
            saveSnapshot((SaveSnapshot) message);
        } else if (message instanceof Delete) {
            delete(((Delete) message).toSequenceNr);
        } else if (message instanceof Terminated) {
            subscribers.remove(((Terminated) message).actor());
        } else {
            unhandled(message);
        }
    }

    private void write(Write write) {
        DurableEvent given = write.event;
        DurableEvent event = new DurableEvent(sequenceNr + 1, System.currentTimeMillis(),
                given.emitterId, given.emitterAggregateId, given.payload, given.event);
        try {
            event.write(out);
            out.flush();
        } catch (IOException e) {
            getSender().tell(new WriteDone(null, e, write.withHandler), write.initiator);
            return;
        }
        sequenceNr = event.sequenceNr;
        events.add(event);
        getSender().tell(new WriteDone(event, null, write.withHandler), write.initiator);
        for (ActorRef subscriber : subscribers) {
            if (!subscriber.equals(getSender())) {
                subscriber.tell(new Delivered(event), getSelf());
            }
        }
    }

    /** Sends the events from fromSequenceNr on, then subscribes the sender to the events written later. */
    private void replay(long fromSequenceNr) {
        try {
            for (DurableEvent event : events) {
                if (event.sequenceNr >= fromSequenceNr) {
                    Object payload = event.payload.get(getContext().system());
                    getSender().tell(new Replayed(new DurableEvent(event.sequenceNr, event.systemTimestamp,
                            event.emitterId, event.emitterAggregateId, event.payload, payload)), getSelf());
                }
            }
        } catch (RuntimeException e) {
            getSender().tell(new ReplayDone(e), getSelf());
            return;
        }
        getSender().tell(new ReplayDone(null), getSelf());
        if (subscribers.add(getSender())) {
            getContext().watch(getSender());
        }
    }

    private File snapshotFile(String emitterId) {
        try {
            return new File(snapshotsDirectory, URLEncoder.encode(emitterId, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void loadSnapshot(String emitterId) {
        File file = snapshotFile(emitterId);
        if (!file.exists()) {
            getSender().tell(new SnapshotLoaded(0L, 0L, null, null), getSelf());
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            long snapshotSequenceNr = in.readLong();
            long systemTimestamp = in.readLong();
            Object snapshot = Payload.read(in).get(getContext().system());
            getSender().tell(new SnapshotLoaded(snapshotSequenceNr, systemTimestamp, snapshot, null), getSelf());
        } catch (IOException | RuntimeException e) {
            getSender().tell(new SnapshotLoaded(0L, 0L, null, e), getSelf());
        }
    }

    private void saveSnapshot(SaveSnapshot save) {
        File file = snapshotFile(save.emitterId);
        File tmp = new File(snapshotsDirectory, file.getName() + ".tmp");
        try {
            try (DataOutputStream snapshotOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
                snapshotOut.writeLong(save.sequenceNr);
                snapshotOut.writeLong(save.systemTimestamp);
                save.payload.write(snapshotOut);
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            getSender().tell(new SaveSnapshotDone(save.sequenceNr, null), save.initiator);
        } catch (IOException e) {
            getSender().tell(new SaveSnapshotDone(save.sequenceNr, e), save.initiator);
        }
    }

    private void delete(long toSequenceNr) {
        // The last event is never deleted, so that the numbering goes on from it.
        long deleteTo = Math.min(toSequenceNr - 1, sequenceNr);
        if (deleteTo <= deletedToSequenceNr) {
            getSender().tell(new Status.Success(deletedToSequenceNr), getSelf());
            return;
        }
        long previous = deletedToSequenceNr;
        List<DurableEvent> deleted = new ArrayList<>();
        events.removeIf(event -> event.sequenceNr <= deleteTo && deleted.add(event));
        deletedToSequenceNr = deleteTo;
        try {
            out.close();
            writeEventsFile();
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(eventsFile, true)));
        } catch (IOException e) {
            events.addAll(0, deleted);
            deletedToSequenceNr = previous;
            getSender().tell(new Status.Failure(e), getSelf());
            getContext().stop(getSelf());
            return;
        }
        getSender().tell(new Status.Success(deleteTo), getSelf());
    }

    // The messages between the log and AbstractEventsourcedActor.

    /** An event, or a snapshot, as Akka's serialization wrote it. */
    static final class Payload {
        final int serializerId;
        final String manifest;
        final byte[] bytes;

        Payload(int serializerId, String manifest, byte[] bytes) {
            this.serializerId = serializerId;
            this.manifest = manifest;
            this.bytes = bytes;
        }

        static Payload of(ActorSystem system, Object object) {
            Serializer serializer = SerializationExtension.get(system).findSerializerFor(object);
            String manifest = "";
            if (serializer instanceof SerializerWithStringManifest) {
                manifest = ((SerializerWithStringManifest) serializer).manifest(object);
            } else if (serializer.includeManifest()) {
                manifest = object.getClass().getName();
            }
            return new Payload(serializer.identifier(), manifest, serializer.toBinary(object));
        }

        Object get(ActorSystem system) {
            Serialization serialization = SerializationExtension.get(system);
            return serialization.deserialize(bytes, serializerId, manifest).get();
        }

        void write(DataOutput out) throws IOException {
            out.writeInt(serializerId);
            out.writeUTF(manifest);
            out.writeInt(bytes.length);
            out.write(bytes);
        }

        static Payload read(DataInput in) throws IOException {
            int serializerId = in.readInt();
            String manifest = in.readUTF();
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            return new Payload(serializerId, manifest, bytes);
        }
    }

    static final class DurableEvent {
        final long sequenceNr;
        final long systemTimestamp;
        final String emitterId;
        /** "" when the emitter has no aggregate id. */
        final String emitterAggregateId;
        final Payload payload;
        /** The event itself; null for events read from the file until replayed. */
        final Object event;

        DurableEvent(long sequenceNr, long systemTimestamp, String emitterId, String emitterAggregateId, Payload payload, Object event) {
            this.sequenceNr = sequenceNr;
            this.systemTimestamp = systemTimestamp;
            this.emitterId = emitterId;
            this.emitterAggregateId = emitterAggregateId;
            this.payload = payload;
            this.event = event;
        }

        void write(DataOutput out) throws IOException {
            out.writeLong(sequenceNr);
            out.writeLong(systemTimestamp);
            out.writeUTF(emitterId);
            out.writeUTF(emitterAggregateId);
            payload.write(out);
        }

        static DurableEvent read(DataInput in) throws IOException {
            long sequenceNr = in.readLong();
            long systemTimestamp = in.readLong();
            String emitterId = in.readUTF();
            String emitterAggregateId = in.readUTF();
            return new DurableEvent(sequenceNr, systemTimestamp, emitterId, emitterAggregateId, Payload.read(in), null);
        }
    }

    static final class Write {
        final DurableEvent event;
        /** true for persist (the writer holds a handler), false for persistOnEvent */
        final boolean withHandler;
        /** sender of the command that wrote; the sender of the answer */
        final ActorRef initiator;

        Write(DurableEvent event, boolean withHandler, ActorRef initiator) {
            this.event = event;
            this.withHandler = withHandler;
            this.initiator = initiator;
        }
    }

    static final class WriteDone {
        final DurableEvent event;
        final Throwable failure;
        final boolean withHandler;

        WriteDone(DurableEvent event, Throwable failure, boolean withHandler) {
            this.event = event;
            this.failure = failure;
            this.withHandler = withHandler;
        }
    }

    /** An event written by another actor. */
    static final class Delivered {
        final DurableEvent event;

        Delivered(DurableEvent event) {
            this.event = event;
        }
    }

    static final class Replay {
        final long fromSequenceNr;

        Replay(long fromSequenceNr) {
            this.fromSequenceNr = fromSequenceNr;
        }
    }

    static final class Replayed {
        final DurableEvent event;

        Replayed(DurableEvent event) {
            this.event = event;
        }
    }

    static final class ReplayDone {
        final Throwable failure;

        ReplayDone(Throwable failure) {
            this.failure = failure;
        }
    }

    static final class LoadSnapshot {
        final String emitterId;

        LoadSnapshot(String emitterId) {
            this.emitterId = emitterId;
        }
    }

    static final class SnapshotLoaded {
        final long sequenceNr;
        final long systemTimestamp;
        /** null when the actor has no snapshot */
        final Object snapshot;
        final Throwable failure;

        SnapshotLoaded(long sequenceNr, long systemTimestamp, Object snapshot, Throwable failure) {
            this.sequenceNr = sequenceNr;
            this.systemTimestamp = systemTimestamp;
            this.snapshot = snapshot;
            this.failure = failure;
        }
    }

    static final class SaveSnapshot {
        final String emitterId;
        final long sequenceNr;
        final long systemTimestamp;
        final Payload payload;
        final ActorRef initiator;

        SaveSnapshot(String emitterId, long sequenceNr, long systemTimestamp, Payload payload, ActorRef initiator) {
            this.emitterId = emitterId;
            this.sequenceNr = sequenceNr;
            this.systemTimestamp = systemTimestamp;
            this.payload = payload;
            this.initiator = initiator;
        }
    }

    static final class SaveSnapshotDone {
        final long sequenceNr;
        final Throwable failure;

        SaveSnapshotDone(long sequenceNr, Throwable failure) {
            this.sequenceNr = sequenceNr;
            this.failure = failure;
        }
    }
}
