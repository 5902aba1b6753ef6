// Stand-in for the vendor driver's SocketOptions: the connect timeout and the read (request) timeout, handed on
// as the Apache driver's advanced.connection.connect-timeout and basic.request.timeout.
package com.datastax.driver.core;

public class SocketOptions {
    int connectTimeoutMillis = -1;
    int readTimeoutMillis = -1;

    public SocketOptions setConnectTimeoutMillis(int connectTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        return this;
    }

    public SocketOptions setReadTimeoutMillis(int readTimeoutMillis) {
        this.readTimeoutMillis = readTimeoutMillis;
        return this;
    }
}
