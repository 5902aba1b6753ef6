package io.toro.integrate.vmstats.model;

/**
 * How much of the server is in use: packages and endpoints of users (not the system ones), users,
 * and processor cores. -1 means the count could not be taken.
 */
public class UsageStatistics {

    private long packageCount;
    private long endpointCount;
    private long userCount;
    private long usedCores;

    public long getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(final long packageCount) {
        this.packageCount = packageCount;
    }

    public long getEndpointCount() {
        return endpointCount;
    }

    public void setEndpointCount(final long endpointCount) {
        this.endpointCount = endpointCount;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setUserCount(final long userCount) {
        this.userCount = userCount;
    }

    public long getUsedCores() {
        return usedCores;
    }

    public void setUsedCores(final long usedCores) {
        this.usedCores = usedCores;
    }
}
