package com.skt.myshop.ui.logicbroker;

/**
 * @Class Name : LogicBrokerListener
 * @Description : 로직브로커에 대한 리스너 인터페이스
 */
public interface LogicBrokerListener {
	
	/**
	 * @Method Name : onHandleMsg
	 * @param req_cd
	 * @param result
	 * @param o
	 * @Method 설명 : 처리이력, 처리결과, 결과Object를 파라미터로 받아 요청한 프레젠테이션으로 전달하는 콜백 메소드
	 */
	void onHandleMsg(int req_cd, int result, Object o);
}
