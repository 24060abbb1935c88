/*
 * Holds one history record as eight String fields, each starting as an empty string, with a plain
 * getter and setter for each. Setters store whatever they receive, null included, so a field is
 * only sure to be empty until it is set. The fields have package access, so classes in this
 * package can also read or write them directly without the accessors.
 */
package com.skt.myshop.sale.data;

public class WrapHistoryData {
	
	String strNum = "";
	String strState = "";
	String strOrderTime = "";
	String strCustomer = "";
	String strAddress = "";
	String strOrderMenu = "";
	String strTotSum = "";
	String strPaymentHow = "";
	
	
	public String getStrNum() {
		return strNum;
	}
	public void setStrNum(String strNum) {
		this.strNum = strNum;
	}
	public String getStrState() {
		return strState;
	}
	public void setStrState(String strState) {
		this.strState = strState;
	}
	public String getStrOrderTime() {
		return strOrderTime;
	}
	public void setStrOrderTime(String strOrderTime) {
		this.strOrderTime = strOrderTime;
	}
	public String getStrCustomer() {
		return strCustomer;
	}
	public void setStrCustomer(String strCustomer) {
		this.strCustomer = strCustomer;
	}
	public String getStrAddress() {
		return strAddress;
	}
	public void setStrAddress(String strAddress) {
		this.strAddress = strAddress;
	}
	public String getStrOrderMenu() {
		return strOrderMenu;
	}
	public void setStrOrderMenu(String strOrderMenu) {
		this.strOrderMenu = strOrderMenu;
	}
	public String getStrTotSum() {
		return strTotSum;
	}
	public void setStrTotSum(String strTotSum) {
		this.strTotSum = strTotSum;
	}
	public String getStrPaymentHow() {
		return strPaymentHow;
	}
	public void setStrPaymentHow(String strPaymentHow) {
		this.strPaymentHow = strPaymentHow;
	}
	
}
