// Stand-in for the vendor driver's ProtocolOptions: only its Compression, handed on as the Apache driver's
// advanced.protocol.compression.
package com.datastax.driver.core;

public class ProtocolOptions {

    public enum Compression {
        NONE, SNAPPY, LZ4
    }
}
