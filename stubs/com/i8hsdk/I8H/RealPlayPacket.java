/*
 * Stand-in for the I8H SDK's stream packet (closed vendor SDK, not served): one frame as the
 * device sent it (36-byte header and payload).
 */
package com.i8hsdk.I8H;

import java.util.Arrays;

public class RealPlayPacket {

    private byte[] body;
    private int bodySize;

    /** keeps a copy of the first size bytes, as the sender may reuse its buffer */
    public void setBody(byte[] data, int size) {
        body = Arrays.copyOf(data, size);
        bodySize = size;
    }

    public byte[] getBody() {
        return body;
    }

    public int getBodySize() {
        return bodySize;
    }
}
