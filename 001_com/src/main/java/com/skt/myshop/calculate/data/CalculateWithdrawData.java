/*
 * Holds one withdrawal or replenishment history entry as strings: trade date, name, applied date,
 * reserve fund before settlement, withdrawn amount and memo. The constructor fills all six fields,
 * and each setter replaces one of them afterwards.
 */
package com.skt.myshop.calculate.data;

/**
 * 출금/보충 이력 정보 Data
 */
public class CalculateWithdrawData extends BaseCalculateData {
	private String m_strDate 			= "";			// 거래일자
	private String m_strName			= "";			// 성명
	private String m_strOpenTime		= "";			// 반영일자
	private String m_strPreReserveFund	= "";			// 정산전준비금
	private String m_strWithdraw 		= "";			// 출금
	private String m_strMemo			= "";			// 내용
	
	/**
	 * Values are stored as passed, with no null check, so any null argument is returned later by
	 * the matching getter.
	 */
	public CalculateWithdrawData(String strDate, String strName, String strOpenTime, 
								String strPreReserveFund, String strWithdraw, String strMemo){
		m_strDate = strDate;
		m_strName = strName;
		m_strOpenTime = strOpenTime;
		m_strPreReserveFund = strPreReserveFund;
		m_strWithdraw = strWithdraw;
		m_strMemo = strMemo;
	}

	public void setDate(String date) { m_strDate = date; }
	public void setName(String name) { m_strName = name; }
	public void setOpenTime(String open_time) { m_strOpenTime = open_time; }
	public void setPreReserveFund(String fund) { m_strPreReserveFund = fund; }
	public void setWithdraw(String withdraw) { m_strWithdraw = withdraw; }
	public void setMemo(String memo) { m_strMemo = memo; }	

	public String getDate() { return m_strDate; }
	public String getName() { return m_strName; }
	public String getOpenTime() { return m_strOpenTime; }
	public String getPreReserveFund() { return m_strPreReserveFund; }
	public String getWithdraw() { return m_strWithdraw; }
	public String getMemo() { return m_strMemo; }	
}
