package com.skt.myshop.payment.van.list;

import android.content.Context;

import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.payment.van.VanHelper;

/**
 * 전표 처리를 위한 클래스에서 VAN사별로 다른 처리를 해야할 경우 사용하도록 한다.
 * 
 * @see VanHelper
 */
public class JTNETHelper extends VanHelper {
    
    public JTNETHelper(Context context) {
        super(context);
    }

    /* Overrided Method */
    @Override
	public boolean isConfirmAuth() {
		// The stored flag counts only while nothing has changed and an auth number is present. A
		// change or a null or empty auth number always returns false.
		boolean nRet = DbConfig.AppInfo.getBoolean(getContext(), "VAN_AUTH_ONCE_212H3");
		if (getChangeYN() || getAuthNum() == null || getAuthNum().length() <= 0) {
			nRet = false;
        }
		return nRet;
	}			

}
