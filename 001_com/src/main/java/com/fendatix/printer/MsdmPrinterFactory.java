/*
 * Picks the driver class for a model. The company string that ModelInfoManager stores for the
 * model name is compared, case-sensitively and in a fixed order, with a set of known strings. The
 * first match builds its vendor printer from the caller's context and handler.
 */
package com.fendatix.printer;

import android.content.Context;
import android.os.Handler;

import com.fendatix.printer.vendor.BxlPrinter;
import com.fendatix.printer.vendor.JTNetPrinter_Pos;
import com.fendatix.printer.vendor.KCPPrinter;
import com.fendatix.printer.vendor.KISPrinter;
import com.fendatix.printer.vendor.BravetoPrinter;
import com.fendatix.printer.vendor.DraneRio;
import com.fendatix.printer.vendor.NETPOSPrinter;
import com.fendatix.printer.vendor.NicePrinter;
import com.fendatix.printer.vendor.Sam4sPrinter;
import com.fendatix.printer.vendor.DravalorPrinter;
import com.fendatix.printer.vendor.DranodexPrinter;
import com.fendatix.printer.vendor.CalviLixPrinter;

public class MsdmPrinterFactory {

	/**
	 * Returns null when the company string matches no branch, which MsdmPrinter.openPrinter
	 * reports as ERR_OPENFAILED.
	 */
	public static IMsdmPrinter createPrinter(Context context, String deviceName, String ipAddr, int port, Handler toHandle, IMsdmMsrCallback msrCallback)
	{
		// equals is called on this result, so the lookup must give a non-null string; openPrinter
		// calls here only after the name has passed its model-list check.
		String sDeviceCompanyName = ModelInfoManager.getModelCompany(deviceName);

		// Only the BIXOLON, DRAVALOR and DRANERIO classes get msrCallback, so other vendors cannot fill
		// the MSR track data through it. Only BIXOLON is given the main looper.
		if(sDeviceCompanyName.equals("BIXOLON"))
			return new BxlPrinter(context, context.getMainLooper(), toHandle, msrCallback);
		else if(sDeviceCompanyName.equals("DRAVALOR"))
			return new DravalorPrinter(context, toHandle, msrCallback);
		else if(sDeviceCompanyName.equals("DRANERIO"))
			return new DraneRio(context, toHandle, msrCallback);
		else if(sDeviceCompanyName.equals("KCP"))
			return new KCPPrinter(context, toHandle);
		else if(sDeviceCompanyName.equals("KIS"))
			return new KISPrinter(context, toHandle);
		else if(sDeviceCompanyName.equals("JTNET"))
			return new JTNetPrinter_Pos(context, toHandle);
		else if(sDeviceCompanyName.equals("NICE"))
			return new NicePrinter(context, toHandle);
		else if(sDeviceCompanyName.equals("SMT"))
			return new DranodexPrinter(context, toHandle);
		else if(sDeviceCompanyName.equals("KOCESS"))
			return new BravetoPrinter(context, toHandle);
		else if(sDeviceCompanyName.equals("CALVILIX"))
			return new CalviLixPrinter(context, toHandle);
		else if(sDeviceCompanyName.equals("NETPOS"))
			return new NETPOSPrinter(context, toHandle);
		else if(sDeviceCompanyName.equals("SAM4S"))
			return new Sam4sPrinter(context, toHandle);
		else return null;
	}
}
