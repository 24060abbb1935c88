package com.skt.myshop.commonui.state;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;
import com.skt.myshop.dataprotocols.util.NetworkUtility;

/**
 * 설명 : 고객으로부터 약관 동의 받기 위해 요청 및 응답 처리 담당
 *
 */
public class AgreeTermsInRegisterState extends AgreeTermsState {
	/**
	 * 설명 : 생성자로, m_manager 세팅
	 * @param  manager
	 */
	public AgreeTermsInRegisterState(StateManager manager)	{
		super(manager);
	}

	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		switch (nDataID)	{
			// If cancel was pressed while waiting, the flow ends and the popup closes; otherwise
			// the register-flow send state gets a copy of the customer data.
			case PosProt.ID_POS_TO_CRM_MEMBER_AGREE:
				Trace.Error(">>고객등록화면에서 약관리스트 요청 정상적으로 응답받았다.");
				if (m_bCancel)	{
					m_manager.changeState(null);
					m_manager.closePopUp();
				}
				else	{
					SendTermsListInRegisterState sendTermsListInRegisterState = new SendTermsListInRegisterState(m_manager);
					sendTermsListInRegisterState.setQueryData(m_data.clone()/*m_data 자체를 넘겨줄 경우 다른스레드에서 접근하게되므로 문제가 생길수 있다*/);
					m_manager.changeState(sendTermsListInRegisterState);
				}
				break;

			default:
				break;
		}
	}
	
	/*
	 * 응답 또는 요청시에 에러가 있다면 호출되는 콜백 메서드
	 */
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		// The toast is shown for any data id. The base class adds its own toast only in stamp
		// mode, which this constructor never sets.
		NetworkUtility.showErrorToast((Context) m_manager,nError,"");

		super.onResponseError(nDataID, nError, strErrorMsg, objData);
	}
}
