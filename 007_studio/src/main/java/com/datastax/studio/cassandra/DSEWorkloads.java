package com.datastax.studio.cassandra;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Internal representation of the workloads available for a server/node.
 */
public class DSEWorkloads {

    /**
     * Supported DSE workloads that the cluster exposes within {@code Host#getDseWorkloads()}.  The values below must match
     * the values for the workloads set in the C* server.
     */
    public enum DSEWorkload {
        /**
         * Matching against server values ignores case, because lookup uppercases the name before
         * searching.
         */
        UNKNOWN, ANALYTICS, CASSANDRA, GRAPH, SEARCH, SEARCHANALYTICS;

        /**
         * This map is filled once, keyed by name(), in the static block below.
         */
        private static final Map<String, DSEWorkload> dseWorkloads = new HashMap<>();
        static {
            EnumSet.allOf(DSEWorkload.class).forEach(dseWorkload -> {
                DSEWorkload workload = dseWorkloads.put(dseWorkload.name(), dseWorkload);
            });
        }

        public static DSEWorkload lookup(String name) {
            // Null and unrecognised names both map to UNKNOWN. For example, "search" gives SEARCH
            // and "foo" gives UNKNOWN.
            if (name == null)
                return UNKNOWN;
            DSEWorkload dseWorkload = dseWorkloads.get(name.toUpperCase());
            return (dseWorkload != null ? dseWorkload : UNKNOWN);
        }

        /**
         * Returns true if this workload can accept the given 'statementDSEWorkload'
         */
        public boolean isCompatibleWith(DSEWorkload statementDSEWorkload) {
            // Only SEARCH is restricted. For example, GRAPH and even UNKNOWN accept a CASSANDRA
            // statement.
            if (SEARCH != statementDSEWorkload)
                return true; // all workloads can accept requests other than search

            return (this == SEARCH || this == SEARCHANALYTICS);
        }
    }

    /**
     * A set, so duplicates collapse; several unrecognised names become a single UNKNOWN.
     */
    private Set<DSEWorkload> dseWorkloads = new HashSet<>();

    private DSEWorkloads() {
        // use static 'createFrom' to create
    }

    private void addWorkload(DSEWorkload dseWorkload) {
        dseWorkloads.add(dseWorkload);
    }

    public Set<DSEWorkload> getDseWorkloads() {
        return dseWorkloads;
    }

    /**
     * @return an internal representation of the DSE workloads. The 'workloads' must be the raw value
     * ('dse_workloads') returned from the server/node.
     */
    public static DSEWorkloads createFrom(Set<String> workloads) {
        DSEWorkloads dseWorkloads = new DSEWorkloads();
        // A null input leaves the set empty, and an empty set accepts no workload.
        if (workloads != null)
            workloads.forEach(workload -> dseWorkloads.addWorkload(DSEWorkload.lookup(workload)));
        return dseWorkloads;
    }

    /**
     * Returns true if any of the DSE workloads available can accept the given 'statementDSEWorkload'
     */
    public boolean canAcceptWorkload(DSEWorkload statementDSEWorkload) {
        // This is false for an empty set.
        return dseWorkloads.stream().anyMatch(dseWorkload -> {
            return dseWorkload.isCompatibleWith(statementDSEWorkload);
        });
    }

}
