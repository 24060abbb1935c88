package com.fendatix.devicectrl;

import java.io.IOException;

/**
 * Common contract for device controllers: open, write, and receive reads through a listener.
 */
public interface IDeviceCtrl {

	
	/**
	 * @param ipAddr IP-Address
	 * @param portNum Port-Number
	 * @throws Exception
	 */
	public int openDevice(String ipAddr, int portNum) throws Exception;
	
	public int closeDevice();
	
	public void startRead(IReadListener readListener);
	
	public void endRead();
	
	/**
	 * @throws IOException
	 */
	public int write(byte[] byData) throws IOException;
	
	public interface IReadListener{
		
		/**
		 * Called with each batch of received bytes.
		 */
		public void onRead(byte[] readData);
	}
}
