/*
 * Holds one process-wide pay mode in a static int; it starts at PayIdle (0), and callers read or
 * replace it.
 */
package com.skt.mpay.state;

public class MPayMode {
	
	private static int mode = 0;
	
	public final static int PayIdle = 0;
	public final static int PayProcessing = 1;
	public final static int PayRequesting = 2;;
	
	public static int getmPayMode() {
		return mode;
	}
	/**
	 * Accepts any int; nothing checks it against the three constants.
	 */
	public static void setmPayMode(int mode) {
		MPayMode.mode = mode;
	}
	

}
