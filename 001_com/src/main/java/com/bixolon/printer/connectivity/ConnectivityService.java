package com.bixolon.printer.connectivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public abstract class ConnectivityService {

	protected static final boolean D = false;

	static {
		ConnectivityService.class.getSimpleName();
	}

	// member fields
	protected final Handler mHandler;
	// 0: none, 2: connected
	protected int mState = 0;

	protected ConnectivityService.ConnectThread mConnectThread;
	protected ConnectivityService.ConnectedThread mConnectedThread;

	ConnectivityService(Handler handler) {
		this.mHandler = handler;
	}

	protected abstract class ConnectThread extends Thread {

		protected abstract void cancel();

	}

	protected abstract class ConnectedThread extends Thread {

		protected abstract void cancel();
		
		public abstract void write(final byte[] data);
		
	}

	final void write(byte[] out) {
		// Synchronize a copy of the ConnectedThread
		ConnectivityService.ConnectedThread r;
		synchronized (this) {
			if (mState != 2)
				return;
			r = mConnectedThread;
		}
		// Perform the write unsynchronized
		r.write(out);
	}

	final synchronized int getState() {
		return mState;
	}

	final synchronized void stop() {
		if (this.mConnectThread != null) {
			this.mConnectThread.cancel();
			this.mConnectThread = null;
		}

		if (this.mConnectedThread != null) {
			this.mConnectedThread.cancel();
			this.mConnectedThread = null;
		}
	
		setState(0);
	}

	protected void connectionFailed() {
		// Send a failure message back to the Activity (what 5: toast)
		final Message msg = this.mHandler.obtainMessage(5);
		final Bundle bundle = new Bundle();
		bundle.putString("toast", "Unable to connect device");
		msg.setData(bundle);
		this.mHandler.sendMessage(msg);
		
		stop();
	}

	protected void connectionLost() {
		// Send a failure message back to the Activity (what 5: toast)
		final Message msg = this.mHandler.obtainMessage(5);
		final Bundle bundle = new Bundle();
		bundle.putString("toast", "Device connection was lost");
		msg.setData(bundle);
		this.mHandler.sendMessage(msg);
				
		stop();
	}

	protected synchronized void setState(int state) {
		if(this.mState != state){
			this.mState = state;
			
			// Give the new state to the Handler so the UI Activity can update (what 1: state change)
			this.mHandler.obtainMessage(1, state, -1).sendToTarget();
		}
	}

}
