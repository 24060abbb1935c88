/*
 * Holds one preferred delivery neighbourhood entry: two ids, a representative and a plain
 * neighbourhood name, a display order, a usage flag and a list of DeliveryDetailList children.
 * Setters fill the scalar fields, and the getter hands out the live child list to be filled in
 * place. init restores the starting values, dump logs the fields and then each child, and clone
 * builds a new object filled through copy, which gives it its own child list.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

public class DeliveryList implements Cloneable{

	private long  m_lDlvFvrtDongUid = 0;			// 배송선호동 ID
	private long  m_lAddrUid        = 0;			// 주소 UID
	private String m_strDongNmRep   = "";			// 대표동이름
	private String m_strDongNm      = "";			// 동명
	private long   m_lOtptOdr       = 0;			// 출력순서
	private boolean   m_isUseYn   = false;			// 사용유무

	/**
	 * This list has no setter and is only replaced by init, so callers add to the list the getter
	 * returns; a reference taken before init is detached from this object afterwards.
	 */
	private ArrayList<DeliveryDetailList> m_arrDeliveryDetailList = new ArrayList<DeliveryDetailList>();
	
	/** 배송선호동 ID */
	public long getDlvFvrtDongUid() {
		return m_lDlvFvrtDongUid;
	}
	/** 배송선호동 ID */
	public void setDlvFvrtDongUid(long lDlvFvrtDongUid) {
		this.m_lDlvFvrtDongUid = lDlvFvrtDongUid;
	}
	/** 주소 UID */
	public long getAddrUid() {
		return m_lAddrUid;
	}
	/** 주소 UID */
	public void setAddrUid(long lAddrUid) {
		this.m_lAddrUid = lAddrUid;
	}
	/** 대표동이름 */
	public String getDongNmRep() {
		return m_strDongNmRep;
	}
	/** 대표동이름 */
	public void setDongNmRep(String strDongNmRep) {
		this.m_strDongNmRep = strDongNmRep;
	}
	/** 동명 */
	public String getDongNm() {
		return m_strDongNm;
	}
	/** 동명 */
	public void setDongNm(String strDongNm) {
		this.m_strDongNm = strDongNm;
	}
	/** 출력순서 */
	public long getOtptOdr() {
		return m_lOtptOdr;
	}
	/** 출력순서 */
	public void setOtptOdr(long lOtptOdr) {
		this.m_lOtptOdr = lOtptOdr;
	}
	
	/** 사용유무 */
	public boolean isUseYn() {
		return m_isUseYn;
	}
	/** 사용유무 */
	public void setUseYn(boolean isUseYn) {
		this.m_isUseYn = isUseYn;
	}
	
	/** 배송선호동 상세 리스트 */
	public ArrayList<DeliveryDetailList> getDeliveryDetailList() {
		return m_arrDeliveryDetailList;
	}	
	
	public void init() {
		m_lDlvFvrtDongUid = 0;			// 배송선호동 ID
		m_lAddrUid        = 0;			// 주소 UID
		m_strDongNmRep    = "";			// 대표동이름
		m_strDongNm       = "";			// 동명
		m_lOtptOdr        = 0;			// 출력순서
		m_isUseYn         = false;		// 사용유무
		m_arrDeliveryDetailList         = new ArrayList<DeliveryDetailList>();		// 배송선호동 상세 리스트
	} 

	public void dump(String strTab) {
		Trace.Debug(strTab + ">> m_lDlvFvrtDongUid  =%s", m_lDlvFvrtDongUid);
		Trace.Debug(strTab + ">> m_lAddrUid         =%s", m_lAddrUid);
		Trace.Debug(strTab + ">> m_strDongNmRep     =%s", m_strDongNmRep);
		Trace.Debug(strTab + ">> m_strDongNm        =%s", m_strDongNm);
		Trace.Debug(strTab + ">> m_lOtptOdr         =%s", m_lOtptOdr);
		Trace.Debug(strTab + ">> m_isUseYn          =%s", m_isUseYn);
		Trace.Debug(strTab + ">> m_arrDeliveryDetailList =%s", m_arrDeliveryDetailList);
		
		// Each child is logged after an index line, with a fixed five-space indent whatever strTab
		// holds.
		for(int i = 0; i < m_arrDeliveryDetailList.size(); i++) {
			DeliveryDetailList data = m_arrDeliveryDetailList.get(i);
			Trace.Debug("++ [%d]", i);
			data.dump("     ");
		}
	}
	
	/**
	 * Writes this object's values into the given target. Strings are shared, which is harmless
	 * because they are immutable. Children are appended as their clone() results to the target's
	 * existing list, so a target that already had children ends up holding both sets.
	 */
	protected void copy(DeliveryList deliveryList) {
		deliveryList.m_lDlvFvrtDongUid = this.m_lDlvFvrtDongUid;			// 배송선호동 ID
		deliveryList.m_lAddrUid        = this.m_lAddrUid;			// 주소 UID
		deliveryList.m_strDongNmRep    = this.m_strDongNmRep;			// 대표동이름
		deliveryList.m_strDongNm       = this.m_strDongNm;			// 동명
		deliveryList.m_lOtptOdr        = this.m_lOtptOdr;			// 출력순서
		deliveryList.m_isUseYn         = this.m_isUseYn;		// 사용유무
					
		int nSize = this.m_arrDeliveryDetailList.size();
		ArrayList<DeliveryDetailList> list = deliveryList.getDeliveryDetailList();
		DeliveryDetailList item = null;
		for(int i=0; i<nSize; i++) {
			item = this.m_arrDeliveryDetailList.get(i);
			list.add(item.clone());
		}
	}

	@Override
	public DeliveryList clone() {
		// The object is built with new rather than Object.clone, so its child list starts empty
		// and copy's appending leaves exactly this object's children, in the same order.
		DeliveryList customerList = new DeliveryList();
		copy(customerList);

		return customerList;
	}
	
}
