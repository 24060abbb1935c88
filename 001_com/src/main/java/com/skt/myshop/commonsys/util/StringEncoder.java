package com.skt.myshop.commonsys.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

import com.skt.myshop.assist.Trace;

/**
 * 저장 문자열 암복호화 (환경설정 문자열, 카드번호, 전화번호)<br>
 * AES/ECB/PKCS5Padding, Base64. 같은 입력은 항상 같은 암호문이 된다.
 */
public class StringEncoder {

	private static SecretKeySpec m_keySpec = null;

	// AES key: first 16 bytes of the SHA-256 digest of the passphrase
	private static synchronized SecretKeySpec getKeySpec() throws Exception {
		if (m_keySpec == null) {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest("STRING_KEY_PASSPHRASE".getBytes("UTF-8"));
			byte[] key = new byte[16];
			System.arraycopy(digest, 0, key, 0, key.length);
			m_keySpec = new SecretKeySpec(key, "AES");
		}
		return m_keySpec;
	}

	/**
	 * 암호화
	 * @param strPlain 평문 (null 은 빈 문자열)
	 * @return Base64 암호문, 빈 문자열은 빈 문자열
	 */
	public static String encrypt(String strPlain) {
		if (strPlain == null || strPlain.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, getKeySpec());
			return new String(Base64.encodeBase64(cipher.doFinal(strPlain.getBytes("UTF-8"))), "UTF-8");
		} catch (Exception e) {
			Trace.Error(e);
			return "";
		}
	}

	/**
	 * 복호화
	 * @param strEncrypted encrypt 로 만든 암호문
	 * @return 평문, null/빈 문자열/복호화 실패는 빈 문자열
	 */
	public static String decrypt(String strEncrypted) {
		if (strEncrypted == null || strEncrypted.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, getKeySpec());
			return new String(cipher.doFinal(Base64.decodeBase64(strEncrypted.getBytes("UTF-8"))), "UTF-8");
		} catch (Exception e) {
			Trace.Error("StringEncoder.decrypt failed: " + e);
			return "";
		}
	}
}
