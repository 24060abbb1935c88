/*
 * Base for servlets that run the store, login and payment checks before doService.
 */
package com.skt.jerry.servlet;

public abstract class LoginPosServlet extends BasePosServlet {
	public LoginPosServlet() {
		super();
		this.mNeedLogin = true;
	}
}
