/*
 * Three int response codes, 9000, 9001 and 9999, held as public constants.
 */
package com.skt.mpay.debug;

public class RespCode {
	public static final int COMMON_CODE = 9000;
	public static final int NO_DEFINED = 9999;
	public static final int NO_STX = 9001;
}
