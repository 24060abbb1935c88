/*
 * Drives payment changes for an existing sale on background threads: cancelling a settlement,
 * taking a new one against the original sale, and closing the change, each through a fresh
 * ChangeStlmtBusiness. Replies go through sendMessage with 0 when the callback's result code is 0
 * and -1 otherwise. Thrown exceptions are turned into a callback by the StlmtLogicBroker helpers,
 * so the cancel and pay paths reply with a callback object even on error.
 */
package com.skt.myshop.ui.logicbroker.pay;

import android.content.Context;

import com.skt.myshop.business.pay.ChangeStlmtBusiness;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.payment.van.OnCallBackPay;

import java.util.ArrayList;

public class ChangeStlmtLogicBroker extends StlmtLogicBroker {

	public void stlmtCancel(final Context context, final int reqId, final boolean isForce, final IVanConstants.StlmtInfo stlmtInfo) {
		
		new Thread() {
			@Override
			public void run() {

				try {
					OnCallBack ret = new ChangeStlmtBusiness().cancelStlmt(context, isForce, stlmtInfo);
					if (ret.getResultCode() == 0) {
						sendMessage(reqId, 0, ret);
						
					} else {
						sendMessage(reqId, -1, ret);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Builds the error callback from the stored settlement's method code, looked
					// up by stlmtUid.
					sendMessage(reqId, -1, makeStlmtCancelCallBack(context, stlmtInfo.getStlmtUid(), e));
				}

			}
		}.start();
	}

	
	public void stlmt(final Context context, final int reqId, final long orgSaleUid, final IVanConstants.StlmtInfo stlmtInfo, final IVanConstants.StlmtInfo ocbSaveInfo, final IVanConstants.StlmtInfo pointSaveInfo) {
		
		new Thread() {
			@Override
			public void run() {
				
				try {
					OnCallBackPay ret = new ChangeStlmtBusiness().stlmt(context, orgSaleUid, stlmtInfo, ocbSaveInfo, pointSaveInfo);
					// Success is judged by the result code of the payment callback held inside the
					// OnCallBackPay.
					if (ret.getPaymentOnCallBack().getResultCode() == 0) {
						sendMessage(reqId, 0, ret);
						
					} else {
						sendMessage(reqId, -1, ret);
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendMessage(reqId, -1, makeStlmtCallBack(stlmtInfo.getReqType(), e));
				}
				
			}
		}.start();
		
	}
	
	public void finishChangeStlmt(final Context context, final int reqId, final long orgSaleUid, final String memoCd, final long usrUid) {
		
		new Thread() {
			@Override
			public void run() {
				
				try {
					// Exceptions are only printed, and no reply is sent for reqId whatever the
					// outcome.
					new ChangeStlmtBusiness().finishChangeStlmt(context, orgSaleUid, memoCd, usrUid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}.start();
		
	}
	
	
	/**
	 * Runs on the caller's thread and returns the empty list if the lookup throws.
	 */
	public ArrayList<DStlmt> getStlmtList(final Context context, final long orgSaleUid) {
		ArrayList<DStlmt> retList = new ArrayList<DStlmt>();
		try {
			retList = new ChangeStlmtBusiness().getStlmtList(context, orgSaleUid);
		} catch (Exception e) {
				e.printStackTrace();
		}
		
		return retList;
	}

}
