// Stand-in for io.toro.gloop.cursor.jdbc.JDBCBatchGloopCursor of the maker's gloop library (not
// served): adds records to a JDBC batch statement, one model per row (its values in the order of
// the statement's parameters), and runs the batch when closed.
package io.toro.gloop.cursor.jdbc;

import io.toro.gloop.object.cursor.GloopCursor;
import io.toro.gloop.object.property.GloopModel;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class JDBCBatchGloopCursor implements GloopCursor<GloopModel> {
    private final PreparedStatement statement;
    private final List<String> parameterNames;
    private final GloopModel row;
    private int[] counts = new int[0];

    public JDBCBatchGloopCursor(PreparedStatement statement, List<String> parameterNames, GloopModel row) {
        this.statement = statement;
        this.parameterNames = parameterNames;
        this.row = row;
    }

    @Override
    public boolean hasNext() {
        return true;
    }

    /** Adds the current row to the batch and clears it for the next one. */
    @Override
    public void nextRecord() {
        try {
            for (int i = 0; i < parameterNames.size(); i++) {
                statement.setObject(i + 1, row.get(parameterNames.get(i)));
            }
            statement.addBatch();
            for (String name : parameterNames) {
                row.put(name, null);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public GloopModel getValue() {
        return row;
    }

    public int[] getUpdateCounts() {
        return counts.clone();
    }

    @Override
    public void close() throws IOException {
        try {
            counts = statement.executeBatch();
            statement.close();
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }
}
