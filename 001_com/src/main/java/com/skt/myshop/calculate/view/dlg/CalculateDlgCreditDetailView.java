/*
 * Shows one credit customer's ledger in a dialog body. The constructor keeps the customer ID, name
 * and totals, builds the header and bottom bar, then posts a network request for the customer's
 * detail list. onResponseData stores that list, and setData turns each record into a four-column
 * row of date, credit amount, collected amount and balance, which drawList renders through
 * getDataInfo. A one-shot layout listener trims the table height to whole rows. Network errors
 * offer retry or close through onMsgBoxResult, a fatal error exits the app, and printing uses only
 * the totals passed to the constructor.
 */
package com.skt.myshop.calculate.view.dlg;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.calculate.view.CalculateBottomView;
import com.skt.myshop.calculate.view.body.BaseBodyView;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerDetailListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CreditCustomerDetailList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class CalculateDlgCreditDetailView extends BaseBodyView implements View.OnClickListener, IDataTransferListener {

	/**
	 * Initial table size, replaced later by the row count the layout listener fits on screen.
	 */
	private static final int MAX_TABLE_COUNT = 20;      ///< 리스트뷰 최대 검색 개수 20개

	private int[] ROW_IDS = {            // ~ 테이블 칼럼 UI ID
			R.id.COLUMN_1,
			R.id.COLUMN_2,
			R.id.COLUMN_3,
			R.id.COLUMN_4
	};

	
	/**
	 * Sent with every detail-list request, including retries from onMsgBoxResult.
	 */
	private long m_lCrdtUid = -1;				///> 외상 고객 ID
	private String m_strCstNm = "";     	///> 외상 고객 이름
	private long m_lTotalCredit = 0;		///> 외상 총 금액
	private long m_lTotalCollect = 0;		///> 수금액
	/**
	 * Never shown on screen; only the printed receipt uses it, as an absolute value.
	 */
	private long m_lTotalDelete = 0;	///> 면제금액
	private long m_lTotalBalance = 0;	///> 잔액
	
	private Vector<EmptyData> m_data = null;							            ///< 테이블 데이터 리스트
	private ArrayList<CreditCustomerDetailList> m_CreditList = null;					///< 외상 고객 상세 리스트

	private LinearLayout m_llBottomView = null;                          ///< 하단 메뉴 리니어 레이아웃
	private CalculateBottomView m_bottomView = null;                                     ///< 하단메뉴 관련 Custom View

	private FontTextView m_tvCstNm = null;
	private FontTextView m_tvTotalCredit = null;
    private FontTextView m_tvTotalCollect = null;
    private FontTextView m_tvTotalBalance  = null;

	/**
	 * The totals come from the caller and are not recomputed from the fetched list; init runs
	 * first so the header views and row vector exist before the request is posted.
	 */
	public CalculateDlgCreditDetailView(AbstractPage objContext,long crdtUid, String cst_nm, long total_credit, long total_collect, long total_delete, long total_balance) {
		super(objContext);

		Trace.Debug("++ CalculateCreditManageBodyView()");

		m_lCrdtUid = crdtUid;
		m_strCstNm = cst_nm;
		m_lTotalCredit = total_credit;
		m_lTotalCollect = total_collect;
		m_lTotalDelete = total_delete;
		m_lTotalBalance = total_balance;

		init();
		initEvent();
	}

	/**
	 * 레이아웃 리소스 ID를 반환한다.
	 */
	@Override
	protected int getLayoutResID() {
		return R.layout.dlg_calc_calculate_credit_detail;
	}

	@Override
	protected int[] getRawIds() {
		return ROW_IDS;
	}

	/**
	 * 공통정보(GUI 정보)의 초기화 기능을 수행한다.
	 */
	private void init() {
		Trace.Debug("++ CalculateCreditManageBodyView.init()");

		m_data = new Vector<EmptyData>();
		m_llBottomView = (LinearLayout) getParentView().findViewById(R.id.LL_BOTTOM);
		m_bottomView = new CalculateBottomView(m_objPage);
		m_bottomView.setBottomVisibility(4);
		m_bottomView.setOnCreditClickListener(this);
		m_llBottomView.addView(m_bottomView.getView(4));
		
		m_tvCstNm = (FontTextView)getParentView().findViewById(R.id.TV_CST_NM);
		// A null name leaves the label as the layout defines it.
		if(m_strCstNm != null){
			m_tvCstNm.setText(m_strCstNm);
		}

		m_tvTotalCredit = (FontTextView)getParentView().findViewById(R.id.TV_TOTAL_CREDIT);
		m_tvTotalCollect = (FontTextView)getParentView().findViewById(R.id.TV_TOTAL_COLLECT);
		m_tvTotalBalance = (FontTextView)getParentView().findViewById(R.id.TV_TOTAL_BALANCE);

		((LinearLayout) getParentView().findViewById(R.id.LL_CLOSE)).setOnClickListener(this);


		// Draws an empty table of the default size so the frame is visible while the request is
		// pending.
		super.setDefaultTableSize(MAX_TABLE_COUNT);
		drawList(0);

		final TableListViewEx listView = getListView();
		final ViewTreeObserver viewTreeObserver =  listView.getViewTreeObserver();
		// The listener is added only if the observer is alive; otherwise the table keeps
		// MAX_TABLE_COUNT rows.
		if(viewTreeObserver.isAlive()){
			//레이아웃이 변경되었을 때 호출되는 콜백 함수 동록
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					ViewTreeObserver vto = listView.getViewTreeObserver();
					// Removed on the first call so the resizing runs once; without this every
					// later layout pass would resize again.
					vto.removeGlobalOnLayoutListener(this);  //한번 호출한 리스너는 제거하는 것이 좋음
					int nHeight = listView.getHeight();

					nHeight -= UIUtility.converDpToPixel(m_objPage, R.dimen.y_102dp);

					int nListHeight = UIUtility.converDpToPixel(m_objPage,R.dimen.y_40dp);

					/* 그리드 리스트에 테이블과 화면에 던져주기 위한 리스트 사이즈를 미리 계산하여 SET한다. */
					int nLimitItemCnt = nHeight / nListHeight;
					nHeight = nLimitItemCnt * nListHeight;
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listView.getLayoutParams();
					param.height = nHeight;
					listView.setLayoutParams(param);


					LinearLayout layoutScroll = getScrollView();
					param = (LinearLayout.LayoutParams)  layoutScroll.getLayoutParams();
					// The scroll container gets a fixed y_80dp on top of the trimmed list height,
					// so both stay in step.
					param.height = UIUtility.converDpToPixel(m_objPage, R.dimen.y_80dp) + nHeight;
					layoutScroll.setLayoutParams(param);

					// From here on the table pads to this many rows instead of MAX_TABLE_COUNT.
					setDefaultTableSize(nLimitItemCnt);
				}

			});
		}
	}

	/**
	 * 이벤트 초기화
	 */
	private void initEvent() {
		Trace.Debug("++ CalculateCreditManageBodyView.initEvent()");

		// The loading indicator is cleared in each of onResponseData, onResponseError and
		// onFatalError.
		m_objPage.showLoading();

		DataManager.getInstance().postCrdtCustomerDetailList(m_lCrdtUid, this);
	}

	@Override
	protected TableListDataPack getDataInfo(int nIndex) {
		String[] data = new String[4];
		// A negative index yields an all-blank row of four cells.
		if (nIndex >= 0) {
			data[0] = m_data.get(nIndex).getData01();    //거래날짜
			data[1] = m_data.get(nIndex).getData02();	 //금액
			data[2] = m_data.get(nIndex).getData03();	 //수금금액
			data[3] = m_data.get(nIndex).getData04();    //잔액

		} else {
			data[0] = "";
			data[1] = "";
			data[2] = "";
			data[3] = "";
		}
		Trace.Debug("++ CalculateCancelCloseBodyView.getTableList()");
		TableListDataPack pack = new TableListDataPack(data);

		return pack;
	}
	
	private void setData(){

		// Cleared first so a repeated response replaces the rows instead of appending to them.
		m_data.clear();  

		Iterator<CreditCustomerDetailList> iterator = m_CreditList.iterator();
		while(iterator.hasNext()){
			CreditCustomerDetailList creditCdl = iterator.next();

			// Records whose status type is "1" are left out of the table entirely.
			if ("1".equals(creditCdl.getStsTp())) {
				continue;
			}

			EmptyData creddata = new EmptyData();
			creddata.setData01(creditCdl.getCrdtYmd());
			// Credit creation and its cancel put the signed credit amount in the amount column and
			// "0" in the collected column. The other codes do the reverse, with the absolute
			// amount and a suffix naming the collection kind. A code matching no branch sets
			// neither column here.
			if(creditCdl.getCrdtslTpCd().equals("CRDT_CRT") ||creditCdl.getCrdtslTpCd().equals("CRDT_CRT_CNCL")){
				creddata.setData02(Utility.toCommaValue(creditCdl.getCrdtAmt()));
				creddata.setData03("0");  //수금금액은 0 입력
			} else if(creditCdl.getCrdtslTpCd().equals("CRDT_RTN_CSH")){  //외상해제(현금 수금)
				creddata.setData02("0");
				creddata.setData03(Utility.toCommaValue(Math.abs(creditCdl.getCrdtAmt()))+"(현)");
			}else if(creditCdl.getCrdtslTpCd().equals("CRDT_RTN_CD")){  //외상해제(카드 수금)
				creddata.setData02("0");
				creddata.setData03(Utility.toCommaValue(Math.abs(creditCdl.getCrdtAmt()))+"(카)");
			}else if(creditCdl.getCrdtslTpCd().equals("CRDT_RTN_CSH_PRV")){  //외상해제(현금 수금 - 현영)
				creddata.setData02("0");
				creddata.setData03(Utility.toCommaValue(Math.abs(creditCdl.getCrdtAmt()))+"(현영)");
			}else if(creditCdl.getCrdtslTpCd().equals("CRDT_RTN_DEL")){  //외상해제(면제)
				creddata.setData02("0");
				creddata.setData03(Utility.toCommaValue(Math.abs(creditCdl.getCrdtAmt()))+"(면제)");
			}


			// The balance column shows the record's balance as returned, not a sum computed here.
			creddata.setData04(Utility.toCommaValue(creditCdl.getCrdtBlc()));  //잔액

			m_data.add(creddata);
		}

		drawList(m_data.size());

		// Totals are shown only when at least one row survived filtering; otherwise the labels are
		// cleared.
		if (m_data.size() > 0) {
			m_tvTotalCredit.setText(Utility.toCommaValue(m_lTotalCredit));
			// Shown as an absolute value, matching the per-row collected column.
			m_tvTotalCollect.setText(Utility.toCommaValue(Math.abs(m_lTotalCollect)));
			m_tvTotalBalance.setText(Utility.toCommaValue(m_lTotalBalance));
		} else {
			m_tvTotalCredit.setText("");
			m_tvTotalCollect.setText("");
			m_tvTotalBalance.setText("");
		}

	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateCreditManageBodyView.onClick()");
		switch (v.getId()) {
			case R.id.BT_CALCULATE_CREDIT_DETAIL_PRINT: {        //영수증 인쇄

				ArrayList<CreditInfoData> arrayList = new ArrayList<CreditInfoData>();
				// The receipt carries one entry built from the constructor totals, with the
				// collected and waived amounts made positive.
				CreditInfoData creditInfoData = new CreditInfoData(m_strCstNm,m_lTotalCredit,Math.abs(m_lTotalCollect),Math.abs(m_lTotalDelete),m_lTotalBalance);
				arrayList.add(creditInfoData);

				//영수증 인쇄
				ExternalDeviceManager calculateDeviceManager = ExternalDeviceManager.getInstance(m_objPage);
				calculateDeviceManager.printCreditDetails(arrayList);
				break;
			}
			case R.id.BT_CALCULATE_CREDIT_DETAIL_CLOSE:
			case R.id.LL_CLOSE: {        //닫기
				m_objPage.finishPage();
				break;
			}
		}

		// The base class still sees every click after the cases here.
		super.onClick(v);
	}

	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		m_objPage.hideLoading();
		// Responses with another data ID or of another type are ignored and leave the table as it
		// is.
		if(nDataID == Prot.ID_CRDT_CUSTOMER_DETAIL_LIST ){
			if(objResponseData != null && objResponseData instanceof  ProdCrdtCustomerDetailListData){
				ProdCrdtCustomerDetailListData prodCrdtCustomerDetailListData = (ProdCrdtCustomerDetailListData)objResponseData;

				m_CreditList = prodCrdtCustomerDetailListData.getCreditCustomerDetailList();

				if(m_CreditList != null){
					setData();
				}
			}
		}
	}

	@Override
	public void onResponseError(int nServiceID, int nErrID, String strErrMsg, Data data) {
		m_objPage.hideLoading();
		// Offers retry or close; the choice comes back through onMsgBoxResult under
		// MSGBOX_ID_NETWORK_DISCONNECT.
		showErrorMsgBox();
	}

	@Override
	public void onFatalError(int nErrID, String strErrMsg) {
		m_objPage.hideLoading();
		// Any button result of this popup exits the app.
		CommonPopup dialog = new CommonPopup(m_objPage, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {
			@Override
			public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
				// 어플 종료
				Page.exitApp();
			}
		});

		dialog.setTitleText(m_objPage.getString(R.string.str_credit_detail));
		dialog.setMessage(strErrMsg);
		dialog.setLeftOKBtnText(m_objPage.getString(R.string.str_ok));
		dialog.uiDrawMsgBox();
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps only reset the list focus; no row action exists.
        initListFocus();
	}

	/**
	 * 에러 메세지박스를 출력한다.
	 */
	private void showErrorMsgBox() {
		String strTitle = m_objPage.getString(R.string.str_credit_detail);
        String strMessage = m_objPage.getString(R.string.str_dlg_pos_network_error_timeout_contents);
		String strLeftButton = m_objPage.getString(R.string.retry);
        String strRightButton = m_objPage.getString(R.string.str_dlg_ok);

		m_objPage.showMsgBox(IUiConstants.MSGBOX_ID_NETWORK_DISCONNECT, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strMessage, strLeftButton, strRightButton, 0);
	}

    /**
     * 메세지박스 콜백함수
     */
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        switch (nMsgBoxID) {
            case IUiConstants.MSGBOX_ID_NETWORK_DISCONNECT: {
                // Result 0 is the left retry button and repeats the same request, 1 is the right
                // button and closes the page, and any other result does nothing.
                if (nResultCode == 0) {    // 재시도

                    m_objPage.showLoading();

                    DataManager.getInstance().postCrdtCustomerDetailList(m_lCrdtUid, this);

                } else if (nResultCode == 1) {

					m_objPage.finishPage();
				}

                break;
            }
        }
		
	}

}
