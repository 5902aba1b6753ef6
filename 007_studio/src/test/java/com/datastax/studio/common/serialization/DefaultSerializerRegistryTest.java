/*
 * Serializes a Line through the registry, then reads it back from a stream that returns at most
 * one byte per bulk read, so the registry must gather its header across partial reads.
 */
package com.datastax.studio.common.serialization;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;

/** The id header is read whole even from a stream that hands out fewer bytes than asked for. */
public class DefaultSerializerRegistryTest {

    @Test
    public void entityIsReadFromAStreamThatHandsOutOneByteAtATime() throws Exception {
        DefaultSerializerRegistry registry = new DefaultSerializerRegistry();
        registry.registerReadWriteSerializer(new LineSerializer());
        InputStream slow = new FilterInputStream(new ByteArrayInputStream(registry.toBinary(new Line("stored")))) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Capping len at one makes every bulk read partial; a reader trusting one read to
                // fill its buffer would get a cut header.
                return super.read(b, off, Math.min(len, 1));
            }
        };

        assertEquals("stored", ((Line) registry.fromInputStream(slow)).text);
    }

    static final class Line {
        final String text;

        Line(String text) {
            this.text = text;
        }
    }

    static final class LineSerializer implements Serializer<Line> {
        public String id() {
            // The id the registry uses to find this serializer again.
            return "test.line.v1";
        }

        public Class<Line> serializesType() {
            return Line.class;
        }

        /**
         * Writes bare UTF-8 with no length, so deserialize reads to the end of the stream.
         */
        public void serialize(Line line, OutputStream outputStream) throws IOException {
            outputStream.write(line.text.getBytes(UTF_8));
        }

        public Line deserialize(InputStream inputStream) throws IOException {
            return new Line(new String(ByteStreams.toByteArray(inputStream), UTF_8));
        }
    }
}
