/*
 * A checked exception with no message or cause marks a failed download; sendErrorReport broadcasts
 * an error intent with the package name, code and message through the running UpgradeService,
 * which must already be created.
 */
package com.skt.myshop.dlservice;

import android.content.Intent;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dlservice.finals.UpgraderCONSTS;

public class UpgraderException extends Exception {

	public void sendErrorReport(String strPackageName, int nErrorCode, String strErrorMessage) {
		Trace.Debug("++ UpgraderException.sendErrorReport()");

		Intent intent1 = new Intent();
		intent1.setAction(UpgraderCONSTS.ACTION_UPGRADE_ERROR);
		intent1.putExtra(UpgraderCONSTS.KEY_APP_PACKAGE_NAME, strPackageName);
		intent1.putExtra(UpgraderCONSTS.KEY_ERROR_CODE, nErrorCode);
		intent1.putExtra(UpgraderCONSTS.KEY_ERROR_MESSAGE, strErrorMessage);
		UpgradeService.getServiceApp().sendBroadcast(intent1);

		Trace.Debug("-- UpgraderException.sendErrorReport()return");
	}
}
