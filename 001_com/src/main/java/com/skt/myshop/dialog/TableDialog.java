/*
 * Lets the user pick a table manager from the store's user list or, when launched in cancel mode,
 * pick both a cancel-reason memo and a person, then returns the choice to the caller through
 * setResult. initialPageSetting reads the launch intent to choose the mode, builds both list views
 * and starts the database requests. In cancel mode a message on m_handler requests the memo list;
 * its response fills and draws the memo list, then requests the user list. The user-list response
 * filters users in sortTblUsr and posts drawTableList. m_nListItemMaxCnt, the rows per page, is
 * shared by drawing, scroll-button enabling and scroll checks.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetMemoList;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.request.DbReqGetUsrList;
import com.skt.myshop.commondb.response.DMemo;
import com.skt.myshop.commondb.response.DUsr;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.TableListView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

/**
 * 
 * @class public class TableDialog
 * @brief 테이블 담당자 / 취소 사유 선택
 */
public class TableDialog extends AbstractPage implements View.OnClickListener {

	/**
	 * Rows shown per page. It starts at 14 and is replaced after the first layout by list height
	 * divided by row height, so any list drawn before that is padded to 14 rows.
	 */
	private int m_nListItemMaxCnt = 14;

	private LayoutInflater m_liInflater;
	private Handler m_objHandler;
	/**
	 * Mode values stored in m_nTypeOfDialog; 100 is also the number isAvailableScrolling compares
	 * its argument with.
	 */
	private final int TYPE_TABLE_MANAGER = 100;
	private final int TYPE_CANCEL_REASON = 101;

	/**
	 * Set once in initialPageSetting; it decides which list view receives the user rows, which
	 * selections save requires and which array scrolling is checked against.
	 */
	private int m_nTypeOfDialog;
	private TableListView m_tlvTable;
	private TableListView m_tlvSubTable;
	/**
	 * Filled only by sortTblUsr, which appends. Real users come first in the drawn list and
	 * padding rows after, so a list position below size() is a valid index here.
	 */
	private ArrayList<DUsr> m_ayDBTableUser = new ArrayList<DUsr>();
	/**
	 * Holds only memos whose isUseYn() is true, in response order, so drawn positions map directly
	 * to indexes.
	 */
	private ArrayList<DMemo> m_ayDBCancelMemo = new ArrayList<DMemo>();

	/**
	 * Assigned only in cancel mode, which is also the only mode that requests the memo list whose
	 * response writes to it.
	 */
	private FontTextView m_ftvSubTitle;

	public TableDialog() {
		super();
	}

	/**
	 * @fn public void onCreate(Bundle savedInstanceState)
	 * @brief onCreate
	 * @param Bundle savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("++ TableDialog.onCreate()");

		// Must exist before any user-list response arrives, since that response posts
		// drawTableList to it.
		m_objHandler = new Handler();
		super.onCreate(savedInstanceState);

		addWatchingTable(DbReqGetStoreTbl.getWatchingContentUri());

		Trace.Debug("-- TableDialog.onCreate()");
	}

	@Override
	protected void initialize() {
		Trace.Debug("++ TableDialog.initialize()");

		Trace.Debug("-- TableDialog.initialize()");
	}

	/**
	 * @fn protected void initialPageSetting()
	 * @brief 화면 구성
	 * 
	 */
	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ TableDialog.initialPageSetting()");

		setContentView(R.layout.dlg_sale_memo_table_major_person);
		m_liInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout llBody = (LinearLayout) findViewById(R.id.LL_BODY);
		// Both list views are found inside this inflated layout, not the dialog root.
		View addview = m_liInflater.inflate(R.layout.view_sale_table_list, null);
		llBody.addView(addview);

		m_tlvTable = (TableListView) llBody.findViewById(R.id.TLV_TABLE_LIST);
		// After a scroll, all four table buttons are enabled, then the up pair is disabled at the
		// top and the down pair when the last page is visible. Example: 14 rows per page, top
		// index 6, 20 rows in total gives 14 + 6 >= 20, so down is disabled.
		m_tlvTable.setOnTableListListener(new TableListView.OnTableListListener() {
			@Override
			public void onSelectionTopIndex(int index, int totalCount) {
				Trace.Debug("++ TableDialog.onSelectionTopIndex()");
				Trace.Debug(">> index = " + index);
				Trace.Debug(">> totalCount = " + totalCount);

				((FrameLayout) findViewById(R.id.FL_TABLE_PAGE_DOWN)).setEnabled(true);
				((FrameLayout) findViewById(R.id.FL_TABLE_ONE_DOWN)).setEnabled(true);
				((FrameLayout) findViewById(R.id.FL_TABLE_PAGE_UP)).setEnabled(true);
				((FrameLayout) findViewById(R.id.FL_TABLE_ONE_UP)).setEnabled(true);
				if (index <= 0) {
					((FrameLayout) findViewById(R.id.FL_TABLE_PAGE_UP)).setEnabled(false);
					((FrameLayout) findViewById(R.id.FL_TABLE_ONE_UP)).setEnabled(false);
				}

				if (m_nListItemMaxCnt + index >= totalCount) {
					((FrameLayout) findViewById(R.id.FL_TABLE_PAGE_DOWN)).setEnabled(false);
					((FrameLayout) findViewById(R.id.FL_TABLE_ONE_DOWN)).setEnabled(false);
				}
			}
		});

		m_tlvSubTable = (TableListView) llBody.findViewById(R.id.TLV_CANCEL_PERSON);
		// Same rule as the table list, applied to the cancel-person buttons.
		m_tlvSubTable.setOnTableListListener(new TableListView.OnTableListListener() {
			@Override
			public void onSelectionTopIndex(int index, int totalCount) {
				Trace.Debug("++ TableDialog.onSelectionTopIndex()");
				Trace.Debug(">> index = " + index);
				Trace.Debug(">> totalCount = " + totalCount);

				((FrameLayout) findViewById(R.id.FL_CANCEL_PAGE_DOWN)).setEnabled(true);
				((FrameLayout) findViewById(R.id.FL_CANCEL_ONE_DOWN)).setEnabled(true);
				((FrameLayout) findViewById(R.id.FL_CANCEL_PAGE_UP)).setEnabled(true);
				((FrameLayout) findViewById(R.id.FL_CANCEL_ONE_UP)).setEnabled(true);
				if (index <= 0) {
					((FrameLayout) findViewById(R.id.FL_CANCEL_PAGE_UP)).setEnabled(false);
					((FrameLayout) findViewById(R.id.FL_CANCEL_ONE_UP)).setEnabled(false);
				}

				if (m_nListItemMaxCnt + index >= totalCount) {
					((FrameLayout) findViewById(R.id.FL_CANCEL_PAGE_DOWN)).setEnabled(false);
					((FrameLayout) findViewById(R.id.FL_CANCEL_ONE_DOWN)).setEnabled(false);
				}
			}
		});

		ViewTreeObserver viewTreeObserver = m_tlvTable.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			// Runs after the list has real dimensions; m_tlvTable's height is 0 before layout.
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removed at once so the height is trimmed only one time; setLayoutParams
					// below triggers another layout.
					m_tlvTable.getViewTreeObserver().removeGlobalOnLayoutListener(this);

					// Fit the list height to a whole number of rows
					ViewGroup.LayoutParams param = m_tlvTable.getLayoutParams();
					int cellHeight = UIUtility.converDpToPixel(getApplicationContext(),
							R.dimen.y_30dp);
					int viewHeight = m_tlvTable.getHeight();
					// Example: a 470 px list with 30 px rows gives 15 rows per page and a 20 px
					// remainder, so the height becomes 450 px.
					m_nListItemMaxCnt = viewHeight / cellHeight;
					int temp = viewHeight % cellHeight;
					if (temp != 0) {
						viewHeight -= temp;
						param.height = viewHeight;
						m_tlvTable.setLayoutParams(param);
						// The same params go to the sub list so both lists show the same number of
						// whole rows.
						m_tlvSubTable.setLayoutParams(param);
					}
				}
			});
		}

		((Button) findViewById(R.id.BT_DLG_CHECK)).setVisibility(View.GONE);

		((Button) findViewById(R.id.BT_DLG_CANCLE)).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.BT_DLG_CANCLE)).setOnClickListener(this);

		((Button) findViewById(R.id.BT_DLG_SAVE)).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.BT_DLG_SAVE)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_EXIT)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_TABLE_PAGE_UP)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_TABLE_PAGE_DOWN)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_TABLE_ONE_UP)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_TABLE_ONE_DOWN)).setOnClickListener(this);

		String strTitle = "";
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Cancel mode only when the extras exist and hold this boolean as true; a missing bundle
		// or false gives table-manager mode.
		if (bundle != null && bundle.getBoolean("TRANSEFER_CANCEL_MEMO_CODE")) {
			m_nTypeOfDialog = TYPE_CANCEL_REASON;
			strTitle = getString(R.string.str_popup_cancel_amount);
			((Button) findViewById(R.id.BT_DLG_SAVE)).setText(getString(R.string.str_ok));
			((Button) findViewById(R.id.BT_DLG_CANCLE)).setText(getString(R.string.str_cancel));

			((FontTextView) llBody.findViewById(R.id.TV_DLG_COL_TITLE_1))
					.setText(getString(R.string.str_cancel_reason_code));
			((FontTextView) llBody.findViewById(R.id.TV_DLG_COL_TITLE_2))
					.setText(getString(R.string.str_cancel_reason));

			((FontTextView) llBody.findViewById(R.id.TV_MEMO_CALCEL_SUB_TITLE))
					.setVisibility(View.VISIBLE);
			m_ftvSubTitle = ((FontTextView) findViewById(R.id.TV_MEMO_CALCE_INFO));
			m_ftvSubTitle.setVisibility(View.VISIBLE);

			((FrameLayout) findViewById(R.id.FL_CANCEL_PAGE_UP)).setOnClickListener(this);
			((FrameLayout) findViewById(R.id.FL_CANCEL_PAGE_DOWN)).setOnClickListener(this);
			((FrameLayout) findViewById(R.id.FL_CANCEL_ONE_UP)).setOnClickListener(this);
			((FrameLayout) findViewById(R.id.FL_CANCEL_ONE_DOWN)).setOnClickListener(this);

			((LinearLayout) llBody.findViewById(R.id.LL_CANCEL_PERSON)).setVisibility(View.VISIBLE);
			// Starts the cancel-mode chain: memo list first, then the user list from the memo
			// response.
			m_handler.sendEmptyMessage(0);
		} else {
			m_nTypeOfDialog = TYPE_TABLE_MANAGER;
			strTitle = getString(R.string.str_table_dialog_title);
			// Table-manager mode needs only the user list, so it is requested directly.
			reqeustDBTableUsrListData();
		}
		((FontTextView) findViewById(R.id.DLG_FTV_MEMO_TITLE)).setText(strTitle);

		Trace.Debug("-- TableDialog.initialPageSetting()");
	}

	@Override
	protected void initialDataSetting() {
		Trace.Debug("++ TableDialog.initialDataSetting()");

		Trace.Debug("-- TableDialog.initialDataSetting()");
	}

	/**
	 * Chooses the target list by mode: the person list in cancel mode, the main list otherwise.
	 */
	public void drawTableList() {
		Trace.Debug("++ TableDialog.drawTableList()");

		int[] rowIds = { R.id.TV_LIST_NAME, R.id.TV_LIST_ADDRESS };
		ArrayList<String[]> initials = new ArrayList<String[]>();
		// One shared blank row is added for every padding slot.
		final String[] emptyData = { " ", " " };
		TableListView tableListView;
		if (m_nTypeOfDialog == TYPE_CANCEL_REASON) {
			tableListView = m_tlvSubTable;
		} else {
			tableListView = m_tlvTable;
		}
		if (m_ayDBTableUser != null && m_ayDBTableUser.size() > 0) {
			int nIndex;

			int size = m_ayDBTableUser.size();
			for (nIndex = 0; nIndex < size; nIndex++) {
				DUsr user = m_ayDBTableUser.get(nIndex);

				String strName = user.getUsrNm();
				String strPhoneNum = user.getUsrMb();
				// Shows the mobile number, falling back to the other phone field when it is null
				// or empty.
				if (TextUtils.isEmpty(strPhoneNum)) {
					strPhoneNum = user.getUsrPhn();
				}

				Trace.Debug(">> strName = " + strName);
				Trace.Debug(">> strPhoneNum = " + strPhoneNum);

				initials.add(new String[] { strName, strPhoneNum });
			}

			// Pads to a full page. Example: 3 users with 14 rows per page adds 11 blank rows.
			if (size < m_nListItemMaxCnt) {
				for (nIndex = size; nIndex < m_nListItemMaxCnt; nIndex++) {
					initials.add(emptyData);
				}
			}

			tableListView.initTableListView(rowIds, initials, m_nListItemMaxCnt);
			tableListView.checkScrollBtn();

			// A single user is preselected, so saving works without a tap.
			if (size == 1) {
				tableListView.setSelectedPosition(0);
			}
			Trace.Debug("-- TableDialog.drawTableList()");
		} else {

			Trace.Debug("-- m_ayDBOrderList is null");

			int nIndex;
			for (nIndex = 0; nIndex < m_nListItemMaxCnt; nIndex++) {
				initials.add(emptyData);
			}

			tableListView.initTableListView(rowIds, initials, m_nListItemMaxCnt);
			tableListView.checkScrollBtn();

			String strToast = getResources().getString(R.string.str_not_found_table_user);
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Always draws into m_tlvTable, which holds reasons in cancel mode, as code and memo text per
	 * row.
	 */
	public void drawMemoListOfCancelReason() {
		Trace.Debug("++ TableDialog.drawMemoListOfCancelReason()");

		int[] rowIds = { R.id.TV_LIST_NAME, R.id.TV_LIST_ADDRESS };
		ArrayList<String[]> initials = new ArrayList<String[]>();

		if (m_ayDBCancelMemo == null) {
			m_ayDBCancelMemo = new ArrayList<DMemo>();
		}

		int nMinimunSize = m_nListItemMaxCnt;
		int nArrSize = m_ayDBCancelMemo.size();
		int nIndex;

		for (nIndex = 0; nIndex < nArrSize; nIndex++) {
			DMemo objMemo = m_ayDBCancelMemo.get(nIndex);
			String strMemoCode = objMemo.getMemoCd();
			String strMemoContent = objMemo.getMemo();

			Trace.Debug(">> strMemoCode = " + strMemoCode);
			Trace.Debug(">> strMemoContent = " + strMemoContent);
			initials.add(new String[] { strMemoCode, strMemoContent });
		}

		// Pads with blank rows up to one page, as drawTableList does.
		if (nArrSize < nMinimunSize) {
			final String[] row = { " ", " " };

			int nCount = initials.size();
			for (nIndex = nCount; nIndex < nMinimunSize; nIndex++) {
				initials.add(row);
			}
		}

		m_tlvTable.initTableListView(rowIds, initials, nMinimunSize);
		m_tlvTable.checkScrollBtn();

		Trace.Debug("-- TableDialog.drawMemoListOfCancelReason()");
	}

	/**
	 * @fn public void onClick(View v)
	 * @brief onClick
	 * @param View v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BT_DLG_CANCLE:
		case R.id.FL_EXIT:
		case R.id.BTN_DIALOG_EXIT:
			Trace.Debug(">> BT_DLG_CHECK");
			finishPage();
			break;

		case R.id.BT_DLG_SAVE:
			Trace.Debug(">> BT_DLG_SAVE");
			// Table-manager mode requires a selection in the main list; a position of -1 or below
			// means none.
			if (m_tlvTable.getSelectedPosition() <= -1 && m_nTypeOfDialog == TYPE_TABLE_MANAGER) {
				String strToast = getResources().getString(R.string.str_not_selected_table);
				UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
				return;
			} else if (m_nTypeOfDialog == TYPE_CANCEL_REASON
					&& (m_tlvTable.getSelectedPosition() <= -1 || m_tlvSubTable
							.getSelectedPosition() <= -1)) {
				String strToast = "";
				// The toast tells apart no usable reasons at all from a reason or person not yet
				// picked.
				if (m_ayDBCancelMemo.size() == 0) {
					strToast = getResources().getString(R.string.str_need_add_cancel_reason);
				} else {
					strToast = getResources().getString(R.string.str_enter_receipt_cancel_reason);
				}
				UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
				return;
			} else {
				if (m_nTypeOfDialog == TYPE_TABLE_MANAGER) {
					// A selected blank padding row fails this size check, so the page closes
					// without setting a result.
					if (m_ayDBTableUser == null
							|| m_ayDBTableUser.size() <= m_tlvTable.getSelectedPosition()) {
					} else {
						Intent intent = new Intent();
						intent.putExtra("ACTIVITY_RESULT_TABLE_USRUID", m_ayDBTableUser.get(
								m_tlvTable.getSelectedPosition()).getUsrUid());
						intent.putExtra("ACTIVITY_RESULT_TABLE_USRNM", m_ayDBTableUser.get(
								m_tlvTable.getSelectedPosition()).getUsrNm());
						setResult(RESULT_OK, intent);
					}

					finishPage();
				} else if (m_nTypeOfDialog == TYPE_CANCEL_REASON) {
					// These defaults are returned when the selection is a padding row.
					String strMemoCode = "";
					long lUsrUid = 0;

					if (m_ayDBCancelMemo == null
							|| m_ayDBCancelMemo.size() <= m_tlvTable.getSelectedPosition()) {
					} else {
						strMemoCode = m_ayDBCancelMemo.get(m_tlvTable.getSelectedPosition())
								.getMemoCd();
					}
					if (m_ayDBTableUser == null
							|| m_ayDBTableUser.size() <= m_tlvSubTable.getSelectedPosition()) {
					} else {
						lUsrUid = m_ayDBTableUser.get(m_tlvSubTable.getSelectedPosition())
								.getUsrUid();
					}

					// The result reuses the launch intent, replacing the boolean
					// TRANSEFER_CANCEL_MEMO_CODE extra with a string memo code.
					Intent i = getIntent();
					i.putExtra("TRANSEFER_CANCEL_MEMO_CODE", strMemoCode);
					i.putExtra("TRANSEFER_CANCEL_PERSON", lUsrUid);

					setResult(RESULT_OK, i);
					finishPage();
				}
			}
			break;
		case R.id.FL_TABLE_PAGE_UP:
			Trace.Debug(">> FL_TABLE_PAGE_UP");
			// Table buttons scroll only when the array behind the main list has more rows than one
			// page.
			if (isAvailableScrolling(0)) {
				m_tlvTable.pageUp();
			}
			break;

		case R.id.FL_TABLE_ONE_UP:
			Trace.Debug(">> FL_TABLE_ONE_UP");
			if (isAvailableScrolling(0)) {
				m_tlvTable.scrollUp();
			}
			break;

		case R.id.FL_TABLE_ONE_DOWN:
			Trace.Debug(">> FL_TABLE_ONE_DOWN");
			if (isAvailableScrolling(0)) {
				m_tlvTable.scrollDown();
			}
			break;

		case R.id.FL_TABLE_PAGE_DOWN:
			Trace.Debug(">> FL_TABLE_PAGE_DOWN");
			if (isAvailableScrolling(0)) {
				m_tlvTable.pageDown();
			}
			break;

		case R.id.FL_CANCEL_PAGE_UP:
			Trace.Debug(">> FL_TABLE_PAGE_UP");
			// Argument 100 makes the check use the user count, the data in the person list.
			if (isAvailableScrolling(100)) {
				m_tlvSubTable.pageUp();
			}
			break;

		case R.id.FL_CANCEL_ONE_UP:
			Trace.Debug(">> FL_TABLE_ONE_UP");
			if (isAvailableScrolling(100)) {
				m_tlvSubTable.scrollUp();
			}
			break;

		case R.id.FL_CANCEL_ONE_DOWN:
			Trace.Debug(">> FL_TABLE_ONE_DOWN");
			if (isAvailableScrolling(100)) {
				m_tlvSubTable.scrollDown();
			}
			break;

		case R.id.FL_CANCEL_PAGE_DOWN:
			Trace.Debug(">> FL_TABLE_PAGE_DOWN");
			if (isAvailableScrolling(100)) {
				m_tlvSubTable.pageDown();
			}
			break;
		default:
			break;
		}
		// Runs for every click, including handled ones, after the switch.
		super.onClick(v);
	}

	// type 100 scrolls the user list, any other type the list shown for the dialog type
	private boolean isAvailableScrolling(int type) {
		boolean available = false;
		// Only a non-100 argument in cancel mode checks the memo count; every other case checks
		// the user count. Example: cancel mode, 20 memos, 14 rows per page, argument 0 gives true.
		if (m_nTypeOfDialog != TYPE_TABLE_MANAGER && type != 100) {
			if (m_nTypeOfDialog == TYPE_CANCEL_REASON && m_ayDBCancelMemo != null
					&& m_ayDBCancelMemo.size() > m_nListItemMaxCnt) {
				available = true;
			}
		} else if (m_ayDBTableUser != null && m_ayDBTableUser.size() > m_nListItemMaxCnt) {
			available = true;
		}

		return available;
	}

	/**
	 * @fn public void onResponseDBHandleMsg(int reqId, Object retObj)
	 * @brief onDatabaseResultGet
	 * @param int reqId(get request id)
	 * @param Object retObj(result data)
	 */
	@Override
	public void onResponseDBHandleMsg(final int reqId, final Object retObj) {
		Trace.Debug("++ OrderPage.onDatabaseResultGet()");
		Trace.Debug(">> reqId = " + reqId);

		switch (reqId) {
		// User list: filtered into m_ayDBTableUser, then drawn through m_objHandler.post; a null
		// result draws nothing.
		case 1114:
			Trace.Debug(">> TABLE_USER_LIST_DATA");
			if (retObj != null) {
				sortTblUsr((ArrayList<DUsr>) retObj);
				m_objHandler.post(new Runnable() {
					@Override
					public void run() {
						drawTableList();
					}
				});
			}
			break;
		// Memo list: usable memos are kept, drawn, and only then is the user list requested, so
		// users always load after memos in cancel mode.
		case 1118:
			Trace.Debug(">> ORDER_CANCLE_CODE_LIST_DATA");
			if (retObj != null) {
				ArrayList<DMemo> arrTemp = (ArrayList<DMemo>) retObj;
				for (int i = 0; i < arrTemp.size(); i++) {
					DMemo objItem = arrTemp.get(i);
					if (objItem.isUseYn()) {
						m_ayDBCancelMemo.add(objItem);
					}
				}
				// With no usable reasons, the subtitle asks the user to add one.
				if (m_ayDBCancelMemo.size() == 0) {
					m_ftvSubTitle.setText(getString(R.string.str_add_cancel_reason));
				}
				drawMemoListOfCancelReason();
				reqeustDBTableUsrListData();
			}
			break;
		default:
			break;
		}
		// The superclass sees every response, handled or not.
		super.onResponseDBHandleMsg(reqId, retObj);
		Trace.Debug("-- OrderPage.onDatabaseResultGet()");
	}

	/**
	 * @fn protected void reqeustDBTableUsrListData()
	 * @brief RequestDB 사용자 리스트 조회
	 */
	protected void reqeustDBTableUsrListData() {
		Trace.Debug("++ OrderPage.reqeustDBTableUsrListData()");

		// Request id 1114 is the one the response switch matches for user lists.
		AbstractDbRequest reqTableUserData = new DbReqGetUsrList(this,
				1114, getDBHandler());
		requestDatabase(reqTableUserData);

		Trace.Debug("-- OrderPage.reqeustDBTableUsrListData()");
	}

	/**
	 * @fn private void requestCancelReasonMemoData()
	 * @brief RequestDB 취소 사유 메모 리스트 조회
	 */
	private void requestCancelReasonMemoData() {
		// Request id 1118 is the one the response switch matches for cancel-reason memos.
		AbstractDbRequest reqOrderCancleCdData = new DbReqGetMemoList(this,
				1118, 5L, getDBHandler());
		requestDatabase(reqOrderCancleCdData);
	}

	/**
	 * Any message starts the memo request; the message contents are ignored.
	 */
	Handler m_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			requestCancelReasonMemoData();
		}
	};

	/**
	 * Filters rather than sorts: appends each user whose auth code is not blank and not "NO_PRIVS"
	 * in any letter case, keeping input order. Null or empty input leaves the list unchanged.
	 */
	public void sortTblUsr(ArrayList<DUsr> ayDUsr) {
		Trace.Debug("++ TableDialog.sortTblUsr()");
		if (ayDUsr == null || ayDUsr.size() <= 0) {
			Trace.Debug("-- return retObj == null || ayDUsr.size() <= 0");
			return;
		} else {
			int nIndex;
			for (nIndex = 0; nIndex < ayDUsr.size(); nIndex++) {
				DUsr user = ayDUsr.get(nIndex);
				String strAuthCd = user.getUsrAuthCd();
				Trace.Debug(">> strAuthCd = " + strAuthCd);
				if (!isEmpty(strAuthCd) && !"NO_PRIVS".equalsIgnoreCase(strAuthCd)) {
					m_ayDBTableUser.add(user);
				}
			}
		}
		Trace.Debug("-- TableDialog.sortTblUsr()");
	}

	/**
	 * True for null, empty or whitespace-only strings.
	 */
	public static boolean isEmpty(String str) {
		if (str == null)
			return true;
		if (str.trim().equals(""))
			return true;
		// Reached only when the trimmed string is non-empty, so it returns false.
		return (str.trim()).length() > 0 ? false : true;
	}
}
