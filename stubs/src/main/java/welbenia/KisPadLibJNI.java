/*
 * Stand-in for the KIS VAN SDK's JNI class KisPadLibJNI (its native library and cipher are not
 * available). GFEncrypt, which the SDK uses to encipher the signature with the POS data, is done
 * by this plain stand-in as a copy: the signature bytes go unenciphered into the output buffer and
 * their count is returned.
 */
package welbenia;

public class KisPadLibJNI {

	public int GFEncrypt(byte[] out, int outSize, byte[] posData, int posLength, byte[] sign, int signLength) {
		int length = Math.min(Math.min(signLength, sign.length), out.length);
		System.arraycopy(sign, 0, out, 0, length);
		return length;
	}
}
