package com.skt.myshop;

import com.fendatix.MSDMSerialManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import standin.device.SerialLibrary;

/**
 * The host's linking of com.fendatix.MSDMSerialManager's native methods to the stand-in of their
 * library (standin.device.SerialLibrary), as Android links them to libserialmanager.so. With this
 * shadow (robolectric.properties names it) the class is instrumented, so its System.loadLibrary is a no-op.
 */
@Implements(className = "com.fendatix.MSDMSerialManager", isInAndroidSdk = false)
public class ShadowSerialManager {
	@RealObject
	private MSDMSerialManager m_real;

	@Implementation
	protected int serialOpen(String port, int baudRate) {
		return SerialLibrary.serialOpen(m_real, port, baudRate);
	}

	@Implementation
	protected void serialClose() {
		SerialLibrary.serialClose(m_real);
	}

	@Implementation
	protected int serialWrite(int portNum, char[] data, int dataLen) {
		return SerialLibrary.serialWrite(m_real, portNum, data, dataLen);
	}

	@Implementation
	protected void serialRequestCB() {
		SerialLibrary.serialRequestCB(m_real);
	}
}
