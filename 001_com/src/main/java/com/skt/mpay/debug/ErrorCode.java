/*
 * Contract shared by the error-code enums: numeric code, message and exp flag.
 */
package com.skt.mpay.debug;

public interface ErrorCode {
	public int getCode();	
	public String getMsg();
	public boolean isExp();
}
