/*
 * Sends stamp-save information to the CRM side in two steps. requestToServer asks DataManager for
 * the customer's full info by m_data.m_lCstUid, so setQueryData must first be given a StampData.
 * When that reply arrives, the order-screen flag and the customer's grade are derived, the last
 * order sent to the CRM side is posted again through a fresh OrderState, and the stamp-save
 * message is posted with customer info and stamp counts. The ID_POS_MEMBER_EARNUSE reply and every
 * error are only logged.
 */
package com.skt.myshop.commonui.state;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.crmwid.data.ProdCrmWidCstInfoNoStpData;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.StoreCst;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.StoreGrdList;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.StpInfo;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;
import com.skt.myshop.manager.OrderManager;

public class SaveStampState implements State, IDataTransferListener {
	private StateManager m_manager = null;
	private StampData m_data = null;
	
	public SaveStampState(StateManager manager) {
		m_manager = manager;
	}
	
	@Override
	public void requestToServer() {
		Trace.Error(">>requestToServer");
		//고객 정보 요청
		DataManager.getInstance().postCrmWidCstInfoNoStp(m_data.m_lCstUid, this);
	}
	
	@Override
	public void setQueryData(Object data) {
		// Anything other than a StampData is ignored and leaves the previous value in place.
		if(data instanceof StampData)
			m_data = (StampData)data;
	}

	@Override
	public Object getQueryData() {
		return m_data;
	}

	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		switch( nDataID ) {
			case Prot.ID_CRM_WID_CST_INFONOSTP :
				Trace.Error(">>스탬프 적립시 고객 전체 정보 요청 정상적으로 응답받았다.");
			
				ProdCrmWidCstInfoNoStpData cstInfo = (ProdCrmWidCstInfoNoStpData)objResponseData;
		
				String strOrderScreen = "Y";
		
				// Any one of the three StampData flags makes the flag "N"; a timeout cancel alone
				// is enough.
				if(m_data.m_isInputTopViewClick || m_data.m_isTimeOutCancel || m_data.m_isSendCoupon)
					strOrderScreen = "N";
				
				StoreCst storeCst = cstInfo.getStoreCst();
				StpInfo stpInfo = cstInfo.getStpInfo();
				String strGrade = null;
				
				if(stpInfo != null)
					stpInfo.getStampDgnTp();
				
				// The grade is the name of the first entry in the grade list; it stays null when
				// the list is missing or empty.
				if(cstInfo.getStoreGrdList() != null && cstInfo.getStoreGrdList().size() > 0) {
					strGrade = cstInfo.getStoreGrdList().get(0).getStoreCstGrdNm();
				}
				
				String strVisitPointYN = "N";
				if (DbConfig.AppInfo.getBoolean((Context) m_manager, "STORE_INFO_USE_VISIT_POINT"))
					strVisitPointYN = "N";
				
				//마지막으로 보낸 주문 정보를 다시 전송한다.
				OrderState.OrderData odrData = OrderManager.getLastSendCrmOrderData();
				if(odrData != null) {
					OrderState odrState = new OrderState();
					// Resetting isProcessEnd makes OrderState's peek treat the entry as unsent;
					// the new OrderState has nothing in flight, so setQueryData posts it at once.
					odrData.isProcessEnd = false;
					odrState.setQueryData(odrData);
				}
				
				
				// Stamp count and current accumulated count come from StampData, while points and
				// the stored save count come from the server reply and are cast to int.
				PosDataManager.getInstance().postPostToCrm_Stemp_Save(storeCst.getCstNm(),
						storeCst.getCstMb(),
						strGrade,
						(int)storeCst.getStoreCstPnt(),
						(int)storeCst.getStoreVstCstPnt(),
						m_data.m_nStampCnt,
						(int)storeCst.getStpSaveCnt(),
						m_data.m_nCurAccCnt,
						strVisitPointYN,
						strOrderScreen,
						"N", this);
				break;
				
			case PosProt.ID_POS_MEMBER_EARNUSE :
				Trace.Error(">>스탬프 적립 완료를 정상 응답받았다.");
				break;
		}
	}

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		// Whatever nDataID failed, the error is only logged and no state changes.
		Trace.Error(">>스탬프 적립완료 전달 요청응답에 실패했다.");
	}

	@Override
	public void onFatalError(int nError, String strErrorMsg) {}

	@Override
	public void setRequestCancel( boolean bCancel ) {}
	
	@Override
	public boolean isInputModeStamp() {
		return false;
	}
	
	@Override
	public String toString() {
		return "SaveStampState CRM Tablet에 스탬프 적립 정보전달한다.";
	}
	
	/**
	 * Stamp-save inputs, set once by the constructor and read by SaveStampState when posting.
	 */
	public static class StampData {
		public long m_lCstUid;
		public int m_nCurAccCnt;
		public int m_nStampCnt;
		public boolean m_isInputTopViewClick;
		public boolean m_isTimeOutCancel;
		public boolean m_isSendCoupon;
		
		public StampData(long lCstUid, int nStampCnt, int nCurrAccCnt, boolean isInputTopViewClick, boolean isTimeOutCancel, boolean isSendCoupon) {
			this.m_lCstUid = lCstUid;
			this.m_nCurAccCnt = nCurrAccCnt;
			this.m_nStampCnt = nStampCnt;
			this.m_isInputTopViewClick = isInputTopViewClick;
			this.m_isTimeOutCancel = isTimeOutCancel;
			this.m_isSendCoupon = isSendCoupon;
		}
	}
}
