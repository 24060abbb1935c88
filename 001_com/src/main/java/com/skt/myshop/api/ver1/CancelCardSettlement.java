package com.skt.myshop.api.ver1;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.skt.mpay.api.vo.AuthInfoVO;
import com.skt.mpay.api.vo.CancelInfoVO;
import com.skt.mpay.api.vo.CardInfoVO;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ResultCardVO;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.service.type.MPayCardVan;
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
 * class CancelCardSettlement
 * 카드를 이용해서 결제수단을 이용해 취소요청<br>
 * 1. auth_number: 승인 번호 <br>
 * 2. auth_date: 승인 일자 <br>
 * 3. auth_time: 승인 시간 <br>
 * 4. track2: MSR 정보 <br>
 * 5. sign_bmp_path: 이미지 위치 <br>
 * 6. receipt_number: 주문 번호 <br>
 * 7. total_amount: 결제 금액 <br>
 * 8. vat_amount: 부가세 <br>
 * 9. tip_amount: 봉사료 <br>
 * 10. install_month: 할부 개월 <br>
 * <p>
 * INPUT: Payment/TradeInfoVO<br>
 *     totalAmount 금액<br>
 *     vatAmount 부가세액<br>
 *     tipAmount  봉사료액<br>
 * PaymentInfoVO<br>
 *     MPayType 결제수단 구분<br>
 *     CardInfoVO<br>
 *          card_num Track2<br>
 *          card_wcc "S" 고정<br>
 *          card_auth_num: "1234" 고정<br>
 *          auth_info 인증사업자 설정값<br>
 *              sign_bmp_path<br>
 *              sign background value: -1<br>
 *              auth_dpt_id: Van 가맹점번호(vanMbrStoreNum)<br>
 *              auth_seqn: 영수번호(receiptNumber)<br>
 *              auth_passwd: Van 비밀번호(vanPw)<br>
 *              auth_biz_no: 사업자번호(brn)<br>
 *              pos_num: Pos번호(posNm)<br>
 *              auth_name: Van 인증명(vanCd)<br>
 *      CancelInfoVO<br>
 *          ApproveNumber (auth_number): 승인번호<br>
 *          ApproveDate (auth_date) : 승인날짜<br>
 *          ApproveTime (auth_time): 승인시간<br>
 *          Rollback: false<br>
 *     return ResultCard<br>
 *          cancel_number(승인번호),auth_date(승인날짜),auth_time(승인시간),iss_code(카드발행사코드),acq_code(카드매입사코드)<br>
 * <p>
 */
public class CancelCardSettlement extends BaseRequest
{
    /** PARAM 개수 */
    private static final int PARAM_LENGTH = 12;

    /** 승인 번호 (필수) */
    private String mAuthNum;
    /** 승인 일자 (필수) */
    private String mAuthDate;
    /** 승인 시간 (필수) */
    private String mAuthTime;
    /** track 2 */
    private String mTrack2;
    /** 사인 이미지 파일 */
    private String mSignFilePath;
    /** 주문 번호 */
    private String mReceiptNum;
    /** 결제금액 (vat, tip 포함) */
    private String mTotalAmount;
    /** 부가세 */
    private String mVatAmount;
    /** 봉사료 */
    private String mTipAmount;
    /** 할부 개월 */
    private int mInstallMonth;

    /** select할 column들 */
    private static final String[] PROJECTION = {
        CN.CANCEL_NUMBER,      /** 취소번호 */
        CN.AUTH_DATE,          /** 인증날짜 */
        CN.AUTH_TIME,          /** 인증시간 */
        CN.ISS_CODE,           /** 카드발행사 코드 */
        CN.ACQ_CODE,           /** 카드매입사 코드 */
    };

    /**
     * CancelCardSettlement 생성자
     */
    public CancelCardSettlement()
    {
    }

    /**
     * Uses the fields set by checkParams. On success it returns a one-row cursor in PROJECTION
     * order. On any other outcome it records the reason through GetLastFailReason and returns
     * null. A sign bitmap failure or addRow failure throws instead.
     */
    @Override
    public Cursor query(String[] params, String selection, String sortOrder)
        throws ApiInternalException
    {
        SimpleMemoryCursor c = new SimpleMemoryCursor(PROJECTION);
        // Indexes 0 to 4 must follow PROJECTION: cancel number, auth date, auth time, issuer code,
        // acquirer code.
        String[] resultValues = new String[PROJECTION.length];

        DStorePos storePosInfo = DStorePos.getInstance(mContext);
        String vanName = storePosInfo.getVanCd();
        // With no VAN code configured, the request fails as VAN_CONFIG_REQUIRED before any VAN
        // call.
        if (TextUtils.isEmpty(vanName)) {
            GetLastFailReason.setReason(mAppId, mUrl, ResultCodes.VAN_CONFIG_REQUIRED, ResultCodes.MSG_VAN_CONFIG_REQUIRED);
            c = null;
        } else {
            // VAN authentication runs before every cancel. If it fails or gives no result, the
            // failure is reported as VAN_AUTH_REQUIRED, not PAY_FAILED.
            ResultVanAuthVO resultAuth = PaymentBusiness.getInstance().authVan(mContext, storePosInfo);
            if (resultAuth != null && resultAuth.getPayResult() == MPayResult.SUCCESS) {
                /* 사인 이미지를 bitmap으로 변환 */
                Bitmap signImg;
                try {
                    // A conversion error becomes ApiInternalException, so no fail reason is
                    // recorded for this case.
                    signImg = PaymentBusiness.getInstance().createBitmapFromSignImg(mSignFilePath);
                } catch (Exception e) {
                    /* 변환에 문제가 있을 경우 exception 처리 */
                    throw new ApiInternalException("Failed to convert sign bitmap");
                }

                /* mpay auth information 객체 생성 */
                AuthInfoVO authInfo = new AuthInfoVO();

                authInfo.setSignBackground(-1);
                authInfo.setSignBmp(signImg);

                /* Van 가맹점 번호를 설정한다 */
                authInfo.setAuthDptId(storePosInfo.getVanMbrStoreNum());

                /* 영수번호 설정 */
                authInfo.setAuthSeqn(mReceiptNum);

                /* 설정된 패스워드, 이름을 설정한다 */
                authInfo.setAuthPasswd(storePosInfo.getVanPw());
                // This is the VAN code already checked as non-empty above.
                authInfo.setAuthName(vanName);

                /* 사업자 번호 설정 */
                authInfo.setAuthBizNo(storePosInfo.getBrn());

                /* Pos 번호 설정 */
                authInfo.setPosNum(storePosInfo.getPosNm());

                /* 카드 정보 담기 */
                CardInfoVO cardInfo = new CardInfoVO();

                /* 결재정보 입력 */
                cardInfo.setCardNum(mTrack2);
                /* S 로 고정 */
                cardInfo.setCardWcc("S");
                /* 카드 인증번호는 고정값을 사용한다 */
                cardInfo.setCardAuthNum("1234");
                cardInfo.setAuthInfo(authInfo);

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

                PaymentInfoVO paymentInfo = new PaymentInfoVO(MPayType.MP_CARD);

                paymentInfo.setCardInfo(cardInfo);
                paymentInfo.setCancelInfo(cancelInfo);

                /* 값들을 만든다 (tip, vat, total) */
                TradeInfoVO tradeInfo = new TradeInfoVO(mTotalAmount, mTipAmount, mVatAmount);
                // Zero months is accepted. checkParams rejects only negative values.
                tradeInfo.setPayMonth(mInstallMonth);

                MPayCardVan mpayCardVan = new MPayCardVan(mContext);
                /* 취소 요청 */
                ReturnInfoVO result = mpayCardVan.reqCancel(paymentInfo, tradeInfo);
                if (result != null && result.getPayResult() == MPayResult.SUCCESS) {
                    ResultCardVO resultCard = result.getResultCard();

                    // The auth number of the cancel response is returned in the CANCEL_NUMBER
                    // column.
                    resultValues[0] = resultCard.getResultAuth().getAuthNum();
                    resultValues[1] = resultCard.getResultAuth().getAuthDate();
                    resultValues[2] = resultCard.getResultAuth().getAuthTime();
                    resultValues[3] = resultCard.getIssCode();
                    resultValues[4] = resultCard.getAcqCode();

                    c.addRow(resultValues);
                } else {
                    String msg;
                    if (result == null) {
                        msg = "no result received.";
                    } else {
                        // The message form is "errMsg (payResultValue:respCode)".
                        msg = String.format("%s (%d:%s)", result.getErrMsg(), result.getPayResult().getValue(), result.getResultCard().getResultAuth().getRespCode());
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

        // Params shorter than PARAM_LENGTH are rejected. Indexes 0 to 9 are read in the order of
        // the class doc.
        if (params != null && params.length >= PARAM_LENGTH) {
            mAuthNum = ApiC.getParam(params, 0);
            mAuthDate= ApiC.getParam(params, 1);
            mAuthTime= ApiC.getParam(params, 2);
            mTrack2 = ApiC.getParam(params, 3);
            mSignFilePath = ApiC.getParam(params, 4);
            mReceiptNum = ApiC.getParam(params, 5);
            mTotalAmount = ApiC.getParam(params, 6);
            mVatAmount = ApiC.getParam(params, 7);
            mTipAmount = ApiC.getParam(params, 8);

            try {
                // A missing or non-numeric value throws ApiInternalException instead of returning
                // false. Integer.valueOf also throws NumberFormatException for null.
                mInstallMonth = Integer.valueOf(ApiC.getParam(params, 9));
            } catch(NumberFormatException e) {
                throw new ApiInternalException("Illegal install month format: " + e.getMessage() + ": " + ApiC.getParam(params, 9));
            }

            // An empty or null required value returns false rather than throwing. The amounts are
            // kept as strings and are not checked as numbers.
            if (StringUtils.isEmpty(mAuthNum)
                || StringUtils.isEmpty(mAuthDate)
                || StringUtils.isEmpty(mAuthTime)
                || StringUtils.isEmpty(mTrack2)
                || StringUtils.isEmpty(mSignFilePath)
                || StringUtils.isEmpty(mReceiptNum)
                || StringUtils.isEmpty(mTotalAmount)
                || StringUtils.isEmpty(mVatAmount)
                || StringUtils.isEmpty(mTipAmount)
                || mInstallMonth < 0) {
                isOK = false;
            }
        } else {
            isOK = false;
        }
        return isOK;
    }
}
