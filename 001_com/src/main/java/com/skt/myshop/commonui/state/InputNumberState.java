/*
 * Asks the CRM side, through PosDataManager, for a phone-number member lookup, then hands control
 * to a SearchCustomerState once the reply arrives. requestToServer shows the manager's popup
 * first. It then builds Y/N flags from the stored store settings and from the kind of screen the
 * manager is, and posts the query with this object as listener. The manager is cast to Context, so
 * whatever implements StateManager here must also be a Context. If setRequestCancel(true) is
 * called before the reply, a success reply clears the state and closes the popup, and an error
 * reply is dropped.
 */
package com.skt.myshop.commonui.state;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;
import com.skt.myshop.dialog.PaymentDialog;
import com.skt.myshop.payment.ui.RePaymentDialog;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.page.CatModePaymentPage;
import com.skt.myshop.sale.page.ComplexPaymentPage;
import com.skt.myshop.sale.page.OrderPage;
import com.skt.myshop.sale.page.ReOrderPage;

public class InputNumberState implements State, IDataTransferListener {
	protected StateManager m_manager = null;
	/**
	 * Set through setRequestCancel and read in both reply callbacks to decide whether the reply is
	 * still acted on.
	 */
	protected boolean m_bCancel = false;
	/**
	 * Carried into the SearchCustomerState created on success, so cancel mode survives the state
	 * change.
	 */
	protected boolean m_bCancelMode = false;
	protected boolean m_bStamp = false; //스탬프 입력을 선택했을 경우 스탬프가 켜져야 한다.
	
	public InputNumberState(StateManager manager, boolean bAddStamp) {
		this.m_manager = manager;
		this.m_bStamp = bAddStamp;
	}
	
	public InputNumberState(StateManager manager) {
		this(manager, false);
	}
	
	public void setCancelMode() {
		m_bCancelMode = true;
	}
	
	@Override
	public void requestToServer() {
		Trace.Error(">>requestToServer");
		m_manager.showPopUp();
		
	    // These flags go to postPosToCrmMemberQuery exactly as written; each starts at "N" and
	    // only the checks below can turn one to "Y".
	    String sReqDiv = "N";
	    String sInputDiv = "P";
	    String sOrderScreen = "N";
	    String sPointYN = "N";
	    String sStampYN = "N";
	    String sVisitPointYN = "N";
	    String sCouponYN = "N";
	    
	    if (DbConfig.AppInfo.getBoolean((Context) m_manager, "STORE_INFO_USE_VISIT_POINT"))
	        sVisitPointYN = "N";

	    // The coupon, stamp and point flags each follow their matching boolean store setting in
	    // DbConfig.AppInfo.
	    if (DbConfig.AppInfo.getBoolean((Context) m_manager, "STORE_INFO_USE_COUPON"))
	        sCouponYN = "Y";

	    if (DbConfig.AppInfo.getBoolean((Context) m_manager, "STORE_INFO_USE_STAMP"))
	        sStampYN = "Y";

	    if (DbConfig.AppInfo.getBoolean((Context) m_manager, "STORE_INFO_USE_POINT"))
	        sPointYN = "Y";

	    // Whether this counts as an order screen depends on the manager's runtime type; any type
	    // not listed keeps "N".
	    if(m_manager != null) {
	    	if(m_manager instanceof OrderPage) {
	    		// On an OrderPage whose store sale type code is "DPMT", the flag is "Y" without
	    		// looking at the order list.
	    		if(DStorePos.getInstance((Context) m_manager).getSaleTpCd().equals("DPMT")) {
	    			sOrderScreen = "Y";
	    		} else {
	    			OrderPage page = (OrderPage)m_manager;
	    			OrderInfoView orderInfoView = page.getOrderInfoView();
	    			//주문 내역이 없고 판매 UID도 없으면 주문 화면이 아니다.
	    			if(orderInfoView == null || ((orderInfoView.getOrderList() != null && orderInfoView.getOrderList().size() > 0) || page.getSaleUid() != -1)) {
	    				sOrderScreen = "Y";
	    			}
	    		}
	    	} else if(m_manager instanceof ReOrderPage ||
	    			  m_manager instanceof ComplexPaymentPage ||
	    			  m_manager instanceof RePaymentDialog ||
	    			  m_manager instanceof PaymentDialog
	    		) {
	    		sOrderScreen = "Y";
	    	}
	    	else if(m_manager instanceof CatModePaymentPage) {
	    		CatModePaymentPage page = (CatModePaymentPage)m_manager;
    			// A CatModePaymentPage counts as an order screen only until its payment is
    			// complete.
    			if(page.isComplete() == false) //결제가 완료되지 않은 경우
    				sOrderScreen = "Y";
	    	}
	    }
	    	
	    // The reply comes back to onResponseData or onResponseError with
	    // ID_POS_TO_CRM_MEMBER_QUERY.
	    PosDataManager.getInstance().postPosToCrmMemberQuery(sInputDiv, sOrderScreen, null, null, null, null, sPointYN, sStampYN, sVisitPointYN, sCouponYN, sReqDiv, this);
	}

	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		switch( nDataID ) {
			case PosProt.ID_POS_TO_CRM_MEMBER_QUERY :
				Trace.Error(">>전화번호 입력 요청 정상적으로 응답받았다.");
				// A cancel requested while waiting ends the flow here: the manager gets a null
				// state and the popup is closed.
				if(m_bCancel) {
					m_manager.changeState(null);
					m_manager.closePopUp();
					return;
				}

			// m_bStamp is passed on so a lookup begun in stamp input mode stays in it.
			SearchCustomerState searchCustomerState = new SearchCustomerState(m_manager, m_bStamp);
				
				if (m_bCancelMode)
					searchCustomerState.setCancelMode();
				
				m_manager.changeState( searchCustomerState );
				break;
		}
	}

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		switch( nDataID ) {
		case PosProt.ID_POS_TO_CRM_MEMBER_QUERY :
			Trace.Error("전화번호 입력 요청 응답에 실패했다.");
			// Without a cancel, the popup is closed and this state, the error code and the message
			// go to manager.execute; after a cancel the error is ignored.
			if(m_bCancel == false) {
				m_manager.closePopUp();
				m_manager.execute( this, null, nError, strErrorMsg );
			}
			break;
	}
	}

	@Override
	public void onFatalError(int nError, String strErrorMsg) {}

	@Override
	public void setRequestCancel( boolean bCancel ) {
		m_bCancel = bCancel;
	}
	
	@Override
	public boolean isInputModeStamp() {
		return m_bStamp;
	}

	@Override
	public void setQueryData(Object objQueryData) {}

	/**
	 * This state carries no query data: setQueryData ignores its argument and this always returns
	 * null.
	 */
	@Override
	public Object getQueryData() {
		return null;
	}
	
	@Override
	public String toString() {
		return "InputNumberState CRM에 전화번호입력을 요청한다.";
	}
}
