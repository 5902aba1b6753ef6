// Stand-in for the vendor driver's HostDistance, as a load-balancing policy rates a host.
package com.datastax.driver.core;

public enum HostDistance {
    LOCAL, REMOTE
}
