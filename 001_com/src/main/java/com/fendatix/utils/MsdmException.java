/*
 * Checked exception carrying only a detail message, with no cause.
 */
package com.fendatix.utils;

public class MsdmException extends Exception {

	public MsdmException(String detailMessage) {
		super(detailMessage);
	}
}
