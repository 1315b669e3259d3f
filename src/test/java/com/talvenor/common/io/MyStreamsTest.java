/*
 * Checks the MyStreams helpers: copying one stream into another, reading a whole stream into an
 * array, and gunzipping bytes. data() gives 5000 bytes cycling through 0 to 6, long enough to need
 * more than one small read.
 */
package com.talvenor.common.io;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class MyStreamsTest {

    private static byte[] data() {
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i % 7);
        }
        return data;
    }

    @Test
    public void copiesWholeStreamsAndClosesThem() throws IOException {
        // Slot 0 records that copy closed the input, and slot 1 that it closed the output.
        final boolean[] closed = new boolean[2];
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[1] = true;
            }
        };
        MyStreams.copy(new ByteArrayInputStream(data()) {
            @Override
            public void close() {
                closed[0] = true;
            }
        }, out);
        assertArrayEquals(data(), out.toByteArray());
        assertTrue(closed[0] && closed[1]);
        assertArrayEquals(data(), MyStreams.readInByteArray(new ByteArrayInputStream(data())));
    }

    @Test
    public void unzipsGzip() throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // The bytes are compressed with the JDK's gzip writer, and unzip must give back the
        // original 5000.
        GZIPOutputStream gz = new GZIPOutputStream(zipped);
        gz.write(data());
        gz.close();
        assertArrayEquals(data(), MyStreams.unzip(zipped.toByteArray()));
    }

    @Test(expected = IOException.class)
    public void unzipRejectsNonGzip() throws IOException {
        // Plain bytes carry no gzip header, so unzip fails with IOException.
        MyStreams.unzip(data());
    }
}
