package com.skt.myshop.commonui.interfaces;

/**
 * SignPad UI에 대한 동작 처리를 위한 이벤트 리스너 
 *
 */
public interface ISignPadListener {
	/**
	 * 서명 시작 시 호출
	 */
	public void onSignStart();
	/**
	 * 서명 중일 때 호출
	 */
	public void onSignIng();
	/**
	 * 서명 완료 시 호출
	 */
	public void onSignOk();
	/**
	 * 서명 정정 시 호출
	 */
	public void onSignCorrection();
	/**
	 * 서명 취소 시 호출
	 */
	public void onSignCancel();
}
