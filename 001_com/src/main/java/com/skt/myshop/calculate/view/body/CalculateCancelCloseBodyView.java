/*
 * Shows store close-cancel records for a date range picked in a sub-menu. A search sends a store
 * daily-status request carrying the string "CLS_CNCL". setCancelCloseInfo turns each status record
 * in the response into a five-column row: formatted open, execute and cancel date-times, the user
 * name, and the close date-time. It also marks where the open date changes, after which drawList
 * redraws. Rows keep the order the response gives, since nothing here sorts them.
 */
package com.skt.myshop.calculate.view.body;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.calculate.view.CalculateBodySubMenuView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsList;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.ExDailyStoreStatus;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Vector;

public class CalculateCancelCloseBodyView extends BaseBodyView implements View.OnClickListener, CalculateBodySubMenuView.OnSearchDateListener {
	
	/**
	 * Lets onResponseDatabase recognise the reply to the request sent from onSearchDateListener.
	 */
	private static final int ID_DB_REQ_GET_STORE_CLOSE_CANCEL_LIST	= 101001;
	
	/**
	 * Row count used for the table until the layout pass measures how many rows fit.
	 */
	private static final int MAX_TABLE_COUNT	= 20;
	
	/**
	 * Column ids in the same order as the five strings getDataInfo fills.
	 */
	int[] ROW_IDS = {R.id.COLUMN_1, R.id.COLUMN_2, R.id.COLUMN_3, R.id.COLUMN_4, R.id.COLUMN_5};
	
	private Vector<EmptyData> m_data							= null;
	private CalculateBodySubMenuView m_vwBodySubMenu			= null;
	private LinearLayout m_llSubMenu							= null;
	private LinearLayout m_llNoSearchCover						= null;


	@Override
	protected int getLayoutResID() {
		return R.layout.comp_calc_calculate_body_close_cancel;
	}
    
    @Override
	protected int[] getRawIds() {
		return ROW_IDS;
	}
    

	public CalculateCancelCloseBodyView(AbstractPage context) {
		super(context);
		Trace.Debug("++ CalculateCancelCloseBodyView()");

		// init creates m_vwBodySubMenu, which initEvent then uses, so the order matters.
		init();
		initEvent();
	}

	private void init() {
		Trace.Debug("++ CalculateCancelCloseBodyView.init()");
		
		m_data = new Vector<EmptyData>();
		
		m_llSubMenu = (LinearLayout) getParentView().findViewById(R.id.LL_CALCULATE_SUB_BODY_MENU);
		m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 66);
		m_vwBodySubMenu.setCurrentTime();
		m_vwBodySubMenu.setOnSearchDateListener(this);
		m_llSubMenu.addView(m_vwBodySubMenu.getView());
		
		m_llNoSearchCover	= (LinearLayout)getParentView().findViewById(R.id.LL_NO_SEARCH_DATA);
		m_llNoSearchCover.setVisibility(View.GONE);
		
		//list 화면에 맞게 보이게 하기 위해서 추가 하는 루틴
		setDefaultTableSize(MAX_TABLE_COUNT);

		// Draws a blank table before any data arrives.
		drawList(0);
		
		final TableListViewEx listView = getListView();
		ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			// Once the list is laid out, its height less one 35dp row is floored to whole rows.
			// For example, 800 px with 70 px rows gives 10 rows and a 700 px height. The listener
			// removes itself first, so the new layout params do not rerun it.
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int height	= listView.getHeight();
					height -= UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
					//한줄 높이 구하기
					int itemSize = UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);

					int itemCnt	= height / itemSize;
					
					height	= itemCnt * itemSize;
					
					FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) listView.getLayoutParams();
					param.height	= height;
					listView.setLayoutParams(param);
					
					setDefaultTableSize(itemCnt);
				}
			});
		}
	}
	
	private void initEvent() {
		Trace.Debug("++ CalculateOpenBodyView.initEvent()");
		// Runs the sub-menu's search button action once at start.
		m_vwBodySubMenu.runSearchDateButtonClick();
	}
	
    @Override
	protected TableListDataPack getDataInfo(int nIndex) {
		String[] item = new String[5];

		boolean isEndline	= false;
		if(nIndex >= 0) {
			item[0] = m_data.get(nIndex).getData01();
			item[1] = m_data.get(nIndex).getData02();
			item[2] = m_data.get(nIndex).getData03();
			item[3] = m_data.get(nIndex).getData04();
			item[4] = m_data.get(nIndex).getData05();

			isEndline	= m_data.get(nIndex).isEndLine();
		}
		else {
			item[0] = "";
			item[1] = "";
			item[2] = "";
			item[3] = "";
			item[4] = "";
		}
		
		Trace.Debug("++ CalculateCancelCloseBodyView.getTableList()");

		TableListDataPack pack = new TableListDataPack(item, isEndline);
		return pack;
	}
	
	/**
	 * m_data is cleared first, so a null or empty response leaves an empty table with the no-data
	 * cover shown. Records without a store status are skipped, and the close column stays blank
	 * when the close date is empty.
	 */
	private void setCancelCloseInfo(ArrayList<ExDailyStoreStatus> data) {
		
		m_data.clear();
		
		if (data != null && data.size() > 0) {
			m_llNoSearchCover.setVisibility(View.GONE);
		} else {
			m_llNoSearchCover.setVisibility(View.VISIBLE);
		}
		
		if (data != null) {
			String execDate	= "";
			String closeDate	= "";
			String cancelDate	= "";
			String name			= "";
			String finalDate	= "";
			
			String strTempCanceDate	= "";
			EmptyData cancelData	= null;
			
			for (ExDailyStoreStatus item : data) {
				DStoreDailySts sts = item.getStoreStatus();
				if (sts != null) {
					execDate = CUtility.getDateTimeFormat(sts.getOpnYmd() + sts.getOpnHms());
					closeDate = CUtility.getDateTimeFormat(sts.getExecYmd() + sts.getExecHms());
					cancelDate = CUtility.getDateTimeFormat(sts.getCnclYmd() + sts.getCnclHms());
					name = sts.getUsrNm();
					finalDate = "";
					
					if(TextUtils.isEmpty(sts.getClsYmd()) == false) {
						finalDate = CUtility.getDateTimeFormat(sts.getClsYmd() + sts.getClsHms());
					}
					
					// The end line goes on the last row before each change of raw open date and on
					// the final row. For example, open dates A, A, B put end lines on the second
					// and third rows.
					String strCancelDate	= sts.getOpnYmd();
					if (strTempCanceDate.isEmpty()) {
						strTempCanceDate	= strCancelDate;
					} else if (strTempCanceDate.isEmpty() == false && strTempCanceDate.equals(strCancelDate) == false) {
						if (cancelData != null) {
							cancelData.setEndline(true);
						}
						strTempCanceDate	= strCancelDate;
					}
					
					cancelData = new EmptyData();
					cancelData.setData01(execDate);
					cancelData.setData02(closeDate);
					cancelData.setData03(cancelDate);
					cancelData.setData04(name);
					cancelData.setData05(finalDate);
					
					m_data.add(cancelData);
				}
			}
			
			int length	= m_data.size();
			if (length > 0) {
				m_data.get(length -1).setEndline(true);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateCancelCloseBodyView.onClick()");

		super.onClick(v);

	}

	@Override
	public void onReceiveData(Object data) {
		super.onReceiveData(data);
	}
	
	@Override
	public void onSetStoreOpenYmdListener(String openYmd) {
	}
	
	@Override
	public void onSearchYearListener(String year) {
	}
	
	@Override
	public void onSearchDateListener(String strStartDate, String strEndDate) {
		
		AbstractDbRequest req;
		// The request carries the date range and the "CLS_CNCL" string, and its reply returns
		// through onResponseDatabase under this id.
		req = new DbReqGetStoreDailyStsList(m_objPage.getApplicationContext(), ID_DB_REQ_GET_STORE_CLOSE_CANCEL_LIST, strStartDate, strEndDate, "CLS_CNCL", getHandler());
		requestDB(req);
	}
	
	@Override
	public void onSearchNameListener(String name) {
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResponseDatabase(int requestId, Object response) {
		
		switch (requestId) {
		case ID_DB_REQ_GET_STORE_CLOSE_CANCEL_LIST:
			ArrayList<ExDailyStoreStatus> data = (ArrayList<ExDailyStoreStatus>) response;

			setCancelCloseInfo(data);
			// Redraws with the new row count after m_data is rebuilt.
			drawList(m_data.size());
			
			break;
			
		}
	}
	
	@Override
	public void onRadioCheckedChange(int index) {
	}
	
	@Override
	public void setButton1Enable(boolean enable) {
		// Forwards the enable state to the sub-menu's first button.
		m_vwBodySubMenu.setButton1Enable(enable);
	}
}
