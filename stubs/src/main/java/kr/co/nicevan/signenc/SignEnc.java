/*
 * Stand-in for the NICE VAN SDK class SignEnc (the SDK and its cipher are not available): this
 * plain stand-in writes the signature data unenciphered behind a 2-byte big-endian length, the
 * prefix NiceVan drops, and returns the number of bytes written.
 */
package kr.co.nicevan.signenc;

public class SignEnc {

	public int GetEncData(byte[] in, byte[] out) {
		int length = Math.min(in.length, out.length - 2);
		out[0] = (byte) (length >> 8);
		out[1] = (byte) length;
		System.arraycopy(in, 0, out, 2, length);
		return length + 2;
	}
}
