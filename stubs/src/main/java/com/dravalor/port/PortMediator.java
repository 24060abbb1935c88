/*
 * Stand-in for the DRAVALOR printer SDK's port mediator used by ZPLPrinter: the input stream of
 * the printer port, on which the stand-in printers send nothing back.
 */
package com.dravalor.port;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class PortMediator {
	private static final PortMediator s_instance = new PortMediator();

	public static PortMediator getInstance() {
		return s_instance;
	}

	public InputStream getIs() {
		return new ByteArrayInputStream(new byte[0]);
	}
}
