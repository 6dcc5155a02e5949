/*
 * Encrypts UTF-8 text with a key derived from the key text and returns the result as a single
 * Base64 line.
 */
package com.veldazo.library.util;

import android.util.Base64;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the MD5 of the key text as the 128-bit key; the result is Base64
 * without line breaks.
 */
@ModuleAnnotation("library")
public class EncryptUtils {

    public static String encrypt(String data, String key) {
        try {
            // MD5 always yields 16 bytes, so any key text gives an AES-128 key.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // PKCS5 pads to whole 16-byte blocks: 5 bytes become 16 bytes, or 24 Base64
            // characters, while exactly 16 bytes gain a full block and become 32 bytes, or 44
            // characters.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
