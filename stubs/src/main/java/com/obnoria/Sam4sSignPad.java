/*
 * Stand-in for the JS3200 serial sign pad SDK. It opens on COM1..COM4 and reports to the handler
 * what the person at the pad enters, taken from StandIn.getPadInput(): on startSignature the points
 * "x,y x,y ..." one by one (what 10000000, arg1 x, arg2 y) and then the end of the signature
 * (10000001); on startKeypad the keys typed (what 10000003, obj the String). Nothing entered,
 * nothing reported.
 */
package com.obnoria;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import standin.device.StandIn;

public class Sam4sSignPad {
	private static final int MSG_SIGN_LOCATION = 10000000;
	private static final int MSG_SIGN_FINISH = 10000001;
	private static final int MSG_PIN_INPUT = 10000003;

	private final Handler m_handler;
	private boolean m_bOpened = false;

	public Sam4sSignPad(Context context, Handler handler) {
		m_handler = handler;
	}

	public boolean open(String portName) {
		m_bOpened = portName != null && portName.matches("COM[1-4]");
		return m_bOpened;
	}

	public boolean initialize() {
		return m_bOpened;
	}

	public void startSignature(String guide) {
		String input = StandIn.getPadInput();
		if (!m_bOpened || input == null) return;
		for (String point : input.trim().split("\\s+")) {
			String[] xy = point.split(",");
			if (xy.length == 2) m_handler.sendMessage(Message.obtain(m_handler, MSG_SIGN_LOCATION, Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim())));
		}
		m_handler.sendMessage(Message.obtain(m_handler, MSG_SIGN_FINISH));
	}

	public void startKeypad(int mode) {
		String input = StandIn.getPadInput();
		if (m_bOpened && input != null) m_handler.sendMessage(Message.obtain(m_handler, MSG_PIN_INPUT, input));
	}

	public void endSignature() {
	}

	public void close() {
		m_bOpened = false;
	}
}
