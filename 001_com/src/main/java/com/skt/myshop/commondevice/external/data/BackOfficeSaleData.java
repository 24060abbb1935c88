/*
 * Collects a back-office sales report. POS info, sales, settlements, discounts, cash receipts,
 * product types and categories are kept as lists of CommonStringData rows, and five sales totals
 * are held as strings that start at "0". Rows go in through the add methods, and each getter hands
 * back the live list, so whatever a caller changes there changes this object. addSale is the one
 * add method that sorts its input: a row whose first column names a known total sets that total
 * instead of joining the sales list.
 */
package com.skt.myshop.commondevice.external.data;

import java.util.ArrayList;

public class BackOfficeSaleData {
	
	/** POS 정보 **/
	private ArrayList<CommonStringData> m_PosInfo = null;
	
	/** 매출정보 */
	private ArrayList<CommonStringData> m_saleList = null;
	
	/** 매출 > 순매출액 */
	private String m_netSale = "0";
	
	/** 매출 > 면세공급가 */
	private String m_noTaxAmt = "0";
	
	/** 매출 > 과세공급가 */
	private String m_taxAmt = "0";
	
	/** 매출 > 부가세 */
	private String m_surtaxAmt = "0";
	
	/** 매출 > 봉사료 */
	private String m_svcAmt = "0";
	
	/** 결제 수단 리스트 **/
	private ArrayList<CommonStringData> m_arrStlmtList = null;
	
	/** 할인 List **/
	private ArrayList<CommonStringData> m_arrDcList = null;
	
	/** 현금 영수증 발행 리스트 **/
	private ArrayList<CommonStringData> m_arrCashList = null;
	
	/** 상품유형 (자체/위탁) 매출집계 **/
	private ArrayList<CommonStringData> m_arrPdtTypeList = null;
	
	/** 대분류 매출집계 List **/
	private ArrayList<CommonStringData> m_arrPdtCategoryList = null;
	
	/**
	 * 생성자
	 */
	public BackOfficeSaleData(){
		// Every list is created here, so none of the list getters returns null on a new object.
		m_PosInfo = new ArrayList<CommonStringData>();
		m_saleList = new ArrayList<CommonStringData>();
		m_arrStlmtList = new ArrayList<CommonStringData>();
		m_arrDcList = new ArrayList<CommonStringData>();
		m_arrCashList = new ArrayList<CommonStringData>();
		m_arrPdtTypeList = new ArrayList<CommonStringData>();
		m_arrPdtCategoryList = new ArrayList<CommonStringData>();
	}
	
	public void addPosInfo(CommonStringData posInfo) {
		m_PosInfo.add(posInfo);
	}
	
	public ArrayList<CommonStringData> getPosInfo() {
		return m_PosInfo;
	}
	
	/**
	 * Matches data01 against five labels and copies data02 into the matching total. A repeated
	 * label overwrites the total, so the last row wins. For example, data01 "부가세" with data02
	 * "500" makes getSurtaxAmt return "500" and leaves the sales list unchanged. Any other label,
	 * or a null data01, appends the row to the sales list. A null saleInfo throws
	 * NullPointerException.
	 */
	public void addSale(CommonStringData saleInfo) {
		if("순매출액".equals(saleInfo.getData01())) {
			m_netSale = saleInfo.getData02();
		} else if("면세공급가".equals(saleInfo.getData01())) {
			m_noTaxAmt = saleInfo.getData02();
		} else if("과세공급가".equals(saleInfo.getData01())) {
			m_taxAmt = saleInfo.getData02();
		} else if("부가세".equals(saleInfo.getData01())) {
			m_surtaxAmt = saleInfo.getData02();
		} else if("봉사료".equals(saleInfo.getData01())) {
			m_svcAmt = saleInfo.getData02();
		} else {
			m_saleList.add(saleInfo);
		}
	}
	
	public ArrayList<CommonStringData> getSaleList() {
		return m_saleList;
	}
	
	public void setNetSale(String netSale) {
		this.m_netSale = netSale;
	}
	
	public String getNetSale() {
		return m_netSale;
	}
	
	public void setNoTaxAmt(String netTax) {
		this.m_noTaxAmt = netTax;
	}
	
	public String getNoTaxAmt() {
		return m_noTaxAmt;
	}
	
	public void setTaxAmt(String taxAmt) {
		this.m_taxAmt = taxAmt;
	}
	
	public String getTaxAmt() {
		return m_taxAmt;
	}
		
	public void setSurtaxAmt(String surTax) {
		this.m_surtaxAmt = surTax;
	}
	
	public String getSurtaxAmt() {
		return m_surtaxAmt;
	}
	
	public void setSvcAmt(String svcAmt) {
		this.m_svcAmt = svcAmt;
		
	}
	
	public String getSvcAmt() {
		return m_svcAmt;
	}
	
	public void addStlmt(CommonStringData stlmtInfo) {
		m_arrStlmtList.add(stlmtInfo);
	}
	
	public ArrayList<CommonStringData> getStlmtList() {
		return m_arrStlmtList;
	}
	
	public void addDc(CommonStringData dcInfo) {
		m_arrDcList.add(dcInfo);
	}
	
	public ArrayList<CommonStringData> getDcList() {
		return m_arrDcList;
	}
	
	public void addCash(CommonStringData cashInfo) {
		m_arrCashList.add(cashInfo);
	}
	
	public ArrayList<CommonStringData> getCashList() {
		return m_arrCashList;
	}
	
	public void addPdtType(CommonStringData pdtType) {
		m_arrPdtTypeList.add(pdtType);
	}
	
	public ArrayList<CommonStringData> getPdtTypeList() {
		return m_arrPdtTypeList;
	}
	
	public void addPdtCategory(CommonStringData pdtGategory) {
		m_arrPdtCategoryList.add(pdtGategory);
	}
	
	public ArrayList<CommonStringData> getPdtCategoryList() {
		return m_arrPdtCategoryList;
	}
}
