/*
 * Van subclass whose only change is a stricter isConfirmAuth check.
 */
package com.skt.myshop.van.vanlist;

import android.content.Context;

import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.van.Van;

public class JTNET extends Van {

	public JTNET(Context con) {
		super(con);
	}

	/**
	 * True only when the stored VAN_AUTH_ONCE_212H3 flag is set, getChangeYN is false and the auth
	 * number is non-empty.
	 */
	@Override
	public boolean isConfirmAuth() {
		boolean ret = DbConfig.AppInfo.getBoolean(getContext(), "VAN_AUTH_ONCE_212H3");
		ret = !getChangeYN() && getAuthNum() != null && getAuthNum().length() > 0 && ret;
		return ret;
	}
}
