/*
 * Common contract through which the sign pad wrapper drives each vendor device implementation.
 */
package com.fendatix.input.signpad;

public interface IMsdmSignPad {

	public void startSign(String strPrice);

	public void endSign();

	public void endKeyPad();

	public void release();
}
