/*
 * Cancels refund settlements on a background thread and lists a sale's settlements synchronously,
 * each through a new RefundStlmtBusiness. A cancel replies 0 when the callback's result code is 0
 * and -1 otherwise. On an exception it replies -1 with a callback built by makeStlmtCancelCallBack
 * from the stored settlement method.
 */
package com.skt.myshop.ui.logicbroker.pay;

import android.content.Context;

import com.skt.myshop.business.pay.RefundStlmtBusiness;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;

import java.util.ArrayList;

public class RefundLogicBroker extends StlmtLogicBroker {
	
	
	public void stlmtCancel(final Context context, final int reqId, final boolean isForce, final IVanConstants.StlmtInfo stlmtInfo) {
		
		new Thread() {
			@Override
			public void run() {
				try {
					OnCallBack ret = new RefundStlmtBusiness().Cancelstlmt(context, isForce, stlmtInfo);
					if (ret.getResultCode() == 0) {
						sendMessage(reqId, 0, ret);
						
					} else {
						sendMessage(reqId, -1, ret);
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendMessage(reqId, -1, makeStlmtCancelCallBack(context, stlmtInfo.getStlmtUid(), e));
				}

			}
		}.start();
		
	}

	
	/**
	 * Blocks the caller; an exception leaves the empty list as the result.
	 */
	public ArrayList<DStlmt> getStlmtList(final Context context, final long orgSaleUid) {
		
		ArrayList<DStlmt> retList = new ArrayList<DStlmt>();
		try {
			retList = new RefundStlmtBusiness().getStlmtList(context, orgSaleUid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retList;
		
	}
	
	
}
