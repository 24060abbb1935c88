/*
 * Deletes every order on a chosen table, first cancelling any live discount settlement on its
 * sale. Choosing a table runs addSelectTable, which rejects paid tables and grouped tables whose
 * discount cannot be absorbed, then asks yes/no. On yes, the sale's settlement list is fetched. A
 * live coupon, point, free-item or 1+1 settlement is cancelled through PaymentManager, and
 * onCancelCallback then calls updateDeleteOrder; without one, updateDeleteOrder runs at once. The
 * delete goes out as request 3003, and its response prints a kitchen cancel slip. m_tableData,
 * m_lsaleUid, m_dcTp and m_dcAmt are set at selection time and read by these later steps.
 */
package com.skt.myshop.sale.page;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.sale.component.SaleView;
import com.skt.myshop.van.ICancelOrderListListener;
import com.skt.myshop.van.Van;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/********************************************************************
 * 주문 삭제를 위한 테이블 좌석 선택 Page
 * ******************************************************************/
public class DeleteOrderSeatPage extends SeatFunctionPage implements ICancelOrderListListener{
	
	/**
	 * Set only on the path that shows the delete confirmation; updateDeleteOrder reads its group
	 * number and the "no" answer deselects it, so both need a confirmed selection first.
	 */
	private DStoreTbl m_tableData;							//선택된 테이블
	/**
	 * Overwritten with whatever list getDcStmlt was last given.
	 */
	private ArrayList<DStlmt> m_settlementList= null;	//결제 정산 정보
	/**
	 * Taken from every tapped table before any check, including one then rejected for having a
	 * paid amount.
	 */
	private long m_lsaleUid = -1;							//매출 일련번호
    /************************************************************************
     * @task		: 할인 구분
     ************************************************************************/
    private int m_dcTp = 0;
    /************************************************************************
     * @task		: 할인 금액
     ************************************************************************/
    private long m_dcAmt = 0 ;// 할인금액
	
	@Override
	protected void initialize() {
	
		
	}
	
	@Override
	protected void initialPageSetting() {
		super.initialPageSetting();
		m_ViewType = SaleView.VIEW_TYPE_DELETE_ORDER;
	}

	@Override
	protected void setTitleView(int nButtonType) {

		// Clears earlier children so that repeated calls leave a single title bar.
		m_vTop.removeAllViews();
		
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TopView vwTopTitle = new TopView(this, 101, this);
		
		vwTopTitle.setTitleText(this.getResources().getString(R.string.str_order_delete));

		((ImageView)vwTopTitle.findViewById(R.id.TOP_IV_HOME)).setVisibility(View.GONE);
		((LinearLayout)vwTopTitle.findViewById(R.id.LL_TOP_EXIT)).setVisibility(View.VISIBLE);
		((LinearLayout)vwTopTitle.findViewById(R.id.LL_TOP_EXIT)).setOnClickListener(this);
		((ImageView)vwTopTitle.findViewById(R.id.BT_TOP_EXIT)).setOnClickListener(this);
		
		((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE)).setVisibility(View.VISIBLE);
		((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE)).setOnClickListener(this);
		
		// The stamp button is shown only when the build flag is on; its enabled state follows the
		// store's stamp setting.
		if(CONFIG.FLAG_COUPON_STAMP_ENABLE){
			boolean isStampUseYn = DStorePos.getInstance(this).isStampUseYn();
			((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setVisibility(View.VISIBLE);
			((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setOnClickListener(this);
			
			if(isStampUseYn){
				((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(true);
			}else{
				((Button)vwTopTitle.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(false);
			}
		}
				
		vwTopTitle.setUserName();
		m_vTop.addView(vwTopTitle, llParam);
	}
	
	/*******************************************************************
	 * @task : 선택된 테이블의 전체 주문 테이블 리스트 삭제 요청
	 * *****************************************************************/
	protected void updateDeleteOrder(){
		
		// With nothing selected no request is sent and the page stays open, since finishPage is
		// not reached.
		if ((getSelectList() == null) || getSelectListCount() <= 0)
			return;
		
		// An empty login id leaves -1; a non-numeric one makes Long.parseLong throw
		// NumberFormatException.
		String strTblUsrId = DbConfig.AppInfo.getString(this, "LOGIN_UID");
		long lTblUsrId = -1L;
		if(!TextUtils.isEmpty(strTblUsrId)){
			lTblUsrId = Long.parseLong(strTblUsrId);
		}
		// Ungrouped tables send customer count 0, discount type 0 and amount 0; grouped tables
		// carry the customer count and the discount worked out in isEnableClean.
		if(m_tableData.getTblGrpNum() <= 0){
			DStoreTbl tbl = getSelectList().get(0);
			AbstractDbRequest dbReqUpdateSeat = new DbReqSetOdrList(this, 3003
																		, tbl.getSaleUid()
																		, tbl.getTblUid()
																		, -1L
																		, new ArrayList<DOdr>()
																		, 0
																		, lTblUsrId
																		, ""
																		, 0
																		, 0L
																		, getDBHandler());
			requestDatabase(dbReqUpdateSeat);
		}else{				
			
			// With discount type 3, the sale discount is first spread over the group's orders and
			// written to the database, and only then does the delete request go out.
			if (m_dcTp == 3)
			{
				recalcOrderDc();
			}
			
			DStoreTbl tbl = getSelectList().get(0);
			AbstractDbRequest reqArrayOrder = new DbReqSetOdrList(this, 3003
																		, tbl.getSaleUid()
																		, tbl.getTblUid()
																		, -1L
																		, new ArrayList<DOdr>()
																		, tbl.getSaleCstCnt()
																		, lTblUsrId
																		, ""
																		, m_dcTp
																		, m_dcAmt
																		, getDBHandler());
			requestDatabase(reqArrayOrder);
			
		}		
		
		// The page finishes right after the request is queued; the 3003 response handler still
		// reads the first selected table.
		finishPage();
	}
	
	/*******************************************************************
	 * @task : 결제 취소를 시작한다.
	 * *****************************************************************/
	public void cancelStlmtStart(DStlmt dStlmt)
	{
		Trace.Debug("++ OrderInfoView cancelStlmtStart");
		
		PaymentManager paymentMgr = PaymentManager.getInstance(this);
		// Registering this page makes onCancelCallback the step that continues the delete after
		// the cancel.
		paymentMgr.setCancelOrderListListener(this);
		paymentMgr.cancelDcStlmtStart(dStlmt, true);
		
		Trace.Debug("-- OrderInfoView cancelStlmtStart");
	}
	
	/**
	 * @task : 할인 결제 필터링 정산 내역(쿠폰, 포인트, 무료상품, 1+1)
	 */
	public DStlmt getDcStmlt(ArrayList<DStlmt> stlmtList){

		// Returns the first settlement whose method code is one of the four discount codes and
		// that is not cancelled; returns null for a null, empty or non-matching list. Because &&
		// binds tighter than ||, each code is paired with its own cancel check. Example: [card,
		// cancelled CPN_USE, PNT_STLMT] returns the PNT_STLMT entry.
		m_settlementList = stlmtList;
		
		if(m_settlementList != null && m_settlementList.size() > 0){
			for(DStlmt stlmt : m_settlementList){
				Trace.Debug(">> 할인결제를 가지고 있는지 체크 stlmt.getStlmtMtdCd() : " +stlmt.getStlmtMtdCd());
				if(("CPN_USE".equals(stlmt.getStlmtMtdCd()) && !stlmt.isCncled())
						|| "PNT_STLMT".equals(stlmt.getStlmtMtdCd()) && !stlmt.isCncled()
						|| "FREE_PDT".equals(stlmt.getStlmtMtdCd()) && !stlmt.isCncled()
						|| "1PLUS1".equals(stlmt.getStlmtMtdCd()) && !stlmt.isCncled()){
					return stlmt;
				}
			}
		}
		return null;
	}
	
	
	/*******************************************************************
	 * @task : 해당 매출 일련번호로 정산 내역 요청
	 * @param lSaleUid
	 * *****************************************************************/
	private void requestSettlementList(long lSaleUid){
		Trace.Debug("++ DeleteOrderSEatPage.requestPreSettlementList()");
		Trace.Debug(">> lSaleUid : " + lSaleUid);
		// A sale uid of zero or less, including the default -1, sends no request, so no delete
		// follows.
		if(lSaleUid > 0){
			// The Handler is built inside the message-box callback, so it runs on that thread's
			// looper.
			DbReqGetStlmtList reqPreSelmtList = new DbReqGetStlmtList(this, 1129, lSaleUid, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					
					// A failed request (arg1 -1) or an empty result stops here, and no
					// delete is requested.
					if (msg.arg1 < 0 || msg.obj == null) return;

					// The result is taken to be an ArrayList of DStlmt; the cast is unchecked.
					ArrayList<DStlmt> settlementList = (ArrayList<DStlmt>) msg.obj;
					DStlmt dStlmt = getDcStmlt(settlementList);
					
					// Only one discount settlement is cancelled. The delete then waits for
					// onCancelCallback, which also hides the loading shown here.
					if(dStlmt != null){
					
						showLoading();
						cancelStlmtStart(dStlmt);
					
					}else{
						updateDeleteOrder();
					}
					
				}
			});
			DBManager.getInstance(this).requestDBData(reqPreSelmtList);
		}
		Trace.Debug("-- OrderInfoView.requestPreSettlementList()");
    }
	

	/*******************************************************************
	 * @task : 좌석 선택
	 * *****************************************************************/
	@Override
	public boolean addSelectTable(DStoreTbl table) {
		
		boolean bRet = false;
		
		m_lsaleUid = table.getSaleUid();
		
		// Any settled amount blocks the delete with an info box, and the table is never added to
		// the selection.
		if(table.getStlmtAmt() > 0){
			
			showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.del_order_table)
					, getResources().getString(R.string.del_order_table_popup_info)
					, getResources().getString(R.string.str_ok)
					, null
					, 0);
			
		}else{

			// The table is added first and then removed again if a check fails, so a rejected tap
			// leaves the selection as it was.
			super.addSelectTable(table);

			if (isTblVerChanged())
			{
				super.deleteTable(table);
				showTableVerError();
			}
			else if(!isEnableClean(table))
			{
				// isEnableClean also sets m_dcTp and m_dcAmt as a side effect, and
				// updateDeleteOrder later sends those values.
				super.deleteTable(table);
				showCnclDiscount();
			}
			else
			{
				bRet = true;
				m_tableData = table;
				showMsgBox(IUiConstants.MSGBOX_ID_DEL_ORDER_TABLE, IUiConstants.MSGBOX_TYPE_YES_NO, this.getString(R.string.str_popup_delete_order_title)
						 , this.getString(R.string.str_popup_delete_order_message),
						this.getString(R.string.str_yes), this.getString(R.string.str_no), 0);
			}
		}
		
		return bRet;
	}
	
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        switch (nMsgBoxID) {
            case IUiConstants.MSGBOX_ID_DEL_ORDER_TABLE:
            {
                // Result code 0 is the yes answer and starts the settlement lookup. Any other
                // result deselects the table. The superclass handles every message box afterwards.
                if (nResultCode == 0)
                {
                	requestSettlementList(m_lsaleUid);
                }
                else
                {
                	deleteTable(m_tableData);
                }
                break;
            }
            default:
                break;
        }

        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }
	
	 
	 /*******************************************************************
	 * @task : DB 결과 처리
	 * *****************************************************************/
	@Override
	public void onResponseDBHandleMsg(int reqId, Object object) {
			
		switch(reqId){
			// Shows a toast, prints a kitchen cancel slip for the table's orders, then removes
			// three app-info keys built from the sale uid. Example: uid 1234 removes "1234",
			// "1234Y" and "1234N".
			case 3003:
				
				UIUtility.showToast(this, getResources().getString(R.string.msg_delete_order), 0);
	
				DStoreTbl objTbl = getSelectList().get(0);		
				StringBuilder sb = new StringBuilder();
				// On multi-floor stores the slip name is the part name, a space, then the table
				// name.
				if (isStoreMultiFloor())
				{
					sb.append(getStorePart().getPartNm());
					sb.append(" ");
				}

				sb.append(objTbl.getTblNm());
				String tableName = sb.toString();
				// The start date and time strings are joined before being parsed into one display
				// value.
				String strDateNTime = Utility.parseDateNTimeS(objTbl.getUseFromYmd()+objTbl.getUseFromHms());
				ArrayList<DOdr> orderList = objTbl.getOdrList();
				String memo = objTbl.getSaleCstMemo();
				int cstCnt = objTbl.getSaleCstCnt();
				PrintOrderListManager.getInstance(this).printCancelKitchenOrderList(tableName, strDateNTime, orderList, memo, cstCnt);	
				
				DbConfig.AppInfo.removeKey(this, String.valueOf(objTbl.getSaleUid()));
				DbConfig.AppInfo.removeKey(this, String.valueOf(objTbl.getSaleUid())+"Y");
				DbConfig.AppInfo.removeKey(this, String.valueOf(objTbl.getSaleUid())+"N");
				
			break;
		}
		
		super.onResponseDBHandleMsg(reqId, object);
		
	}
	
	@Override
	public void onClick(View v) {
		// The superclass handles every click first; only the safe and exit buttons get extra
		// handling here.
		super.onClick(v);
		
		switch(v.getId()){
		case R.id.BTN_OPEN_SAFE:{

			// Without a drawer password the cash drawer kick is sent directly; otherwise a
			// password box is shown.
			if (!DStorePos.getInstance(this).isMnbxPwUseYn())
			{
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
			}
			else
			{
				showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL, this.getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
			}
			break;
		}
		case R.id.LL_TOP_EXIT:
		case R.id.BT_TOP_EXIT:
			finishPage();
			break;
		}
		
	}
	
	/***********************************************************************
	 * @task : cancel callback
	 ***********************************************************************/
	@Override
	public void onCancelCallback(int type, int errorCode, String errorMsg, int curIdx, boolean bEnd, long lParam) {

		// Only coupon, free-item and 1+1 cancel results are acted on. On failure the error is only
		// logged, and the table's orders are not deleted.
		if (type == Van.REQTYPE_COUPON 
				|| type == Van.REQTYPE_COUPON_FREE
				|| type == Van.REQTYPE_COUPON_1PLUS1)
		{	
			hideLoading();
			
			if (errorCode == 0)
			{
				Trace.Debug("SUCCESS Coupon CANCEL.");
				updateDeleteOrder();
			}
			else
			{
				Trace.Error("FAIL Coupon CANCEL.");
			}
		}
	}		
	
	/*******************************************************************
	 * @task : 타이틀뷰 인바운드 콜아이콘(애니메이션) 시작
	 * *****************************************************************/
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
		
		// Each TopView child has its call-ID icon animation started or stopped; a missing or empty
		// top container is skipped.
		if(m_vTop == null || m_vTop.getChildCount() <= 0)
			return;
		
		int childCount = m_vTop.getChildCount();
		
		for (int i = 0; i < childCount; i++) {
			View childView = m_vTop.getChildAt(i);
			if(childView instanceof TopView){
				if(startStop){
					((TopView)childView).startCidIconAnimation();
				}else{
					((TopView)childView).stopCidIconAnimation();
				}
			}
		}
		
	}

	/*******************************************************************
	 * @task : 타이틀뷰 인바운드 비콘아이콘(애니메이션) 시작
	 * *****************************************************************/
	@Override
	protected void setTitleBar_BeaconIconAnimationStart() {
		
		// Starts the beacon icon animation on each TopView child of the top container.
		if(m_vTop == null || m_vTop.getChildCount() <= 0)
			return;
		
		int childCount = m_vTop.getChildCount();
		
		for (int i = 0; i < childCount; i++) {
			View childView = m_vTop.getChildAt(i);
			
			if (childView instanceof TopView)
			{
				((TopView)childView).startBeaconIconAnimation();
			}
		}
	}

	/*******************************************************************
	 * @task : CRM 비콘알림(애니메이션) 시작
	 * *****************************************************************/
	@Override
	protected void crmNotifyBeaconAnimate(boolean startStop){
		// Each TopView child has its CRM notify animation started or stopped according to
		// startStop.
		if(m_vTop == null || m_vTop.getChildCount() <= 0)
			return;
		
		int childCount = m_vTop.getChildCount();
		
		for (int i = 0; i < childCount; i++) {
			View childView = m_vTop.getChildAt(i);
			if(childView instanceof TopView){
				if(startStop){
					((TopView)childView).startCrmNotifyAnimation();
				}else{
					((TopView)childView).stopCrmNotifyAnimation();
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();	
		
		// On each resume the call-ID icon animation is set to match whether a call ID is currently
		// being received.
		if(MyShopApplication.isCID_RECEIVE())
		{
			setTitleBar_DeliveryIconAnimationStart(true);
		}else{
			setTitleBar_DeliveryIconAnimationStart(false);
		}		
		
	}
	
	/**
	 * Returns true for a table with group number -1 or with no group orders. Otherwise it loads
	 * the sale synchronously and saves its discount type and amount. It then fails if the sale
	 * amount minus this table's order total is less than the absolute discount. Example: sale
	 * 30000, table orders 20000, discount 12000 gives 10000 < 12000, so false. With discount 5000,
	 * type 1 and existing order discounts of 2000, it returns true and leaves 3000. A free
	 * discount uid of -3 or -4 resets both values to 0.
	 */
	private boolean isEnableClean(DStoreTbl tbl)
	{
		// 연석 테이블이 아니면 패스
		if (tbl.getTblGrpNum() == -1)
			return true;
		
		// 테이블 아래 주문이 없으면 패스
		ArrayList<DOdr> odrList = tbl.getGrpOdrList();
		if (odrList == null || odrList.size() == 0)
			return true;
		
		// execute() runs the query on the calling thread and returns the result directly.
		DSale sale = new DbReqGetSale(this, -1, tbl.getSaleUid(), null).execute();
		
		m_dcTp = sale.getDcTp();
		m_dcAmt = sale.getDcAmt();
		
		long totOdrAmt = 0;
		long totOdrDcAmt = 0;
		
		boolean hasFreeDc = false;
		for (DOdr odr : tbl.getOdrList())
		{
			totOdrAmt += (odr.getPdtAmt() * odr.getPdtCnt());
			totOdrDcAmt += odr.getDcAmt();					// 기 할인금액

			if( odr.getDcUid() == -3L || odr.getDcUid() == -4L )
				hasFreeDc = true;
		}

		long saleAmt = sale.getSaleAmt();
		if ((saleAmt - totOdrAmt) < Math.abs(m_dcAmt))
		{
			return false;
		}
		else
		{
			if(m_dcTp == 1){
				m_dcAmt -= totOdrDcAmt;
			}
			
			if( hasFreeDc )
			{
				m_dcAmt = 0L;
				m_dcTp = 0;
			}
			return true;
		}	
	}
	
	/**
	 * Tells the user that the sale discount is larger than what would remain after removing this
	 * table's orders.
	 */
	private void showCnclDiscount()
	{
		CommonPopup dialog = new CommonPopup(this, IUiConstants.MSGBOX_TYPE_OK, null);
		dialog.setTitleText(getString(R.string.str_delete_discount));
		dialog.setMessage(getString(R.string.str_discount_option_over));
		dialog.setLeftOKBtnText(getString(R.string.str_ok));
		dialog.uiDrawMsgBox();
		dialog.show();
	}
	
    private void recalcOrderDc()
    {
		//주문할인 재계산
		DStoreTbl tbl = getSelectList().get(0);
		ArrayList<DOdr> odrList = tbl.getGrpOdrList();

		//할인 계산을 위해
		ArrayList<CUtility.DcData> arrDcList = new ArrayList<CUtility.DcData>();
		// Only orders that have a product, a positive count, are not service items and are
		// discountable get an entry. calcDc runs inside the loop after each order, over the list
		// built so far, so its last run covers every entry. It receives the absolute discount
		// amount.
		for (DOdr order : odrList)
		{
			if (order.getPdt() != null && (order.getPdtCnt() > 0) && !order.isSvcYn() && order.getPdt().isDcYn())
			{
				long lPrice = order.getPdtCnt() * order.getPdtAmt();

				// Set and option extras are added once, not multiplied by the order count.
				// Example: 2 × 5000 plus a 500 set item and a 1000 option gives 11500 total and a
				// 6500 unit price.
				lPrice += getSetMenuPrice(order);									// 세트금액 또는 옵션 추가됐을시 금액 재계산

				long lDc = order.getDcAmt();
				long nPdtUid =  order.getPdtUid();
				int nDcRate = order.getDcRate();
				
				Trace.Debug("++ lDc = " + lDc);
				Trace.Debug("++ nDcRate = " + nDcRate);
				
				//할인 계산을 위해
				CUtility.DcData cal = new CUtility.DcData(nPdtUid, (order.getPdtAmt()+getSetMenuPrice(order)), lPrice, order.isPkgYn());
				cal.setDcUid(order.getDcUid());
				cal.setDcAmt(lDc);
				cal.setDcRate(nDcRate);
				cal.setOdr(order);
				arrDcList.add(cal);
			}

			//할인 계산
			CUtility.calcDc(arrDcList, Math.abs(m_dcAmt), 10L, false);
		}  
		
		//결과 설정
		setDcData(arrDcList);
		
		//DB UPDATE START
        dbUpdate(arrDcList);
		//DB UPDATE END
    }
    

	/**
	 * Groups the updated orders by table uid and sends one synchronous request per table with id
	 * -1, carrying the current discount type and amount. Example: orders on tables 7, 7 and 9 give
	 * two requests. HashMap iteration gives no fixed table order.
	 */
	private void dbUpdate(ArrayList<CUtility.DcData> arrDcList)
	{
		HashMap<Long, ArrayList<DOdr>> hashList = new HashMap<Long, ArrayList<DOdr>>();

		ArrayList<DOdr> arrOdr = null;
		ArrayList<DOdr> arrUpdateList = null;
		
		for(CUtility.DcData data : arrDcList){
			if(hashList.containsKey(data.getOdr().getTblUid())){
				arrOdr = hashList.get(data.getOdr().getTblUid());
				arrOdr.add(data.getOdr());
			}else{
				arrOdr = new ArrayList<DOdr>();
				arrOdr.add(data.getOdr());
				hashList.put(data.getOdr().getTblUid(), arrOdr);
			}
		}
		
		String strTblUsrId = DbConfig.AppInfo.getString(this, "LOGIN_UID");
		long lTblUsrId = -1L;
		if(!TextUtils.isEmpty(strTblUsrId)){
			lTblUsrId = Long.parseLong(strTblUsrId);
		}
		DStoreTbl tbl = getSelectList().get(0);
		
		for(Iterator<ArrayList<DOdr>> it = hashList.values().iterator();it.hasNext();){
			arrUpdateList = it.next();
			new DbReqSetOdrList(this, -1, tbl.getSaleUid(), arrUpdateList.get(0).getTblUid(), -1L, arrUpdateList, tbl.getSaleCstCnt(), lTblUsrId, "", m_dcTp, m_dcAmt, getDBHandler()).execute();
		}
		
	}
	
    /**
     * Counts extras only for product type "3" or "1", or when options exist. Set items add their
     * addtnAmt times count, and options add their pdtAmt times count. The caller must ensure
     * getPdt() is non-null.
     */
    private long getSetMenuPrice(DOdr order)				
    {
    	
        long fPrice = 0L;
        boolean bSetPdt = false;

        // 세트상품 또는 옵션 추가된 경우! 세트 및 옵션금액 합산처리 
		if ("3".equals(order.getPdt().getPdtTp()) || "1".equals(order.getPdt().getPdtTp()) || (order.getOdrOptList() != null && order.getOdrOptList().size() > 0))
		{
			bSetPdt = true;
		}	
		
		if (bSetPdt) {
			
			for(DOdr setOdr : order.getOdrSetList()){
				int nPdtCnt = setOdr.getPdtCnt();
				fPrice += setOdr.getAddtnAmt() * nPdtCnt;
			}
			
			if (order.getOdrOptList() != null)
			for(DOdr optOdr : order.getOdrOptList()){
				int nPdtCnt = optOdr.getPdtCnt();
				fPrice += optOdr.getPdtAmt() * nPdtCnt;
			}
			
		}
		return fPrice;
    }
    
	/*******************************************************************
	 * 작성된 할인데이터 셋팅
	 * *****************************************************************/
	private void setDcData(ArrayList<CUtility.DcData> arrDcData)
	{
		Trace.Debug(">> OrderInfoView.setDcData()");
		
		// Writes each computed amount, uid and rate back onto its DOdr, and dbUpdate then sends
		// those same objects. Entries without an order are skipped.
		if (arrDcData != null && arrDcData.size() > 0){
			for (CUtility.DcData dcData : arrDcData)
			{
				long nDiscount = dcData.getDcAmt();
				long lDcUid = dcData.getDcUid();
				int nDcRate = dcData.getDcRate();
				DOdr order = dcData.getOdr();
				
				if(order != null){
					Trace.Debug("++ nDiscount = " + nDiscount);
					Trace.Debug("++ lDcUid = " + lDcUid);
					Trace.Debug("++ nDcRate = " + nDcRate);
										
					order.setDcAmt(nDiscount);
					order.setDcUid(lDcUid);
					order.setDcRate(nDcRate);
				}
				
			}
			Trace.Debug("-- OrderInfoView.setDcData()");
		}
	}
	
}
