package com.skt.myshop.commonui.interfaces;

/**
 * 1분 간격으로 특정 업무가 필요한 경우 주기적으로 1분마다 요청하는 Listener
 *
 */
public interface IOnIntervalOneMinuteListener {
	/**
	 * 특정 업무를 재처리 하기위해 적용
	 */
	public void onPassOneMinute();
}
