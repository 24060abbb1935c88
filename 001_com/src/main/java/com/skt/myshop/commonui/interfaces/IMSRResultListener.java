package com.skt.myshop.commonui.interfaces;

/**
 * MSR 데이터를 매장앱으로 전달받는 절차를 따르려면 IMSRResultListener를 구현한다.
 */
public interface IMSRResultListener {
	/**
	 * MSR로 현금카드 정보 읽은 후 처리 가능한 프로세스 루틴
	 * @param cardNumber
	 * @param errorMessage
	 */
	public void onCashCardResult(String cardNumber, String 	errorMessage);
	
	/**
	 * MSR로 신용카드 정보 읽은 후 처리 가능한 프로세스 루틴
	 * @param cardNumber
	 * @param expYymm
	 * @param cardName
	 * @param tradeType
	 */
	public void onCreditCardResult(String cardNumber, String expYymm,
			String cardName, String tradeType);
	
	/**
	 * MSR로 카드정보 읽은 후 처리 가능한 프로세스 루틴
	 * @param position
	 */
	public void onInitMSRText(int position);
	
	/**
	 * MSR 로 카드정보 읽은 후 처리 가능한 프로세스 루틴
	 * @param cardNumber
	 * @param szYymm
	 */
	public void onCardStrYYMM(String cardNumber, String szYymm);
}
