package com.skt.myshop.commonui.interfaces;

/**
 * InterruptEventListener는 application 업데이트 ( 충전데이터 업데이트 및 신규상품 추가/변경 )에 대한 
 * 메시지를 받으려면 implements 한다
 *
 */
public interface IInterruptEventListener {


	/**
	 * Generic event callback; how data is interpreted depends on eventID.
	 */
	void onReceiveEvent(int eventID, Object data);

	

	/**
	 * 다운로드 업데이트 성공 시 호출됨
	 */
	void onDownSyncSuccess();

	/**
	 * 다운로드 업데이트 실패 시 호출됨
	 */
	void onDownSyncError();
	
	/**
	 * 예약처리
	 */
	void onRsvReceived();

}
