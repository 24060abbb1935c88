package com.skt.myshop.golfzon.provider;

import android.os.Bundle;

/**
 * UI 처리를 위한 리스너 정의
 */
public interface IGzViewChangeListener
{
	/**
	 * 쿠폰함 호출 이벤트 처리 
	 */
	void onChangeViewCoupon(String method, Bundle bundle);
	
	/**
	 * 카운터마감내역 이벤트 처리
	 */
	void onChangeViewClosing(String method, Bundle bundle);
	
	/**
	 * 관리 화면 이벤트 처리
	 */
	void onChangeViewManager(String method, Bundle bundle);
}
