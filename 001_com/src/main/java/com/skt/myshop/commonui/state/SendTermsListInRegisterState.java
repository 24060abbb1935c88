package com.skt.myshop.commonui.state;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.util.NetworkUtility;

/**
 * 완판 애플리케이션이 고객 등록하면서 서버에 약관 정보를 같이 전송하는 상태 클래스.
 */
public class SendTermsListInRegisterState extends SendTermsListState {

    public SendTermsListInRegisterState(StateManager manager) {
        super(manager);
    }

    /**
     * 약관 전송에 따른 응답 처리.<br>
     * <li> 기능 :
     * <ul>
     * <li> 약관 전송 후 설정된 데이타의 복사본을 파라미터로 전달한다.
     * </ul>
     * </li>
     *
     * @param nDataID     :  DataProtocol에 정의된 서버에 요청할 때 사용한 코드값.
     * @param objResponseData : 서버응답 데이타에 대한 처리 후 결과 객체
     */
    @Override
    public void onResponseData(int nDataID, Data objResponseData) {
        // Only data ID 69 is handled; other IDs are ignored.
        switch (nDataID) {
            case Prot.ID_TERMS_TERMSAGMTHIS_ADD://약관 정보 전송 성공.
                Trace.Error(">>SendTermsListInRegisterState 정상적으로 응답받았다.");
                // A cancelled send clears the state before closing the popup and reports nothing.
                if (m_bCancel) {
                    m_manager.changeState(null);
                    m_manager.closePopUp();
                } else {
                    m_manager.closePopUp();
                    // The manager gets a clone of m_data, not the instance this state holds.
                    m_manager.execute(this, m_data.clone(), 0, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * API 요청 에러 처리. <br>
     * <li> 기능 :
     * <ul>
     * <li> 에러 메시지를 토스트 창으로 출력한뒤, 상위 클래스의 에러 처리를 호출한다.
     * </ul>
     * </li>
     *
     * @param nDataID     DataProtocol 정의된 ID
     * @param nError      요청 에러 코드값(서버 정의 코드) (참조 DataProtocol)
     * @param strErrorMsg  요청실패 메시지
     * @param obj         요청 실패 데이타
     */
    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data obj) {
        // The manager must be a Context. The toast appears for every data ID, before the parent's
        // error handling runs.
        NetworkUtility.showErrorToast((Context) m_manager, nError, "");
        super.onResponseError(nDataID, nError, strErrorMsg, obj);
    }
}
