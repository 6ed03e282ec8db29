package com.dorrivex.NoreKingdom.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密：AES/ECB/PKCS5Padding，密钥为种子（UTF-8）的16字节MD5，结果为不换行的Base64
 */
public class AESHelper {

	/**
	 * Encrypts the UTF-8 bytes of plain; the server decrypts with the same seed rule. A null
	 * plain is treated as "".
	 */
	public static String encrypt(String plain, String seed) {
		try {
			// The 16-byte MD5 digest is an AES-128 key for a seed of any length. A null seed
			// throws here and comes out as the wrapped RuntimeException.
			byte[] key = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			byte[] encrypted = cipher.doFinal((plain == null ? "" : plain).getBytes("UTF-8"));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException("AES加密失败", e);
		}
	}
}
