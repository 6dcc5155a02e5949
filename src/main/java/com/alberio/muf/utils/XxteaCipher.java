/*
 * Encrypts and decrypts bytes with XXTEA over 32-bit little-endian words, and wraps the results as
 * UTF-8 strings and Base64 text. Encryption packs the plaintext with toInts, adding a word that
 * holds the plaintext byte count, runs encipher, then unpacks every word. Decryption packs the
 * ciphertext without adding a word, runs decipher, then uses the recovered last word to trim the
 * output to its original length. encipher and decipher both change their int array in place.
 */
package com.alberio.muf.utils;

import android.util.Base64;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public final class XxteaCipher {
    private static final String TAG = "MUF";
    private static final String CHARSET = "utf-8";

    private XxteaCipher() {}

    /**
     * Decrypt the encrypted byte data into string with XXTEA.
     * @param encryptedData encrypted data.
     * @param key encryption key.
     * @return decrypted string data
     * @throws Exception
     */
    public static String decryptToString(byte[] encryptedData, String key)
            throws Exception {
        if (encryptedData == null || key == null) return null;
        byte[] data2 = decrypt(encryptedData, key.getBytes(CHARSET));
        String result = new String(data2, CHARSET);
        return result;
    }

    private static byte[] encrypt(byte[] data, byte[] key) {
        // Empty input is returned unchanged with no length word, and decrypt does the same for
        // empty ciphertext.
        if (data.length == 0) {
            return data;
        }
        return toBytes(encipher(toInts(data, true), toInts(key, false)), false);
    }

    private static byte[] toBytes(int[] data, boolean includeLength) {
        // Capacity is four bytes per word. With includeLength set, the last word holds the real
        // byte count, and a count above capacity yields null. Example: the words [w0, w1, 5] give
        // a capacity of 12, and the first 5 bytes are returned.
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            if (m > n) {
                return null;
            } else {
                n = m;
            }
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) ((data[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
        }
        return result;
    }

    private static int[] toInts(byte[] data, boolean includeLength) {
        // The word count is rounded up, so 5 bytes need 2 words, plus a length word holding 5 when
        // includeLength is set. Byte i goes into word i/4 at bit offset 8*(i%4).
        int n = (((data.length & 3) == 0) ?
                (data.length >>> 2) : ((data.length >>> 2) + 1));
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        n = data.length;
        for (int i = 0; i < n; i++) {
            result[i >>> 2] |= (0x000000ff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static int[] encipher(int[] v, int[] k) {
        int n = v.length - 1;

        // Arrays shorter than two words are returned unchanged. encrypt never reaches this for
        // non-empty data, because the length word turns even one byte into two words.
        if (n < 1) {
            return v;
        }
        // Shorter keys are padded with zero words. Because k is indexed with p & 3 ^ e, which is
        // always 0 to 3, only the first four words, meaning the first 16 key bytes, affect the
        // result.
        if (k.length < 4) {
            int[] key = new int[4];

            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        int z = v[n];
        int y = v[0];
        int delta = 0x9e3779b9;
        int sum = 0;
        // The round count falls as the array grows: 3 words give 6 + 52 / 3 = 23 rounds, and 2
        // words give 32.
        int q = 6 + 52 / (n + 1);

        while (q-- > 0) {
            sum += delta;
            int e = (sum >>> 2) & 3;

            int p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                // Each word is mixed with its already updated neighbour z and its not yet updated
                // neighbour y, using wrapping int arithmetic. The last word wraps around to v[0].
                z = v[p] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
            }
            y = v[0];
            z = v[n] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
        }
        return v;
    }

    /**
     * Decrypt the encrypted byte data with XXTEA.
     * @param encryptedData encrypted data.
     * @param key encryption key.
     * @return decrypted data
     */
    private static byte[] decrypt(byte[] encryptedData, byte[] key) {
        if (encryptedData.length == 0) {
            return encryptedData;
        }
        return toBytes(decipher(toInts(encryptedData, false), toInts(key, false)), true);
    }

    public static int[] decipher(int[] v, int[] k) {
        int n = v.length - 1;

        if (n < 1) {
            return v;
        }
        if (k.length < 4) {
            int[] key = new int[4];

            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        int z = v[n];
        int y = v[0];
        int delta = 0x9e3779b9;
        int sum = 0;
        int q = 6 + 52 / (n + 1);

        // The sum starts from the value the last encipher round reached. Rounds are then undone in
        // reverse word order, subtracting delta each time, until the sum returns to zero after the
        // same q rounds.
        sum = q * (delta);

        while (sum != 0) {
            int e = (sum >>> 2) & 3;
            int p;

            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
            }
            z = v[n];
            y = v[0] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
            sum -= delta;
        }
        return v;
    }

    /**
     * Encrypt a string with XXTEA and encode the encrypted data to base64
     * @param data the data need to encrypt, UTF-8 string.
     * @param key the encrypt key, UTF-8 string.
     * @return base64 string
     */
    public static String encryptToBase64(String data, String key) {
        if (data == null || key == null) return null;
        try {
            // Any failure returns null instead of throwing, and NO_WRAP keeps the Base64 text on
            // one line.
            byte[] data2 = encrypt(data.getBytes(CHARSET), key.getBytes(CHARSET));
            String result = Base64.encodeToString(data2, Base64.NO_WRAP);
            return result;
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Decrypt a base64 string with the key string
     * @param data the data string need to decrypt
     * @param key the decrypt key string
     * @return UTF-8 string
     * @throws Exception
     */
    public static String decryptFromBase64(String data, String key)
            throws Exception {
        if (data == null || key == null) return null;
        // Unlike in encryptToBase64, malformed Base64 and charset errors propagate to the caller.
        byte[] byteData = Base64.decode(data, Base64.NO_WRAP);
        byte[] data2 = decrypt(byteData, key.getBytes(CHARSET));
        String result = new String(data2, CHARSET);
        return result;
    }

}
