/*
 * Atomic request counters. Each addRequest raises the count and, when flagged, the service and
 * error counts, adds its time to a running total and raises the maximum. The average is worked out
 * from total and count when it is read.
 */
package io.toro.integrate.core.web.statistics;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts of requests: all, service calls, errors, and the total and longest request time.
 */
public class RequestStatistics {

    private final AtomicLong requestCount = new AtomicLong();
    private final AtomicLong serviceInvokeCount = new AtomicLong();
    private final AtomicLong errorCount = new AtomicLong();
    private final AtomicLong totalRequestTime = new AtomicLong();
    private final AtomicLong maxRequestTime = new AtomicLong();

    public void addRequest(boolean serviceInvoke, boolean error, long requestTime) {
        requestCount.incrementAndGet();
        if (serviceInvoke) {
            serviceInvokeCount.incrementAndGet();
        }
        if (error) {
            errorCount.incrementAndGet();
        }
        totalRequestTime.addAndGet(requestTime);
        // The maximum starts at 0, so negative times never become it.
        maxRequestTime.accumulateAndGet(requestTime, Math::max);
    }

    public long getRequestCount() {
        return requestCount.get();
    }

    public long getServiceInvokeCount() {
        return serviceInvokeCount.get();
    }

    public long getErrorCount() {
        return errorCount.get();
    }

    public long getTotalRequestTime() {
        return totalRequestTime.get();
    }

    public long getMaxRequestTime() {
        return maxRequestTime.get();
    }

    public double getAverageRequestTime() {
        long count = requestCount.get();
        // With no requests this returns 0 instead of dividing 0.0 by 0 into NaN; for example, 3
        // requests totaling 90 give 30.0.
        return count == 0 ? 0 : (double) totalRequestTime.get() / count;
    }
}
