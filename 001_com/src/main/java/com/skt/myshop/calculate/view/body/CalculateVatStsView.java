/*
 * Shows a VAT sales summary for a date range chosen in a sub-menu, as a table of per-category rows
 * plus a totals bar, and can send the results to an external printer. Construction builds the
 * sub-menu and asks it to run its search-date button. The date callback calls reqVatList, which
 * clears the table, shows loading and posts a request through DataManager with this view as the
 * listener. onResponseData passes the returned list to setData, which drops all-zero rows, fills
 * m_data, sums the totals and calls drawUI to switch between the table and the no-data cover.
 * m_VatList keeps the raw response for printing.
 */
package com.skt.myshop.calculate.view.body;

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
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.VatStsData;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdVatListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.VatList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Vector;

public class CalculateVatStsView extends BaseBodyView implements CalculateBodySubMenuView.OnSearchDateListener, View.OnClickListener, IDataTransferListener{

	private LinearLayout					m_llSubMenu;
	private LinearLayout					m_llNoSearchCover;
	private LinearLayout					m_llTotal;
	
	private FontTextView				m_tvTotTaxfreeSale;
	private FontTextView				m_tvTotTaxfreeCnt;
	private FontTextView				m_tvTotTaxSale;
	private FontTextView				m_tvTotTaxCnt;
	private FontTextView				m_tvTotVat;
	private FontTextView				m_tvTotTip;
	private FontTextView				m_tvTotSum;
	
	private CalculateBodySubMenuView	m_vwBodySubMenu;

	/**
	 * Starting row count for the table, used only until onGlobalLayout measures the real list
	 * height and resets the size.
	 */
	private final static int			MAX_TABLE_COUNT						= 20;
	
	/**
	 * Eight column ids, matched by position to the eight strings built in getDataInfo and handed
	 * to the base class through getRawIds.
	 */
	int[]		ROW_IDS									= {
													R.id.COLUMN_1,
													R.id.COLUMN_2,
													R.id.COLUMN_3,
													R.id.COLUMN_4,
													R.id.COLUMN_5,
													R.id.COLUMN_6,
													R.id.COLUMN_7,
													R.id.COLUMN_8};
	
	/**
	 * Rows actually shown in the table, with all-zero rows already removed; getDataInfo reads it
	 * by row index.
	 */
	private Vector<EmptyData>			m_data								= null;

	/**
	 * Unfiltered response list, so the printout can include rows that the table hides because all
	 * their figures are zero.
	 */
	private ArrayList<VatList>			m_VatList								= null;
	/**
	 * The last searched range, kept so onClickPrintButton can pass it to the printer with the
	 * list.
	 */
	private String						m_strStartDate							= "";
	private String						m_strEndDate							= "";

	
	/**
	 * init must run before initEvent, because the search that initEvent starts needs the lists and
	 * the sub-menu that init creates.
	 */
	public CalculateVatStsView(AbstractPage objPage) {
		super(objPage);
		
		init();
		initEvent();
	}

	private void init(){
		
		m_data = new Vector<EmptyData>();
		m_VatList = new ArrayList<VatList>();
		
		m_llSubMenu	= (LinearLayout)getParentView().findViewById(R.id.LL_CALCULATE_SUB_BODY_MENU);
		m_vwBodySubMenu = new CalculateBodySubMenuView( m_objPage, 43);
		m_vwBodySubMenu.setCurrentTime();
		m_vwBodySubMenu.setOnSearchDateListener(this);
		m_llSubMenu.addView(m_vwBodySubMenu.getView());
		
		m_llNoSearchCover = (LinearLayout)getParentView().findViewById(R.id.LL_NO_SEARCH_DATA);
		// The cover stays hidden until a response or an error lets drawUI decide.
		m_llNoSearchCover.setVisibility(View.GONE);
		
		m_llTotal = (LinearLayout)getParentView().findViewById(R.id.LL_TOTAL);
		
		m_tvTotTaxfreeSale = (FontTextView)getParentView().findViewById(R.id.TV_TOTAL_TAXFREE_SALE);
		m_tvTotTaxfreeCnt = (FontTextView)getParentView().findViewById(R.id.TV_TOTAL_TAXFREE_COUNT);
		m_tvTotTaxSale = (FontTextView)getParentView().findViewById(R.id.TV_TOTAL_TAX_SALE);
		m_tvTotTaxCnt = (FontTextView)getParentView().findViewById(R.id.TV_TOTAL_TAX_COUNT);
		m_tvTotVat = (FontTextView)getParentView().findViewById(R.id.TV_TOTAL_VAT);
		m_tvTotTip = (FontTextView)getParentView().findViewById(R.id.TV_TOTAL_TIP);
		m_tvTotSum = (FontTextView)getParentView().findViewById(R.id.TV_TOTAL_SUM);
		
		// Draws an empty table of default size so the screen has rows before the list's real
		// height is known.
		setDefaultTableSize(MAX_TABLE_COUNT);
		drawList(0);
		
		final TableListViewEx listView = getListView();
		ViewTreeObserver vto = listView.getViewTreeObserver(); 
		
		if (vto.isAlive()) {
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
				@Override
				public void onGlobalLayout() {
					// The listener removes itself at once, because setLayoutParams below causes
					// another layout pass that would otherwise call it again.
					listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					
					// Shrink the list to a whole number of rows and size the table to match
					int nListViewHeight = listView.getHeight();
					nListViewHeight -= UIUtility.converDpToPixel(m_objPage, R.dimen.y_70dp);
					int nItemHeight = UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
					// For example, a 700 px list with 70 and 35 converting to 70 px and 35 px
					// becomes 630 px, which gives 18 rows and a list exactly 630 px tall.
					int nItemCnt = nListViewHeight / nItemHeight;
					
					nListViewHeight = nItemCnt * nItemHeight;
					FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)listView.getLayoutParams();
					param.height = nListViewHeight;
					
					listView.setLayoutParams(param);
					setDefaultTableSize(nItemCnt);
				}
			});
		}
	}
	
	private void initEvent(){
		m_vwBodySubMenu.runSearchDateButtonClick();
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.comp_calc_calculate_body_vat_sts_view;
	}

	@Override
	protected TableListDataPack getDataInfo(int nIndex) {
		String[] dataText = new String[8];
		// A negative index yields eight empty strings, which gives a blank row.
		if ( nIndex >= 0 ) {
			dataText[0] = m_data.get(nIndex).getData01();
			dataText[1] = m_data.get(nIndex).getData02();
			dataText[2] = m_data.get(nIndex).getData03();
			dataText[3] = m_data.get(nIndex).getData04();
			dataText[4] = m_data.get(nIndex).getData05();
			dataText[5] = m_data.get(nIndex).getData06();
			dataText[6] = m_data.get(nIndex).getData07();
			dataText[7] = m_data.get(nIndex).getData08();
		} else {
			dataText[0] = "";
			dataText[1] = "";
			dataText[2] = "";
			dataText[3] = "";
			dataText[4] = "";
			dataText[5] = "";
			dataText[6] = "";
			dataText[7] = "";
		}
		Trace.Debug("++ CalculateVatStsView.getTableList()");
		TableListDataPack tableListDataPack = new TableListDataPack(dataText);
		return tableListDataPack;
	}
	
	 private void reqVatList( String strFromYmd,  String strToYmd){
		 showLoading();
		 // Both lists are cleared and zero rows drawn, so old results vanish while loading and
		 // printing does nothing until a new response arrives.
		 m_data.clear();
		 m_VatList.clear();
		 drawList(m_data.size());
		 DataManager.getInstance().postVatList( strFromYmd, strToYmd, CalculateVatStsView.this);
	 }
	 
	private void setData(ArrayList<VatList> objList){
		// Amounts are summed as long and counts as int.
		long totalTaxfreeSale = 0;
		int totalTaxfreeCnt = 0;
		long totalTaxSale = 0;
		int totalTaxCnt = 0;
		long totalVat = 0;
		long totalTip = 0;
		long totalTot = 0;
		
		for( VatList data : objList ){
			// A row is skipped only when all seven figures are zero, while a row with any nonzero
			// figure is shown and added to the totals.
			if(data.getSaleNoVatAmt() == 0 && data.getSaleNoVatCnt() == 0 &&
				data.getSaleVatAmt() == 0 && data.getSaleVatCnt() == 0 &&
				data.getVatAmt() == 0 && data.getSaleTipAmt() == 0 &&
				data.getSaleTotAmt() == 0) continue;
			EmptyData ed = new EmptyData();
			ed.setData01(data.getSaleDvsNm());
			ed.setData02(getStringToCurrencyPrice(data.getSaleNoVatAmt(), false));
			ed.setData03(String.valueOf(data.getSaleNoVatCnt()));
			ed.setData04(getStringToCurrencyPrice(data.getSaleVatAmt(), false));
			ed.setData05(String.valueOf(data.getSaleVatCnt()));
			ed.setData06(getStringToCurrencyPrice(data.getVatAmt(), false));
			ed.setData07(getStringToCurrencyPrice(data.getSaleTipAmt(), false));
			ed.setData08(getStringToCurrencyPrice(data.getSaleTotAmt(), false));
			m_data.add(ed);
			
			totalTaxfreeSale += data.getSaleNoVatAmt();
			totalTaxfreeCnt += data.getSaleNoVatCnt();
			totalTaxSale += data.getSaleVatAmt();
			totalTaxCnt += data.getSaleVatCnt();
			totalVat += data.getVatAmt();
			totalTip += data.getSaleTipAmt();
			totalTot += data.getSaleTotAmt();
			
		}
		// The totals are written even when every row was skipped; in that case drawUI hides the
		// totals bar anyway.
		m_tvTotTaxfreeSale.setText(getStringToCurrencyPrice(totalTaxfreeSale, false));
		m_tvTotTaxfreeCnt.setText(String.valueOf(totalTaxfreeCnt));
		m_tvTotTaxSale.setText(getStringToCurrencyPrice(totalTaxSale, false));
		m_tvTotTaxCnt.setText(String.valueOf(totalTaxCnt));
		m_tvTotVat.setText(getStringToCurrencyPrice(totalVat, false));
		m_tvTotTip.setText(getStringToCurrencyPrice(totalTip, false));
		m_tvTotSum.setText(getStringToCurrencyPrice(totalTot, false));
		drawUI();
	}
	private void drawUI(){
		// data exist !
		if( m_data != null && m_data.size() > 0){
			m_llNoSearchCover.setVisibility(View.GONE);
			m_llTotal.setVisibility(View.VISIBLE);
			m_vwBodySubMenu.setPrintButtonEnable(true);
			// Only the data branch redraws the list; the empty branch relies on reqVatList having
			// already drawn zero rows.
			drawList(m_data.size());
		}else{
			m_llNoSearchCover.setVisibility(View.VISIBLE);
			m_llTotal.setVisibility(View.GONE);
			m_vwBodySubMenu.setPrintButtonEnable(false);
		}
	}

	@Override
	protected int[] getRawIds() {
		return ROW_IDS;
	}

	@Override
	public void onSetStoreOpenYmdListener(String strSetYmd) {
	}

	@Override
	public void onSearchYearListener(String strText) {
	}

	@Override
	public void onSearchDateListener(String strStartDate, String strEndDate) {
		m_strStartDate = strStartDate;
		m_strEndDate = strEndDate;
		reqVatList(strStartDate, strEndDate);
	}

	@Override
	public void onSearchNameListener(String strSearchName) {
	}

	@Override
	public void onRadioCheckedChange(int nCheckedIndex) {
	}

	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		hideLoading();
		// Responses for other ids are ignored. A null response or one of another type is also
		// ignored without calling drawUI, so the cover and totals keep their earlier visibility.
		if (nDataID == Prot.ID_VAT_LIST) {
			if (objResponseData != null && objResponseData instanceof ProdVatListData ) {
				ProdVatListData data = (ProdVatListData)objResponseData;
				m_VatList = data.getVatList();
				setData(m_VatList);
			} 
		}
	}

	@Override
	public void onResponseError(int nDataID, int nResponseCode, String strErrorMsg, Data objData) {
		hideLoading();
		// drawUI runs before the id check, so any error shows the no-data cover, because
		// reqVatList has already emptied m_data.
		drawUI();
		if(nDataID == Prot.ID_VAT_LIST ){
			String strTitle = m_objPage.getString(R.string.str_vat_sts);
			String strMessage = m_objPage.getString(R.string.str_dlg_pos_network_error_timeout_contents);
			String strLeftButton = m_objPage.getString(R.string.str_dlg_ok);
			m_objPage.showMsgBox(IUiConstants.MSGBOX_ID_NETWORK_DISCONNECT, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "",0);
		}
	}

	@Override
	public void onFatalError(int nErrorCode, String strErrorMsg) {
		hideLoading();
		drawUI();
		// Any result from this popup exits the whole app, whatever button or code it reports.
		CommonPopup dialog = new CommonPopup(m_objPage, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {
			@Override
			public void onMsgBoxResult(int nTypeID, int nResultCode, String strMemoResult, int nMsgBoxID,
					Object objSourceObj) {
				Page.exitApp();
			}
		});

		dialog.setTitleText(m_objPage.getString(R.string.str_vat_sts));
		dialog.setMessage(strErrorMsg);
		dialog.setLeftOKBtnText(m_objPage.getString(R.string.str_ok));
		dialog.uiDrawMsgBox();
		dialog.show();
	}

	@Override
	public void onClickPrintButton() {
		// Each raw row, zero or not, is turned into a VatStsData holding only its name, taxed sale
		// count and taxed sale amount; tax-free, VAT and tip figures are not passed to the
		// printer.
		if (m_VatList.size() > 0) {
			ArrayList<VatStsData> vatList = new ArrayList<VatStsData>();
			for( VatList data : m_VatList ){
				VatStsData vatSts = new VatStsData(data.getSaleDvsNm(), data.getSaleVatCnt(), data.getSaleVatAmt());
				vatList.add(vatSts);
			}
			ExternalDeviceManager.getInstance().printVatSts(m_strStartDate, m_strEndDate, vatList );	
		}
	}

}
