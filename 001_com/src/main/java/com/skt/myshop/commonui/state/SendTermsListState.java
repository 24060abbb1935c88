/*
 * Posts the customer's agreed terms list to the server and, on success, hands off to
 * SearchCustomerTotalInfoState. Callers must call setQueryData with a CustomerList and
 * setTermsList before requestToServer, because the request reads the customer UID and the list
 * from those fields. The cancel flag set through setRequestCancel decides whether a response ends
 * the flow or continues it. All flow control goes through the StateManager: changing state,
 * closing the popup and reporting errors through execute.
 */
package com.skt.myshop.commonui.state;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.util.NetworkUtility;

import java.util.ArrayList;

public class SendTermsListState implements State ,IDataTransferListener {
	
	protected StateManager m_manager = null;
	protected boolean m_bStamp = false;
	protected boolean m_bCancel = false;
	
	protected CustomerList m_data = null;
	protected ArrayList<String> m_arrTermsList = null;
	
	
	public SendTermsListState(StateManager Manager){
		this(Manager, false);
	}
	
	public SendTermsListState(StateManager Manager,boolean bStamp){
		m_manager = Manager;
		m_bStamp = bStamp;			
	}

	/**
	 * On success, a cancelled request clears the current state and closes the popup. Otherwise a
	 * new search state gets a clone of the customer data, so the two states do not share the
	 * object. That state becomes current on the manager and is asked to start its own request.
	 */
	public void onResponseData(int nDataID, Data objResponseData) {
		switch(nDataID) {
		// terms agreement history add
		case Prot.ID_TERMS_TERMSAGMTHIS_ADD : {
				Trace.Error(">>서버에 약관리스트 전달 정상적으로 응답받았다.");
				if (m_bCancel) {
					m_manager.changeState(null);
					m_manager.closePopUp();
					return;
				}
				SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState(m_manager,m_bStamp);
				state.setQueryData(m_data.clone());
				m_manager.changeState(state);
				State nextState = m_manager.getCurrentState();
				if (nextState != null) {
					nextState.requestToServer();
				}
			}
			break;
		}
	}
	

	public void onFatalError(int nError, String strErrorMsg) {
		
	}

	
	
	/**
	 * In stamp mode the manager is cast to Context for the toast, so it must also be a Context or
	 * a ClassCastException is thrown. The error is forwarded to execute only when not cancelled.
	 */
	public void onResponseError(int nDataID, int nError,String strErrorMsg, Data objData) {
		switch(nDataID) {
		// terms agreement history add
		case Prot.ID_TERMS_TERMSAGMTHIS_ADD : {
				Trace.Error(">>서버에 약관리스트 전달 요청응답에 실패했다.");
				if (m_bStamp) {
					NetworkUtility.showErrorToast((Context) m_manager, nError, ""); 
				}
				if (!m_bCancel) {
					m_manager.closePopUp();
					m_manager.execute(this, null, nError, strErrorMsg);
				}
			}
			break;
		}
	}

	
	/**
	 * Passes -1 as the first argument, the customer UID from m_data and the terms list, with this
	 * object as the listener for both outcomes.
	 */
	public void requestToServer() {
		Trace.Error(">>requestToServer");
		DataManager.getInstance().postTermsTermsAgmtHisAdd(-1, m_data.getCstUid(), true, true, m_arrTermsList, this);
	}



	public void setTermsList(ArrayList<String> arrTermsList) {
		m_arrTermsList = arrTermsList;
	}
	
	public void setQueryData(Object data) {
		if (data instanceof CustomerList){
			m_data = (CustomerList)data;
		}
	}
	
	
	public Object getQueryData() {
		return m_data;
	}
	
	public void setRequestCancel(boolean bCancel) {
		m_bCancel = bCancel;
	}
	public boolean isInputModeStamp() {
		return m_bStamp;
	}
	@Override
	public String toString() {
		return "SendTermsListState 서버에 해당고객의 약관 동의Uid 리스트를 전달한다.";
	}	

}
