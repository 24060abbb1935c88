/*
 * Stand-in for the MPT-700 printer SDK's Bluetooth connection manager: discovery and the paired
 * devices come from the BluetoothAdapter; the link state is BluetoothState.connected, which
 * PrinterStatus.openDevice sets.
 */
package com.dranerio.util.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.dranerio.util.text.BluetoothState;

import java.util.ArrayList;

public class PrinterConnection {
	public void connect(Handler handler, Context context) {
	}

	public void close() {
		BluetoothState.connected = false;
	}

	public void startDiscovery() {
		if (BluetoothState.adapter != null) BluetoothState.adapter.startDiscovery();
	}

	public boolean isDiscovering() {
		return BluetoothState.adapter != null && BluetoothState.adapter.isDiscovering();
	}

	public boolean isConnected() {
		return BluetoothState.connected;
	}

	public ArrayList pairedDevices() {
		ArrayList<BluetoothDevice> devices = new ArrayList<>();
		if (BluetoothState.adapter != null) devices.addAll(BluetoothState.adapter.getBondedDevices());
		return devices;
	}
}
