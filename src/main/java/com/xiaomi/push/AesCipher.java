/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using a key from the
 * caller and one fixed IV for every call. Both public methods build a new Cipher through
 * createCipher and finish with one doFinal, so no cipher state carries over between calls.
 */
package com.xiaomi.push;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@ModuleAnnotation("xiaomi")
public class AesCipher {
	/**
	 * Fixed 16-byte IV, the AES block size that CBC needs. Because it never changes, the same key
	 * and plaintext always give the same ciphertext.
	 */
	private static final byte[] iv = { 100, 23, 84, 114, 72, 0, 4, 97, 73, 97,
			2, 52, 84, 102, 18, 32 };

	/**
	 * The key must have a length AES accepts, or init throws InvalidKeyException. mode selects
	 * encryption or decryption.
	 */
	private static Cipher createCipher(byte[] key , int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(iv);

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, keySpec, ivSpec);
		return cipher;
	}

	public static byte[] decrypt(byte[] key, byte[] raw)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// raw must be a whole number of 16-byte blocks with valid padding. Otherwise doFinal
		// throws.
		return createCipher(key, Cipher.DECRYPT_MODE).doFinal(raw);
	}

	public static byte[] encrypt(byte[] key, byte[] clear)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		return createCipher(key, Cipher.ENCRYPT_MODE).doFinal(clear);
	}
}
