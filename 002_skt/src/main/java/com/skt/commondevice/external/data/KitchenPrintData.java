/*
 * Holds the values for one kitchen printout: the same print type, title, date and three DOdr lists
 * as the bill data, plus a memo, a delivery flag and an int cstCnt. Each setter stores what it is
 * given, list references included, and each getter returns it unchanged.
 */
package com.skt.commondevice.external.data;

import com.skt.myshop.commondb.response.DOdr;

import java.util.ArrayList;

public class KitchenPrintData {
	private String printType = "";
	private String strTitle = "";
	private String strOrderDate = "";
	private String strMemo = "";
	/**
	 * Defaults to false, so a printout is only marked as delivery once setDelivery(true) is
	 * called.
	 */
	private boolean isDelivery = false;
	/**
	 * The strings start empty but these lists start as null, so code that reads them must check
	 * for null before iterating.
	 */
	private ArrayList<DOdr> alOrderList = null;
	private ArrayList<DOdr> addOrderList = null;
	private ArrayList<DOdr> cancelOrderList = null;
	
	/**
	 * Starts at 0, and setCstCnt stores any int, including a negative one, without a check.
	 */
	private int cstCnt = 0;
	
	public String getPrintType() {
		return printType;
	}
	public void setPrintType(String printType) {
		this.printType = printType;
	}
	public String getTitle() {
		return strTitle;
	}
	public void setTitle(String title) {
		this.strTitle = title;
	}
	public String getDate() {
		return strOrderDate;
	}
	public void setDate(String date) {
		this.strOrderDate = date;
	}
	public String getMemo() {
		return strMemo;
	}
	public void setMemo(String memo) {
		this.strMemo = memo;
	}
	public ArrayList<DOdr> getAlOrderList() {
		return alOrderList;
	}
	public void setAlOrderList(ArrayList<DOdr> alOrderList) {
		this.alOrderList = alOrderList;
	}
	public ArrayList<DOdr> getAddOrderList() {
		return addOrderList;
	}
	public void setAddOrderList(ArrayList<DOdr> addOrderList) {
		this.addOrderList = addOrderList;
	}
	public ArrayList<DOdr> getCancelOrderList() {
		return cancelOrderList;
	}
	public void setCancelOrderList(ArrayList<DOdr> cancelOrderList) {
		this.cancelOrderList = cancelOrderList;
	}
	public boolean isDelivery() {
		return isDelivery;
	}
	public void setDelivery(boolean isDelivery) {
		this.isDelivery = isDelivery;
	}
	public void setCstCnt(int cnt) {
		this.cstCnt = cnt;
	}
	public int getCstCnt() {
		return cstCnt;
	}
}
