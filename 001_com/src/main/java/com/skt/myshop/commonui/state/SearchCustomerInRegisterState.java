/*
 * Runs the customer search used during customer registration. requestToServer opens a wait popup
 * and then sends the parent's customer-list request. onResponseData sorts the reply by how many
 * customers came back: a single store member either moves to the terms-agreement state or is
 * reported as ONE_PERSON, a non-member is reported as NO_ONE, several matches are reported as
 * A_PLENTY_OF_SEVERAL, and no match with search type "3" moves to the QR input state. Every branch
 * uses the StateManager shared with the parent class.
 */
package com.skt.myshop.commonui.state;

import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;

import java.util.ArrayList;

/**
 * 고객 등록에서 서버에 고객을 조회를 요청하는 클래스. 고객 조회시 한명이면  성공 , 동명이인은 고객검색 팝업은 띄워지는 부분을 처리한다.
 */
public class SearchCustomerInRegisterState extends SearchCustomerState {

    /**
     * Caller class kept for other code through setCallClass and getCallClass; nothing in this
     * class reads it.
     */
    private Class<?> m_callClass = null;

    public SearchCustomerInRegisterState(StateManager manager) {
        super(manager);
    }

    public void setCallClass(Class<?> cls) {
        m_callClass = cls;
    }

    public Class<?> getCallClass() {
        return m_callClass;
    }

    /**
     * Overrides the parent's handling and reacts only to ID_CUSTOMER_LIST; other IDs are ignored.
     */
    @Override
    public void onResponseData(int nDataID, Data objResponseData) {
        switch (nDataID) {

            case Prot.ID_CUSTOMER_LIST:
                Trace.Error(">>SerchCustomerInRegisterState 정상적으로 응답받았다.");
                // A cancel set through setRequestCancel before the reply arrives clears the
                // current state and drops the result.
                if (m_bCancel) {
                    m_manager.changeState(null);
                    m_manager.closePopUp();
                } else {
                    ProdCustomerListData result = (ProdCustomerListData) objResponseData;
                    ArrayList<CustomerList> customerList = result.getCustomerList();
                    if (customerList != null) {
                        int nCnt = customerList.size();
                        if (nCnt == 1) {
                            Trace.Error(">>SerchCustomerInRegisterState 고객이 한명인 경우!!");
                            CustomerList data = customerList.get(0);
                            // A single match that is not a store member goes to the NO_ONE branch
                            // below and is still passed on inside SearchResultData.
                            if (data.isStoreCstYn()) {
                                // An empty agreement date means terms were not agreed. Unlike the
                                // parent, this check does not depend on stamp mode.
                                if (TextUtils.isEmpty(data.getAgmtYmd())) {
                                    Trace.Error(">>SerchCustomerInRegisterState 약관 동의안했다.");
                                    AgreeTermsInRegisterState state = new AgreeTermsInRegisterState(m_manager);
                                    state.setQueryData(data.clone());
                                    m_manager.changeState(state);
                                    // The request is started on the manager's current state, which
                                    // may be null after changeState, rather than on the local
                                    // variable.
                                    State curState = m_manager.getCurrentState();
                                    if (curState != null) {
                                        curState.requestToServer();
                                    }
                                } else {
                                    m_manager.closePopUp();
                                    // m_customerType is assigned directly, so the parent's
                                    // NO_ONE_CANCEL_MODE substitution in executeData does not
                                    // happen in this class.
                                    m_customerType = CUSTOMERTYPE.ONE_PERSON;
                                    m_manager.execute(this, new SearchResultData(m_data, data.clone()), 0, null);
                                }
                            }
                            else {
                                Trace.Error("SerchCustomerInRegisterState  isStoreCstYn이 N로 미가입자다. ");
                                m_customerType = CUSTOMERTYPE.NO_ONE;
                                m_manager.execute(this, new SearchResultData(m_data, data.clone()), 0, null);
                            }
                        } else if (nCnt > 1) {
                            Trace.Error("SerchCustomerInRegisterState 고객이 두명이상이닷!!");
                            m_manager.closePopUp();
                            m_customerType = CUSTOMERTYPE.A_PLENTY_OF_SEVERAL;
                            m_manager.execute(this, new SearchResultData(m_data, null), 0, null);
                        } else if ("3".equals(m_data.m_strType)) {
                            Trace.Error("SerchCustomerInRegisterState 고객이 없지만 QR로 들어왔다!!");
                            InputQRCodeState state = new InputQRCodeState(m_manager);
                            m_manager.changeState(state);
                            State curState = m_manager.getCurrentState();
                            if (curState != null) {
                                curState.requestToServer();
                            }
                        } else {
                            Trace.Error("SerchCustomerInRegisterState 고객이 없다!!");
                            m_customerType = CUSTOMERTYPE.NO_ONE;
                            // With no match, execute receives a null object rather than
                            // SearchResultData.
                            m_manager.execute(this, null, 0, null);
                        }
                    }
                    else {
                        // A null list is treated like an empty one, except that the QR branch is
                        // not tried.
                        m_manager.closePopUp();
                        m_customerType = CUSTOMERTYPE.NO_ONE;
                        m_manager.execute(this, null, 0, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 서버에 고객 등록조회를 요청한다. <br>
     * 고객 등록에서 조회 시에는 대기 팝업이 필요하기 때문에 해당 팝업을 보여주는처리가 포함되어있다.
     */
    @Override
    public void requestToServer() {
        // The popup is shown before the parent sends the request, so it stays up while the reply
        // is pending; the response paths close it.
        Trace.Error(">>SerchCustomerInRegisterState requestToServer");
        m_manager.showPopUp();
        super.requestToServer();
    }

    /**
     * 서버 고객 조회 결과 데이타
     *
     */
    public static class SearchResultData {
        /**
         * Holds the original search input, and the matched customer or null.
         */
        public SearchData m_data = null;
        public CustomerList m_customerList = null;

        public SearchResultData(SearchData data, CustomerList customerList) {
            m_data = data;
            m_customerList = customerList;
        }
    }

    /**
     * 자신의 클래스 정보를 출력한다.<br>
     *
     * @return 자신의 클래스 정보
     */
    @Override
    public String toString() {
        return "SearchCustomerInRegisterState 고객 등록시에 서버에 고객 검색을 요청한다. ";
    }

    @Override
    public void onFatalError(int nError, String strErrorMsg) {
    }
}
