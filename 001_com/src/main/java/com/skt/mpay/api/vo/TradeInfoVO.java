/*
 * Carries the amounts of one trade as strings (total, service charge and VAT) plus an installment
 * month count and a product name. Both constructors take the three amounts; the three-argument one
 * fixes payMonth at 0, and productName stays empty until setProductName is called.
 */
package com.skt.mpay.api.vo;

// 결제정보 클래스
public class TradeInfoVO {
	private String totalAmount = "";			// 총 거래 금액
	private String serviceCharge = ""; 			// 봉사료 (현금의 경우 사용)
	private String valueAddedTax = ""; 			// VAT

	/**
	 * Defaults to 0, and the three-argument constructor sets it to 0 again, so only the
	 * four-argument constructor or setPayMonth gives it another value.
	 */
	private int payMonth = 0;					// 할부개월수 
	private String productName = "";			// 상품명
	
	public TradeInfoVO(String totalAmount, String serviceCharge, String valueAddedTax) {
		super();
		this.totalAmount = totalAmount;
		this.serviceCharge = serviceCharge;
		this.valueAddedTax = valueAddedTax;
		this.payMonth = 0;
	}
	
	/**
	 * Stores payMonth as given with no range check, so a negative count passes through unchanged.
	 */
	public TradeInfoVO(String totalAmount, String serviceCharge, String valueAddedTax, int payMonth) {
		super();
		this.totalAmount = totalAmount;
		this.serviceCharge = serviceCharge;
		this.valueAddedTax = valueAddedTax;
		this.payMonth = payMonth;
	}
	
	public int getPayMonth() {
		return payMonth;
	}
	
	public String getProductName() {
		return productName;
	}

	public String getServiceCharge() {
		return serviceCharge;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getValueAddedTax() {
		return valueAddedTax;
	}

	public void setPayMonth(int payMonth) {
		this.payMonth = payMonth;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public void setServiceCharge(String serviceCharge) {
		this.serviceCharge = serviceCharge;
	}
	
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setValueAddedTax(String valueAddedTax) {
		this.valueAddedTax = valueAddedTax;
	}

	@Override
	public String toString() {
		return "TradeInfoVO [totalAmount=" + totalAmount + ", serviceCharge="
				+ serviceCharge + ", valueAddedTax=" + valueAddedTax + ", payMonth=" + payMonth 
				+ ", productName=" + productName + "]";
	}
}
