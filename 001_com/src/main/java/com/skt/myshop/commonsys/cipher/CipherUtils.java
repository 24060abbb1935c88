package com.skt.myshop.commonsys.cipher;

import java.security.MessageDigest;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

import com.skt.myshop.assist.Trace;

/**
 * 암호화 유틸<br>
 * - encodeAES256/decodeAES256 : DB 의 사용자 ID/전화/휴대폰, 저장 로그인 비밀번호 (AES-256, 같은 입력은 같은 암호문)<br>
 * - encodePassword/isEqualsPassword : 로그인 비밀번호 해시 (SHA-256, 매장그룹ID + ID + 비밀번호)<br>
 * - encodePayment/encodeSignImage : 서비스 결제 전문의 개인정보, 서명 이미지 (AES-256)<br>
 * - decrypt : 서버가 개인키로 암호화한 값을 서버 인증서의 공개키로 복호화 (RSA)
 */
public class CipherUtils {

	private static final String AES_TRANSFORMATION	= "AES/ECB/PKCS5Padding";
	private static final String RSA_TRANSFORMATION	= "RSA/ECB/PKCS1Padding";

	private static SecretKeySpec m_dataKeySpec = null;
	private static SecretKeySpec m_paymentKeySpec = null;

	// AES-256 key: the SHA-256 digest of the passphrase
	private static SecretKeySpec makeKeySpec(String strPassphrase) throws Exception {
		return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(strPassphrase.getBytes("UTF-8")), "AES");
	}

	private static synchronized SecretKeySpec getDataKeySpec() throws Exception {
		if (m_dataKeySpec == null) {
			m_dataKeySpec = makeKeySpec("DATA_KEY_PASSPHRASE");
		}
		return m_dataKeySpec;
	}

	private static synchronized SecretKeySpec getPaymentKeySpec() throws Exception {
		if (m_paymentKeySpec == null) {
			m_paymentKeySpec = makeKeySpec("PAYMENT_KEY_PASSPHRASE");
		}
		return m_paymentKeySpec;
	}

	private static String encodeAES(SecretKeySpec keySpec, byte[] arrPlain) throws Exception {
		Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return new String(Base64.encodeBase64(cipher.doFinal(arrPlain)), "UTF-8");
	}

	/**
	 * AES-256 암호화
	 * @param strPlain 평문 (null/빈 문자열은 빈 문자열)
	 * @return Base64 암호문
	 */
	public static String encodeAES256(String strPlain) {
		if (strPlain == null || strPlain.length() == 0) {
			return "";
		}
		try {
			return encodeAES(getDataKeySpec(), strPlain.getBytes("UTF-8"));
		} catch (Exception e) {
			Trace.Error(e);
			return "";
		}
	}

	/**
	 * AES-256 복호화
	 * @param strEncoded encodeAES256 의 결과
	 * @return 평문, null/빈 문자열/복호화 실패는 빈 문자열
	 */
	public static String decodeAES256(String strEncoded) {
		if (strEncoded == null || strEncoded.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, getDataKeySpec());
			return new String(cipher.doFinal(Base64.decodeBase64(strEncoded.getBytes("UTF-8"))), "UTF-8");
		} catch (Exception e) {
			Trace.Error("CipherUtils.decodeAES256 failed: " + e);
			return "";
		}
	}

	/**
	 * 로그인 비밀번호 해시 (usr.enc_usr_pw)
	 * @param strGrpId 매장 그룹 ID
	 * @param strId 사용자 ID
	 * @param strPw 비밀번호 평문
	 * @return SHA-256 해시의 Base64
	 */
	public static String encodePassword(String strGrpId, String strId, String strPw) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(String.valueOf(strGrpId).getBytes("UTF-8"));
			digest.update((byte)':');
			digest.update(String.valueOf(strId).getBytes("UTF-8"));
			digest.update((byte)':');
			digest.update(String.valueOf(strPw).getBytes("UTF-8"));
			return new String(Base64.encodeBase64(digest.digest()), "UTF-8");
		} catch (Exception e) {
			Trace.Error(e);
			return "";
		}
	}

	/**
	 * 평문 비밀번호가 저장된 해시와 같은지
	 */
	public static boolean isEqualsPassword(String strGrpId, String strId, String strPw, String strEncPw) {
		return strEncPw != null && strEncPw.equals(encodePassword(strGrpId, strId, strPw));
	}

	/**
	 * 결제 전문 개인정보 암호화
	 * @param strPlain 평문 (null/빈 문자열은 빈 문자열)
	 * @return Base64 암호문
	 */
	public static String encodePayment(String strPlain) {
		if (strPlain == null || strPlain.length() == 0) {
			return "";
		}
		try {
			return encodeAES(getPaymentKeySpec(), strPlain.getBytes("UTF-8"));
		} catch (Exception e) {
			Trace.Error(e);
			return "";
		}
	}

	/**
	 * 서명 이미지 암호화
	 * @param arrImage 이미지 (JPEG)
	 * @return Base64 암호문
	 */
	public static String encodeSignImage(byte[] arrImage) {
		try {
			return encodeAES(getPaymentKeySpec(), arrImage);
		} catch (Exception e) {
			Trace.Error(e);
			return "";
		}
	}

	/**
	 * 서버가 개인키로 암호화한 값을 복호화한다
	 * @param serverKey 서버 인증서의 공개키
	 * @param strEncrypted Base64 암호문 (null/빈 문자열은 빈 문자열)
	 * @return 평문
	 */
	public static String decrypt(PublicKey serverKey, String strEncrypted) throws Exception {
		if (strEncrypted == null || strEncrypted.length() == 0) {
			return "";
		}
		Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, serverKey);
		return new String(cipher.doFinal(Base64.decodeBase64(strEncrypted.getBytes("UTF-8"))), "UTF-8");
	}
}
