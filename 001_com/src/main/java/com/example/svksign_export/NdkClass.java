/*
 * Loads the native svksignlib library when the class is first used and exposes two of its
 * functions.
 */
package com.example.svksign_export;

public class NdkClass {
	static {
		System.loadLibrary("svksignlib");
	}

	public native String getSecureKey(String msg);
	public native int chkSign(String msg, int no);


}
