package com.skt.myshop.commonui.state;

import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.manager.OrderManager;

import java.util.ArrayList;

/**
 * 완판 애플리케이션이 서버에 고객검색에 대해서 요청을 조회하는 상태 클래스. 고객 조회시 한명이면 약관동의,  주문 , 동명이인은 고객검색 팝업은 띄워지는 부분을 처리한다.
 */
public class SearchCustomerState implements State, IDataTransferListener {

    protected StateManager m_manager = null;
    protected SearchData m_data = null;
    /**
     * Defaults to ONE_PERSON until a response has been handled.
     */
    protected CUSTOMERTYPE m_customerType = CUSTOMERTYPE.ONE_PERSON;
    protected boolean m_bCancel = false;
    /**
     * Nothing in this class clears this once it is set. It only changes how executeData reports an
     * empty result.
     */
    protected boolean m_bCancelMode = false;
    protected boolean m_bStamp = false;
    /**
     * Defaults to true. It is passed on to SearchCustomerTotalInfoState when a single store
     * customer is found.
     */
    private boolean m_bSendCrm = true;

    /**
     * 생성자<br>
     *
     * @param manager 상태관리자 객체
     * @param isStamp 스탬프 구매 여부
     */
    public SearchCustomerState(StateManager manager, boolean isStamp) {
        m_manager = manager;
        m_bStamp = isStamp;
    }

    public SearchCustomerState(StateManager manager) {
        this(manager, false);
    }

    public enum CUSTOMERTYPE {
        ONE_PERSON, A_PLENTY_OF_SEVERAL, NO_ONE, NO_ONE_CANCEL_MODE
    }

    public void setCancelMode() {
        m_bCancelMode = true;
    }

    /**
     * CRM 에 해당 고객정보를 전송할지 여부를 설정한다.<br>
     *
     * @param isCrmSend true : CRM 전송, false : CRM 전송 안함
     */
    public void setIsCrmSend(boolean isCrmSend) {
        m_bSendCrm = isCrmSend;
    }

    /**
     * 고객조회용 데이타를 설정한다.<br>
     *
     * @param data 고객조회용 데이타 객체(이름,전화번호, QR, 스탬프 카드번호)
     */
    @Override
    public void setQueryData(Object data) {
        // Anything other than SearchData is ignored and leaves m_data unchanged. requestToServer
        // needs m_data to be set first.
        if (data instanceof SearchData) {
            m_data = (SearchData) data;
            // Type "3" always clears the default auth flag. Other types set it, except type "0"
            // with a long keyword.
            if ("3".equals(m_data.m_strType)) {
                OrderManager.setDftCstAuthYn(false);
            } else if ("0".equals(m_data.m_strType)) {
                // Length is measured after trim, so surrounding spaces don't count, and
                // m_strKeyword must be non-null for type "0". Example: a trimmed 14-character
                // keyword clears the flag, while a 13-character one sets it.
                if (m_data.m_strKeyword.trim().length() > 13) { //0을 포함한 전화번호가 길면
                    OrderManager.setDftCstAuthYn(false);
                } else {
                    OrderManager.setDftCstAuthYn(true);
                }
            } else {
                OrderManager.setDftCstAuthYn(true);
            }
        }
    }

    /**
     * 고객 검색용 데이타를 서버에 요청을 호출한다.
     */
    @Override
    public void requestToServer() {
        // This state is its own listener, so the reply arrives in onResponseData or
        // onResponseError below.
        Trace.Error(">>requestToServer m_strType : " + m_data.m_strType + ", m_strKeyword : " + m_data.m_strKeyword);
        DataManager.getInstance().postCustomerList(m_data.m_strType, m_data.m_strKeyword, this);
    }

    /**
     * @return SearchData 고객 검색용 데이타 객체 리턴
     */
    @Override
    public Object getQueryData() {
        return m_data;
    }

    public CUSTOMERTYPE getCustomerType() {
        return m_customerType;
    }

    /**
     * 고객 조회에 따른 처리 <br>
     * <li> 기능 :
     * <ul>
     * 1명일경우
     * <li> 스탬프 모드에서 약관 미동의 시 약관동의 상태로 넘어간다.
     * <li> 그 외에는 고객 전체 정보 조회 상태로 넘어간다.
     * <p>
     * 2명 이상
     * <li> 동명이인 팝업을 열어준다.
     * <p>
     * 고객이 없을 경우
     * <li> 검색 구분이 "3" 이면 QR입력 상태로 넘어간다.
     * </ul>
     * </li>
     *
     * @param nDataID       DataProtocol에 정의된 서버에 요청할 때 사용한 코드값.
     * @param objResponseData 서버응답 데이타에 대한 처리 후 결과 객체
     */
    @Override
    public void onResponseData(int nDataID, Data objResponseData) {
        // Only responses for data ID 9 are handled; other IDs are ignored.
        switch (nDataID) {
            case Prot.ID_CUSTOMER_LIST:
                Trace.Error(">>고객 조회 요청 정상적으로 응답받았다.");
                // If cancelled, the response is discarded: the state is cleared and the popup
                // closed.
                if (m_bCancel) {
                    m_manager.changeState(null);
                    m_manager.closePopUp();
                } else {
                    ProdCustomerListData result = (ProdCustomerListData) objResponseData;
                    ArrayList<CustomerList> customerList = result.getCustomerList();
                    if (customerList != null) {
                        int nCnt = customerList.size();
                        if (nCnt == 1) {
                            Trace.Error(">>SearchCustomerState 고객이 한명이다.");
                            CustomerList data = customerList.get(0);
                            if (data.isStoreCstYn()) {
                                // Outside stamp mode, a missing agreement date does not block the
                                // lookup, and the customer goes straight to the total-info step.
                                if (m_bStamp && TextUtils.isEmpty(data.getAgmtYmd())) {//스탬프이면서 약관동의 안했을 경우만 - 약관동의 상태로 넘어간다.
                                    Trace.Error(">>스탬프이면서, 약관 동의안했다.");
                                    AgreeTermsState state = new AgreeTermsState(m_manager, m_bStamp);
                                    state.setQueryData(data.clone());
                                    m_manager.changeState(state);
                                    // The request is sent through the manager's current state and
                                    // skipped if there is none.
                                    State curState = m_manager.getCurrentState();
                                    if (curState != null) curState.requestToServer();
                                } else {
                                    Trace.Error(">>스탬프이면서 개인약관동의했거나 스탬프가 아니거나");
                                    SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState(m_manager, m_bStamp);
                                    state.setQueryData(data.clone());
                                    // Carries the CRM send setting forward to the next state.
                                    state.setIsCrmSend(m_bSendCrm);
                                    m_manager.changeState(state);
                                    State curState = m_manager.getCurrentState();
                                    if (curState != null) curState.requestToServer();
                                }
                            } else {
                                Trace.Error("SearchCustomerState  isStoreCstYn이 N로 미가입자다. ");
                                m_manager.closePopUp();
                                // The payload differs per outcome: the phone value for a
                                // non-member, the search data for several matches, and the raw
                                // keyword when nobody is found.
                                executeData(CUSTOMERTYPE.NO_ONE, this, data.getCstMb(), 0, null);
                            }
                        } else if (nCnt > 1) {
                            Trace.Error("고객이 두명이상이다.");
                            m_manager.closePopUp();
                            executeData(CUSTOMERTYPE.A_PLENTY_OF_SEVERAL, this, m_data, 0, null);
                        } else if ("3".equals(m_data.m_strType)) {
                            Trace.Error("고객이 없지만 QR로 들어왔다.");
                            InputQRCodeState state = new InputQRCodeState(m_manager, m_bStamp);
                            m_manager.changeState(state);
                            State curState = m_manager.getCurrentState();
                            if (curState != null) curState.requestToServer();
                        } else {
                            Trace.Error("SearchCustomerState 고객이 없다.");
                            m_manager.closePopUp();
                            executeData(CUSTOMERTYPE.NO_ONE, this, m_data.m_strKeyword, 0, null);
                        }
                    } else {
                        // A null list is reported like an empty one, except that type "3" does not
                        // switch to QR input here.
                        m_manager.closePopUp();
                        executeData(CUSTOMERTYPE.NO_ONE, this, m_data.m_strKeyword, 0, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the outcome before execute runs, turning NO_ONE into NO_ONE_CANCEL_MODE when cancel
     * mode is on. Other types pass through unchanged.
     */
    private void executeData(CUSTOMERTYPE curType, State state, Object obj, int errorCode, String errMsg) {
        m_customerType = curType;
        if (m_customerType == CUSTOMERTYPE.NO_ONE && m_bCancelMode) {
            m_customerType = CUSTOMERTYPE.NO_ONE_CANCEL_MODE;
        }
        m_manager.execute(state, obj, errorCode, errMsg);
    }

    /**
     * 고객 검색 API 요청에 따른 에러 처리<br>
     * <li>에러 코드와 에러 메시지를 같이 전달한다.(참조 DataProtocol)
     *
     * @param nDataID    DataProtocol에 정의된 서버에 요청할 때 사용한 코드값.
     * @param nError     요청 에러 코드값(서버 정의 코드) (참조 DataProtocol)
     * @param strErrorMsg 요청 에러 코드에 대한 에러값
     * @param objData    요청 실패 데이타
     */
    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        switch (nDataID) {
            case Prot.ID_CUSTOMER_LIST:
                Trace.Error(">>고객 조회 요청응답에 실패했다.");
                // When cancelled, the error is dropped and the popup is left as it is.
                if (m_bCancel) {
                } else {
                    m_manager.closePopUp();
                    // Errors are reported with a null payload, and m_customerType keeps its
                    // previous value.
                    m_manager.execute(this, null, nError, strErrorMsg);
                }
                break;
        }
    }

    @Override
    public void onFatalError(int nError, String strErrorMsg) {
    }

    /**
     * 고객조회 취소를 설정한다.
     *
     * @param isCancel true: 취소, false : 요청
     */
    @Override
    public void setRequestCancel(boolean isCancel) {
        m_bCancel = isCancel;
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
     * 자신의 클래스 정보를 출력한다.<br>
     *
     * @return 자신의 클래스 정보
     */
    @Override
    public String toString() {
        return "SearchCustomerState 서버에 고객검색을 요청한다.";
    }

    // 고객조회용 데이타
    public static class SearchData {
        public String m_strType;
        public String m_strKeyword;

        public SearchData(String strType, String strKeyword) {
            m_strType = strType;
            m_strKeyword = strKeyword;
        }
    }
}
