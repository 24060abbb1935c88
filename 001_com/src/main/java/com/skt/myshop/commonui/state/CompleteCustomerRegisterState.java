package com.skt.myshop.commonui.state;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerCreateSaleExusData;
import com.skt.myshop.util.HomeUtility;

/**
 * 클래스 설명 : CRM Tablet에 고객등록 완료 정보를 전달하기위해 서버에 요청하고 응답받는 기능 제공
 *
 */
public class CompleteCustomerRegisterState implements IDataTransferListener, State {
	private ProdCustomerCreateSaleExusData		m_data = null;				/**고객정보 넣는 용도*/
	private StateManager						m_manager;					/**생성자에서 세팅*/

	public CompleteCustomerRegisterState(StateManager manager)	{
		m_manager = manager;
	}
	
	/*
	 * 리퀘스트 요청
	 */
	@Override
	public void requestToServer() {
		Trace.Error(">>requestToServer");
		
		String strCouponYN = "N";
		String strStampYN = "N";
		String strWinningYN = "N";
		
		String strVisitYN = "N";
		if ( DbConfig.AppInfo.getBoolean((Context) m_manager, "STORE_INFO_USE_VISIT_POINT") ) {
			strVisitYN = "N";
		}
		
		// Each flag stays "N" unless the matching earn flag in m_data is set; the point flag
		// drives strWinningYN.
		if(m_data != null){
			if(m_data.isEarnCouponYN()){
				strCouponYN = "Y";
			}else{
				strCouponYN = "N";
			}
			
			if(m_data.isEarnStampYN()){
				strStampYN = "Y";
			}else{
				strStampYN = "N";
			}
			if(m_data.isEarnPointYN()){
				strWinningYN = "Y";
			}else{
				strWinningYN = "N";
			}	
		}
		// m_data must be set through setQueryData before this call; the customer fields here are
		// read without a null check.
		String strMaskingCstPhn = HomeUtility.getMaskingPhoneNumberFormat(m_data.getCustomer().getCstMb());

		// The uid and point values are narrowed to int for the CRM call, so values beyond int
		// range wrap.
		PosDataManager.getInstance().postPostToCrm_MemberRegistered((int)m_data.getCustomer().getCstUid(), strMaskingCstPhn, (int)m_data.getCustomer().getStoreCstPnt(), strWinningYN, strStampYN, strVisitYN/*visitYN*/, strCouponYN, this);
	}
	
	/*
	 * 이전 단계에서 요청한 예를 들어 고객정보 조회 결과를 상태 클래스 멤버변수에 저장하기위해 호출한다.
	 */
	@Override
	public void setQueryData(Object data)	{
		if (data instanceof ProdCustomerCreateSaleExusData)
			m_data = (ProdCustomerCreateSaleExusData) data;
	}
	/*
	 * 멤버변수 m_data 값을 가져갈때 사용하는 메서드
	 */
	@Override
	public Object getQueryData()	{
		return m_data;
	}

	/*
	 * 요청 성공시 콜백 메소드
	 */
	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		// The reply is only logged whatever its data id; this state changes nothing afterwards.
		Trace.Error("고객등록완료 전달 정상적으로 응답받았다.");
	}

	/*
	 * 응답 또는 요청시에 에러가 있다면 호출되는 콜백 메서드 (주의 FatalError 와 다름)
	 */
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		Trace.Error("고객등록완료 전달 요청응답에 실패했다.");
	}
		
	/*
	 * 서버로부터 예상치 못한 에러가 발생했을때
	 */
	@Override
	public void onFatalError(int nError, String strErrorMsg)	{
	}

	/*
	 * State 내용 반환
	 */
	@Override
	public String toString()	{
		return "CompleteCustomerRegisterState CRM Tablet에 고객등록 완료 정보를 전달한다.";
	}
	
	@Override
	public void setRequestCancel(boolean isCancel) {}
	
	@Override
	public boolean isInputModeStamp()	{
		return false;
	}
	
}
