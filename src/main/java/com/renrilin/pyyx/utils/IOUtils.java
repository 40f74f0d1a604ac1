/*
 * Stream helpers. toString reads to the end of the stream and leaves closing it to the caller;
 * closeQuietly is meant for that cleanup.
 */
package com.renrilin.pyyx.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    public static String toString(InputStream input, String charsetName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // read returns -1 only at end of stream, so a partial read of fewer than 4096 bytes is
        // copied and the loop continues.
        while ((read = input.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // An unknown charset name raises UnsupportedEncodingException, which is an IOException.
        return out.toString(charsetName);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // A null closeable is skipped, and a failed close is swallowed.
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
