// Stand-in for the vendor driver's PagingState: the position of a page, read from its hex text form and handed
// on as the Apache driver's raw paging state.
package com.datastax.driver.core;

import com.datastax.oss.driver.api.core.data.ByteUtils;

import java.nio.ByteBuffer;

public class PagingState {
    final ByteBuffer bytes;

    private PagingState(ByteBuffer bytes) {
        this.bytes = bytes;
    }

    public static PagingState fromString(String string) {
        return new PagingState(ByteUtils.fromHexString(string.startsWith("0x") ? string : "0x" + string));
    }
}
