/*
 * Wraps the JCA Cipher for single DES and triple DES (DESede), choosing ECB or CBC with an int
 * flag. Keys come as Base64 text or as raw bytes. Base64 keys for the DESede paths are widened to
 * 24 bytes and then turned into a Key by toKey. Every call writes its key into the shared static
 * field k and then reads that field back in cipher.init.
 */
package com.obnoria;

import android.util.Base64;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class Des32DLL {
	public static final String KEY_ALGORITHM_16 = "DES";
	public static final String KEY_ALGORITHM_24 = "DESede";
	
	public static final String CIPHER_ALGORITHM_CBC_16 = "DES/CBC/NoPadding";
    public static final String CIPHER_ALGORITHM_CBC_24 = "DESede/CBC/PKCS5Padding";
    public static final String CIPHER_ALGORITHM_ECB_16 = "DES/ECB/NoPadding";
	public static final String CIPHER_ALGORITHM_ECB_24 = "DESede/ECB/PKCS5Padding";
	
	public static final int TYPE_CBC = 0;
	public static final int TYPE_ECB = 1;

	/**
	 * Holds whichever key was built last, or null if toKey rejected the key length or mode.
	 */
	public static Key k = null;
	
	/**
	 * Makes a random single DES key (56 effective bits, 8 encoded bytes with parity) and returns
	 * it as Base64 with flag 0, whose output ends in a newline that decode ignores.
	 */
	public static String initkey() throws NoSuchAlgorithmException {	    
	    KeyGenerator kg = KeyGenerator.getInstance(KEY_ALGORITHM_16);
	    kg.init(56);
	    SecretKey secretKey = kg.generateKey();
	    
	    // get the raw key bytes
	    return Base64.encodeToString(secretKey.getEncoded(), 0);
	}

	/**
	 * The byte count picks the key type. 16 bytes build a single DES key, of which DESKeySpec
	 * reads only the first 8. 24 bytes build a triple DES key. Any other length returns null.
	 */
	private static Key toKey(byte[] key) throws Exception {
		SecretKeyFactory keyFactory;
		SecretKey secretKey = null;
		
	    if(key.length == 16)
	    {
		    keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM_16);
		    DESKeySpec desks = new DESKeySpec(key);
		    secretKey = keyFactory.generateSecret(desks);
		    
	    }
	    else if(key.length == 24)
	    {
	    	keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM_24);
	    	DESedeKeySpec dks = new DESedeKeySpec(key);
	    	secretKey = keyFactory.generateSecret(dks);
	    }

	    return secretKey;
	}

	private static Key toKey(byte[] key, String strMode) throws Exception {
		SecretKeyFactory keyFactory;
		SecretKey secretKey = null;
		
		// strMode is compared by reference, so it matches only interned strings such as the
		// literals passed in this class; any other mode returns null.
		if(strMode == "DES") {
		    keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM_16);
		    DESKeySpec desks = new DESKeySpec(key);
		    secretKey = keyFactory.generateSecret(desks);
		}
		else if(strMode == "DESede") {
	    	keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM_24);
	    	DESedeKeySpec dks = new DESedeKeySpec(key);
	    	secretKey = keyFactory.generateSecret(dks);
	    }

	    return secretKey;
	}
	
	public static byte [] encrypt(String data,String key, int nType) throws Exception {

		Cipher cipher;
		
		k = toKey(Base64.decode(key, 0));
		
		if(nType == TYPE_ECB)
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_ECB_16);
		else
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC_16);
		
		cipher.init(Cipher.ENCRYPT_MODE, k);
		// With NoPadding, the encoded text must be a multiple of 8 bytes or doFinal throws
		// IllegalBlockSizeException; getBytes uses the default charset.
		return cipher.doFinal(data.getBytes());
	}
	
	public static byte [] encrypt(byte[] data,String key, int nType) throws Exception {
		Cipher cipher;
		// Example: a key that decodes to 16 bytes K1 K2 is padded to 24 bytes with zeros, then
		// bytes 0–7 are copied over bytes 16–23, giving K1 K2 K1. A key longer than 24 bytes is
		// cut to 24 first.
		byte[] bykey = Arrays.copyOf(Base64.decode(key, 0), 24);
		int idxSrc = 0,idxDst = 16, count=8;
		
		// repeat the first 8 key bytes as the last 8 bytes.
		while(count-->0)
			bykey[idxDst++] = bykey[idxSrc++]; 
		
		k = toKey(bykey);
		
		if(nType == TYPE_ECB)
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_ECB_24);
		else
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC_24);
		
		cipher.init(Cipher.ENCRYPT_MODE, k);
		// PKCS5 padding always adds 1 to 8 bytes, so 10 input bytes give 16 output bytes and 16
		// give 24.
		return cipher.doFinal(data);
	}

	public static byte [] encrypt(String data,byte[] key, int nType) throws Exception {
		Cipher cipher;
		
		k = toKey(key);
		if(nType == TYPE_ECB)
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_ECB_16);
		else
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC_16);
		
		cipher.init(Cipher.ENCRYPT_MODE, k);
		
		// Each char keeps only its low 8 bits: 'A' (0x41) stays 0x41, and U+0141 also becomes
		// 0x41.
		char[] chData = data.toCharArray();
		byte[] byTemp = new byte[chData.length];
		int i = 0;
		
		for( i=0; i<chData.length; i++) {
			byTemp[i] = (byte)chData[i];
		}
		
		return cipher.doFinal(byTemp);
	}	

	public static byte [] encrypt(byte[] data,byte[] key, int nType) throws Exception {
		Cipher cipher;
		
		k = toKey(key, "DES");
		if(nType == TYPE_ECB)
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_ECB_16);
		else
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC_16);

		cipher.init(Cipher.ENCRYPT_MODE, k);
		return cipher.doFinal(data);
	}
	
	public static byte [] decrypt_byte(byte[] data,String key, int nType) throws Exception {
		Cipher cipher;
		
		byte[] bykey = Arrays.copyOf(Base64.decode(key, 0), 24);
		int idxSrc = 0,idxDst = 16, count=8;
		
		// repeat the first 8 key bytes as the last 8 bytes.
		while(count-->0)
			bykey[idxDst++] = bykey[idxSrc++]; 
		
		k = toKey(bykey);
				
		if(nType == TYPE_ECB)
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_ECB_24);
		else
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC_24);
		
		cipher.init(Cipher.DECRYPT_MODE, k);
		// The data must be whole 8-byte blocks that end in valid PKCS5 padding, which doFinal
		// strips; anything else throws.
		return cipher.doFinal(data);
	}
	
	public static String decrypt(byte[] data,String key, int nType) throws Exception {
		Cipher cipher;
		
		byte[] bykey = Arrays.copyOf(Base64.decode(key, 0), 24);
		int idxSrc = 0,idxDst = 16, count=8;
		
		// repeat the first 8 key bytes as the last 8 bytes.
		while(count-->0)
			bykey[idxDst++] = bykey[idxSrc++]; 
		
		k = toKey(bykey);
				
		if(nType == TYPE_ECB)
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_ECB_24);
		else
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC_24);
				
		cipher.init(Cipher.DECRYPT_MODE, k);    
		return new String(cipher.doFinal(data));
	}
	
	public static byte [] decrypt(byte[] data,byte[] key, int nType) throws Exception {
		Cipher cipher;
		
		// DESKeySpec needs at least 8 key bytes and uses the first 8; the data must be a multiple
		// of 8 bytes.
		k = toKey(key, "DES");
		
		if(nType == TYPE_ECB)
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_ECB_16);
		else
			cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC_16);
		
		cipher.init(Cipher.DECRYPT_MODE, k);
		return cipher.doFinal(data);
	}
}
