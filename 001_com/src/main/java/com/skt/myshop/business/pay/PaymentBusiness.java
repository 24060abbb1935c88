package com.skt.myshop.business.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.skt.mpay.api.MPayInit;
import com.skt.mpay.api.vo.AuthInfoVO;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.business.BaseBusiness;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.model.payment.CardPayInfo;
import com.skt.myshop.model.payment.CardPayResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 결제 Business Logic
 */
public class PaymentBusiness extends BaseBusiness {

    /**
     * The one and only instance of this singleton class.
     */
    private static PaymentBusiness mSingleton = createInstance();

    /**
     * 단말마다 VAN 인증하는 것이 필요한지 체크하여 그 결과를 반환한다.
     */
    public boolean checkVanAuthNeeded(Context context, DStorePos storePosInfo) {
    	return false;
    }
    
    /**
     * 단말에 대한 vanInit 인증을 진행한다.
     */
    public ResultVanAuthVO authVan(Context context, DStorePos storePosInfo) {
        VanInitVO vanInit = new VanInitVO();

        String vanName = storePosInfo.getVanCd();
        String bizNo   = storePosInfo.getBrn();              // 사업자번호
        String vanPw   = storePosInfo.getVanPw();            // VAN계약 비밀번호
        String dptId   = storePosInfo.getVanMbrStoreNum();   // 가맹점코드

        vanInit.setVanName(vanName);
        vanInit.setAgPw(vanPw);
        vanInit.setBizNo(bizNo);
        // setTmNo receives the member store number, the same value getAuthInfo sends through
        // setAuthDptId, so both calls identify the store alike.
        vanInit.setTmNo(dptId);

        return MPayInit.getInstance(context).vanInit(vanInit);
    }
    
    /**
     * AuthInfoVO 객체를 만들어 반환한다.
     *   - Van 결제할 때 필요한 정보 처리
     *     (서명 이미지 처리, DB에 기록된 Store 정보)
     */
    public AuthInfoVO getAuthInfo(String authSeqn, 
                                  DStorePos storePosInfo, 
                                  Bitmap signBitmap, 
                                  int signBackgroundColor) {

        AuthInfoVO authInfo = new AuthInfoVO();

        // A signature is attached only when signBitmap is non-null. The store fields below are set
        // either way.
        if ( signBitmap != null ) {
            authInfo.setSignBackground(-1);
            authInfo.setSignBmp(signBitmap);
        }
        // These mirror authVan's mapping of the same DStorePos fields.
        authInfo.setAuthDptId(storePosInfo.getVanMbrStoreNum());
        authInfo.setAuthSeqn(authSeqn);
        authInfo.setAuthPasswd(storePosInfo.getVanPw());
        authInfo.setAuthName(storePosInfo.getVanCd());
        authInfo.setAuthBizNo(storePosInfo.getBrn());
        return authInfo;
    }
    
    /**
     * 카드 결제 처리
     * @param cardPayInfo 
     * @return CardPayResult
     * @throws Exception
     */
    public CardPayResult payCard(CardPayInfo cardPayInfo) throws Exception{
        CardPayResult cardPayResult = new CardPayResult();
        cardPayResult.setResult(-1);
        return cardPayResult;
    }

    /**
     * 사인 완료된 서명 파일을 그래픽 개체로 변환하여 반환한다.
     */
    public Bitmap createBitmapFromSignImg(String signFilePath) throws FileNotFoundException, IOException, ApiInternalException {
        FileInputStream in = null;
        Bitmap resultBitmap = null;
        try {
            in = new FileInputStream(new File(signFilePath));
            // decodeStream returns null for data it cannot decode rather than throwing. Turning
            // that into ApiInternalException means a normal return is never null.
            resultBitmap = BitmapFactory.decodeStream(in);
            if (resultBitmap == null) throw new ApiInternalException("Failed to convert bitmap: " + signFilePath);
        } finally {
            // Runs after a successful decode and after the decode exception alike, so the file
            // stream is always released once it was opened.
            if (in != null) {
                in.close();
            }
        }
        return resultBitmap;
    }
    
    /**
     * getter method
     * 
     * @return the only one instance of this singleton class
     */
    public static PaymentBusiness getInstance() {
        return mSingleton;
    }
    
    /**
     * Factory method for the class
     */
    private static PaymentBusiness createInstance() {
        return new PaymentBusiness();
    }

    /**
     * Constructor
     */
    private PaymentBusiness() {
        super();
    }
}
