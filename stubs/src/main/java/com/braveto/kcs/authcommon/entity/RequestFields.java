package com.braveto.kcs.authcommon.entity;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in helper of the BRAVETO VAN SDK entities (the SDK is not available): a request is its
 * fields written one after another, each as the caller gave it (the callers pass fixed-width
 * values), followed by any raw bytes such as a signature image.
 */
class RequestFields {

	static byte[] join(Object[] fields) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object field : fields) {
			byte[] bytes = field instanceof byte[] ? (byte[]) field : String.valueOf(field).getBytes();
			out.write(bytes, 0, bytes.length);
		}
		return out.toByteArray();
	}
}
