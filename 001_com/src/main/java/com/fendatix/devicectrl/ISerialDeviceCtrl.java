/*
 * Adds a baud rate setter to the shared device controller contract.
 */
package com.fendatix.devicectrl;

public interface ISerialDeviceCtrl extends IDeviceCtrl
{
	public void setBaudrate(int baudrate);
}
