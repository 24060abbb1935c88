package com.skt.mpay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 네트워크 연결 상태 확인
 */
public class NetworkUtil {

	/**
	 * 활성 네트워크가 연결되어 있으면 true (SystemUtil.getNetworkType 과 같은 기준)
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = manager == null ? null : manager.getActiveNetworkInfo();
		return activeInfo != null && activeInfo.isConnected();
	}
}
