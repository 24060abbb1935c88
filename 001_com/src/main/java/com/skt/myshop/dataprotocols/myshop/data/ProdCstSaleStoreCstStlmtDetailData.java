/*
 * Holds one store-customer settlement record: customer, sale and settlement ids, amounts, points
 * saved and used, coupon and approval numbers, stamp count, grade name and point balances. Numeric
 * fields start at -1 and strings at empty, and init() writes back exactly those values, so an
 * instance reset for reuse reads the same as a new one. dump() logs every field under the caller's
 * indent, and copy() duplicates the record field by field into a new instance.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdCstSaleStoreCstStlmtDetailData extends Data  { 
	/**
	 * Every long field defaults to -1, not 0, so a value of 0 can only have come from a setter;
	 * code that checks whether a field was filled should compare with -1.
	 */
	private long 		m_lCstUid			        = -1L;	// 고객번호
	private long 		m_lSaleUid			        = -1L;	// 판매번호
	private long 		m_lStlmtAmt			        = -1L;	// 결제금액
	private long 		m_lSavePoint		        = -1L;	// 적립포인트
	private long 		m_lUsePoint			        = -1L;	// 사용포인트
	private long 		m_lUseCoupon		        = -1L;	// 사용쿠폰
	private String 		m_strCouponNm		        = "";	// 쿠폰명
	private long 		m_lApprSaveNo		        = -1L;	// 적립승인번호
	private long 		m_lApprPayedNo		        = -1L;	// 포인트사용승인번호
	private long 		m_lApproveNum	            = -1L;	// 승인번호(쿠폰)
	private long 		m_lStlmtUid			        = -1L;	// 결제번호
	private long 		m_lLstStlmtAmt		        = -1L;	// 적용금액
	/**
	 * The stamp count is kept as a String rather than a number, so callers must parse it before
	 * any arithmetic; its default is empty rather than -1.
	 */
	private String 		m_strStpCnt			        = "";	// 적입적재수량/적용스탬프수
	private String 		m_strStoreCstGrdNm	        = "";	// 고객등급코드값
	private long 		m_lStoreCstPnt		        = -1L;	// 고객포인트
	private long		m_lStoreVstCstPnt	        = -1L;	// 방문포인트
	
	/**
	 * Setters store the value as given with no range check, so negative values, including -1, can
	 * be written back explicitly.
	 */
	public long getCstUid() { return m_lCstUid; }
	public void setCstUid(long cstUid) { m_lCstUid = cstUid; }
	public long getSaleUid() { return m_lSaleUid; }
	public void setSaleUid(long saleUid) { m_lSaleUid = saleUid; }
	public long getStlmtAmt() { return m_lStlmtAmt; }
	public void setStlmtAmt(long stlmtAmt) { m_lStlmtAmt = stlmtAmt; }
	public long getSavePoint() { return m_lSavePoint; }
	public void setSavePoint(long savePoint) { m_lSavePoint = savePoint; }
	public long getUsePoint() { return m_lUsePoint; }
	public void setUsePoint(long usePoint) { m_lUsePoint = usePoint; }
	public long getUseCoupon() { return m_lUseCoupon; }
	public void setUseCoupon(long useCoupon) { m_lUseCoupon = useCoupon; }
	public String getCouponNm() { return m_strCouponNm; }
	public void setCouponNm(String strCouponNm) { m_strCouponNm = strCouponNm; }
	public long getApprSaveNo() { return m_lApprSaveNo; }
	public void setApprSaveNo(long apprSaveNo) { m_lApprSaveNo = apprSaveNo; }
	public long getApprPayedNo() { return m_lApprPayedNo; }
	public void setApprPayedNo(long apprPayedNo) { m_lApprPayedNo = apprPayedNo; }
	public long getApproveNum() { return m_lApproveNum; }
	public void setApproveNum(long approveNum) { m_lApproveNum = approveNum; }
	public long getStlmtUid() { return m_lStlmtUid; }
	public void setStlmtUid(long stlmtUid) { m_lStlmtUid = stlmtUid; }
	public long getLstStlmtAmt() { return m_lLstStlmtAmt; }
	public void setLstStlmtAmt(long lstStlmtAmt) { m_lLstStlmtAmt = lstStlmtAmt; }
	public String getStpCnt() { return m_strStpCnt; }
	public void setStpCnt(String stpCnt) { m_strStpCnt = stpCnt; }
	public String getStoreCstGrdNm() { return m_strStoreCstGrdNm; }
	public void setStoreCstGrdNm(String strStoreCstGrdNm) { m_strStoreCstGrdNm = strStoreCstGrdNm; }
	public long getStoreCstPnt() { return m_lStoreCstPnt; }
	public void setStoreCstPnt(long storeCstPnt) { m_lStoreCstPnt = storeCstPnt; }
	public long getStoreVstCstPnt() { return m_lStoreVstCstPnt; }
	public void setStoreVstCstPnt(long storeVstCstPnt) { m_lStoreVstCstPnt = storeVstCstPnt; }

	/**
	 * Must mirror the field initializers above: a field added to the class needs its default here
	 * too, or a reused instance keeps the previous record's value.
	 */
	@Override
	public void init() {
		m_lCstUid			        = -1L;	// 고객번호
		m_lSaleUid			        = -1L;	// 판매번호
		m_lStlmtAmt			        = -1L;	// 결제금액
		m_lSavePoint		        = -1L;	// 적립포인트
		m_lUsePoint			        = -1L;	// 사용포인트
		m_lUseCoupon		        = -1L;	// 사용쿠폰
		m_strCouponNm		        = "";	// 쿠폰명
		m_lApprSaveNo		        = -1L;	// 적립승인번호
		m_lApprPayedNo		        = -1L;	// 포인트사용승인번호
		m_lApproveNum	            = -1L;	// 승인번호(쿠폰)
		m_lStlmtUid			        = -1L;	// 결제번호
		m_lLstStlmtAmt		        = -1L;	// 적용금액
		m_strStpCnt			        = "";	// 적입적재수량/적용스탬프수
		m_strStoreCstGrdNm	        = "";	// 고객등급코드값
		m_lStoreCstPnt		        = -1L;	// 고객포인트
		m_lStoreVstCstPnt	        = -1L;	// 방문포인트
	}

	/**
	 * Each line is prefixed with strTab and the value sits inside brackets, so an empty string
	 * such as the default coupon name prints as [] and stays visible in the log, while unset
	 * numbers print as [-1].
	 */
	@Override
	public void dump(String strTab) {
		Trace.Debug(strTab + "++ m_lCstUid            = [%s]", m_lCstUid);
		Trace.Debug(strTab + "++ m_lSaleUid           = [%s]", m_lSaleUid);
		Trace.Debug(strTab + "++ m_lStlmtAmt          = [%s]", m_lStlmtAmt);
		Trace.Debug(strTab + "++ m_lSavePoint         = [%s]", m_lSavePoint);
		Trace.Debug(strTab + "++ m_lUsePoint          = [%s]", m_lUsePoint);
		Trace.Debug(strTab + "++ m_lUseCoupon         = [%s]", m_lUseCoupon);
		Trace.Debug(strTab + "++ m_strCouponNm        = [%s]", m_strCouponNm);
		Trace.Debug(strTab + "++ m_lApprSaveNo        = [%s]", m_lApprSaveNo);
		Trace.Debug(strTab + "++ m_lApprPayedNo       = [%s]", m_lApprPayedNo);
		Trace.Debug(strTab + "++ m_lApproveNum        = [%s]", m_lApproveNum);
		Trace.Debug(strTab + "++ m_lStlmtUid          = [%s]", m_lStlmtUid);
		Trace.Debug(strTab + "++ m_lLstStlmtAmt       = [%s]", m_lLstStlmtAmt);
		Trace.Debug(strTab + "++ m_strStpCnt          = [%s]", m_strStpCnt);
		Trace.Debug(strTab + "++ m_strStoreCstGrdNm   = [%s]", m_strStoreCstGrdNm);
		Trace.Debug(strTab + "++ m_lStoreCstPnt       = [%s]", m_lStoreCstPnt);
		Trace.Debug(strTab + "++ m_lStoreVstCstPnt    = [%s]", m_lStoreVstCstPnt);
	}

	/**
	 * Copies all sixteen fields. The longs are copied by value and the Strings by reference, which
	 * is enough because Strings are immutable. A new field must be added here as well, or copies
	 * silently carry its default.
	 */
	@Override
	protected ProdCstSaleStoreCstStlmtDetailData copy() {
		ProdCstSaleStoreCstStlmtDetailData data = new ProdCstSaleStoreCstStlmtDetailData();
		
		data.m_lCstUid			        = m_lCstUid;
		data.m_lSaleUid			        = m_lSaleUid;
		data.m_lStlmtAmt			    = m_lStlmtAmt;
		data.m_lSavePoint		        = m_lSavePoint;
		data.m_lUsePoint			    = m_lUsePoint;
		data.m_lUseCoupon		        = m_lUseCoupon;
		data.m_strCouponNm		        = m_strCouponNm;
		data.m_lApprSaveNo		        = m_lApprSaveNo;
		data.m_lApprPayedNo		        = m_lApprPayedNo;
		data.m_lApproveNum	            = m_lApproveNum;
		data.m_lStlmtUid			    = m_lStlmtUid;
		data.m_lLstStlmtAmt		        = m_lLstStlmtAmt;
		data.m_strStpCnt			    = m_strStpCnt;
		data.m_strStoreCstGrdNm	        = m_strStoreCstGrdNm;
		data.m_lStoreCstPnt		        = m_lStoreCstPnt;
		data.m_lStoreVstCstPnt	        = m_lStoreVstCstPnt;
		
		return data;
	} 
}
