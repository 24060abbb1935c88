/*
 * Base for servlets that skip the store, login and payment checks.
 */
package com.skt.jerry.servlet;

public abstract class EveryonePosServlet extends BasePosServlet {
	public EveryonePosServlet() {
		super();
		this.mNeedLogin = false;
	}
}
