/*
 * Measures the decompressed size of a captured body by streaming it through the matching
 * java.util.zip decoder and counting bytes, without keeping the decoded output; body must be
 * non-null.
 */
package com.alberio.apm.agent.impl.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ContentDecoder {

    private ContentDecoder() {
    }

    /**
     * Size of the body once its gzip or deflate encoding is undone; other encodings, and bodies
     * that fail to decode, count as they are.
     */
    public static long decodedLength(byte[] body, String encoding) {
        InputStream in;
        if ("gzip".equalsIgnoreCase(encoding)) {
            // GZIPInputStream reads the gzip header in its constructor, so a body that is not gzip
            // fails here and is counted at its raw size.
            try {
                in = new GZIPInputStream(new ByteArrayInputStream(body));
            } catch (Exception e) {
                return body.length;
            }
        } else if ("deflate".equalsIgnoreCase(encoding)) {
            in = new InflaterInputStream(new ByteArrayInputStream(body));
        } else {
            return body.length;
        }
        long length = 0;
        // The 4096-byte buffer is reused and only the running total is kept; a body that inflates
        // to 10000 bytes reads as 4096 + 4096 + 1808.
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                length += n;
            }
            return length;
        } catch (Exception e) {
            // A truncated or corrupt stream returns the encoded size, not the partial count
            // reached so far.
            return body.length;
        }
    }
}
