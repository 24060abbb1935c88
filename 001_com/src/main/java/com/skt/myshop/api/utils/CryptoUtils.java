package com.skt.myshop.api.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * CryptoUtils<br/>
 * API 토큰 암복호화 (AES/ECB/PKCS5Padding, Base64)<br/>
 * 키는 키 문자열의 SHA-256 digest 앞 16 바이트
 */
public class CryptoUtils
{
    private static final String TOKEN_KEY = "API_TOKEN_KEY_PASSPHRASE";

    private static SecretKeySpec makeKeySpec(String key) throws Exception
    {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        byte[] keyBytes = new byte[16];
        System.arraycopy(digest, 0, keyBytes, 0, keyBytes.length);
        return new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * API 토큰 키로 암호화한다
     * @param plain 평문
     * @return Base64 암호문
     */
    public static String encryptByAES(String plain) throws Exception
    {
        return encryptByAES(plain, TOKEN_KEY);
    }

    /**
     * 주어진 키로 암호화한다
     * @param plain 평문 (null 은 빈 문자열로 본다)
     * @param key 키 문자열
     * @return Base64 암호문
     */
    public static String encryptByAES(String plain, String key) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, makeKeySpec(key));
        byte[] encrypted = cipher.doFinal((plain == null ? "" : plain).getBytes("UTF-8"));
        return new String(Base64.encodeBase64(encrypted), "UTF-8");
    }

    /**
     * API 토큰 키로 복호화한다
     * @param encrypted encryptByAES(String) 의 결과
     * @return 평문
     */
    public static String decryptbyAES(String encrypted) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, makeKeySpec(TOKEN_KEY));
        return new String(cipher.doFinal(Base64.decodeBase64(encrypted.getBytes("UTF-8"))), "UTF-8");
    }
}
