/*
 * Stand-in for the MPT-700 printer SDK's cipher: encrypts 8-byte blocks with an 8-byte key and an
 * 8-byte initial vector (DES, CBC, no padding), as PacketBuilder and PrinterController call it.
 */
package com.dranerio.util.text;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
	public static byte[] encrypt(byte[] key, byte[] iv, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"), new IvParameterSpec(iv, 0, 8));
			return cipher.doFinal(data, 0, data.length - data.length % 8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
