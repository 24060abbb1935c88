package com.skt.myshop.commonui.state;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.util.HomeUtility;

/**
 * 설명 : 고객으로부터 약관 동의 받기 위해 요청 및 응답 처리 담당
 *
 */
public class AgreeTermsState implements State, IDataTransferListener	{
	protected StateManager			m_manager = null;
	protected boolean				m_bCancel = false;	/** 취소가 눌러졌는지 담당 */
	protected CustomerList			m_data = null;		/** 고객정보 포함 클래스 */
	protected boolean				m_bStamp = false;	// 스탬프 사용 여부
	
	public AgreeTermsState(StateManager manager)	{
		this(manager, false);
	}
	public AgreeTermsState(StateManager manager, boolean isStamp)	{
		m_manager = manager;
		m_bStamp = isStamp;
	}

	/*
	 * 요청 성공시 콜백 메소드
	 */
	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		switch (nDataID)	{
		case PosProt.ID_POS_TO_CRM_MEMBER_AGREE:
			Trace.Error(">>약관리스트 요청 정상적으로 응답받았다.");
			if (m_bCancel)	{
				m_manager.changeState(null);
				m_manager.closePopUp();
			}
			else	{
				// The stamp flag is passed on so the next state keeps the same input mode.
				SendTermsListState sendTermsListState = new SendTermsListState(m_manager,m_bStamp);
				sendTermsListState.setQueryData(m_data.clone()/*m_data 자체를 넘겨줄 경우 다른스레드에서 접근하게되므로 문제가 생길수 있다*/);
				m_manager.changeState(sendTermsListState);
			}
			break;

		default:
			break;
		}
	}

	/*
	 * 서버로부터 예상치 못한 에러가 발생했을때
	 */
	@Override
	public void onFatalError(int nError, String strErrorMsg)	{
	}

	
	/*
	 * 응답 또는 요청시에 에러가 있다면 호출되는 콜백 메서드 (주의 FatalError 와 다름)
	 */
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		switch (nDataID)	{
			case PosProt.ID_POS_TO_CRM_MEMBER_AGREE:
				Trace.Error(">>약관리스트 요청 응답에 실패했다.");
				if (m_bStamp) {
					NetworkUtility.showErrorToast((Context) m_manager,nError,"");
				}
				// After a cancel the failure is left alone; otherwise the popup closes and the
				// error is handed to the manager along with this state.
				if (!m_bCancel)	{
					m_manager.closePopUp();
					m_manager.execute(this, null, nError, strErrorMsg);
				}
				break;

			default:
				break;
		}
	}
	/*
	 * 상태 변화시 리퀘스트 요청 메서드
	 */
	@Override
	public void requestToServer() {
		Trace.Error(">>requestToServer");
		// The popup opens before the request; the cancel and failure paths in the callbacks close
		// it.
		m_manager.showPopUp();
		
		// The phone number is sent masked. m_data must be set through setQueryData first, because
		// it is read here without a check.
		PosDataManager.getInstance().postPosToCrmMemberAgree(HomeUtility.getMaskingPhoneNumberFormat(m_data.getCstMb()), "N","N","Y", "N", this);
	}

	/*
	 * 이전 단계에서 요청한 예를 들어 고객정보 조회 결과를 상태 클래스 멤버변수에 저장하기위해 호출한다.
	 */
	@Override
	public void setQueryData(Object data)	{
		// Data of any other type is ignored and the previous value is kept.
		if (data instanceof CustomerList)
			m_data = (CustomerList) data;
	}
	/*
	 * 멤버변수 m_data 값을 가져갈때 사용하는 메서드
	 */
	@Override
	public Object getQueryData()	{
		return m_data;
	}
	
	@Override
	public void setRequestCancel(boolean isCancel) {
		m_bCancel = isCancel;
	}
	
	@Override
	public boolean isInputModeStamp() {
		return m_bStamp;
	}
	
	/*
	 * State 내용 반환 (Debug 로그에 필요)
	 */
	@Override
	public String toString()	{
		return "AgreeTermsState CRM Tablet에 약관동의 요청한다.";
	}
}
