/*
 * Initialisation hook: when called, it obtains the external device manager with the application
 * context and records the call time, in epoch milliseconds, in jerryRunTime. It writes nothing to
 * the response.
 */
package com.skt.jerry.servlet;

import com.skt.commondevice.external.ExternalDeviceManager;
import com.skt.jerry.assist.C;
import com.skt.jerryservlet.JerryApplicationInfo;
import com.skt.jerryservlet.JerryHttpServlet;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;

import java.io.IOException;

public class initServlet extends JerryHttpServlet {

	public static long jerryRunTime = -1;	// set when this init servlet is called
	
	@Override
	public void service(JerryApplicationInfo jerryApplicationInfo, JerryHttpServletRequest req,
			JerryHttpServletResponse resp) throws IOException {

		C.printLog("Initialize servlet called.");
		// The returned manager is not kept; the call is made only for what getInstance does with
		// this context.
		ExternalDeviceManager.getInstance(jerryApplicationInfo.getContext());
		jerryRunTime = System.currentTimeMillis();
	}
}
