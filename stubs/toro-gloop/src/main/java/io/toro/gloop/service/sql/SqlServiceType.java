// Stand-in for io.toro.gloop.service.sql.SqlServiceType of the maker's gloop library (not served):
// the kinds of SQL service.
package io.toro.gloop.service.sql;

public enum SqlServiceType {
    SELECT_SINGLE, SELECT_MULTI, INSERT, UPDATE, DELETE, INSERT_BATCH, UPDATE_BATCH, DELETE_BATCH
}
