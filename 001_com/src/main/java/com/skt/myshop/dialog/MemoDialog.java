/*
 * Shows a memo picker page that is filled from the database and returns the chosen text to the
 * caller. The incoming memo text and memo type come from the intent extras, and a database request
 * then loads the stored memos of that type. The response fills a paged table, and tapping a row
 * copies that row's text into the edit field. After the first layout the table's visible row count
 * is recomputed, and that count drives both the blank padding rows and the enabling of the four
 * scroll buttons. Confirm returns the edit field's text with RESULT_OK, the exit frame returns an
 * empty string with RESULT_CANCELED, and cancel finishes without setting a result.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetMemoList;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.response.DMemo;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.TableListView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class MemoDialog extends AbstractPage implements View.OnClickListener, TableListView.OnTableListListener, AdapterView.OnItemClickListener{
	
	/**
	 * Extra keys that initialDataSetting reads from the launching intent: the starting memo text
	 * and the memo type as a long.
	 */
	public static final String BUNDLE_MEMO = "BUNDLE_MEMO";
	public static final String BUNDLE_MEMO_TYPE = "BUNDLE_MEMO_TYPE";

	private LayoutInflater m_liInflater;

	private EditTextEx m_etMemo;
	private TableListView m_tlvMemo;
	
	private FontTextView m_ftvMemo;

	/**
	 * Number of rows the table shows at once; 15 is used until the layout callback recomputes it
	 * from the real table height.
	 */
	private int m_nListItemMaxCnt = 15;

	/**
	 * After a response it holds only entries whose use flag is set, so list index i matches table
	 * row i and onItemClick can index it directly.
	 */
	public ArrayList<DMemo> m_ayDBKichinMemo = new ArrayList<DMemo>();

	/**
	 * Stays -1 when the extra is missing, and then the title and hint texts are left as empty
	 * strings.
	 */
	private long m_lMemoType = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("++ MemoDialog.onCreate()");
		super.onCreate(savedInstanceState);
		
		addWatchingTable(DbReqGetStoreTbl.getWatchingContentUri());
		
		Trace.Debug("-- MemoDialog.onCreate()");
	}
	
	@Override
	protected void initialize() {
		Trace.Debug("++ MemoDialog.initialize()");
		Trace.Debug("-- MemoDialog.initialize()");
	}
	
	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ MemoDialog.initialPageSetting()");
		setContentView(R.layout.dlg_sale_memo_table_major_person);

		/** 다른 레이아웃 객체 가져오기 */
		m_liInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout llBody = (LinearLayout)findViewById(R.id.LL_BODY);

		/** 화면 그리기 */
		View addview = m_liInflater.inflate(R.layout.view_sale_memo_list, null);
		llBody.addView(addview);

		/** 테이블 정의 */
		m_tlvMemo = (TableListView) findViewById(R.id.TLV_MEMO_LIST);
		
		m_tlvMemo.setOnTableListListener(this);
		m_tlvMemo.setOnItemClickListener(this);

		/** 테이블 높이 및 행수 가져오기 */
		ViewTreeObserver viewTreeObserver = m_tlvMemo.getViewTreeObserver();
		// The observer is only used while it is alive; otherwise the row count keeps its default.
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removing the listener first makes the measurement run once, because the
					// setLayoutParams call below triggers another layout pass.
					m_tlvMemo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					ViewGroup.LayoutParams param = m_tlvMemo.getLayoutParams();

					// 1행의 높이 구하기
					int cellHeight = UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_30dp);

					// 테이블리스트의 높이 구하기
					int viewHeight = m_tlvMemo.getHeight();
					// 테이블리스트의 총 행수 구하기
					m_nListItemMaxCnt = viewHeight / cellHeight;
					// remain이 0 이면 딱 맞아 떨어진다.
					int temp = viewHeight % cellHeight;
					// The height is trimmed down to a whole number of rows; e.g. a height of 470
					// with 30-pixel rows gives 15 rows and a remainder of 20, so the height
					// becomes 450.
					if (temp != 0) {
						viewHeight = viewHeight - temp;
						param.height = viewHeight;
						m_tlvMemo.setLayoutParams(param);
					}
				}
			});
		}

		/** 메모 상세 */
		m_etMemo = (EditTextEx) findViewById(R.id.ET_KITCHENMEMO);
		m_ftvMemo = (FontTextView) findViewById(R.id.FTV_KITCHENMEMO);
		
		// 확인 버튼
		findViewById(R.id.BT_DLG_CHECK).setVisibility(View.VISIBLE);
		findViewById(R.id.BT_DLG_CHECK).setOnClickListener(this);
		
		findViewById(R.id.FL_EXIT).setOnClickListener(this);
		
		// 취소 버튼
		findViewById(R.id.BT_DLG_CANCLE).setVisibility(View.VISIBLE);
		findViewById(R.id.BT_DLG_CANCLE).setOnClickListener(this);
		// 저장 버튼 비표시
		findViewById(R.id.BT_DLG_SAVE).setVisibility(View.GONE);
		// 페이징 버튼 정의
		((FrameLayout) findViewById(R.id.FL_MEMO_PAGE_UP)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_MEMO_PAGE_DOWN)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_MEMO_ONE_UP)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_MEMO_ONE_DOWN)).setOnClickListener(this);
		
		Trace.Debug("-- MemoDialog.initialPageSetting()");
	}
	
	@Override
	protected void initialDataSetting() {
		Bundle bundle = getIntent().getExtras();
		String strMemo = bundle.getString(BUNDLE_MEMO, "");
		m_etMemo.setText(strMemo);

		// 주방메모 타입(배달 :6, 주방메모 : 3)
		m_lMemoType = bundle.getLong(BUNDLE_MEMO_TYPE, -1);
		
		String strTitle = "";
		if (m_lMemoType == 6) {
			strTitle = getString(R.string.str_delivery_order_memo);
		} else if (m_lMemoType == 3){
			strTitle = getString(R.string.str_dlg_title_kchn_memo);
		}
		
		((FontTextView)findViewById(R.id.DLG_FTV_MEMO_TITLE)).setText(strTitle);
		
		// This runs after m_lMemoType is set, so the request asks for the same type the title
		// shows; the reply arrives in onResponseDBHandleMsg.
		requestMemoList(m_lMemoType);
	}

	/** 클릭 이벤트 */
	@Override
	public void onClick(View v) {
		Trace.Debug("++ MemoDialog.onClick()");
		switch (v.getId()) {
		// 취소 버튼
		case R.id.BT_DLG_CANCLE: {
			Trace.Debug("++ BT_DLG_CANCLE");
			finishPage();
		}
			break;
		// 확인 버튼
		case R.id.BT_DLG_CHECK: {
			Trace.Debug("++ BT_DLG_CHECK");
			String strMemo = m_etMemo.getText().toString();
			Intent intent = new Intent();
			// Confirm and exit both use this extra key, so the caller tells them apart only by the
			// result code.
			intent.putExtra("ACTIVITY_RESULT_SEPERATOR", strMemo);
			setResult(RESULT_OK, intent);
			finishPage();
		}
			break;
		// 닫기
		case R.id.FL_EXIT:
		case R.id.BTN_DIALOG_EXIT:
		{	Intent intent = new Intent();
		intent.putExtra("ACTIVITY_RESULT_SEPERATOR", "");
		setResult(RESULT_CANCELED, intent);
		finishPage();}
			break;
		// ---------------------- 테이블리스트 버튼 --------------------
		// Page UP
		case R.id.FL_MEMO_PAGE_UP:
			Trace.Debug("++ FL_MEMO_PAGE_UP");
			m_tlvMemo.pageUp();
			break;
		// One UP
		case R.id.FL_MEMO_ONE_UP:
			Trace.Debug("++ FL_MEMO_ONE_UP");
			m_tlvMemo.scrollUp();
			break;
		// One Down
		case R.id.FL_MEMO_ONE_DOWN:
			Trace.Debug("++ FL_MEMO_ONE_DOWN");
			m_tlvMemo.scrollDown();
			break;
		// Page Down
		case R.id.FL_MEMO_PAGE_DOWN:
			Trace.Debug("++ FL_MEMO_PAGE_DOWN");
			m_tlvMemo.pageDown();
			break;
		}
		// The base handler runs for every click after the local handling, including clicks that
		// have already called finishPage.
		super.onClick(v);
		Trace.Debug("-- MemoDialog.onClick()");
	}
	
	/** 메모 목록 그리기 */
	public void drawMemoList() {
		Trace.Debug("++ MemoDialog.drawMemoList()");

		int[] rowIds = { R.id.TV_LIST_DESCRIPTION }; // 속성에 따라 layout

		ArrayList<String[]> initials = new ArrayList<String[]>();

		// With no memos the table gets exactly m_nListItemMaxCnt blank rows, so the grid looks
		// full.
		if (m_ayDBKichinMemo.size() <= 0) {
			m_etMemo.setVisibility(View.VISIBLE);
			String strData = "";
			if (m_lMemoType == 6) {
				strData = getString(R.string.str_delivery_register_memo);
			} else if (m_lMemoType == 3){
				strData = getString(R.string.str_kitchenmemo_no_contents);
			}
			m_ftvMemo.setText(strData);
			Trace.Debug("-- m_ayDBKichinMemo is null");

			String[] strMemo = { " " };
			for (int nIndex = 0; nIndex < m_nListItemMaxCnt; nIndex++) {
				initials.add(strMemo);
			}
			m_tlvMemo.initTableListView(rowIds, initials, m_nListItemMaxCnt);
			m_tlvMemo.checkScrollBtn();
		} else {
			m_etMemo.setVisibility(View.VISIBLE);
			String strData = "";
			if (m_lMemoType == 6) {
				strData = getString(R.string.str_delivery_input_memo);
			} else if (m_lMemoType == 3) {
				strData = getString(R.string.str_kitchenmemo_contents);
			}
			m_ftvMemo.setText(strData);

			// The visible row count is passed as the table's minimum size, so a list longer than
			// one page still shows exactly one page at a time.
			int nMinimunSize = m_nListItemMaxCnt;
			
			int nSize = m_ayDBKichinMemo.size();
			for (int nIndex = 0; nIndex < nSize; nIndex++) {
				DMemo data = m_ayDBKichinMemo.get(nIndex);
				
				String strCode = data.getMemoCd();
				String strMemo = data.getMemo();
				
				Trace.Debug(">> strCode = " + strCode);
				Trace.Debug(">> strMemo = " + strMemo);
				initials.add(new String[] { strMemo });
			}
			
			// Short lists are padded with blank rows; e.g. 4 memos and 15 visible rows add 11
			// blanks, while 20 memos add none and give 20 rows.
			if (nSize < m_nListItemMaxCnt) {
				String[] strTablePad = { " " };
				
				for (int nIndex = nSize; nIndex < m_nListItemMaxCnt; nIndex++) {
					initials.add(strTablePad);
				}
			}

			m_tlvMemo.initTableListView(rowIds, initials, nMinimunSize);
			m_tlvMemo.checkScrollBtn();
			Trace.Debug("-- MemoDialog.drawMemoList()");
		}
	}

	@Override
	public void onResponseDBHandleMsg(int reqId, Object retObj) {

		switch (reqId) {

		// 주방메모 목록
		case 1113:
			Trace.Debug(">> IDBConfig.ORDER_KICHIN_MEMO_DATA");
			// A null result leaves the previous list in place and does not redraw the table.
			if (retObj != null) {
				m_ayDBKichinMemo = (ArrayList<DMemo>) retObj;

				// USE_YN이 N인것은 구르 지워버린다.
				for (int i = m_ayDBKichinMemo.size() - 1; i >= 0; i--) {
					DMemo ent = m_ayDBKichinMemo.get(i);
					if (!ent.isUseYn()) {
						m_ayDBKichinMemo.remove(i);
					}
				}
				
				drawMemoList();
			}
			break;
		}

		super.onResponseDBHandleMsg(reqId, retObj);
	}

	/** 주방메모 정보 요청 */
	public void requestMemoList(long lMemoTp) {
		Trace.Debug("++ MemoDialog.requestKichinData()");

		// 주방메모 정보 불러오기
		AbstractDbRequest reqKichinMemoData = new DbReqGetMemoList(this, 1113, lMemoTp, getDBHandler());
		requestDatabase(reqKichinMemoData);
		Trace.Debug("-- MemoDialog.requestKichinData()");
	}
	
	@Override
	public void onSelectionTopIndex(int index, int totalSize) {

		Trace.Debug("++ MemoDialog.onSelectionTopIndex()");

		Trace.Debug(">> index = " + index);
		Trace.Debug(">> totalSize = " + totalSize);

		FrameLayout fl = null;
		fl = (FrameLayout)findViewById(R.id.FL_MEMO_PAGE_UP);
		fl.setEnabled(true);
		fl = (FrameLayout)findViewById(R.id.FL_MEMO_PAGE_DOWN);
		fl.setEnabled(true);
		fl = (FrameLayout)findViewById(R.id.FL_MEMO_ONE_UP);
		fl.setEnabled(true);
		fl = (FrameLayout)findViewById(R.id.FL_MEMO_ONE_DOWN);
		fl.setEnabled(true);
		
		// Up Page Scroll Check
		if (index <= 0) {
			fl = (FrameLayout)findViewById(R.id.FL_MEMO_PAGE_UP);
			fl.setEnabled(false);
			fl = (FrameLayout)findViewById(R.id.FL_MEMO_ONE_UP);
			fl.setEnabled(false);
		}
		
		// Down Page Scroll Check
		if(m_nListItemMaxCnt + index >= totalSize) {
			fl = (FrameLayout)findViewById(R.id.FL_MEMO_PAGE_DOWN);
			fl.setEnabled(false);
			fl = (FrameLayout)findViewById(R.id.FL_MEMO_ONE_DOWN);
			fl.setEnabled(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The position comes from the table's own selection, and the size check skips blank
		// padding rows, which have no memo entry.
		int nPosition = m_tlvMemo.getSelectedPosition();
		
		if (nPosition > -1 && m_ayDBKichinMemo.size() > nPosition) {
			DMemo ent = m_ayDBKichinMemo.get(nPosition);
			
			String strMemo = ent.getMemo();
			
			m_etMemo.setText(strMemo);
		}
	}
	
	

	
}
