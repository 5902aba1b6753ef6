package io.toro.integrate;

import io.toro.gloop.Gloop;
import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.exception.GloopException;
import io.toro.gloop.flatfile.FlatFileDescriptor;
import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.cursor.GloopCursor;
import io.toro.gloop.object.property.GloopModel;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Flat file helpers called by generated gloop services: a cursor over the records of flat file
 * data, read or written with the flat file descriptor of the given namespace.
 */
public final class FlatFileMethods {

    private FlatFileMethods() {
    }

    public static GloopCursor<GloopModel> getFlatFileInputCursor(final InputStream data, final String flatFileDescriptorName,
                                                                 final GloopExecutionContext context) throws GloopException {
        return io.toro.gloop.FlatFileMethods.getFlatFileInputCursor(data,
                Gloop.resolveFlatFileDescriptor(flatFileDescriptorName), context);
    }

    /**
     * A cursor that writes: each {@code nextRecord()} writes the record filled so far (if any) as
     * a line of the descriptor's fields joined by its delimiter and starts an empty one (a copy of
     * the descriptor's model), which {@code getValue()} gives; {@code close()} writes the last record and flushes.
     */
    public static GloopCursor<GloopModel> getFlatFileOutputCursor(final OutputStream data, final String flatFileDescriptorName,
                                                                  final GloopExecutionContext context) throws GloopException {
        return new OutputCursor(new BufferedWriter(new OutputStreamWriter(data, StandardCharsets.UTF_8)),
                Gloop.resolveFlatFileDescriptor(flatFileDescriptorName));
    }

    private static final class OutputCursor implements GloopCursor<GloopModel> {
        private final Writer writer;
        private final FlatFileDescriptor descriptor;
        private GloopModel current;

        private OutputCursor(final Writer writer, final FlatFileDescriptor descriptor) {
            this.writer = writer;
            this.descriptor = descriptor;
        }

        @Override
        public boolean hasNext() {
            return true;
        }

        @Override
        public void nextRecord() {
            writeCurrent();
            current = (GloopModel) GloopObjectUtils.copyOf(descriptor.getModel());
        }

        @Override
        public GloopModel getValue() {
            return current;
        }

        @Override
        public void close() throws IOException {
            writeCurrent();
            current = null;
            writer.flush();
        }

        private void writeCurrent() {
            if (current == null) {
                return;
            }
            final List<String> fields = descriptor.getFields();
            final StringBuilder line = new StringBuilder();
            for (int i = 0; i < fields.size(); i++) {
                if (i > 0) {
                    line.append(descriptor.getDelimiter());
                }
                final Object value = current.get(fields.get(i));
                line.append(value == null ? "" : value.toString());
            }
            try {
                writer.write(line.append('\n').toString());
            } catch (final IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
