/*
 * Holds one receipt row for a sales list built from DStlmt records: the settlement data, sale id,
 * amount, receipt number, display strings, table names and the cancel and recalculation flags. The
 * payment state is an int meant to take one of the TYPE_PAYMENT_ constants. Setters store their
 * argument as given, except that setSubListData appends, setIsAfterPaymentType maps a type code to
 * a boolean, and setTblNm also overwrites the print table name.
 */
package com.skt.myshop.sale.data;

import com.skt.myshop.commondb.response.DStlmt;

import java.util.ArrayList;

public class ReceiptListData {
	
	// 결제 상태
	public static final int TYPE_PAYMENT_CNACEL_COMPLETE = 8000;
	public static final int TYPE_PAYMENT_CNACEL = 8001;
	public static final int TYPE_PAYMENT_RECALC_COMPLETE = 8002;
	public static final int TYPE_PAYMENT_RECALC_NONE_COMPLETE = 8003;
	public static final int TYPE_PAYMENT_NORMAL = 8004;
	public static final int TYPE_PAYMENT_FORCED_CANCEL = 8005;
	
	private int m_nPaymentState; 	// 결제 상태
	private boolean m_isAfterPayment; // 결제 시점(true:후불, false:선불)
	private boolean m_isFirstItemOnSale;
	private boolean m_isTotalInfo;  // 총계 정보
	/**
	 * Both start true, so a new row permits recalculation and cancellation until cleared.
	 */
	private boolean m_isReCalculateUseable = true; // 재계산 가능 여부
	private boolean m_isCancelable = true; // 결제 취소 가능 여부
	private boolean m_isDelivery = false; // 배달용 배달 여부
	
	// 기초 data
	private ArrayList<DStlmt> m_subListData = new ArrayList<DStlmt>(); // 기본 data들
	private DStlmt itemDStlmt; // 영수증 data
	private ArrayList<DStlmt> m_listLinkedDCStlmt;
	private long m_lSaleId; // data base id
	private long m_lSalePrice; // 결제금액
	private String m_strReceiptNum; // 영수증번호
	
	// ListView
	private ArrayList<Integer> m_listLinkedPosOfArray; // 연결된 할인 아이템의 array pos
	private String m_strDateAndTime; // 결제시간
	private String m_strDetailContent; // 결제 설명
	
	// etc
	private String m_strOpenYMD;
	private String m_strTblNm;// 테이블번호
	private String m_strPrintTblNm; // 인쇄용 테이블번호
	
	public ReceiptListData() {
	
	}
	
	/**
	 * Adds to the existing records, so repeated calls accumulate; a null argument throws from
	 * addAll.
	 */
	public void setSubListData(ArrayList<DStlmt> data) {
		m_subListData.addAll(data);
	}
	
	public ArrayList<DStlmt> getReceiptData() {
		return m_subListData;
	}
	
	public void setDstlmt(DStlmt data) {
		itemDStlmt = data;
	}
	
	public DStlmt getDstlmt() {
		return itemDStlmt;
	}
	
	/**
	 * Keeps the caller's list reference rather than a copy; null until set.
	 */
	public void setDCDstlmtList(ArrayList<DStlmt> data) {
		m_listLinkedDCStlmt = data;
	}
	
	public ArrayList<DStlmt> getDCDstlmtList() {
		return m_listLinkedDCStlmt;
	}
	
	public void setSaleId(long lSaleId) {
		m_lSaleId = lSaleId;
	}
	
	public long getSaleId() {
		return m_lSaleId;
	}
	
	public void setSalePrice(long lSalePrice) {
		m_lSalePrice = lSalePrice;
	}
	
	public long getSalePrice() {
		return m_lSalePrice;
	}
	
	public void setSaleReceiptNumber(String strReceiptNum) {
		m_strReceiptNum = strReceiptNum;
	}
	
	public String getSaleReceiptNumber() {
		return m_strReceiptNum;
	}
	
	/**
	 * True only for exactly "DPMT"; null or any other code gives false.
	 */
	public void setIsAfterPaymentType(String typeCode) {
		m_isAfterPayment = "DPMT".equals(typeCode);
	}
	
	public boolean isAfterPaymentType() {
		return m_isAfterPayment;
	}
	
	public void setOneItemOnSale(boolean isOneOnSale) {
		m_isFirstItemOnSale = isOneOnSale;
	}
	
	public boolean isOneItemOnSale() {
		return m_isFirstItemOnSale;
	}
	
	public void setTotalItemInfo(boolean isTotalItem) {
		m_isTotalInfo = isTotalItem;
	}
	
	public boolean isTotalItemInfo() {
		return m_isTotalInfo;
	}
	
	public void setDateAndTime(String strDateAndTime) {
		m_strDateAndTime = strDateAndTime;
	}
	
	public String getDateAndTime() {
		return m_strDateAndTime;
	}
	
	public void setLinkedDCPos(ArrayList<Integer> listLinkedPosOfArray) {
		m_listLinkedPosOfArray = listLinkedPosOfArray;
	}
	
	public ArrayList<Integer> getLinkedDCPos() {
		return m_listLinkedPosOfArray;
	}
	
	public void setDetailExplain(String strExplain) {
		m_strDetailContent = strExplain;
	}
	
	public String getDetailExplain() {
		return m_strDetailContent;
	}
	
	/**
	 * Any int is stored unchecked, not only the TYPE_PAYMENT_ constants.
	 */
	public void setPaymentStateType(int nPaymentState) {
		m_nPaymentState = nPaymentState;
	}
	
	public int getPaymentStateType() {
		return m_nPaymentState;
	}
	
	public void setParentOpenYMD(String strOpenYMD) {
		m_strOpenYMD = strOpenYMD;
	}
	
	public String getParentOpenYMD() {
		return m_strOpenYMD;
	}
	
	public void setReCalculateUseable(boolean useable) {
		m_isReCalculateUseable = useable;
	}
	
	public boolean isReCalculateUseable() {
		return m_isReCalculateUseable;
	}
	
	public void setCancelable(boolean useable) {
		m_isCancelable = useable;
	}
	
	public boolean isCancelable() {
		return m_isCancelable;
	}
	
	public boolean isDelivery() {
		return m_isDelivery;
	}
	
	public void setDelivery(boolean bDelivery) {
		m_isDelivery = bDelivery;
	}
	
	/**
	 * Also copies the name into the print table name, so a different print name must be set with
	 * setPrintTblNm after this call or it is overwritten.
	 */
	public void setTblNm(String tblNm) {
		m_strTblNm = tblNm;
		setPrintTblNm(tblNm);
	}
	
	public String getTblNm() {
		return m_strTblNm;
	}
	
	public void setPrintTblNm(String tblNm) {
		m_strPrintTblNm = tblNm;
	}
	
	public String getPrintTblNm() {
		return m_strPrintTblNm;
	}
	
}
