/*
 * Shows a dialog table of the cash-receipt settlements approved on a given date, following the
 * same flow as the card view. The constructor stores the two dates and calls init, which hooks the
 * No sort button, sizes the table and issues one DbReqGetStlmtList request. onResponseDatabase
 * hands the returned DStlmt list to setCashAgreeInfo. That method keeps corporate and personal
 * settlements, personal returns, cash-receipt cancels and return cancels, builds five-column rows
 * and calls sort(). getDataInfo serves rows to the base view by index, and onClick changes
 * m_currNoSortType before re-sorting.
 */
package com.skt.myshop.calculate.view.dlg;

import android.view.View;
import android.widget.ImageView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.calculate.view.body.BaseBodyView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.CUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class CalculateDlgCashAgreeView extends BaseBodyView implements View.OnClickListener {
	private static final int DEFAULT_LIST_SIZE = 10;
	/**
	 * Request id used to recognise the settlement-list reply in onResponseDatabase.
	 */
	private static final int ID_DB_REQ_GET_DAILY_APPROVE_CASH_RECEIPT_LIST = 200001;

	/**
	 * Five column ids, in the order of item[0..4]: No, collection number, delivery kind, approval
	 * number, approval time.
	 */
	int[] ROW_IDS = { R.id.COLUMN_1, R.id.COLUMN_2, R.id.COLUMN_3, R.id.COLUMN_4, R.id.COLUMN_5 };
	/**
	 * Written only by a No-button click; sort() treats 1 as ascending and every other value,
	 * including the initial 0, as descending.
	 */
	private int m_currNoSortType = 0;
	private Vector<EmptyData> m_data = null;
		
	private String m_strAgreeDate = "";
	private String m_strOpenYmd = "";

	@Override
	protected int getLayoutResID() {
		return R.layout.comp_calc_calculate_dialog_body_agree_cash;
	}

	
	public CalculateDlgCashAgreeView(AbstractPage context, String strAgreeDate,
			String strOpenYmd) {
		super(context);
		Trace.Debug("++ CalculateDlgCashAgreeView()");
		this.m_strAgreeDate = strAgreeDate;
		this.m_strOpenYmd = strOpenYmd;
	
		init();
	}

	@Override
	protected int[] getRawIds() {
		return ROW_IDS;
	}

	/**
	 * The list is created before requestSearch so the reply handler has a list to fill.
	 */
	private void init() {
		Trace.Debug("++ CalculateDlgCashAgreeView.init()");
		getParentView().findViewById(R.id.LL_DLG_BTN_NO_SORT).setOnClickListener(this);

        m_data = new Vector<EmptyData>();
		setDefaultTableSize(DEFAULT_LIST_SIZE);

		requestSearch();
		
		drawList(0);
	}

	@Override
	protected TableListDataPack getDataInfo(int nIndex) {
		String[] item = new String[5];

		// A negative index returns five empty strings and leaves m_data untouched.
		if(nIndex >= 0) {
			item[0] = m_data.get(nIndex).getData01();
			item[1] = m_data.get(nIndex).getData02();
			item[2] = m_data.get(nIndex).getData03();
			item[3] = m_data.get(nIndex).getData04();
			item[4] = m_data.get(nIndex).getData05();
		} else {
			item[0] = "";
			item[1] = "";
			item[2] = "";
			item[3] = "";
			item[4] = "";
		}
		Trace.Debug("++ CalculateDlgCashAgreeView.getDataInfo()");
		TableListDataPack data = new TableListDataPack(item);
		// Index 2 is the delivery-kind column; only rows labelled obtain are highlighted there.
		data.setFocusIndex(2);
		if (item[2].equals(m_objPage.getString(R.string.str_obtain))) {	//회수
			data.setFocused(true);
		}
		return data;
	}

	private void setCashAgreeInfo(ArrayList<DStlmt> arrDStlmt) {
		// Each reply replaces the list. index rises only for kept rows, so with two kept rows out
		// of five the rows get No 1 and 2 in input order before sorting.
		m_data.clear();
		
		int index = 1;
		for (DStlmt stlmt : arrDStlmt) {
			EmptyData data = new EmptyData();

			// The delivery-kind branches below run top to bottom and the first match wins. A cash
			// cancel code with isDelivery() is force cancel even if it is also a cancel-only code.
			// CSH_PRIV_STLMT with isDelivery() is search forced before getCatUseYn() is looked at.
			// A code that no branch takes, such as CSH_CORP_STLMT with neither flag set, is
			// obtain.
			String strCD = stlmt.getStlmtMtdCd();	//수단
			
			// Drops every code except the four listed ones and whatever DbCode.isCshRcptCnclStlmt
			// accepts.
			if (!"CSH_CORP_STLMT".equals(strCD) 		//정상정산(법인번호)
					&& !"CSH_PRIV_STLMT".equals(strCD) 	//정상정산(주민번호)
					&& !"CRDT_RTN_CSH_PRV".equals(strCD)//반품정산(주민번호)
					&& !DbCode.isCshRcptCnclStlmt(strCD) //취소정산(VAN 수집단말)
					&& !"CRDT_RTN_CP_CNCL".equals(strCD))//반품정산취소(주민번호)
				continue;
			
			// No
			data.setData01(String.valueOf(index));
			// 회수번호
			if ("CRDT_RTN_CSH_PRV".equals(strCD) 
					|| "CRDT_RTN_CP_CNCL".equals(strCD))	// 반품정산
				data.setData02("");
			else
				data.setData02(stlmt.getRcptNum());
			// 교부구분
			if (DbCode.isCshRcptCnclStlmt(strCD)	// 취소(VAN수집단말) / 강제취소(VAN수집단말)
					&& stlmt.isDelivery())		// 가상번호 강제취소
				data.setData03(m_objPage.getString(R.string.str_force_cancel));	//강제취소
			else if (("CSH_CORP_STLMT".equals(strCD) && stlmt.isDelivery())				// 정상정산(법인番) (가상번호)
					|| ("CSH_PRIV_STLMT".equals(strCD) && stlmt.isDelivery()))	// 정상정산(주민番) (가상번호)
				data.setData03(m_objPage.getString(R.string.str_search_forced));	//강제조회 
			else if (DbCode.isCshRcptCnclOnlyStlmt(strCD))			// 취소(VAN수집단말)
				data.setData03(m_objPage.getString(R.string.str_cancel));
			else if (DbCode.isCshRcptFCnclOnlyStlmt(strCD))			// 강제취소(VAN수집단말)
				data.setData03(m_objPage.getString(R.string.str_force_cancel));
			else if (("CSH_CORP_STLMT".equals(strCD) && stlmt.getCatUseYn())				// 정상정산(법인番) (VAN수집단말)
					|| ("CSH_PRIV_STLMT".equals(strCD) && stlmt.getCatUseYn())				// 정상정산(주민番) (VAN수집단말)
					|| ("CRDT_RTN_CSH_PRV".equals(strCD) && stlmt.getCatUseYn()))	// 반품정산(주민番) (VAN수집단말)
				data.setData03(m_objPage.getString(R.string.str_search_forced));	// 강제조회
			else
				data.setData03(m_objPage.getString(R.string.str_obtain));		// 회수

			// 승인번호
			data.setData04(stlmt.getStlmtAprvNum());
			// 승인시간
			data.setData05(CUtility.getHmFormat(stlmt.getStlmtAprvHms()));
			
			// Rows are added in input order; the No column is the only key sort() uses afterwards.
			m_data.add(data);
			index++;
		}
		
		// sort() redraws the table once the rows are ordered.
		sort();

	}

	private void requestSearch() {
		// Same request class as the card view, keyed by the constructor's approval date and open
		// date.
		AbstractDbRequest req = new DbReqGetStlmtList(m_objPage.getApplicationContext(), ID_DB_REQ_GET_DAILY_APPROVE_CASH_RECEIPT_LIST, 
				m_strAgreeDate, m_strOpenYmd, getHandler());
		requestDB(req);
	}

	/**
	 * Lexical comparison of the collection-number column; the empty numbers of return rows order
	 * before any non-empty one.
	 */
	class ReceiptASCCompare implements Comparator<EmptyData> {

		@Override
		public int compare(EmptyData object1, EmptyData object2) {

			int nRet = 0;

			nRet = object1.getData02().compareTo(object2.getData02());

			return nRet;
		}
	}

	/**
	 * Negates the ascending comparison, so empty collection numbers come last.
	 */
	class ReceiptDESCCompare implements Comparator<EmptyData> {

		@Override
		public int compare(EmptyData object1, EmptyData object2) {

			int nRet = 0;

			nRet = object1.getData02().compareTo(object2.getData02());

			return nRet * -1;
		}
	}

	/**
	 * Ascending No order: 2 against 7 yields -1, keeping row 2 first. Every No comes from
	 * String.valueOf, so parseInt succeeds on built rows.
	 */
	class NumberASCCompare implements Comparator<EmptyData> {

		@Override
		public int compare(EmptyData object1, EmptyData object2) {

			int nData01 = Integer.parseInt(object1.getData01());
			int nData02 = Integer.parseInt(object2.getData01());

			int nRet = 0;

			if (nData01 != nData02) {
				if (nData01 > nData02) {
					nRet = 1;
				} else {
					nRet = -1;
				}
			}

			return nRet;
		}
	}

	/**
	 * Mirrors the ascending comparator: for 2 against 7 it returns 1, so row 7 comes first.
	 */
	class NumberDESCCompare implements Comparator<EmptyData> {

		@Override
		public int compare(EmptyData object1, EmptyData object2) {

			int nData01 = Integer.parseInt(object1.getData01());
			int nData02 = Integer.parseInt(object2.getData01());

			int nRet = 0;

			if (nData01 != nData02) {
				if (nData01 < nData02) {
					nRet = 1;
				} else {
					nRet = -1;
				}
			}

			return nRet;
		}
	}
	
	/**
	 * With three rows and the default value 0 the table reads No 3, 2, 1; once m_currNoSortType is
	 * 1 it reads 1, 2, 3.
	 */
	private void sort() {
		if(m_currNoSortType == 1){	// ASC
			// Sort - No.
			Collections.sort(m_data, new NumberASCCompare());
		} else {	// DESC
			// Sort - No.
			Collections.sort(m_data, new NumberDESCCompare());
		}
		
		drawList(m_data.size());
	}
	
	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateDlgCashAgreeView.onClick()");

		// Each sort button keeps its direction as a "0" or "1" string tag; a click flips the tag
		// and the arrow icon. A tag that is not a numeric string throws.
		switch (v.getId()) {
		case R.id.LL_DLG_BTN_NO_SORT:
		case R.id.LL_DLG_BTN_RECEIPT_SORT:
			int nSortType = Integer.parseInt((String) v.getTag());
			ImageView imageView = (ImageView) v.findViewById(R.id.DLG_IV_TITLE_ICON);
			if(nSortType == 0) {
				imageView.setBackgroundResource(R.drawable.sorting_arrow_01);
				v.setTag(String.valueOf(1));
				nSortType = 1;
			} else {
				imageView.setBackgroundResource(R.drawable.sorting_arrow_02);
				v.setTag(String.valueOf(0));
				nSortType = 0;
			}
			// 정렬 방향은 No 버튼만 반영
			if(v.getId() == R.id.LL_DLG_BTN_NO_SORT)
				m_currNoSortType = nSortType;
			// A receipt-button click still re-sorts by No, with the direction unchanged.
			sort();
			break;
		}
		// The base view's own click handling runs afterwards for all ids.
		super.onClick(v);
	}

	@Override
	public void onReceiveData(Object arg0) {
		super.onReceiveData(arg0);
	}

	@Override
	public void onResponseDatabase(int nID, Object object) {
		switch (nID) {
		case ID_DB_REQ_GET_DAILY_APPROVE_CASH_RECEIPT_LIST:
			// Unchecked cast: the reply for this id must be an ArrayList of DStlmt.
			@SuppressWarnings("unchecked")
			ArrayList<DStlmt> arrDStlmt = (ArrayList<DStlmt>) object;
			setCashAgreeInfo(arrDStlmt);
			
			drawList(m_data.size());
			break;
		}
	}
}
