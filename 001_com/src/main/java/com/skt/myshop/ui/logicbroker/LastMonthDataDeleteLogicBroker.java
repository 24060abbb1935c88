/*
 * Runs the business layer's deleteLastMonthData on a new worker thread, then posts MSG_OK under
 * reqId to the handler, which passes it to the registered listener.
 */
package com.skt.myshop.ui.logicbroker;

import android.content.Context;

import com.skt.myshop.business.LastMonthDataDeleteBusiness;

public class LastMonthDataDeleteLogicBroker extends BaseLogicBroker {
	
	public void deleteLastMonthData(final Context context, final int reqId) {
		
		// Business layer 에 처리를 위임한다.
		new Thread() {
			@Override
			public void run() {
				LastMonthDataDeleteBusiness.getInstance().deleteLastMonthData(context);
				sendMessage(reqId, BaseLogicBroker.MSG_OK);
			}
        }.start();
	}

}
