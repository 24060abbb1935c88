package com.skt.myshop.commonui.state;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.crmwid.data.ProdCrmWidCstInfoNoStpData;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.StoreCst;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.StoreGrdList;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.StpInfo;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;

import java.util.ArrayList;

/**
 * 완판 애플리케이션이 서버부터 받은 고객정보를<br>
 * CRM Tablet으로 전달하는 상태 클래스.
 */
public class SendCustomerInfoState implements State, IDataTransferListener {

    protected StateManager m_manager = null;
    protected ProdCrmWidCstInfoNoStpData m_customerData = null;

    /**
     * 생성자<br>
     *
     * @param manager
     *            상태관리자 객체
     */
    public SendCustomerInfoState(StateManager manager) {
        m_manager = manager;
    }

    /**
     * 설정된 고객 정보(등급, 포인트, 스탬프, 쿠폰)를 CRM Tablet에 전송하는 요청.
     */
    @Override
    public void requestToServer() {
        Trace.Error(">>requestToServer");
        // setQueryData must have supplied the data first, and it must contain a StoreCst; both are
        // used without checks.
        StoreCst storeCst = m_customerData.getStoreCst();

        StpInfo stpInfo = m_customerData.getStpInfo();
        // Falls back to "0" when no stamp info came back.
        String strStampDgnTp = "0";
        if (stpInfo != null) strStampDgnTp = stpInfo.getStampDgnTp();

        ArrayList<StoreGrdList> arrStoreGrdList = m_customerData.getStoreGrdList();
        // Stays null when the grade list is empty or no entry matches the customer's grade uid;
        // the first match wins.
        String strGrade = null;
        if (arrStoreGrdList != null && arrStoreGrdList.size() > 0) {
            long lStoreCstGrdUid = m_customerData.getStoreCst().getStoreCstGrdUid();
            for (StoreGrdList storeGrd : arrStoreGrdList) {
                if (lStoreCstGrdUid == storeGrd.getStoreCstGrdUid()) {
                    strGrade = storeGrd.getStoreCstGrdNm();
                    break;
                }
            }
        }

        // Converted to the POS coupon type; null when there are no coupons.
        ArrayList<CouponList> couponList = getCouponList(m_customerData.getCouponList());

        // The manager must be a Context for this cast.
        boolean isVisitPoint = DbConfig.AppInfo.getBoolean((Context) m_manager, "STORE_INFO_USE_VISIT_POINT");

        String earnVisitPointYN;
        if (isVisitPoint) {
            earnVisitPointYN =  "N";
        } else {
            earnVisitPointYN =  "N";
        }

        // Points and counts are narrowed with (int) casts, so they must fit in the int range.
        PosDataManager.getInstance().postPosToCrmMemberInfo("1", storeCst.getCstNm(), storeCst.getCstMb(), strGrade,
                (int)storeCst.getStoreCstPnt(), (int)storeCst.getStoreVstCstPnt(), earnVisitPointYN ,
                (int)storeCst.getStpAccCnt(), (int)storeCst.getStpSaveCnt(), (int)storeCst.getCpnPssnCnt(),
                couponList, "N", strStampDgnTp, this);
    }


    /**
     * Copies only name, number, validity date and benefit from each CRM coupon into a new POS
     * CouponList entry. Returns null, not an empty list, for null or empty input.
     */
    private ArrayList<CouponList> getCouponList(ArrayList<com.skt.myshop.dataprotocols.crmwid.data.primitive.response.CouponList> couponList) {
        ArrayList<CouponList> arrResult = null;

        if  (couponList != null && couponList.size() !=0) {
            arrResult = new ArrayList<>();
            for (com.skt.myshop.dataprotocols.crmwid.data.primitive.response.CouponList coupon : couponList) {
                CouponList data = new CouponList();
                data.setCouponName(coupon.getCouponName());
                data.setCouponNum(coupon.getCouponNum());
                data.setCouponVldDate(coupon.getCouponVldDate());
                data.setDcBenefit(coupon.getDcBenefit());
                arrResult.add(data);
            }
        }
        return arrResult;
    }

    /**
     * 전송할 고객 정보(ProdCrmWidCstInfoNoStpData)를 설정한다.
     * @param data
     */
    @Override
    public void setQueryData(Object data) {
        // Other types are ignored and leave the previous data in place.
        if (data instanceof ProdCrmWidCstInfoNoStpData) {
            m_customerData = (ProdCrmWidCstInfoNoStpData)data;
        }
    }

    /**
     * 설정되어 있는 고객 정보(ProdCrmWidCstInfoNoStpData) 리턴
     */
    @Override
    public Object getQueryData() {
        return m_customerData;
    }

    /**
     * Table에 고객정보 전송에 따른 응답 처리.<br>
     * <br>
     * 정상처리.
     *
     * @param nDataID
     *            DataProtocol에 정의된 서버에 요청할 때 사용한 코드값.
     * @param objResponseData
     *            서버응답 데이타에 대한 처리 후 결과 객체
     */
    @Override
    public void onResponseData(int nDataID, Data objResponseData) {
        // Success and failure are only logged; this state neither changes state nor calls execute.
        Trace.Error(">>고객 정보 전송 완료");
    }

    /**
     * Table에 고객정보 전송에 따른 응답 처리.<br>
     * <br>
     * 에러처리.
     *
     * @param nDataID
     *            DataProtocol에 정의된 서버에 요청할 때 사용한 코드값.
     * @param nErrorCode
     *            요청 에러 코드값(서버 정의 코드) (참조 DataProtocol)
     * @param strErrorMsg
     *            요청 에러 코드에 대한 에러값
     * @param objData
     *            요청 실패 데이타
     */
    @Override
    public void onResponseError(int nDataID, int nErrorCode, String strErrorMsg, Data objData) {
        Trace.Error(">>고객 정보 전송 실패");
    }

    @Override
    public void onFatalError(int nError, String strErrorMsg) {
    }

    /**
     * 자신의 클래스 정보를 출력한다.<br>
     *
     * @return 자신의 클래스 정보
     */
    @Override
    public String toString() {
        return "SendCustomerInfoState CRM Tablet에 고객 정보 표시 전달한다.";
    }

    /**
     * 스탬프 모드 여부<br>
     *
     * 항상 "false" 리턴.
     * 
     * @return false
     */
    @Override
    public boolean isInputModeStamp() {
        return false;
    }

    @Override
    public void setRequestCancel(boolean isCancel) {
    }
}
