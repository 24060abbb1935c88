/*
 * Encrypts a receipt key string with Triple DES in ECB mode without padding. The 24-byte key is an
 * 8-byte work key chosen by mon, then the 8-byte common key, then the same work key again, so the
 * first and third DES keys are equal.
 */
package com.braveto.kcs.common.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class TripleDes
{
	public final byte[] comonKeyList() 
	{
		// common key bytes (placeholder values)
		byte[] comon = new byte[8];
		return comon;
	}

	private final byte[] workKeyList(int mon) 
	{
		byte[] temp = new byte[8];
		
		// 32 work keys of 8 bytes (placeholder values)
		byte[][] workKey = new byte[32][8];
		
		for(int j=0;j<8;j++){
			// mon must be 0 to 31; any other value throws ArrayIndexOutOfBoundsException.
			temp[j]=workKey[mon][j];
		}
	
		return temp;
	}

	public byte[] TripleDes(final int mon,final String receiptkey) 
	{
		// key layout: workKey + comonKey + workKey
		
		
		byte[] comonKey = comonKeyList();
		byte[] workKey  = workKeyList(mon);
		
		// Uses the platform default charset; with NoPadding the byte length must be a multiple of
		// 8, so 16 input bytes give 16 bytes of ciphertext.
		byte[] input = receiptkey.getBytes();
		
		byte[] DesEdeKey = new byte[workKey.length+comonKey.length+workKey.length];
		
		System.arraycopy(workKey, 0, DesEdeKey, 0, workKey.length);
		System.arraycopy(comonKey, 0, DesEdeKey, 8, comonKey.length);
		System.arraycopy(workKey, 0, DesEdeKey, 16, workKey.length);

		Cipher Encrypter = null;
		
		try {
			Encrypter = Cipher.getInstance("DESede/ECB/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		
		SecretKeySpec EncryptedKey = new SecretKeySpec(DesEdeKey, "DESede");
		
		try {
			Encrypter.init(Cipher.ENCRYPT_MODE, EncryptedKey);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}

		byte[] EncryptedBuffer = null;

		try {
			// A length that is not a multiple of 8 throws IllegalBlockSizeException, which is
			// printed and leaves the result null.
			EncryptedBuffer = Encrypter.doFinal(input);
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		
		return EncryptedBuffer;
	}
}
