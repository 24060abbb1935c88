/*
 * Checked exception with no message or fields of its own.
 */
package com.skt.myshop.api;

public class ApiUnknownException extends Exception {
	
}
