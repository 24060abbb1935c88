package com.skt.myshop.commonui.state;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;

/**
 * 설명 : CRM에 대기화면으로 돌아가야 하는 메시지를 보내기위한 기능 제공
 *
 */
public class GoToIDLEState implements State, IDataTransferListener
{
	private StateManager m_manager;
	private String		 m_strForceYN;
	
	public GoToIDLEState(StateManager manager)	{
		m_manager = manager;
		// The default is a non-forced return to standby. setForceYN must be called before
		// requestToServer to change the flag that is sent.
		m_strForceYN = "N";
	}
	
	/*
	 * CRM에 대기화면으로 전환 요청 (현재생각나는상황 : 금액결제완료되고 n초 후)
	 */
	@Override
	public void requestToServer() {
		Trace.Error(">>requestToServer");
		PosDataManager.getInstance().postPosToCrmStandBy(this, m_strForceYN);
	}

	/*
	 * 용도 : 대기화면 이동 요청시 전달할 강제 여부를 멤버변수로 설정
	 */
	public void setForceYN(String strForceYN)	{
		// The string is stored and sent as given, with no check that it is "Y" or "N".
		m_strForceYN = strForceYN;
	}
	
	@Override
	public void setQueryData(Object data)	{}

	@Override
	public Object getQueryData()	{
		return null;
	}

	/*
	 * 요청 성공시 콜백 메소드
	 */
	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		switch (nDataID)	{
			// The reply is only logged; errors are logged too and are not retried.
			case PosProt.ID_POS_TO_CRM_STANDBY:
				Trace.Error("정상적으로 대기화면으로 이동 응답 받았다");
				break;

			default:
				break;
		}
	}

	/*
	 * 응답 또는 요청시에 에러가 있다면 호출되는 콜백 메서드 (주의 FatalError 와 다름)
	 */
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		switch (nDataID)	{
			case PosProt.ID_POS_TO_CRM_STANDBY:
				Trace.Error(" 대기화면으로 이동 응답 에러가 발생했다.");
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
	
	@Override
	public void setRequestCancel(boolean isCancel) {}
	
	@Override
	public boolean isInputModeStamp()	{
		return false;
	}
	
	@Override
	public String toString()	{
		return "State is CRM에 대기화면으로 이동 요청한다.";
	}
	
}
