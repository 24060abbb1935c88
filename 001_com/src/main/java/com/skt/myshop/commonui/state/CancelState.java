package com.skt.myshop.commonui.state;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;

/**
 * 메소드 : 사용자, 기타등등의 사유로부터 취소를 CRM에 보낸다.
 *
 */
public class CancelState implements State, IDataTransferListener
{
	private StateManager m_manager = null;
	
	public CancelState(StateManager manager)	{
		m_manager = manager;
	}
	
	/*
	 * 서버로 취소 요청
	 */
	@Override
	public void requestToServer() {
		Trace.Error(">>requestToServer");
		
		// The reply only gets logged, success or error, and no state change follows from this
		// state.
		PosDataManager.getInstance().postPosToCrmCancel(this);
	}

	/*
	 * 요청 응답이 정상적으로 들어왔을때 처리
	 */
	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		switch (nDataID)	{
			case PosProt.ID_POS_TO_CRM_CANCEL:
				Trace.Error("정상적으로 취소 요청응답 받았다");
				break;

			default:
				break;
		}
	}
	
	/*
	 * 요청 응답이 정상적으로 들어오지 않았을때 처리 (에러가 들어왔거나 null로 들어왔다던가)
	 */
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		switch (nDataID)	{
			case PosProt.ID_POS_TO_CRM_CANCEL:
				Trace.Error("취소 요청응답 에러가 발생했다." );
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

	/**
	 * This state carries no data: input is ignored and getQueryData always returns null.
	 */
	@Override
	public void setQueryData(Object data)	{
	}

	@Override
	public Object getQueryData()	{
		return null;
	}
	
	@Override
	public void setRequestCancel(boolean isCancel) {}
	
	@Override
	public boolean isInputModeStamp()	{
		return false;
	}
	
	/*
	 * State 내용 반환 (Debug 로그에 필요)
	 */
	@Override
	public String toString()	{
		return "CancelState CRM에 이전화면으로 이동 요청한다.";
	}
}
