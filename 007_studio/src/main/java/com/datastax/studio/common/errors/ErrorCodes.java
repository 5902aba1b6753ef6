/*
 * Each code is a fixed int returned by a static method. The codes fall in three ranges: the 1000s
 * for general request errors, the 2000s for connection and cluster errors, and the 3000s for graph
 * errors. CodeOnlyImportFailed and FullImportFailed share 1007, so the code alone cannot tell
 * those two apart.
 */
package com.datastax.studio.common.errors;

/**
 * The studio error codes carried by StudioError, for the client to tell errors apart.
 */
public final class ErrorCodes {
    /**
     * The private constructor leaves the class with static methods only.
     */
    private ErrorCodes() {
    }

    public static int InvalidRequest() { return 1000; }
    public static int NotFound() { return 1001; }
    public static int Conflict() { return 1002; }
    public static int Forbidden() { return 1003; }
    public static int ServerError() { return 1004; }
    public static int GatewayTimeout() { return 1005; }
    public static int ExecutionCanceled() { return 1006; }
    public static int ImportFailed() { return 1007; }

    public static int InvalidConnection() { return 2000; }
    public static int InvalidSSLConnectionWithoutJCEUnlimitedStrength() { return 2001; }
    public static int InvalidDSEClusterError() { return 2002; }
    public static int InvalidDSEVersionError() { return 2003; }
    public static int WorkloadNotAvailable() { return 2004; }

    public static int GraphNotSet() { return 3000; }
    public static int GraphNotFound() { return 3001; }
    public static int GraphNotEnabled() { return 3002; }
}
