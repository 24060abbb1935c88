/*
 * Stand-in declaration of the MPT-700 printer SDK's native barcode library (libBarCodeLib), which
 * PrinterController loads with System.loadLibrary before use; the library itself is device
 * software and is not on this host, so that route needs the device.
 */
package com.dranerio.util.barcode100;

public class BarCodeLib {
	public native int makeBarCodeLine(int symbology, int dataSize, byte[] code, int length, byte[] barcodeData);
}
