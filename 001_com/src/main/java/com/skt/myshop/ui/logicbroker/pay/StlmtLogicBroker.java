/*
 * Shared base for the settlement brokers, turning an exception thrown during a payment or cancel
 * into an OnCallBack shaped like a VAN response. Each helper maps a settlement method code to the
 * matching VAN or OCB request type. The error code comes from a DbException, or is UNKNOWN_ERROR
 * for any other exception.
 */
package com.skt.myshop.ui.logicbroker.pay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.commondb.DbException;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.payment.van.OCBHelper;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.payment.van.VanHelper;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.ui.logicbroker.BaseLogicBroker;

public class StlmtLogicBroker extends BaseLogicBroker {

	/**
	 * Error code given to callbacks built from exceptions that are not a DbException.
	 */
	public final static int UNKNOWN_ERROR = -666;

	protected OnCallBack makeStlmtCancelCallBack(Context context, long stlmtUid, Exception e) {

		// The method code is read from the stored settlement row, because the cancel path has only
		// the settlement uid.
		SQLiteDatabase db = MyShopDbOpenHelper.getInstance(context).getReadableDatabase();
		String stlmtMtdCd = SettlementDao.getInstance().selectStlmtByStlmtUid(db, stlmtUid).getStlmtMtdCd();
		
		// VAN cancel request type for the settlement method
		int type = 0;
		// A code matching none of these branches leaves type at 0.
		if ("CD_STLMT".equals(stlmtMtdCd)) {
			type = VanHelper.REQTYPE_CANCEL_CARD;
		} else if ("CSH_STLMT".equals(stlmtMtdCd)) {
			type = VanHelper.REQTYPE_CANCEL_CASH;
		} else if ("CSH_PRIV_STLMT".equals(stlmtMtdCd) || "CSH_CORP_STLMT".equals(stlmtMtdCd)) {
			type = VanHelper.REQTYPE_CANCEL_CASHRECEIPT;
		} else if ("CRDT_CRT".equals(stlmtMtdCd)) {
			type = VanHelper.REQTYPE_CANCEL_CREDIT;
		} else if ("PNT_STLMT".equals(stlmtMtdCd)) {
			type = VanHelper.REQTYPE_CANCEL_POINT;
		} else if ("PNT_SAVE".equals(stlmtMtdCd)) {
			type = VanHelper.REQTYPE_CANCEL_SAVE_POINT;
		} else if ("OCB_STLMT".equals(stlmtMtdCd)) {
			type = OCBHelper.REQTYPE_OCB_CANCEL_PAY;
		} else if ("OCB_SAVE".equals(stlmtMtdCd)) {
			type = OCBHelper.REQTYPE_OCB_CANCEL_SAVE;
		}
		
		
		// For example, a DbException carrying error code 5 yields exceptionCode 5, while a
		// NullPointerException yields -666.
		int exceptionCode = UNKNOWN_ERROR;
		if (e instanceof DbException) {
			exceptionCode = ((DbException)e).getErrorCode();
		}

		return new OnCallBack(type, exceptionCode, e.getMessage(), null);
	}


	
	/**
	 * Maps to the pay and save request types in the same way, but the method code comes from the
	 * caller instead of the database; a null or unknown code leaves type at 0.
	 */
	protected OnCallBack makeStlmtCallBack(String stlmtMtdCd, Exception e) {
		
		// VAN approval request type for the settlement method
		int type = 0;
		if ("CD_STLMT".equals(stlmtMtdCd)) {
			type = VanHelper.REQTYPE_PAY_CARD;
		} else if ("CSH_STLMT".equals(stlmtMtdCd)) {
			type = VanHelper.REQTYPE_PAY_CASH;
		} else if ("CSH_PRIV_STLMT".equals(stlmtMtdCd) || "CSH_CORP_STLMT".equals(stlmtMtdCd)) {
			type = VanHelper.REQTYPE_PAY_CASHRECEIPT;
		} else if ("CRDT_CRT".equals(stlmtMtdCd)) {
			type = VanHelper.REQTYPE_PAY_CREDIT;
		} else if ("PNT_STLMT".equals(stlmtMtdCd)) {
			type = VanHelper.REQTYPE_PAY_POINT;
		} else if ("PNT_SAVE".equals(stlmtMtdCd)) {
			type = VanHelper.REQTYPE_SAVE_POINT;
		} else if ("OCB_STLMT".equals(stlmtMtdCd)) {
			type = OCBHelper.REQTYPE_OCB_PAY;
		} else if ("OCB_SAVE".equals(stlmtMtdCd)) {
			type = OCBHelper.REQTYPE_OCB_SAVE;
		}
		
		
		int exceptionCode = UNKNOWN_ERROR;
		if (e instanceof DbException) {
			exceptionCode = ((DbException)e).getErrorCode();
		}

		// The exception message becomes the callback message, and the last argument is left null.
		return new OnCallBack(type, exceptionCode, e.getMessage(), null);
		
	}

}
