package com.skt.myshop.commonui.state;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.crmwid.data.ProdCrmWidCstInfoNoStpData;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.util.NetworkUtility;

/**
 * 완판 애플리케이션이 서버에 고객의 전체 정보를 조회하는 상태 클래스.
 */
public class SearchCustomerTotalInfoState implements State, IDataTransferListener {

    protected StateManager m_manager = null;
    protected CustomerList m_customerList = null;
    protected boolean m_bStamp = false;
    private boolean m_bIsCrmSend = true;
    /**
     * When true, neither success nor failure reaches the manager through execute, and the popup
     * stays open. Only the CRM step and the stamp-mode toast still run.
     */
    private boolean m_bNotAgreeTerms = false;

    /**
     * 생성자<br>
     *
     * @param manager       상태관리자 객체
     * @param isStamp       스탬프 모드 여부
     * @param isNotAgreeTerms 약관동의 모드 없는 고객조회 여부
     */
    public SearchCustomerTotalInfoState(StateManager manager, boolean isStamp, boolean isNotAgreeTerms) {
        m_manager = manager;
        m_bStamp = isStamp;
        m_bNotAgreeTerms = isNotAgreeTerms;
    }

    /**
     * 생성자<br>
     *
     * @param manager 상태관리자 객체
     */
    public SearchCustomerTotalInfoState(StateManager manager) {
        // Chains to (manager, false, false): not stamp mode, and results are reported.
        this(manager, false);
    }

    /**
     * 생성자<br>
     *
     * @param manager 상태관리자 객체
     * @param isStamp 스탬프 모드 여부
     */
    public SearchCustomerTotalInfoState(StateManager manager, boolean isStamp) {
        this(manager, isStamp, false);
    }

    /**
     * 고객 전체 정보 API 요청 <br>
     * 요청 전에 고객 정보를 먼저 설정해야 한다.<br>
     */
    @Override
    public void requestToServer() {
        Trace.Error(">>requestToServer");
        // setQueryData must have been given a CustomerList first; otherwise m_customerList is null
        // here.
        DataManager.getInstance().postCrmWidCstInfoNoStp(m_customerList.getCstUid(), this);
    }

    /**
     * 고객 조회시 설정한 고객 정보를 설정 한다.<br>
     *
     * @param data 고객 정보
     */
    @Override
    public void setQueryData(Object data) {
        // Other types are ignored and keep the previous customer.
        if (data != null && data instanceof CustomerList) {
            m_customerList = (CustomerList) data;
        }
    }

    /**
     * 자신이 가지고 있는 스탬프 모드 여부<br>
     *
     * @return 스탬프 모드 여부 <br>
     */
    @Override
    public boolean isInputModeStamp() {
        return m_bStamp;
    }

    /**
     * 설정한 고객정보에 대해서 리턴한다.
     *
     * @return 고객 정보
     */
    @Override
    public Object getQueryData() {
        return m_customerList;
    }

    /**
     * CRM 에 해당 고객정보를 전송할지 여부를 설정한다.<br>
     *
     * @param isCrmSend true : CRM 전송, false : CRM 전송 안함
     */
    public void setIsCrmSend(boolean isCrmSend) {
        m_bIsCrmSend = isCrmSend;
    }

    @Override
    public void setRequestCancel(boolean isCancel) {
    }

    /**
     * 고객 전체 정보 서버 요청에 대한 응답 처리.<br>
     * <li> 기능 :
     * <ul>
     * <li> 약관동의 모드 없는 고객조회가 아니면 설정한 고객 정보를 전달한다.
     * <li> CRM 정보 전송 설정시 고객정보를 CRM에 전달한다.
     * </ul>
     * </li>
     *
     * @param nDataID       DataProtocol에 정의된 서버에 요청할 때 사용한 코드값.
     * @param objResponseData 서버응답 데이타에 대한 처리 후 결과 객체
     */
    @Override
    public void onResponseData(int nDataID, Data objResponseData) {
        switch (nDataID) {
            // Only data ID 82 is handled.
            case Prot.ID_CRM_WID_CST_INFONOSTP:
                Trace.Error(">>고객 전체 정보 요청 정상적으로 응답받았다.");
                if (!m_bNotAgreeTerms) {
                    m_manager.closePopUp();
                    // The result passed on is the customer given to setQueryData, not the response
                    // data.
                    m_manager.execute(this, m_customerList, 0, null);
                }
                // Runs after execute, so the manager first gets the customer and then moves on to
                // SendCustomerInfoState, which receives the full response.
                if (m_bIsCrmSend) {
                    // The response must be a ProdCrmWidCstInfoNoStpData or this cast fails.
                    ProdCrmWidCstInfoNoStpData data = (ProdCrmWidCstInfoNoStpData) objResponseData;
                    SendCustomerInfoState state = new SendCustomerInfoState(m_manager);
                    state.setQueryData(data);
                    m_manager.changeState(state);
                    State curState = m_manager.getCurrentState();
                    if (curState != null)
                        curState.requestToServer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 고객 전체 정보 API 요청 에러<br>
     * <li> 기능 :
     * <ul>
     * <li> 스탬프 모드에서의 에러는 에러 토스트를 표시한다.
     * <li> 약관동의 모드 없는 고객조회가 아니면 에러 정보를 전달한다.
     * </ul>
     * </li>
     *
     * @param nDataID    DataProtocol에 정의된 서버에 요청할 때 사용한 코드값.
     * @param nError     요청 에러 코드값(서버 정의 코드) (참조 DataProtocol)
     * @param strErrorMsg 요청 에러 코드에 대한 에러값
     * @param objData    요청 실패 데이타
     */
    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, final Data objData) {
        switch (nDataID) {
            case Prot.ID_CRM_WID_CST_INFONOSTP:
                Trace.Error("고객 전체 정보 요청 응답에 실패했다.");
                if (m_bStamp) {
                    // The manager must also be a Context for this cast. The toast is shown in
                    // stamp mode even when results are not reported.
                    NetworkUtility.showErrorToast((Context) m_manager, nError, "");
                }
                if (!m_bNotAgreeTerms) {
                    m_manager.closePopUp();
                    m_manager.execute(this, null, nError, strErrorMsg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 자신의 클래스 정보를 출력한다.<br>
     *
     * @return 자신의 클래스 정보
     */
    @Override
    public String toString() {
        return "SearchCustomerTotalInfoState 서버에 해당 고객의 전체 정보를 요청한다.";
    }

    @Override
    public void onFatalError(int nError, String strErrorMsg) {
    }
}
