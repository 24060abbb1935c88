package com.skt.myshop.ui.logicbroker;

import android.os.Handler;
import android.os.Message;

/**
 * @Class Name : BaseLogicBroker
 * @Description : 로직브로커 기본클래스 
 */
public class BaseLogicBroker {
	
	public static final int MSG_FAILED  = -1;
	public static final int MSG_OK      = 0;
	
	protected LogicBrokerListener mLogicBrokerListener = null;
	protected LogicBrokerHandler  mMessageHandler      = null;
	
	/**
	 * @Method Name : BaseLogicBroker
	 * @Method 설명 : 생성자, 메시지핸들러 생성
	 */
	public BaseLogicBroker(){
		// The no-argument Handler binds to the Looper of the constructing thread, so create
		// brokers on a thread that has a Looper (normally the UI thread). All results are
		// delivered on that thread.
		mMessageHandler = new LogicBrokerHandler();
	}
	
	/**
	 * @Method Name : sendMessage
	 * @param messageType
	 * @param resultCd
	 * @Method 설명 : 처리결과만 전달할경우 사용하는 메시지 전송 메소드
	 */
	protected void sendMessage(int messageType, int resultCd) {
		// The result code travels in arg1 and reaches the listener as the result argument of
		// onHandleMsg.
		Message msg = new Message();
		msg.what = messageType;
		msg.arg1 = resultCd;
		mMessageHandler.sendMessage(msg);
	}
	
	/**
	 * @Method Name : sendMessage
	 * @param messageType
	 * @param resultCd
	 * @param obj
	 * @Method 설명 : 처리결과와 함께 전달할 오브젝트가 있을경우 사용하는 메시지 전송 메소드
	 */
	protected void sendMessage(int messageType, int resultCd, Object obj) {
		Message msg = new Message();
		msg.what = messageType;
		msg.arg1 = resultCd;
		msg.obj  = obj;
		mMessageHandler.sendMessage(msg);
	}

	protected void sendMessage(int messageType, int resultCd, int rCode, Object obj) {
		Message msg = new Message();
		msg.what = messageType;
		msg.arg1 = resultCd;
		msg.arg2 = rCode;
		msg.obj  = obj;
		mMessageHandler.sendMessage(msg);
	}

	/**
	 * @Method Name : setLogicBrokerListener
	 * @param logicBrokerListener
	 * @Method 설명 : 결과 수신 리스너 설정  
	 */
	public void setLogicBrokerListener(LogicBrokerListener logicBrokerListener) {
		mLogicBrokerListener = logicBrokerListener;
	}

	/**
	 * @Method Name : getLogicBrokerListener
	 * @return
	 * @Method 설명 : 리스너 반환  
	 */
	public LogicBrokerListener getLogicBrokerListener() {
		return mLogicBrokerListener;
	}

	/**
	 * @Class Name : LogicBrokerHandler
	 * @Description : 로직브로커 핸들러 클래스 
	 */
	private class LogicBrokerHandler extends Handler {
		
		/**
		 * @Method Name : handleMessage
		 * @param msg
		 * @Method 설명 : 전달받은 메시지에 대해 등록된 리스너로 전달 
		 */
		@Override
		public void handleMessage(Message msg) {
			// A result that arrives before a listener is set throws on the handler thread, so set
			// the listener before starting any request.
			if(mLogicBrokerListener == null) {
				throw new IllegalStateException("LogicBrokerLister is not initialized.");
			}
			
			// user implemented.
			mLogicBrokerListener.onHandleMsg(msg.what, msg.arg1, msg.obj);				
		}
	}
}
