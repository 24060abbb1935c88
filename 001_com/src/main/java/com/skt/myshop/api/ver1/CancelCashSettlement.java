package com.skt.myshop.api.ver1;

import android.database.Cursor;
import android.text.TextUtils;

import com.skt.mpay.api.vo.AuthInfoVO;
import com.skt.mpay.api.vo.CancelInfoVO;
import com.skt.mpay.api.vo.CashInfoVO;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ResultCashVO;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.service.type.MPayCashVan;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;
import com.skt.myshop.api.ApiC;
import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.BaseRequest;
import com.skt.myshop.api.CN;
import com.skt.myshop.api.ResultCodes;
import com.skt.myshop.api.SimpleMemoryCursor;
import com.skt.myshop.api.utils.StringUtils;
import com.skt.myshop.business.pay.PaymentBusiness;
import com.skt.myshop.commondb.response.DStorePos;

/**
 * class CancelCashSettlement
 * 현금영수증을 이용해서 결제수단을 이용해 취소요청
 * 1. auth_number: 승인 번호
 * 2. auth_date: 승인 일자
 * 3. auth_time: 승인 시간
 * 4. cash_receipt_number: 현금영수증 번호
 * 5. receipt_number: 영수증 번호
 * 6. total_amount: 결제 금액
 * 7. vat_amount: 부가세
 * 8. tip_amount: 봉사료
 *<br>
 * INPUT: Payment/TradeInfoVO<br>
 *     totalAmount 금액<br>
 *     vatAmount 부가세액<br>
 *     tipAmount  봉사료액<br>
 * PaymentInfoVO<br>
 *     MPayType 결제수단 구분<br>
 *     CashInfoVO<br>
 *         cash_num: 현금영수증 번호<br>
 *         cash_auth_num: 빈 값<br>
 *         auth_info: 인증사업자<br>
 *     CancelInfoVO<br>
 *         ApproveNumber (auth_number): 승인번호<br>
 *         ApproveDate (auth_date) : 승인날짜<br>
 *         ApproveTime (auth_time): 승인시간<br>
 *         Rollback: false<br>
 * <p>
 * return: ResultCash<br>
 *     cancel_number(승인번호),auth_date(승인날짜),auth_time(승인시간)<br>
 * <p>
 */
public class CancelCashSettlement
    extends BaseRequest
{
    /** PARAM 개수 */
    private static final int PARAM_LENGTH = 10;

    /** 승인 번호(필수)*/
    private String mAuthNum;
    /** 승인 일자(필수) */
    private String mAuthDate;
    /** 승인 시간(필수) */
    private String mAuthTime;
    /** 현금영수증 번호(필수) */
    private String mCashNum;
    /** 결제 금액 (vat, tip 포함)(필수) */
    private String mTotalAmount;
    /** 부가세(필수) */
    private String mVatAmount;
    /** 봉사료(필수) */
    private String mTipAmount;
    /** 영수 번호(필수) */
    private String mReceiptNum;

    /** select할 column들 */
    private static final String[] PROJECTION = {
        CN.CANCEL_NUMBER,      /** 취소번호 */
        CN.AUTH_DATE,          /** 인증날짜 */
        CN.AUTH_TIME,          /** 인증시간 */
    };

    /**
     * CancelCashSettlement 생성자
     */
    public CancelCashSettlement()
    {
    }

    /**
     * Uses the fields set by checkParams. On success it returns one row of cancel number, auth
     * date and auth time. Otherwise it records the reason through GetLastFailReason and returns
     * null.
     */
    @Override
    public Cursor query(String[] params, String selection, String sortOrder)
        throws ApiInternalException
    {
        PaymentBusiness paymentBusiness = PaymentBusiness.getInstance();
        SimpleMemoryCursor c = new SimpleMemoryCursor(PROJECTION);
        // Indexes 0 to 2 must follow PROJECTION: cancel number, auth date, auth time.
        String[] resultValues = new String[PROJECTION.length];

        DStorePos storePosInfo = DStorePos.getInstance(mContext);
        String vanName = storePosInfo.getVanCd();
        // With no VAN code configured, the request fails as VAN_CONFIG_REQUIRED before any VAN
        // call.
        if (TextUtils.isEmpty(vanName)) {
            GetLastFailReason.setReason(mAppId, mUrl, ResultCodes.VAN_CONFIG_REQUIRED, ResultCodes.MSG_VAN_CONFIG_REQUIRED);
            c = null;
        } else {
            // A failed or missing VAN authentication is reported as VAN_AUTH_REQUIRED, separate
            // from a failed cancel.
            ResultVanAuthVO resultAuth = paymentBusiness.authVan(mContext, storePosInfo);
            if (resultAuth != null && resultAuth.getPayResult() == MPayResult.SUCCESS) {
                /* mpay auth information 객체 생성 및 설정 */
                AuthInfoVO authInfo = paymentBusiness.getAuthInfo(mReceiptNum, storePosInfo, null, -1);

                /* 현금 정보 담기 */
                CashInfoVO cashInfo = new CashInfoVO();

                /* 현금영수증 번호 설정 */
                cashInfo.setCashNum(mCashNum);
                /* K 로 고정 */
                cashInfo.setCashWcc("K");

                /* 인증번호는 빈 값으로 넣음 */
                cashInfo.setCashAuthNum("");
                /* 현금영수증 발급 구분 (현금영수증 발급용도) */
                cashInfo.setCashType("현금영수증");
                cashInfo.setAuthInfo(authInfo);

                /* 취소할 승인 정보를 저장합니다 */
                CancelInfoVO cancelInfo = new CancelInfoVO();

                /* 승인번호 설정 */
                cancelInfo.setApprNum(mAuthNum);
                /* 승인 날짜 설정 */
                cancelInfo.setApprDate(mAuthDate);
                /* 승인 시간 설정 */
                cancelInfo.setApprTime(mAuthTime);
                /* 취소 상태 설정 (false로 고정한다.) */
                cancelInfo.setRollback(false);

                // Cash info goes in through the constructor, while the cancel info is set
                // afterwards.
                PaymentInfoVO paymentInfo = new PaymentInfoVO(MPayType.MP_CASH,cashInfo);

                paymentInfo.setCancelInfo(cancelInfo);

                /* 값들을 만든다 (tip, vat, total) */
                TradeInfoVO tradeInfo = new TradeInfoVO(mTotalAmount, mTipAmount, mVatAmount);

                MPayCashVan mpayCashVan = new MPayCashVan(mContext);
                /* 취소 요청 */
                ReturnInfoVO result = mpayCashVan.reqCancel(paymentInfo, tradeInfo);
                if (result != null && result.getPayResult() == MPayResult.SUCCESS) {
                    ResultCashVO resultCash = result.getResultCash();

                    // The auth number of the cancel response is returned in the CANCEL_NUMBER
                    // column.
                    resultValues[0] = resultCash.getResultAuth().getAuthNum();
                    resultValues[1] = resultCash.getResultAuth().getAuthDate();
                    resultValues[2] = resultCash.getResultAuth().getAuthTime();

                    c.addRow(resultValues);
                } else {
                    String msg;
                    if (result == null) {
                        msg = "no result received.";
                    } else {
                        // The message form is "errMsg (payResultValue:respCode)".
                        msg = String.format("%s (%d:%s)", result.getErrMsg(), result.getPayResult().getValue(), result.getResultCash().getResultAuth().getRespCode());
                    }
                    GetLastFailReason.setReason(mAppId, mUrl, ResultCodes.PAY_FAILED, ResultCodes.MSG_PAY_FAILED + ": " + msg);
                    c = null;
                }
            } else {
                String msg;
                if (resultAuth == null) {
                    msg = "no auth result";
                } else {
                    msg = String.format("%s (%d:%s)", resultAuth.getErrMsg(), resultAuth.getPayResult().getValue(), resultAuth.getRespCode());
                }
                GetLastFailReason.setReason(mAppId, mUrl, ResultCodes.VAN_AUTH_REQUIRED, ResultCodes.MSG_VAN_AUTH_REQUIRED + ": " + msg);
                c = null;
            }
        }
        return c;
    }

    @Override
    public boolean checkParams(String[] params)
        throws ApiInternalException
    {
        boolean isOK = true;

        // Params shorter than PARAM_LENGTH are rejected. Indexes 0 to 7 are read, with receipt
        // number at 4 after cash number at 3.
        if (params != null && params.length >= PARAM_LENGTH) {
            mAuthNum = ApiC.getParam(params, 0);
            mAuthDate= ApiC.getParam(params, 1);
            mAuthTime= ApiC.getParam(params, 2);
            mCashNum = ApiC.getParam(params, 3);
            mReceiptNum = ApiC.getParam(params, 4);
            mTotalAmount = ApiC.getParam(params, 5);
            mVatAmount = ApiC.getParam(params, 6);
            mTipAmount = ApiC.getParam(params, 7);

            // All eight values are required. An empty one returns false, and the amounts are not
            // checked as numbers.
            if (StringUtils.isEmpty(mAuthNum)
                || StringUtils.isEmpty(mAuthDate)
                || StringUtils.isEmpty(mAuthTime)
                || StringUtils.isEmpty(mCashNum)
                || StringUtils.isEmpty(mReceiptNum)
                || StringUtils.isEmpty(mTotalAmount)
                || StringUtils.isEmpty(mVatAmount)
                || StringUtils.isEmpty(mTipAmount)) {
                isOK = false;
            }
        } else {
            isOK = false;
        }

        return isOK;
    }
}
