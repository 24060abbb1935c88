package com.skt.myshop.commondevice.external.data;

import com.skt.myshop.commondb.response.DOdr;

import java.util.ArrayList;

/**
 * 영수증 출력을 위한 화면 출력 정보 Class 
 */
public class BillPrintData {
	
	/**
	 * 기기구분	V2	V3
	 * 프린터종류 오팜	시스	블루트
	 * POS		0:x	1:z	2:x		
	 */
	private String printType = "";
	
	/**
	 * POS Type 영수증일때 출력구분 (계산서 또는 영수증 등)
	 */
	private String strTitle = ""; 
	
	/** 영수증 발행시간 */
	private String strOrderDate = "";
	
	/** 불평만 영수증 테이블 사용시간 */
	private String strTableUse = "";
	
	/** 주문 항목 리스트 */
	private ArrayList<DOdr> alOrderList = null;
	
	/** 추가주문 */
	private ArrayList<DOdr> addOrderList = null;
	
	/** 취소주문 */
	private ArrayList<DOdr> cancelOrderList = null;
	
	/** 다시 출력인가? */	
	private boolean isReprint = false;

	
	/**
	 * @return the printType
	 */
	public String getPrintType() {
		return printType;
	}

	/**
	 * @param printType the printType to set
	 */
	public void setPrintType(String printType) {
		// The value is stored as given and is not checked against the codes in the field comment.
		this.printType = printType;
	}

	/**
	 * @return the strTitle
	 */
	public String getTitle() {
		return strTitle;
	}

	/**
	 * @param strTitle the strTitle to set
	 */
	public void setTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	/**
	 * @return the strOrderDate
	 */
	public String getDate() {
		// getDate and setDate read and write strOrderDate, the receipt issue time.
		return strOrderDate;
	}

	/**
	 * @param strOrderDate the strOrderDate to set
	 */
	public void setDate(String strOrderDate) {
		this.strOrderDate = strOrderDate;
	}

	/**
	 * @return the alOrderList
	 */
	public ArrayList<DOdr> getAlOrderList() {
		// The three order lists start as null and no constructor creates them. Callers must handle
		// null until the matching setter has run.
		return alOrderList;
	}

	/**
	 * @param alOrderList the alOrderList to set
	 */
	public void setAlOrderList(ArrayList<DOdr> alOrderList) {
		// Stores the caller's list itself, so changes the caller makes to that list later are seen
		// here.
		this.alOrderList = alOrderList;
	}

	/**
	 * @return the addOrderList
	 */
	public ArrayList<DOdr> getAddOrderList() {
		return addOrderList;
	}

	/**
	 * @param addOrderList the addOrderList to set
	 */
	public void setAddOrderList(ArrayList<DOdr> addOrderList) {
		this.addOrderList = addOrderList;
	}

	/**
	 * @return the cancelOrderList
	 */
	public ArrayList<DOdr> getCancelOrderList() {
		return cancelOrderList;
	}

	/**
	 * @param cancelOrderList the cancelOrderList to set
	 */
	public void setCancelOrderList(ArrayList<DOdr> cancelOrderList) {
		this.cancelOrderList = cancelOrderList;
	}
	
	/**
	 * @return the tableUse
	 */
	public String getTableUse() {
		return strTableUse;
	}

	/**
	 * @param tableUse the tableUse to set
	 */
	public void setTableUse(String strTableUse) {
		this.strTableUse = strTableUse;
	}

	/**
	 * 주문 재출력으로 보냈을 경우 설정해야한다.
	 * @param isReprint
	 */
	public void setReprint(boolean isReprint) {
		
		// Defaults to false. Only this setter changes it, so an instance built for a reprint reads
		// as a first print until this is called.
		this.isReprint = isReprint;
	}

	/**
	 * 주문 재출력인가?
	 * @return
	 */
	public boolean isReprint() {
		return isReprint;
	}

	
}
