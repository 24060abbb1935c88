/*
 * Encrypts and decrypts string tokens with AES under a key derived once from a fixed passphrase,
 * and carries the ciphertext in a URL-safe Base64 variant. encrypt Base64-encodes the ciphertext
 * and swaps +, / and = for -, _ and *. decrypt reverses that mapping before decoding, so both
 * sides must keep the same character mapping and the same key.
 */
package com.skt.mpay.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class TokenEncoder {

	public static class CypherSpec {
		/**
		 * Cached after the first getKeySpec call, so the digest runs only once per class load.
		 */
		private static SecretKeySpec keySpec = null;

		// AES key: first 16 bytes of the SHA-256 digest of the passphrase
		public static SecretKeySpec getKeySpec() 
		throws NoSuchAlgorithmException {
			if ( keySpec == null ) {
				MessageDigest mDigest = MessageDigest.getInstance( "SHA-256" );
				byte[] dGensrc = new byte[16];
				byte[] result = mDigest.digest( "TOKEN_KEY_PASSPHRASE".getBytes());
				int length = result.length;
				// SHA-256 yields 32 bytes, so min(32, 16) = 16 bytes are copied, giving a 128-bit
				// AES key.
				System.arraycopy( result, 0, dGensrc, 0, length > dGensrc.length ? dGensrc.length : length );
				keySpec = new SecretKeySpec( dGensrc, "AES" );
			}
			
			return keySpec;
		}
	}
	
	/**
	 * 토큰 복호화
	 * @param encryptedToken 암호화된 토큰 스트링
	 * @return 평문 토큰
	 */
	public static String decrypt( String encryptedToken ) {
		// url safe filter
		if ( encryptedToken == null ) {
			return "";
		} else {
			// Turns -, _ and * back into +, / and = so that standard Base64 decoding accepts the
			// token.
			encryptedToken = encryptedToken.replace( '-', '+' ).replace( '_', '/' ).replace( '*', '=' );
		}

		// base64 decode
		byte[] encryptedBytes = Base64.decodeBase64( encryptedToken.getBytes());

		String token;
		try {
			// Any cipher failure, for example bad padding from an altered token, is rethrown as an
			// unchecked RuntimeException.
			Cipher cipher = Cipher.getInstance( "AES" );
			cipher.init( Cipher.DECRYPT_MODE, CypherSpec.getKeySpec());
			byte[] decrypted = cipher.doFinal( encryptedBytes );
			// Bytes become text with the platform default charset, matching the getBytes call in
			// encrypt.
			token = new String( decrypted );
		}
		catch ( Exception e ) {
			throw new RuntimeException( "token decryption runtime error", e );
		}

		return token;
	}

	/**
	 * 토큰 암호화
	 * @param token 평문 토큰
	 * @return 암호화된 토큰
	 */
	public static String encrypt( String token) {
		try {
			// A null token is encrypted as the empty string, which still produces one 16-byte
			// padding block, or 24 Base64 characters.
			if ( token == null ) {
				token = "";
			}
			
			Cipher cipher = Cipher.getInstance( "AES/ECB/PKCS5Padding" );
			cipher.init( Cipher.ENCRYPT_MODE, CypherSpec.getKeySpec());
			byte[] encrypted = cipher.doFinal( token.getBytes());
			token = new String( Base64.encodeBase64( encrypted ));
			
			token = token.replace( '+', '-' ).replace( '/', '_' ).replace( '=', '*' );
		}
		catch ( Exception e ) {
			throw new RuntimeException( "token encryption runtime error", e );
		}
		
		return token;
	}
}
