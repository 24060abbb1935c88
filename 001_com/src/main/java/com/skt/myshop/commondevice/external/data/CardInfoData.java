/*
 * Carries one card payment for a receipt: card number, card company name, approval number,
 * merchant and slip numbers, installment months, amount, and whether a signature is printed. The
 * five-argument constructor leaves the merchant and slip numbers empty, and the seven-argument one
 * fills them. Both reset the signature flag to false, so setSignPrint must be called after
 * construction to turn it on.
 */
package com.skt.myshop.commondevice.external.data;

import java.io.Serializable;

/**
 * <pre>
 * 신용카드 정보 DATA
 * </pre>
 *
 */
public class CardInfoData implements Serializable{

	/** 카드번호 */
	private String m_cardNo = "";
	
	/** 카드사명 */
	private String m_cardComName = "";
	
	/** 할부개월 */
	private long m_paymentTerm = 0L;
	
	/** 카드사용금액 */
	private long m_cardAmt = 0L;
	
	/** 승인번호 */
	private String m_confirmNo = "";

	/** 가맹점 번호 */
	private String m_affiliateStoreNo = "";

	/** 카드 전표 번호 */
	private String m_cardStatementNo = "";

	/** 카드영수증 서명 출력 여부 */
	private boolean m_isSignPrint = false;

	/**
	 * The vanName argument is stored as the card company name and is read back with getVanName.
	 */
	public CardInfoData(String cardNo, String vanName, String confirmNo, long paymentTerm, long cardAmt){
		m_cardNo = cardNo;
		m_cardComName = vanName;
		m_confirmNo = confirmNo;
		m_paymentTerm = paymentTerm;
		m_cardAmt = cardAmt;
		m_isSignPrint = false;
	}

	/**
	 * The argument order differs from the five-argument form: the two extra strings come between
	 * the approval number and the installment months.
	 */
	public CardInfoData(String cardNo, String vanName, String confirmNo, String affiliateStoreNo, String cardStatementNo, long paymentTerm, long cardAmt) {
		m_cardNo = cardNo;
		m_cardComName = vanName;
		m_confirmNo = confirmNo;
		m_affiliateStoreNo = affiliateStoreNo;
		m_cardStatementNo = cardStatementNo;
		m_paymentTerm = paymentTerm;
		m_cardAmt = cardAmt;
		m_isSignPrint = false;

	}

	/**
	 * Gives empty strings and zero months and amount.
	 */
	public CardInfoData(){
		this("", "", "", 0L, 0L);
	}
	
	public void setCardNo(String cardNo){
		m_cardNo = cardNo;
	}

	public void setVanName(String vanName){
		m_cardComName = vanName;
	}

	public void setPaymentTerm(long paymentTerm){
		m_paymentTerm = paymentTerm;
	}

	public void setCardAmt(long cardAmt){
		m_cardAmt = cardAmt;
	}

	public void setConfirmNo(String confirmNo){
		m_confirmNo = confirmNo;
	}

	public void setAffiliateStoreNo(String affiliateStoreNo) {
		m_affiliateStoreNo = affiliateStoreNo;
	}

	public void setCardStatementNo(String cardStatementNo) {
		m_cardStatementNo = cardStatementNo;
	}

	public void setSignPrint(boolean cardSign) {
		m_isSignPrint = cardSign;
	}

	public String getCardNo(){
		return m_cardNo;
	}

	public String getVanName(){
		return m_cardComName;
	}

	public long getPaymentTerm(){
		return m_paymentTerm;
	}

	public long getCardAmt(){
		return m_cardAmt;
	}
	public String getConfirmNo(){
		return m_confirmNo;
	}

	public String getAffiliateStoreNo() {
		return m_affiliateStoreNo;
	}

	public String getCardStatementNo() {
		return m_cardStatementNo;
	}

	public boolean isSignPrint() {
		return m_isSignPrint;
	}
}
