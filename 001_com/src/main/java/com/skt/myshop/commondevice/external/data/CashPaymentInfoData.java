/*
 * Carries one cash payment for a receipt: whether a cash receipt is issued, the identity and
 * approval numbers, the cash amount, the amount requested for the receipt, the amount received,
 * and the receipt kind, which is one of the three TYPE_ constants. The personal flag and the kind
 * are linked. The boolean constructor and setPersonal derive the kind from the flag, while the
 * constructor taking an int and setTaxSaveType set the kind directly and leave the flag as it was.
 */
package com.skt.myshop.commondevice.external.data;

import java.io.Serializable;

/**
 * <pre>
 * 현금결제 영수증 정보 DATA
 * </pre>
 *
 */
public class CashPaymentInfoData implements Serializable{
	/** 개인용 */
	public static final int TYPE_PERSONAL_ISSUE = 0;

	/** 사업자용 */
	public static final int TYPE_LICENSEE_ISSUE = 1;

	/** 자진발급용 */
	public static final int TYPE_SELF_ISSUE = 2;

	/** 현금인증번호 */
	private String m_identityNo = "";
	
	/** 현금승인번호 */
	private String m_confirmNo = "";
	
	/** 개인용, 사업자용 구분 */
	private boolean m_isPersonal = true;
	
	/** 현금영수증 발급여부 */
	private boolean m_isTaxSave = false;
	
	/** 현금영수증 발급금액 */
	private long m_cashAmt = 0L;
	
	/** 현금영수증 요청용 금액 */
	private long m_taxSaveAmt = 0L;
	
	/** 받은금액 */
	private long m_receivedAmt = 0L;
	
	/** 현금영수증 종류 구분값 */
	private int m_taxSaveType = 0;
	
	/**
	 * Only the cash amount is set. The receipt flag is false, and the kind stays at the field
	 * default 0, TYPE_PERSONAL_ISSUE.
	 */
	public CashPaymentInfoData(long cashAmt) {
		m_isTaxSave = false;
		m_cashAmt = cashAmt;
	}
	
	/**
	 * isPersonal keeps its default of true here, and the kind is taken as given, so
	 * TYPE_SELF_ISSUE can be set only through this constructor or setTaxSaveType.
	 */
	public CashPaymentInfoData(boolean isTaxSave, String identityNo, String confirmNo, long cashAmt, long taxSaveAmt, int taxSaveType) {
		m_isTaxSave = isTaxSave;
		m_identityNo = identityNo;
		m_confirmNo = confirmNo;
		m_cashAmt = cashAmt;
		m_taxSaveAmt = taxSaveAmt;
		m_taxSaveType = taxSaveType;						
	}
	
	public CashPaymentInfoData(boolean isTaxSave, String identityNo, String confirmNo, boolean isPersonal, long cashAmt, long taxSaveAmt){
		m_isTaxSave = isTaxSave;
		m_identityNo = identityNo;
		m_confirmNo = confirmNo;
		m_isPersonal = isPersonal;
		m_cashAmt = cashAmt;
		m_taxSaveAmt = taxSaveAmt;
		
		if(m_isPersonal){
			m_taxSaveType = TYPE_PERSONAL_ISSUE;
		}else{
			m_taxSaveType = TYPE_LICENSEE_ISSUE;
		}
	}
	
	public CashPaymentInfoData(){
		this(0);
	}
	

	public void setAuthNo(String identityNo){
		m_identityNo = identityNo;
	}

	public void setConfirmNo(String confirmNo){
		m_confirmNo = confirmNo;
	}

	/**
	 * true gives TYPE_PERSONAL_ISSUE (0) and false gives TYPE_LICENSEE_ISSUE (1), replacing any
	 * kind set earlier.
	 */
	public void setPersonal(boolean isPersonal){
		m_isPersonal = isPersonal;
		if(m_isPersonal){
			m_taxSaveType = TYPE_PERSONAL_ISSUE;
		}else{
			m_taxSaveType = TYPE_LICENSEE_ISSUE;
		}
	}

	public void setTaxSaveAmt(long taxSaveAmt){
		m_taxSaveAmt = taxSaveAmt;
	}

	public void setCashAmt(long cashAmt){
		m_cashAmt = cashAmt;
	}

	public void setTaxSave(boolean isTaxSave){
		m_isTaxSave = isTaxSave;
	}

	public void setTaxSaveType(int taxSaveType){
		m_taxSaveType = taxSaveType;
	}
	
	public void setReceivedAmt(long receivedAmt) {
		m_receivedAmt = receivedAmt;
	}
	
	public String getAuthNo(){
		return m_identityNo;
	}

	public String getConfirmNo(){
		return m_confirmNo;
	}

	public boolean isPersonal(){
		return m_isPersonal;
	}

	public long getTaxSaveAmt(){
		return m_taxSaveAmt;
	}

	public long getCashAmt(){
		return m_cashAmt;
	}

	public boolean isTaxSave(){
		return m_isTaxSave;
	}

	public int getTaxSaveType(){
		return m_taxSaveType;
	}

	public long getReceivedAmt() {
		return m_receivedAmt;
	}
}
