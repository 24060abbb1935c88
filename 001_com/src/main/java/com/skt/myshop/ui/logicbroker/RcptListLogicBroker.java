/*
 * Fetches receipt lists of four kinds from the business singleton on worker threads and returns
 * them through the inherited handler, which calls the listener's onHandleMsg with reqId, the
 * result code and the list. The short overloads forward to the long ones with isSearchTbl set to
 * false, and each long overload starts one thread that makes one business call and sends one
 * message. The handler created by the base constructor posts to the looper of the thread that
 * built the broker, so results reach the listener there, and a listener must be set before they
 * arrive or the handler throws.
 */
package com.skt.myshop.ui.logicbroker;

import android.content.Context;

import com.skt.myshop.business.RcptListBusiness;
import com.skt.myshop.model.CrashSaleInfo;
import com.skt.myshop.model.ExRcpt;

import java.util.ArrayList;

public class RcptListLogicBroker extends BaseLogicBroker {
	
	public void getAllRcptList(final Context context, final int reqId, final String yyyyMMdd,
			final boolean openDay, final String rcptNumSubStr) {
		// Same query as the six-argument form with isSearchTbl false; the other three short
		// overloads follow the same pattern.
		getAllRcptList(context, reqId, yyyyMMdd, openDay, false, rcptNumSubStr);
	}
	
	public void getRefundRcptList(final Context context, final int reqId, final String yyyyMMdd,
			final boolean openDay, final String rcptNumSubStr) {
		getRefundRcptList(context, reqId, yyyyMMdd, openDay, false, rcptNumSubStr);
	}

	public void getResaleRcptList(final Context context, final int reqId, final String yyyyMMdd,
			final boolean openDay, final String rcptNumSubStr) {
		getResaleRcptList(context, reqId, yyyyMMdd, openDay, false, rcptNumSubStr);
	}
	
	public void getChangeStlmtRcptList(final Context context, final int reqId, final String yyyyMMdd,
			final boolean openDay, final String rcptNumSubStr) {
		getChangeStlmtRcptList(context, reqId, yyyyMMdd, openDay, false, rcptNumSubStr);
	}
	
	public void getAllRcptList(final Context context, final int reqId, final String yyyyMMdd,
			final boolean openDay, final boolean isSearchTbl, final String rcptNumSubStr) {
		
		new Thread() {
			@Override
			public void run() {
				try {
					// Runs off the caller's thread; any Exception from the query is caught below,
					// so the listener still hears back for reqId when the query fails.
					ArrayList<ExRcpt> rcptList = RcptListBusiness.getInstance().getAllRcptList(context, yyyyMMdd, openDay, isSearchTbl, rcptNumSubStr);
					sendMessage(reqId, BaseLogicBroker.MSG_OK, rcptList);					
				} catch (Exception e) {
					// On failure the listener gets MSG_FAILED with a new empty list rather than
					// null, so code that iterates the result needs no null check; the three
					// methods below do the same.
					e.printStackTrace();
					
					//exception 발생시 null을 리턴하면 어차피 NPE 발생함.
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, new ArrayList<ExRcpt>());
				}
			}
        }.start();
	}

	public void getRefundRcptList(final Context context, final int reqId, final String yyyyMMdd,
			final boolean openDay, final boolean isSearchTbl, final String rcptNumSubStr) {
		
		new Thread() {
			@Override
			public void run() {
				try {
					ArrayList<ExRcpt> rcptList = RcptListBusiness.getInstance().getRefundRcptList(context, yyyyMMdd, openDay, isSearchTbl, rcptNumSubStr);
					sendMessage(reqId, BaseLogicBroker.MSG_OK, rcptList);					
				} catch (Exception e) {
					e.printStackTrace();
					
					//exception 발생시 null을 리턴하면 어차피 NPE 발생함.
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, new ArrayList<ExRcpt>());					
				}
			}
        }.start();
	}

	public void getResaleRcptList(final Context context, final int reqId, final String yyyyMMdd,
			final boolean openDay, final boolean isSearchTbl, final String rcptNumSubStr) {
		
		new Thread() {
			@Override
			public void run() {
				try {		
					ArrayList<ExRcpt> rcptList = RcptListBusiness.getInstance().getResaleRcptList(context, yyyyMMdd, openDay, isSearchTbl, rcptNumSubStr);
					sendMessage(reqId, BaseLogicBroker.MSG_OK, rcptList);
				} catch (Exception e) {
					e.printStackTrace();
					
					//exception 발생시 null을 리턴하면 어차피 NPE 발생함.
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, new ArrayList<ExRcpt>());					
				}
			}
        }.start();
	}
	
	public void getChangeStlmtRcptList(final Context context, final int reqId, final String yyyyMMdd,
			final boolean openDay, final boolean isSearchTbl, final String rcptNumSubStr) {
		
		new Thread() {
			@Override
			public void run() {
				try {
					ArrayList<ExRcpt> rcptList = RcptListBusiness.getInstance().getChangeStlmtRcptList(context, yyyyMMdd, openDay, isSearchTbl, rcptNumSubStr);
					sendMessage(reqId, BaseLogicBroker.MSG_OK, rcptList);					
				} catch (Exception e) {
					e.printStackTrace();
					
					//exception 발생시 null을 리턴하면 어차피 NPE 발생함.
					sendMessage(reqId, BaseLogicBroker.MSG_FAILED, new ArrayList<ExRcpt>());					
				}
			}
        }.start();
	}
	
	/**
	 * Unlike the list queries, this runs synchronously on the caller's thread and returns the
	 * business result directly, with no message sent.
	 */
	public CrashSaleInfo getCrashSaleInfo(Context context) {
		return RcptListBusiness.getInstance().getCrashSaleInfo(context);
	}

}
