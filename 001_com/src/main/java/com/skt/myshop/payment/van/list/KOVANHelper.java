/*
 * Adapts the shared VanHelper builders for this VAN: each override lets the base class build the
 * value object first, then fills a password field from getLicenseNum(), so changes to the base
 * builders carry over here.
 */
package com.skt.myshop.payment.van.list;

import android.content.Context;
import android.graphics.Bitmap;

import com.skt.mpay.api.vo.AuthInfoVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.payment.van.VanHelper;

/**
 * 전표 처리를 위한 클래스에서 VAN사별로 다른 처리를 해야할 경우 사용하도록 한다.
 * 
 * @see VanHelper
 */
public class KOVANHelper extends VanHelper {
    
    public KOVANHelper(Context context) {
        super(context);
    }


    /* Overrided Method */
    @Override
    public AuthInfoVO makeAuthInfoVO(Bitmap signBmp, int bgColor, String receiptNum) {
        Trace.Debug("KOVAN  makeAuthInfoVO ***************");

        // The base builder runs first; only the password field is replaced afterwards.
        AuthInfoVO authInfoVO = super.makeAuthInfoVO(signBmp, bgColor, receiptNum);
        authInfoVO.setAuthPasswd(getLicenseNum());
        return authInfoVO;
    }

    @Override
    public VanInitVO makeVanInitVO() {
        Trace.Debug("KOVAN  makeVanInitVO ############");

        // Same pattern as above: base values stay, and only the setAgPw field is overwritten.
        VanInitVO vanInitVO = super.makeVanInitVO();
        vanInitVO.setAgPw(getLicenseNum());
        return vanInitVO;
    }
}
