/*
 * Mutable row of six strings for a store opening record, each field with a setter and a getter.
 */
package com.skt.myshop.calculate.data;

public class CalculateOpenData extends BaseCalculateData {

	/**
	 * These empty-string defaults never survive construction, because the constructor assigns
	 * every field; a null argument therefore makes the matching getter return null.
	 */
	private String strOpenDate = "";
	private String strOpenTime = "";
	private String strName = "";
	private String strPreReserveFund = "";
	private String strReserveFund = "";
	private String strCloseStore = "";
	
	public CalculateOpenData(String date, String time, String name, String prefund, String fund, String close) {
		
		strOpenDate	 	= date; 	
		strOpenTime  	= time; 	
		strName 	 	= name; 	
		// Constructor parameters are positional Strings, so prefund and fund can be swapped
		// without any compile error.
		strPreReserveFund= prefund;
		strReserveFund	= fund;
		strCloseStore 	= close;
	}
	
	public void setOpenDate(String date) {
		strOpenDate = date;
	}
	
	public void setOpenTime(String time) {
		strOpenTime = time;
	}
	
	public void setName(String name) {
		strName = name;
	}
	
	public void setPreReserveFund(String fund) {
		strPreReserveFund = fund;
	}	
	
	public void setReserveFund(String fund) {
		strReserveFund = fund;
	}		
	
	public void setCloseStore(String close) {
		strCloseStore = close;
	}	
	
	public String getOpenDate() {
		return strOpenDate;
	}
	
	public String getOpenTime() {
		return strOpenTime;
	}
	
	public String getName() {
		return strName;
	}
	
	public String getPreReserveFund() {
		return strPreReserveFund;
	}		
	
	public String getReserveFund() {
		return strReserveFund;
	}		
	
	public String getCloseStore() {		
		return strCloseStore;
	}

}
