/*
 * Handles resale of an earlier sale: it cancels old settlements, saves the resale's orders and
 * pays for them, and finishes the resale, with ResaleStlmtBusiness doing the work. Each of these
 * steps runs on its own background thread. Replies use sendMessage with 0 or -1 and an OnCallBack
 * or OnCallBackPay payload, as in the other settlement brokers.
 */
package com.skt.myshop.ui.logicbroker.pay;

import android.content.Context;

import com.skt.myshop.business.pay.ResaleStlmtBusiness;
import com.skt.myshop.commondb.request.DbReqSetGrpOdrList;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.ExGrpTblOdrData;
import com.skt.myshop.payment.SendOdrInfo;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.payment.van.OnCallBackPay;
import com.skt.myshop.util.DCUtil;

import java.util.ArrayList;

public class ResaleLogicBroker extends StlmtLogicBroker {

	public void stlmtCancel(final Context context, final int reqId, final boolean isForce, final IVanConstants.StlmtInfo stlmtInfo) {
		
		new Thread() {
			@Override
			public void run() {
				try {
					OnCallBack result = new ResaleStlmtBusiness().cancelStlmt(context, isForce, stlmtInfo);
					if (result.getResultCode() == 0) {
						sendMessage(reqId, 0, result);
					} else {
						sendMessage(reqId, -1, result);
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendMessage(reqId, -1, makeStlmtCancelCallBack(context, stlmtInfo.getStlmtUid(), e));
				}

			}
		}.start();
		
	}

	
	public void stlmt(final Context context, final int reqId, final SendOdrInfo odrInfo, final IVanConstants.StlmtInfo stlmt, final IVanConstants.StlmtInfo ocbSave, final IVanConstants.StlmtInfo pointSave) {
		
		new Thread() {
			@Override
			public void run() {

				long saleUid = -1;
				try {
					
					// Groups the order list by table; a null result, or a table uid of 0 or less,
					// sends the save down the single-order path below.
					ArrayList<ExGrpTblOdrData> grpOdrData = DCUtil.getGroupOrderList(odrInfo.getOdrList(), odrInfo.getTblUid());
					
					if (odrInfo.getTblUid() <= 0 || grpOdrData == null) {
						// Without a saved sale (uid 0 or less) a new one is created with the sale
						// type and original sale uid; otherwise the existing sale is updated
						// through the other constructor with the flag set to true.
						if (odrInfo.getSaleUid() <= 0) {

							DbReqSetOdrList dbReq = new DbReqSetOdrList(context, -1, odrInfo.getTblUid(), -1L, odrInfo.getOdrList(), odrInfo.getSaleTpCd(), odrInfo.getCstCnt(),
								odrInfo.getUsrId(), odrInfo.getCstMemo(), odrInfo.getOrgSaleUid(), odrInfo.getDcType(), odrInfo.getDcValue(), null);
							saleUid = dbReq.execute();
							
						} else {

							DbReqSetOdrList dbReq = new DbReqSetOdrList(context, -1, odrInfo.getSaleUid(),odrInfo.getTblUid(), -1L, odrInfo.getOdrList(), odrInfo.getCstCnt(),
								odrInfo.getUsrId(), odrInfo.getCstMemo(), true, odrInfo.getDcType(), odrInfo.getDcValue(), null);
							saleUid = dbReq.execute();
						}
						
					} else {
						if (grpOdrData != null) {
							// Grouped table orders are saved against the existing sale uid,
							// together with the original sale uid and sale type.
							DbReqSetGrpOdrList dbReq = new DbReqSetGrpOdrList(context, 1103, odrInfo.getSaleUid(), grpOdrData, -1L, odrInfo.getCstCnt(),
								odrInfo.getUsrId(), odrInfo.getCstMemo(), odrInfo.getOrgSaleUid(), odrInfo.getSaleTpCd(), odrInfo.getDcType(), odrInfo.getDcValue(), null);
							saleUid = dbReq.execute();
						}
					}
					
					// Payment is taken on the uid returned by whichever save ran, so the
					// settlement is tied to the orders just saved.
					OnCallBackPay result = new ResaleStlmtBusiness().stlmt(context, saleUid, stlmt, ocbSave, pointSave);
					if (result.getPaymentOnCallBack().getResultCode() == 0) {
						sendMessage(reqId, 0, result);
					} else {
						sendMessage(reqId, -1, result);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The request type of the payment info is matched against settlement method
					// codes, for example "CD_STLMT" gives the card pay request type.
					sendMessage(reqId, -1, makeStlmtCallBack(stlmt.getReqType(), e));
				}
			}
		}.start();
		
	}

	
	public void finishResale(final Context context, final int reqId, final long resaleUid) {
		
		new Thread() {
			@Override
			public void run() {
				
				try {
					// Errors are only printed; no reply is sent for reqId.
					new ResaleStlmtBusiness().finishResale(context, resaleUid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}.start();
		
	}
	
	
	public ArrayList<DStlmt> getStlmtList(final Context context, final long orgSaleUid) {
		
		// Synchronous; an exception returns the initial empty list.
		ArrayList<DStlmt> retList = new ArrayList<DStlmt>();
		try {
			retList = new ResaleStlmtBusiness().getStlmtList(context, orgSaleUid);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return retList;
		
	}
	
	
}
