/*
 * Asks the CRM side for a QR-code member lookup and, on a successful reply, moves the manager to a
 * SearchCustomerState. It follows InputNumberState with a few differences: no popup is shown
 * before posting, the order-screen position is sent as null, and the input kind is "Q". The other
 * flags come from the same store settings in DbConfig.AppInfo. Cancel handling matches: after
 * setRequestCancel(true) a success reply clears the state and closes the popup, and an error reply
 * is ignored.
 */
package com.skt.myshop.commonui.state;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;

public class InputQRCodeState implements State, IDataTransferListener {
	/**
	 * Cast to Context when store settings are read, so the manager must also be a Context.
	 */
	private StateManager m_manager = null;
	protected boolean m_bCancel = false;
	/**
	 * Copied into the SearchCustomerState created on success.
	 */
	protected boolean m_bCancelMode = false;
	protected boolean m_bStamp = false; //스탬프 입력을 선택했을 경우 스탬프가 켜져야 한다.
	
	public InputQRCodeState(StateManager manager, boolean bStamp) {
		m_manager = manager;
		m_bStamp = bStamp;
	}
	
	public InputQRCodeState(StateManager manager) {
		this(manager, false);
	}
	
	public void setCancelMode() {
		m_bCancelMode = true;
	}
	
	@Override
	public void requestToServer() {
		Trace.Debug( ">>+++requestToServer");
		
	    String sInputDiv = "Q";
	    String sPointYN = "N";
	    String sStampYN = "N";
	    String sVisitPointYN = "N";
	    String sCouponYN = "N";
	    String sCardAuthYN = "N";
	    
	    if (DbConfig.AppInfo.getBoolean((Context) m_manager, "STORE_INFO_USE_VISIT_POINT"))
	        sVisitPointYN = "N";

	    // Coupon, stamp and point flags each follow their matching boolean store setting.
	    if (DbConfig.AppInfo.getBoolean((Context) m_manager, "STORE_INFO_USE_COUPON"))
	        sCouponYN = "Y";
	    
	    if (DbConfig.AppInfo.getBoolean((Context) m_manager, "STORE_INFO_USE_STAMP"))
	        sStampYN = "Y";

	    if (DbConfig.AppInfo.getBoolean((Context) m_manager, "STORE_INFO_USE_POINT"))
	        sPointYN = "Y";

	    //QR코드 요청시 마지막 인자는 무조건 Y
	    sCardAuthYN = "Y";
	    
	    // The reply arrives at onResponseData or onResponseError with ID_POS_TO_CRM_MEMBER_QUERY.
	    PosDataManager.getInstance().postPosToCrmMemberQuery(sInputDiv, null, null, null, null, null, sPointYN, sStampYN, sVisitPointYN, sCouponYN, sCardAuthYN, this);
	}

	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		switch( nDataID ) {
			case PosProt.ID_POS_TO_CRM_MEMBER_QUERY :
				Trace.Debug(">>QR코드 요청 정상적으로 응답받았다.");
				// A cancel set while waiting hands the manager a null state and closes its popup
				// instead of moving on.
				if(m_bCancel) {
					m_manager.changeState(null);
					m_manager.closePopUp();
					return;
				}
				
			// m_bStamp is passed on, so a lookup started in stamp input mode stays in it.
			SearchCustomerState qrCodeStampState = new SearchCustomerState(m_manager, m_bStamp);
				
				if (m_bCancelMode)
					qrCodeStampState.setCancelMode();
				
				m_manager.changeState( qrCodeStampState );
				break;
		}
	}

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		switch( nDataID ) {
			case PosProt.ID_POS_TO_CRM_MEMBER_QUERY :
				Trace.Debug(">>QR코드 요청 응답에 실패했다.");
				// Only when not cancelled are the popup closed and the error code and message
				// passed to manager.execute with this state.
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
	public String toString() {
		return "InputQRCodeState CRM에 QR Code 재입력 요청";
	}
	
	@Override
	public void setQueryData(Object objQueryData) {}

	/**
	 * No query data is kept; this always returns null.
	 */
	@Override
	public Object getQueryData() {
		return null;
	}
}
