/*
 * Handles the reply to the member query sent during customer registration. If cancel was set, it
 * clears the state and closes the popup. Otherwise it moves on to SearchCustomerInRegisterState,
 * which is given this class as its caller.
 */
package com.skt.myshop.commonui.state;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;

/**
 * 설명 : 고객등록시 사용될 핸드폰 번호 입력 요청 (CRM 호출하여 핸드폰 번호 입력 요청)
 *
 */
public class InputNumberInRegisterState extends InputNumberState	{
	public InputNumberInRegisterState(StateManager manager)	{
		super(manager);
	}

	/*
	 * 요청 성공시 콜백 메소드
	 */
	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		switch (nDataID)	{
		case PosProt.ID_POS_TO_CRM_MEMBER_QUERY:
			Trace.Error(">>InputNumberInRegisterState 정상적으로 응답받았다.");
			if (m_bCancel)	{
				m_manager.changeState(null);
				m_manager.closePopUp();
			}
			else	{
				SearchCustomerInRegisterState searchCustomerInRegisterState = new SearchCustomerInRegisterState(m_manager);
				searchCustomerInRegisterState.setCallClass(InputNumberInRegisterState.class);
				m_manager.changeState(searchCustomerInRegisterState);
			}
			break;

		default:
			break;
		}
	}
}
