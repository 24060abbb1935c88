/*
 * Holds the values for one bill printout as a mutable bean: a print type, a title, an order date,
 * a table-use string and three DOdr lists. Each setter stores the value or list reference it is
 * given, and each getter hands it back with no copy or check.
 */
package com.skt.commondevice.external.data;

import com.skt.myshop.commondb.response.DOdr;

import java.util.ArrayList;

public class BillPrintData {
	private String printType = "";
	private String strTitle = "";
	private String strOrderDate = "";
	private String strTableUse = "";
	/**
	 * The three lists start as null rather than empty, so a reader that iterates them must check
	 * for null when the matching setter was never called.
	 */
	private ArrayList<DOdr> alOrderList = null;
	private ArrayList<DOdr> addOrderList = null;
	private ArrayList<DOdr> cancelOrderList = null;
	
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
	public String getTableUse() {
		return strTableUse;
	}
	public void setTableUse(String strTableUse) {
		this.strTableUse = strTableUse;
	}
	
}
