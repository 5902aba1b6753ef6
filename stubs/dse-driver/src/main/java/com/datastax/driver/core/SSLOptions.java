// Stand-in for the vendor driver's SSLOptions (the type Cluster.Builder.withSSL takes).
package com.datastax.driver.core;

public interface SSLOptions {
}
