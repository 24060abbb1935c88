/*
 * Holds one receipt row of a sales list: the settlement records behind it, the sale's id, amount
 * and receipt number, display strings, table and floor names, and flags that decide whether the
 * row may be recalculated or cancelled. Setters store their argument as given, except that
 * setSubListData appends and setIsAfterPaymentType turns a type code into a boolean. The two
 * reservation ids have no getters and are read only through isNotConfrmRsvOrder.
 */
package com.skt.myshop.sale.data;

import com.skt.myshop.model.RcptSettlement;

import java.util.ArrayList;

public class RcptListData {
	
	// 결제 상태
	private boolean m_isAfterPayment; // 결제 시점(true:후불, false:선불)
	private boolean m_isFirstItemOnSale;
	private boolean m_isTotalInfo;  // 총계 정보
	/**
	 * These two start true, so a new row allows recalculation and cancellation until a caller
	 * clears them.
	 */
	private boolean m_isReCalculateUseable = true; // 재계산 가능 여부
	private boolean m_isCancelable = true; // 결제 취소 가능 여부
	private boolean m_isDelivery = false; // 배달용 배달 여부
	private boolean	m_isCatMode = false;
	
	// 기초 data
	private ArrayList<RcptSettlement> m_subListData = new ArrayList<RcptSettlement>(); // 기본 data들
	private RcptSettlement itemDStlmt; // 영수증 data
	/**
	 * Keeps the very list passed to setDCDstlmtList and is null until then.
	 */
	private ArrayList<RcptSettlement> m_listLinkedDCStlmt; 
	private long m_lTotalStlmtAmt;
	private long m_lSaleId; // data base id
	private long m_lSalePrice; // 결제금액
	private String m_strReceiptNum; // 영수증번호
	/**
	 * -1 marks no reservation; isNotConfrmRsvOrder treats any value of 0 or less the same way.
	 */
	private long m_lRsvUid = -1;
	private long m_lRsvConfrmUsrUid = -1;
	
	// ListView
	private ArrayList<Integer> m_listLinkedPosOfArray; // 연결된 할인 아이템의 array pos
	private String m_strSaleSts;
	private String m_strDateAndTime; // 결제시간
	private String m_strDetailContent; // 결제 설명
	
	// etc
	private String m_strOpenYMD;
	private String m_strTblNm;// 테이블번호
	private String m_strPrintTblNm; // 인쇄용 테이블번호
	private String	m_strFloorNm; // 층 이름
	
	public RcptListData() {
		
	}
	
	/**
	 * Appends rather than replaces, so calls with lists of 2 and then 3 records leave 5 here; a
	 * null argument throws from addAll.
	 */
	public void setSubListData(ArrayList<RcptSettlement> data) {
		m_subListData.addAll(data);
	}
	
	/**
	 * Returns the internal list itself, so changes the caller makes to it show up in this row.
	 */
	public ArrayList<RcptSettlement> getReceiptData() {
		return m_subListData;
	}
	
	public void setDstlmt(RcptSettlement data) {
		itemDStlmt = data;
	}
	
	public RcptSettlement getDstlmt() {
		return itemDStlmt;
	}
	
	public void setDCDstlmtList(ArrayList<RcptSettlement> data) {
		m_listLinkedDCStlmt = data;
	}
	
	public ArrayList<RcptSettlement> getDCDstlmtList() {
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
	 * Only the exact code "DPMT" gives true; any other code, null included, gives false because
	 * equals is called on the literal.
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
	
	public void setPaymentStateType(String sts) {
		m_strSaleSts = sts;
	}
	
	public String getPaymentStateType() {
		return m_strSaleSts;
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
	
	public void setTblNm(String tblNm) {
		m_strTblNm = tblNm;
	}
	
	public String getTblNm() {
		return m_strTblNm;
	}
	
	/**
	 * setTblNm leaves this unchanged, so the print name stays null until set here directly.
	 */
	public void setPrintTblNm(String tblNm) {
		m_strPrintTblNm = tblNm;
	}
	
	public String getPrintTblNm() {
		return m_strPrintTblNm;
	}
	
	public void setCatMode(boolean isCatMode) {
		m_isCatMode = isCatMode;
	}
	
	public boolean isCatMode() {
		return m_isCatMode;
	}
	
	public void setTotalStlmt(long totalAmt) {
		m_lTotalStlmtAmt = totalAmt;
	}
	
	public long getTotalStlmt() {
		return m_lTotalStlmtAmt;
	}

	public String getFloorNm() {
		return m_strFloorNm;
	}

	public void setFloorNm(String strFloorNm) {
		this.m_strFloorNm = strFloorNm;
	}

	public void setRsvUid(long rsvUid) {
		m_lRsvUid = rsvUid;
	}
	
	/**
	 * True only for a reservation whose id is above 0 and whose confirming user id is 0 or below.
	 * Example: rsvUid 12 with the default user id -1 gives true; after setRsvConfrmUsrUid(5) it
	 * gives false; with rsvUid -1 it is false whatever the user id.
	 */
	public boolean isNotConfrmRsvOrder() {
		if(m_lRsvUid <= 0)
			return false;
		
		if(m_lRsvConfrmUsrUid > 0)
			return false;
		
		return true;
	}

	public void setRsvConfrmUsrUid(long uid) {
		m_lRsvConfrmUsrUid = uid;
	}
	
}
