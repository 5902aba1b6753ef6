// Stand-in for io.toro.gloop.FlatFileMethods of the maker's gloop library (not served): reads a
// delimited flat file record by record as models of its descriptor.
package io.toro.gloop;

import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.exception.GloopException;
import io.toro.gloop.flatfile.FlatFileDescriptor;
import io.toro.gloop.object.GloopObjectUtils;
import io.toro.gloop.object.cursor.GloopCursor;
import io.toro.gloop.object.property.GloopModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

public final class FlatFileMethods {
    private FlatFileMethods() {
    }

    public static GloopCursor<GloopModel> getFlatFileInputCursor(InputStream data, FlatFileDescriptor descriptor,
            GloopExecutionContext context) throws GloopException {
        return new InputCursor(new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8)), descriptor);
    }

    private static final class InputCursor implements GloopCursor<GloopModel> {
        private final BufferedReader reader;
        private final FlatFileDescriptor descriptor;
        private String nextLine;
        private GloopModel current;

        InputCursor(BufferedReader reader, FlatFileDescriptor descriptor) {
            this.reader = reader;
            this.descriptor = descriptor;
            this.nextLine = readLine();
            if (descriptor.isSkipHeader() && nextLine != null) {
                nextLine = readLine();
            }
        }

        private String readLine() {
            try {
                String line;
                do {
                    line = reader.readLine();
                } while (line != null && line.isEmpty());
                return line;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public boolean hasNext() {
            return nextLine != null;
        }

        @Override
        public void nextRecord() {
            if (nextLine == null) {
                throw new GloopException("No more records");
            }
            String[] values = nextLine.split(Pattern.quote(descriptor.getDelimiter()), -1);
            List<String> fields = descriptor.getFields();
            GloopModel record = (GloopModel) GloopObjectUtils.copyOf(descriptor.getModel());
            for (int i = 0; i < fields.size() && i < values.length; i++) {
                record.put(fields.get(i), values[i]);
            }
            current = record;
            nextLine = readLine();
        }

        @Override
        public GloopModel getValue() {
            return current;
        }

        @Override
        public void close() throws IOException {
            reader.close();
        }
    }
}
