/*
 * Status row with the same six string fields, setters and getters as CalculateOpenData, but as a
 * separate type, so neither can be passed where the other is expected.
 */
package com.skt.myshop.calculate.data;

public class CalculateStatusData extends BaseCalculateData {

	private String strOpenDate = "";
	private String strOpenTime = "";
	private String strName = "";
	private String strPreReserveFund = "";
	private String strReserveFund = "";
	private String strCloseStore = "";
	
	/**
	 * Every field is overwritten here, so the empty-string initializers hold only while the
	 * constructor runs, and passing null leaves null for the getter.
	 */
	public CalculateStatusData(String date, String time, String name, String prefund, String fund, String close) {
		
		strOpenDate	 	= date; 	
		strOpenTime  	= time; 	
		strName 	 	= name; 	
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
	
	/**
	 * Setters store values as given, with no trimming or validation.
	 */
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
