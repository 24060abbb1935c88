/*
 * Contract for an object that runs one action without arguments.
 */
package com.skt.myshop.golfzon.provider;

public interface GzExecutor {
	void execute();
}
