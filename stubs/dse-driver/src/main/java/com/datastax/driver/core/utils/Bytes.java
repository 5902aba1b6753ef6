// Stand-in for the vendor driver's Bytes: handed on to the Apache driver's ByteUtils.
package com.datastax.driver.core.utils;

import com.datastax.oss.driver.api.core.data.ByteUtils;

import java.nio.ByteBuffer;

public final class Bytes {
    private Bytes() {
    }

    /** "0x" and two hex digits a byte, e.g. "0x01ab". */
    public static String toHexString(ByteBuffer bytes) {
        return ByteUtils.toHexString(bytes);
    }
}
