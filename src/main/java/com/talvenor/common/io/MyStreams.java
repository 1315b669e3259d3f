/*
 * Stream helpers that read a whole input into a byte array, optionally through GZIP decompression.
 * All of them are built on copy.
 */
package com.talvenor.common.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public final class MyStreams {

    /**
     * Moves data in 2048-byte chunks until read returns -1. The finally block closes both streams
     * even on failure, so callers must not reuse them, and if closing src throws, dst is left
     * open.
     */
    public static void copy(InputStream src, OutputStream dst) throws IOException {
        try {
            byte[] buf = new byte[2048];
            while (true) {
                int count = src.read(buf);
                if (count == -1) {
                    return;
                }
                dst.write(buf, 0, count);
            }
        }
        finally {
            src.close();
            dst.close();
        }
    }

    public static byte[] readInByteArray(InputStream src) throws IOException {
        ByteArrayOutputStream dst = new ByteArrayOutputStream();
        MyStreams.copy(src, dst);
        return dst.toByteArray();
    }

    public static byte[] unzip(byte[] contents) throws IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(contents));
        // The initial buffer is four times the compressed length, e.g. 4000 bytes for a 1000-byte
        // input, and it still grows if the data expands further.
        int expectedSize = contents.length << 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(expectedSize);
        MyStreams.copy(in, out);
        return out.toByteArray();
    }

}
