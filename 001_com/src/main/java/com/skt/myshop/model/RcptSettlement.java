/*
 * Adds links to other receipt settlements to a settlement, and decides whether this settlement was
 * cancelled by looking at its linked settlement. isCancel pairs this settlement's method code with
 * the cancel code expected on the link. isVanRollback reads only the status type.
 */
package com.skt.myshop.model;

import com.skt.myshop.assist.provider.DbCode;

/**
 * 영수증결제 모델 클래스
 */
public class RcptSettlement extends Settlement {
	
	private RcptSettlement m_objOcbSaveStlmt = null;
	private RcptSettlement m_objPointSaveStlmt = null;
	
	private RcptSettlement m_objLnkStlmt = null;

	
	public void setOcbSaveStlmt(RcptSettlement objOcbSaveStlmt) {
		m_objOcbSaveStlmt = null;
		m_objOcbSaveStlmt = objOcbSaveStlmt;
	}
	
	public RcptSettlement getOcbSaveStlmt() {
		return m_objOcbSaveStlmt;
	}
	
	public void setPointSaveStlmt(RcptSettlement objPointSaveStlmt) {
		m_objPointSaveStlmt = null;
		m_objPointSaveStlmt = objPointSaveStlmt;
	}
	
	public RcptSettlement getPointSaveStlmt() {
		return m_objPointSaveStlmt;
	}

	
	public void setLnkStlmt(RcptSettlement objLnkStlmt) {
		m_objLnkStlmt = objLnkStlmt;
	}
	
	public RcptSettlement getLnkStlmt() {
		return m_objLnkStlmt;
	}
	
	
	/**
	 * Returns false when no link is set or when this method code is not one of the listed codes.
	 * For example, a "CSH_STLMT" settlement whose link has "CSH_RTN" gives true, while the same
	 * link on a "CRDT_CRT" settlement gives false.
	 */
	public boolean isCancel() {
		boolean bCncl = false;
		
		if(m_objLnkStlmt != null) {
			// Putting the literal first means a null method code on this settlement just falls
			// through to false.
			if("CD_STLMT".equals(getStlmtMtdCd())) {
				if(DbCode.isCardCncl(m_objLnkStlmt.getStlmtMtdCd())) {
					bCncl = true;
				}
			} else if("CSH_STLMT".equals(getStlmtMtdCd())) {
				
				if("CSH_RTN".equals(m_objLnkStlmt.getStlmtMtdCd())) {
					bCncl = true;
				}
			} else if("CRDT_CRT".equals(getStlmtMtdCd())) {
				if("CRDT_CRT_CNCL".equals(m_objLnkStlmt.getStlmtMtdCd())) {
					bCncl = true;
				}
			} else if("CSH_PRIV_STLMT".equals(getStlmtMtdCd()) || "CSH_CORP_STLMT".equals(getStlmtMtdCd())) {
				if(DbCode.isCshRcptCnclStlmt(m_objLnkStlmt.getStlmtMtdCd())) {
					bCncl = true;
				}
			} else if("OCB_STLMT".equals(getStlmtMtdCd())) {
				
				if(DbCode.isOCBCncl(m_objLnkStlmt.getStlmtMtdCd())) {
					bCncl = true;
				}
			} else if("PNT_STLMT".equals(getStlmtMtdCd())) {
				
				if(DbCode.isPointCncl(m_objLnkStlmt.getStlmtMtdCd())) {
					bCncl = true;
				}
			}
			
		}
		
		return bCncl;
	}
	
	
	public boolean isVanRollback() {
		// True only when the status type is exactly "V"; a null status type gives false.
		return "V".equals(getStlmtStsTp()) ? true : false;
	}
	
}
