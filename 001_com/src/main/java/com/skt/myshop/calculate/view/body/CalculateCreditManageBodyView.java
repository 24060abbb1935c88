/*
 * Shows a table of credit customers fetched from the server and lets the user drill into one,
 * write off its credit, or start a payment for it. reqCrdtCustomerList clears the shared state
 * (m_data, m_CreditList, m_currentPosition), disables the sub-menu buttons and posts an async
 * request. onResponseData then stores the list, and setData turns it into display rows and footer
 * totals. Row clicks set m_currentPosition and enable buttons, and each button handler rechecks
 * that index against m_CreditList before acting. A write-off runs as a chain of callbacks: compare
 * query, optional completion post, then the write-off itself. Its success or failure comes back to
 * this view's own listener methods, and a success reloads the list.
 */
package com.skt.myshop.calculate.view.body;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.calculate.page.CalculateCreditDetailDialog;
import com.skt.myshop.calculate.page.CreditKeyPadInputDialog;
import com.skt.myshop.calculate.view.CalculateBodySubMenuView;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetStlmtByCrdtHisUid;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerCompareData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.CreditCompareCompletionList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CreditCompareList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CreditCustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Vector;

public class CalculateCreditManageBodyView extends BaseBodyView implements CalculateBodySubMenuView.OnSearchDateListener, View.OnClickListener, IDataTransferListener {
	private static final int MAX_TABLE_COUNT = 20;
	/**
	 * Six column ids returned by getRawIds; they must stay in the same order and count as the six
	 * cells getDataInfo fills per row.
	 */
	int[] ROW_IDS = new int[]{R.id.COLUMN_1, R.id.COLUMN_2, R.id.COLUMN_3, R.id.COLUMN_4, R.id.COLUMN_5, R.id.COLUMN_6};

	private LinearLayout m_llNoSearchCover;
	/**
	 * Display rows rebuilt by setData from m_CreditList, one per customer, so row index i here
	 * matches index i in m_CreditList.
	 */
	private Vector<EmptyData> m_data = null;

	/**
	 * Last customer list received; it is null while a request is pending or after one failed to
	 * parse, and every click handler checks it before indexing.
	 */
	private ArrayList<CreditCustomerList> m_CreditList = null;

	private CalculateBodySubMenuView m_vwBodySubMenu = null;
	private LinearLayout m_llSubMenu = null;
	private LinearLayout m_llTotal = null;

	private  FontTextView m_tvTotalCredit = null;
	private  FontTextView m_tvTotalCollect = null;
	private  FontTextView m_tvTotalBalance = null;
	private  FontTextView m_tvTotalDelete = null;

	/**
	 * Index into m_CreditList of the selected row, or -1 for none; each reload resets it so a
	 * stale selection cannot drive the buttons.
	 */
	private int m_currentPosition = -1;

	/**
	 * Search term from the sub-menu; a non-empty value switches the list request to mode "3" with
	 * this name, otherwise mode "1" without a name.
	 */
	private String m_strName = "";


	/**
	 * 생성자
	 */
	public CalculateCreditManageBodyView(AbstractPage context) {
		super(context);
		Trace.Debug("++ CalculateCreditManageBodyView()");

		// 이벤트 및 UI 초기화
		init();
		initEvent();
	}


	protected int getLayoutResID(){
		return R.layout.comp_calc_calculate_body_credit_management;
	}

	protected int[] getRawIds() {
		return ROW_IDS;
	}

	/**
	 * 초기 UI
	 */
	private void init() {
		Trace.Debug("++ CalculateCreditManageBodyView.init()");

		// 보여줄 데이터 생성
		m_data = new Vector<EmptyData>();

		// 1. 서브 메뉴 뷰 생성
		m_llSubMenu = (LinearLayout) getParentView().findViewById(R.id.LL_CALCULATE_SUB_BODY_MENU);
		// Every action button starts disabled; setData later enables print, and row clicks enable
		// buttons 1 to 3.
		m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 44);
		m_vwBodySubMenu.setOnSearchDateListener(this);
		m_vwBodySubMenu.setPrintButtonEnable(false);
		m_vwBodySubMenu.setButton1Enable(false);
		m_vwBodySubMenu.setButton2Enable(false);
		m_vwBodySubMenu.setButton3Enable(false);

		m_llSubMenu.addView(m_vwBodySubMenu.getView());

		// 조회 되는 내역이 없을 때 사용하는 레이아웃입니다.
		m_llNoSearchCover = (LinearLayout) getParentView().findViewById(R.id.LL_NO_SEARCH_DATA);
		m_llNoSearchCover.setVisibility(View.GONE);

		m_llTotal = (LinearLayout) getParentView().findViewById(R.id.LL_TOTAL);
		m_tvTotalCredit = (FontTextView) getParentView().findViewById(R.id.TV_TOTAL_CREDIT);
		m_tvTotalCollect = (FontTextView) getParentView().findViewById(R.id.TV_TOTAL_COLLECT);
		m_tvTotalBalance = (FontTextView) getParentView().findViewById(R.id.TV_TOTAL_BALANCE);
		m_tvTotalDelete = (FontTextView) getParentView().findViewById(R.id.TV_TOTAL_DELETE);

		// This value does not last, because the initEvent call that follows sends a request that
		// sets it back to -1.
		m_currentPosition = 1;


		// 2. 리스트 뷰 생성
		super.setDefaultTableSize(20);
		// Draws the table with no data rows yet; the list arrives later through onResponseData.
		drawList(0);

		// 리스트제작
		final TableListViewEx listView = getListView();
		ViewTreeObserver vto = listView.getViewTreeObserver();
		if (vto.isAlive()) {
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removed first so the listener runs once; setLayoutParams below triggers
					// another layout, which would otherwise call it again.
					listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					// 레이아웃이 그려진 후 행 높이에 맞춰 리스트 높이와 행 수를 맞춘다.
					int height = listView.getHeight();
					// The 34dp dimen is subtracted from the measured height before counting rows.
					height -= UIUtility.converDpToPixel(m_objPage, R.dimen.y_34dp);

					int rowHeight = UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
					// Example: 700 px list, header dimen of 68 px, row dimen of 70 px gives (700 -
					// 68) / 70 = 9 rows, and height becomes 9 * 70 = 630 px, so no row is cut off.
					int nMaxCnt = height / rowHeight;
					height = nMaxCnt * rowHeight;

					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) listView.getLayoutParams();
					lp.height = height;
					listView.setLayoutParams(lp);

					// Table size then matches exactly the rows that fit on screen.
					setDefaultTableSize(nMaxCnt);

				}
			});
		}
	}

	/**
	 * 초기 UI 이벤트
	 */
	private void initEvent() {
		Trace.Debug("++ CalculateCreditManageBodyView.initEvent()");
		reqCrdtCustomerList();
	}

	@Override
	protected TableListDataPack getDataInfo(int rowCnt) {
		String arrData[] = new String[6];

		// A negative row index yields six blank cells; a non-negative one must be below
		// m_data.size() or get throws.
		if (rowCnt >= 0) {
			arrData[0] = m_data.get(rowCnt).getData01();
			arrData[1] = m_data.get(rowCnt).getData02();
			arrData[2] = m_data.get(rowCnt).getData03();
			arrData[3] = m_data.get(rowCnt).getData04();
			arrData[4] = m_data.get(rowCnt).getData05();
			arrData[5] = m_data.get(rowCnt).getData06();
		}
		else {
			arrData[0] = "";
			arrData[1] = "";
			arrData[2] = "";
			arrData[3] = "";
			arrData[4] = "";
			arrData[5] = "";
		}

		Trace.Debug("++ CalculateCancelCloseBodyView.getTableList()");

		TableListDataPack tcc = new TableListDataPack(arrData);
		return tcc;
	}

	/**
	 * Rebuilds the display rows and the totals footer from m_CreditList; the caller must make sure
	 * the list is not null.
	 */
	private void setData() {
		// 데이터 처리 및 화면 그리기
		long totalCredit = 0;
		long totalCollect = 0;
		long totalBalance = 0;
		long totalDelete = 0;
		m_data.clear();
		for (CreditCustomerList creditCustomerList : m_CreditList) {
			EmptyData data = new EmptyData();

			data.setData01(creditCustomerList.getCstNm());
			data.setData02(creditCustomerList.getCstMb());
			data.setData03(Utility.toCommaValue(creditCustomerList.getAllCrdtAmt()));
			// Collected and written-off amounts are shown without sign, e.g. -30000 is passed to
			// toCommaValue as 30000.
			data.setData04(Utility.toCommaValue(Math.abs(creditCustomerList.getBillCollectAmt())));
			data.setData05(Utility.toCommaValue(Math.abs(creditCustomerList.getBillRtnDelAmt())));
			data.setData06(Utility.toCommaValue(creditCustomerList.getCrdtAmt()));

			// Totals add the raw signed values and the sign is only dropped at display time, so
			// collected amounts of -5000 and +2000 sum to -3000 and show as 3000.
			totalCredit += creditCustomerList.getAllCrdtAmt();
			totalCollect += creditCustomerList.getBillCollectAmt();
			totalBalance += creditCustomerList.getCrdtAmt();
			totalDelete += creditCustomerList.getBillRtnDelAmt();

			m_data.add(data);
		}
		// 테이블 SIZE 셋팅
		drawList(m_data.size());

		// An empty list shows the no-data cover, hides and clears the totals and disables
		// printing.
		if (m_data.size() > 0) {
			// 조회 되는 내역 있음!
			m_llNoSearchCover.setVisibility(View.GONE);
			m_llTotal.setVisibility(View.VISIBLE);
			m_tvTotalCredit.setText(Utility.toCommaValue(totalCredit));
			m_tvTotalCollect.setText(Utility.toCommaValue(Math.abs(totalCollect)));
			m_tvTotalBalance.setText(Utility.toCommaValue(totalBalance));
			m_tvTotalDelete.setText(Utility.toCommaValue(Math.abs(totalDelete)));
			m_vwBodySubMenu.setPrintButtonEnable(true);
		}
		else {
			// 조회 되는 내역 없음!
			m_llNoSearchCover.setVisibility(View.VISIBLE);
			m_llTotal.setVisibility(View.GONE);
			m_tvTotalCredit.setText("");
			m_tvTotalCollect.setText("");
			m_tvTotalBalance.setText("");
			m_tvTotalDelete.setText("");
			m_vwBodySubMenu.setPrintButtonEnable(false);
		}
	}

	/**
	 * The store-open, year, date and radio callbacks are left empty, so of the sub-menu callbacks
	 * only the name search reloads the list.
	 */
	@Override
	public void onSetStoreOpenYmdListener(String ymd) {

	}

	@Override
	public void onSearchYearListener(String searchYear) {
	}

	@Override
	public void onSearchDateListener(String startDate, String endDate) {
	}

	@Override
	public void onSearchNameListener(String name) {

		// An empty name goes back to the unfiltered request on the next reload.
		m_strName = name;

		reqCrdtCustomerList();
	}

	@Override
	public void onRadioCheckedChange(int checkID) {
	}



	/**
	 * Clears the list, rows and selection and disables every button before posting, so nothing can
	 * act on old data while the reply is pending; the reply arrives in onResponseData or
	 * onResponseError.
	 */
	private void reqCrdtCustomerList() {
		showLoading();
		m_data.clear();
		m_CreditList = null;
		m_currentPosition = -1;

		drawList(m_data.size());
		m_vwBodySubMenu.setPrintButtonEnable(false);
		m_vwBodySubMenu.setButton1Enable(false);
		m_vwBodySubMenu.setButton2Enable(false);
		m_vwBodySubMenu.setButton3Enable(false);


		// A null or empty name falls through to mode "1" with no name.
		if(m_strName!=null && !m_strName.equals("")) {
			DataManager.getInstance().postCrdtCustomerList("3", m_strName, this);
		}
		else {
			DataManager.getInstance().postCrdtCustomerList("1", null, this);
		}


	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);

			if(m_CreditList != null)
			{
				// An index inside the list selects that customer; button 1 is always enabled for
				// it.
				if(position > -1 && position < m_CreditList.size())
				{
					m_currentPosition = position;

					// 외상잔액이 0보다 크다면 면제, 입금 버튼 Enable 처리.
					if(m_CreditList.get(m_currentPosition).getCrdtAmt() > 0){
						m_vwBodySubMenu.setButton2Enable(true);
						m_vwBodySubMenu.setButton3Enable(true);
					}else{
						m_vwBodySubMenu.setButton2Enable(false);
						m_vwBodySubMenu.setButton3Enable(false);
					}

					m_vwBodySubMenu.setButton1Enable(true);
				}
				else
				{
					// Any other position clears the selection but enables all three buttons;
					// buttons 1 and 3 then do nothing on the range check, and button 2 shows its
					// confirmation but skips the work.
					m_currentPosition = -1;

					m_vwBodySubMenu.setButton1Enable(true);
					m_vwBodySubMenu.setButton2Enable(true);
					m_vwBodySubMenu.setButton3Enable(true);
				}
			}
	}

	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		// List reply: a null response, a different data type or a null list leaves the screen as
		// reqCrdtCustomerList cleared it.
		if(nDataID == Prot.ID_CRDT_CUSTOMER_LIST)
		{
			hideLoading();

			if(objResponseData != null && objResponseData instanceof ProdCrdtCustomerListData)
			{
				m_CreditList = ((ProdCrdtCustomerListData)objResponseData).getCreditCustomerList();

				if(m_CreditList != null)
				{
					setData();
				}
			}
		}
		else if(nDataID == Prot.ID_CRDT_CUSTOMER_WRITE_OFF)
		{
			// Reached when the write-off posted by startCrdtCompare succeeds; the reload
			// afterwards clears the selection and disables the buttons again.
			hideLoading();
			UIUtility.showToast(m_objPage, "외상면제 성공", Toast.LENGTH_SHORT);
			reqCrdtCustomerList();
		}
	}

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		// Write-off failure shows the server's message in a popup whose OK does nothing, and the
		// list is not reloaded.
		if(nDataID == Prot.ID_CRDT_CUSTOMER_WRITE_OFF)	// 외상면제
		{
			hideLoading();
			// 메시지 박스 표시
			CommonPopup objMsgBox = new CommonPopup(m_objPage, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {
				@Override
				public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
										   int nSelectedItemIndex, Object Tag) {

				}
			});

			objMsgBox.setTitleText(m_objPage.getString(R.string.str_main_mgr_credit));
			objMsgBox.setMessage(strErrorMsg);
			objMsgBox.setLeftOKBtnText(m_objPage.getString(R.string.str_ok));
			objMsgBox.uiDrawMsgBox();
			objMsgBox.show();
		}
		else if (nDataID == Prot.ID_CRDT_CUSTOMER_LIST)
		{
			// List failure shows the no-data cover and a network timeout message through the page,
			// with only an OK button.
			hideLoading();
			// 조회 되는 내역이 없습니다.
			m_llNoSearchCover.setVisibility(View.VISIBLE);
			m_llTotal.setVisibility(View.GONE);

			String strTitleText = m_objPage.getString(R.string.str_main_mgr_credit);
			String strMessage = m_objPage.getString(R.string.str_dlg_pos_network_error_timeout_contents);
			String strLeftBtnText = m_objPage
					.getString(R.string.str_dlg_ok);
			String strRightBtnText = "";

			m_objPage.showMsgBox(IUiConstants.MSGBOX_ID_NETWORK_DISCONNECT, IUiConstants.MSGBOX_TYPE_OK, strTitleText,
					strMessage, strLeftBtnText, strRightBtnText, 0);
		}
	}

	@Override
	public void onFatalError(int nError, String strErrorMsg) {
		// For this view's own requests, a fatal error hides the loader and shows the message;
		// pressing OK exits the app.
		hideLoading();

		m_llNoSearchCover.setVisibility(View.VISIBLE);
		m_llTotal.setVisibility(View.GONE);
		// 메시지 박스 표시
		CommonPopup objMsgBox = new CommonPopup(m_objPage, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {

			@Override
			public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
					int nSelectedItemIndex, Object Tag) {
				Page.exitApp();
			}
		});

		objMsgBox.setTitleText(m_objPage.getString(R.string.str_main_mgr_credit));
		objMsgBox.setMessage(strErrorMsg);
		objMsgBox.setLeftOKBtnText(m_objPage.getString(R.string.str_ok));
		objMsgBox.uiDrawMsgBox();
		objMsgBox.show();
	}

	@Override
	public void refreshView() {
		// Reloading resets any selection and re-runs the current name filter.
		reqCrdtCustomerList();
	}

	/**
	 * 외상 대사 후 외상면제 처리
	 * @param cstUid 거래처 UID
	 * @param crdtUid 외상 UID
	 */
	private void startCrdtCompare(long cstUid, final long crdtUid)
	{
		// 로그인 사용자 번호를 입력한다.
		String strLoginUsrUid = DbConfig.AppInfo.getString(m_objPage, "LOGIN_UID");
		// Stays -1 when no login uid is stored or it cannot be parsed as a long; the write-off is
		// still sent with that value.
		long lLoginUsrUid = -1;
		if(!TextUtils.isEmpty(strLoginUsrUid))
		{
			try {
				lLoginUsrUid = Long.parseLong(strLoginUsrUid);
			}
			catch (Exception e) {
				Trace.Error(e.getMessage());
			}
		}
		final long lRegUsrUid = lLoginUsrUid;
		// Today's date is taken once, so every step of the chain sends the same date even if it
		// finishes after midnight.
		final String strCrdtYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
		// Step one queries compare data for the customer; loading was shown by onClickButton2 and
		// is hidden either in the error handlers here or in this view's own response handlers.
		DataManager.getInstance().postCrdtCustomerCompare(cstUid, new IDataTransferListener(){
			@Override
			public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
				hideLoading();
				UIUtility.showToast(m_objPage, "외상면제 대사조회 실패", Toast.LENGTH_SHORT);
			}

			@Override
			public void onResponseData(int nDataID, Data objResponseData) {
				ProdCrdtCustomerCompareData creditCustomerCompareData = (ProdCrdtCustomerCompareData) objResponseData;

				// With no compare data the write-off is sent directly, skipping the completion
				// step.
				if (null == creditCustomerCompareData) {
					Trace.Debug("postCrdtCustomerCompare NO COMPAREDATA");

					// 외상면제삭제 처리!!
					DataManager.getInstance().postCrdtCustomerWriteOff(crdtUid, strCrdtYmd, "CRDT_RTN_DEL", lRegUsrUid, CalculateCreditManageBodyView.this);
				}
				else {
					ArrayList<CreditCompareList> creditCompareList = creditCustomerCompareData.getCreditCompareList();

					// A null or empty compare list also goes straight to the write-off.
					if (null == creditCompareList  || creditCompareList.isEmpty()) {
						Trace.Debug("postCrdtCustomerCompare NO COMPARELIST");

						// 외상면제삭제 처리!!
						DataManager.getInstance().postCrdtCustomerWriteOff(crdtUid, strCrdtYmd, "CRDT_RTN_DEL", lRegUsrUid, CalculateCreditManageBodyView.this);
					}
					else {
						// Builds one completion entry per compare item, so the posted list has the
						// same count as creditCompareList.
						ArrayList<CreditCompareCompletionList> creditCompareCompletionLists = new ArrayList<>();
						for (CreditCompareList item : creditCompareList) {
							// Looks up the local settlement for each history uid; this runs inside
							// the response callback, one database query per item.
							DStlmt objStlmt = new DbReqGetStlmtByCrdtHisUid(m_objPage, -1, item.getCrdtHisUid(), null).execute();

							CreditCompareCompletionList creditCompareCompletionList = new CreditCompareCompletionList();
							// A found settlement marks the item with status "2" and its settlement
							// uid; otherwise the status is "0" and the settlement uid is -1.
							if (null != objStlmt) {
								creditCompareCompletionList.setCrdtHisUid(item.getCrdtHisUid());
								creditCompareCompletionList.setStlmtUid(objStlmt.getStlmtUid());
								creditCompareCompletionList.setStsTp("2");

								creditCompareCompletionLists.add(creditCompareCompletionList);
							}
							else {
								creditCompareCompletionList.setCrdtHisUid(item.getCrdtHisUid());
								creditCompareCompletionList.setStlmtUid(-1);
								creditCompareCompletionList.setStsTp("0");

								creditCompareCompletionLists.add(creditCompareCompletionList);
							}

							Trace.Debug("++postCrdtCustomerCompare item getCrdtHisUid : " + creditCompareCompletionList.getCrdtHisUid() + ", getStlmtUid : " + creditCompareCompletionList.getStlmtUid() + ", getStsTp : " + creditCompareCompletionList.getStsTp());
						}

						// Step two posts the completion list, and only its success leads on to the
						// write-off.
						DataManager.getInstance().postCrdtCustomerCompareCompletion(cstUid, creditCompareCompletionLists, new IDataTransferListener() {
							@Override
							public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
								hideLoading();
								UIUtility.showToast(m_objPage, "외상면제 대사 실패", Toast.LENGTH_SHORT);
							}

							@Override
							public void onResponseData(int nDataID, Data objResponseData) {
								// 외상면제삭제 처리!!
								DataManager.getInstance().postCrdtCustomerWriteOff(crdtUid, strCrdtYmd, "CRDT_RTN_DEL", lRegUsrUid, CalculateCreditManageBodyView.this);
							}

							@Override
							public void onFatalError(int nError, String strErrorMsg) {
								// 메시지 박스 표시
								CommonPopup objMsgBox = new CommonPopup(m_objPage, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {

									@Override
									public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
															   int nSelectedItemIndex, Object Tag) {
										Page.exitApp();
									}
								});

								objMsgBox.setTitleText(m_objPage.getString(R.string.str_main_mgr_credit));
								objMsgBox.setMessage(strErrorMsg);
								objMsgBox.setLeftOKBtnText(m_objPage.getString(R.string.str_ok));
								objMsgBox.uiDrawMsgBox();
								objMsgBox.show();
							}
						});
					}
				}
			}

			@Override
			public void onFatalError(int nError, String strErrorMsg) {
				// 메시지 박스 표시
				CommonPopup objMsgBox = new CommonPopup(m_objPage, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {

					@Override
					public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
											   int nSelectedItemIndex, Object Tag) {
						Page.exitApp();
					}
				});

				objMsgBox.setTitleText(m_objPage.getString(R.string.str_main_mgr_credit));
				objMsgBox.setMessage(strErrorMsg);
				objMsgBox.setLeftOKBtnText(m_objPage.getString(R.string.str_ok));
				objMsgBox.uiDrawMsgBox();
				objMsgBox.show();
			}
		});
	}

	@Override
	public void onClickPrintButton() {

		// A null or empty list prints nothing.
		if (m_CreditList != null && m_CreditList.size() > 0) {

			ArrayList<CreditInfoData> ArrCreditInfoData = new ArrayList<>();

			for (CreditCustomerList creditCustomerList : m_CreditList) {

				// Print entries use the same sign rule as the table: collected and written-off
				// amounts are printed as absolute values.
				CreditInfoData creditInfo = new CreditInfoData(creditCustomerList.getCstNm(), // 거래처명
						creditCustomerList.getAllCrdtAmt(),	// 총외상금액
						Math.abs(creditCustomerList.getBillCollectAmt()),	// 총입금금액
						Math.abs(creditCustomerList.getBillRtnDelAmt()),	// 총면제금액
						creditCustomerList.getCrdtAmt());	// 외상잔액

				ArrCreditInfoData.add(creditInfo);
			}


			ExternalDeviceManager.getInstance(m_objPage).printCreditDetails(ArrCreditInfoData);
		}
	}

	@Override
	public void onClickButton1() {

		// Acts only for a valid selection; a -1 or out-of-range index does nothing.
		if (m_CreditList != null  && m_currentPosition > -1 && m_currentPosition < m_CreditList.size()) {

			Bundle bundle = new Bundle();

			bundle.putLong("crdt_uid", m_CreditList.get(m_currentPosition).getCrdtUid());
			bundle.putString("cst_nm", m_CreditList.get(m_currentPosition).getCstNm());

			bundle.putLong("total_credit", m_CreditList.get(m_currentPosition).getAllCrdtAmt());
			// Unlike the table, the collected and written-off amounts are passed to the detail
			// page with their original sign.
			bundle.putLong("total_collect", m_CreditList.get(m_currentPosition).getBillCollectAmt());
			bundle.putLong("total_delete", m_CreditList.get(m_currentPosition).getBillRtnDelAmt());
			bundle.putLong("total_balance", m_CreditList.get(m_currentPosition).getCrdtAmt());

			m_objPage.pushPage(CalculateCreditDetailDialog.class, bundle);

		}
	}

	@Override
	public void onClickButton2() {

		// Asks for confirmation first; the write-off chain starts only from the popup result.
		CommonPopup objMsgBox  = new CommonPopup(m_objPage, IUiConstants.MSGBOX_TYPE_YES_NO, new IMsgBoxListener() {

			@Override
			public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
				// Only result code 0 proceeds, and the selection is checked again at that moment
				// because the list may have reloaded while the popup was open.
				if (nResultCode == 0) {
					if(m_CreditList != null) {
						if(m_currentPosition > -1 && m_currentPosition < m_CreditList.size()) {
							// Loading is shown here and hidden by whichever step of
							// startCrdtCompare ends the chain.
							showLoading();
							startCrdtCompare(m_CreditList.get(m_currentPosition).getCstUid(), m_CreditList.get(m_currentPosition).getCrdtUid());
						}
					}
				}

			}
		});
		// 삭제
		objMsgBox.setTitleText(m_objPage.getString(R.string.str_credit_delete));
		objMsgBox.setMessage(m_objPage.getString(R.string.str_credit_delete_confirm));
		objMsgBox.setLeftOKBtnText(m_objPage.getString(R.string.str_yes));
		objMsgBox.setRightCancleBtnText(m_objPage.getString(R.string.no));

		objMsgBox.uiDrawMsgBox();
		objMsgBox.show();
	}

	/**
	 * Opens payment entry only when the store daily-status query returns true; otherwise a toast
	 * explains that payment needs the open state.
	 */
	@Override
	public void onClickButton3() {

		// 개점상태에서가능함
		if(new DbReqIsStoreDailyStsOpen(m_objPage, -1, null).execute())
		{
				// If the store is open but no valid row is selected, nothing happens and no
				// message is shown.
				if (m_CreditList != null  && m_currentPosition > -1 && m_currentPosition < m_CreditList.size()) {

					Bundle bundle = new Bundle();

					bundle.putLong("crdt_uid", m_CreditList.get(m_currentPosition).getCrdtUid());
					bundle.putLong("cst_uid", m_CreditList.get(m_currentPosition).getCstUid());
					bundle.putLong("credit_amount", m_CreditList.get(m_currentPosition).getCrdtAmt());
					// Passes the selected customer's credit uid, customer uid and current balance,
					// and opens the keypad page for a result under request code 200001.
					m_objPage.pushPageForResult(CreditKeyPadInputDialog.class, bundle, 200001);

				}
		}
		else{
			UIUtility.showToast(m_objPage, "외상입금은 개점상태에서 가능합니다.", Toast.LENGTH_SHORT);
		}
	}












}
