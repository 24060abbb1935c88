/*
 * Mutable holder for one delivery order row. It holds the order and preparation times, state text
 * and code, courier name and uid, address, receipt number, total amount, payment type and a
 * deposit flag, plus a checked flag for list row selection. Each setter stores its value as given,
 * with no validation or parsing, so times and the amount stay strings exactly as supplied.
 */
package com.skt.myshop.delivery.model;

public class DeliveryListItem {
	/**
	 * None of the String fields has an initializer, so each getter returns null until its setter
	 * is called.
	 */
	private String m_strOrderTime;				// 예약시간/주문시간
	private String m_strStartTime;				// 주문준비시간
	
	private String m_strState;					// 현재 주문 상태
	private String m_strStateCode;				// 현재 주문 상태 코드
	private String m_strDeliveryMan;			// 배달원
	private String m_strAddress;				// 주소
	private String m_strReceiptNum;			// 영수증번호
	private String m_strTotalAmount;			// 총금액
	private String m_strCashType;				// 지불타입
	private boolean m_isDeposit = false;			// 입금확인
	/**
	 * Defaults to 0 while the courier uid defaults to -1, so a check for an unset value has to
	 * compare each field against its own default.
	 */
	private long   m_lUniqueId = 0;					// uniqueID
	private long   m_DeliveryManUid  = -1;			// 배달원 Uid
	private boolean m_isChecked = false;				// 리스트뷰용 행선택 boolean
	
	/**
	 * Changes only the selection state kept for the list view; no order data is touched.
	 */
	public void setChecked(boolean isChecked) {
		this.m_isChecked = isChecked;
	}

	public boolean isChecked() {
		return m_isChecked;
	}
	
	public void setOrderTime(String time) {
		this.m_strOrderTime = time;
	}

	public String getOrderTime() {
		return m_strOrderTime;
	}
	
	public void setStartTime(String time) {
		this.m_strStartTime = time;
	}

	public String getStartTime() {
		return m_strStartTime;
	}

	public void setState(String state) {
		this.m_strState = state;
	}
	
	public String getState() {
		return m_strState;
	}
	
	public String getStateCode() {
		return m_strStateCode;
	}

	public void setStateCode(String m_strStateCode) {
		this.m_strStateCode = m_strStateCode;
	}


	public void setDeliveryMan(String man) {
		this.m_strDeliveryMan = man;
	}

	public String getDeliveryMan() {
		return m_strDeliveryMan;
	}
	
	public void setAddress(String addr) {
		this.m_strAddress = addr;
	}

	public String getAddress() {
		return m_strAddress;
	}
	
	public void setReceiptNum(String receiptNum) {
		this.m_strReceiptNum = receiptNum;
	}
	public String getReceiptNum() {
		return this.m_strReceiptNum;
	}
	public void setTotalAmount(String totalAmount) {
		this.m_strTotalAmount = totalAmount;
	}

	public String getTotalAmount() {
		return m_strTotalAmount;
	}
	
	public void setCashType(String type) {
		this.m_strCashType = type;
	}

	public String getCashType() {
		return m_strCashType;
	}
	
	public void setDeposit(boolean deposit) {
		this.m_isDeposit = deposit;
	}
	
	/**
	 * Reads the flag written by setDeposit and is the only accessor for it, so callers must use
	 * this name.
	 */
	public boolean getDeposti() {
		return this.m_isDeposit;
	}
	
	public void setUniqueId(long id) {
		this.m_lUniqueId = id;
	}

	public long getUniqueId() {
		return m_lUniqueId;
	}

	public long getDeliveryManUid() {
		return m_DeliveryManUid;
	}

	public void setDeliveryManUid(long deliveryManUid) {
		this.m_DeliveryManUid = deliveryManUid;
	}
	

}
