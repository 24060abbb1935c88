/*
 * Checked exception carrying a message for failures inside API request handling.
 */
package com.skt.myshop.api;

public class ApiInternalException extends Exception{

	public ApiInternalException(String msg)
	{
		super(msg);
	}

}
