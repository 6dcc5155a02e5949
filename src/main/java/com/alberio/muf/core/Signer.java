/*
 * Hashes text into a lower-case hex MD5 string used as a signature.
 */
package com.alberio.muf.core;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

@ModuleAnnotation("jetified-MUF.jar")
public final class Signer {

    private Signer() {
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text; "" if it cannot be computed.
     */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes exactly two digits, so -1 gives "ff" and 10 gives "0a", and
                // the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A null text also ends up here, because getBytes throws inside the try.
            return "";
        }
    }
}
