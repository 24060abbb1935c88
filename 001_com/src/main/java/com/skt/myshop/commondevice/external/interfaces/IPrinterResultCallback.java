/*
 * Callback interface whose single method passes a result code, a printer id and a list of print
 * data.
 */
package com.skt.myshop.commondevice.external.interfaces;

import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.util.ArrayList;

public interface IPrinterResultCallback
{
	public void sendResult( int resultCode, long printerUId, ArrayList<IAbstractPrintData> dataList );
}
