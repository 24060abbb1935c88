package com.skt.myshop.jerry;

/**
 * @brief 인터럽트 메세지 타입 정의
 */
public class InterruptMsgData {
	/**
	 * Interrupt request type codes passed as the message's what value.
	 */
	public static final int INTERRUPT_MSG_TYPE_DOWNSYNC = 1;
	public static final int INTERRUPT_MSG_TYPE_PREORDER = 2;
}
