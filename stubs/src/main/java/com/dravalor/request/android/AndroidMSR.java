/*
 * Stand-in for the DRAVALOR printer SDK's card reader (MSR) on the Bluetooth printer. readMSR arms
 * the reader (64 = reading) and, when a card is in StandIn, reports its swipe to the handler:
 * msg.obj is a Bundle with "RawData" (FS track1 FS track2 ETX) and "Length".
 */
package com.dravalor.request.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dravalor.port.android.BluetoothPort;

import standin.device.StandIn;

public class AndroidMSR {
	private static AndroidMSR s_instance = null;

	private Handler m_handler = null;
	private boolean m_bReading = false;

	public static synchronized AndroidMSR getInstance() {
		if (s_instance == null) s_instance = new AndroidMSR();
		return s_instance;
	}

	public void setHandler(Handler handler) {
		m_handler = handler;
	}

	public int readMSR(int timeoutSeconds) {
		if (!BluetoothPort.getInstance().isConnected()) return -1;
		m_bReading = true;
		String card = StandIn.getCard();
		if (card != null && m_handler != null) {
			byte[] raw = ("\u001C\u001C" + card + "\u0003").getBytes();
			Bundle data = new Bundle();
			data.putByteArray("RawData", raw);
			data.putInt("Length", raw.length);
			m_handler.sendMessage(Message.obtain(m_handler, 0, data));
			m_bReading = false;
		}
		return 64;
	}

	public void cancelMSR() {
		m_bReading = false;
	}

	public boolean isMSRStatus() {
		return m_bReading;
	}

	public static synchronized void releaseInstance() {
		s_instance = null;
	}
}
