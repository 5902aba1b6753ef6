/*
 * HTTP 503 with code WorkloadNotAvailable, and a message naming the workload.
 */
package com.datastax.studio.common.errors;

public class WorkloadNotAvailable extends StudioError {
    public WorkloadNotAvailable(String workload) {
        super(503, ErrorCodes.WorkloadNotAvailable(), String.format("No host of the cluster runs the %s workload", workload));
    }
}
