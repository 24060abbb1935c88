package com.skt.myshop.sale.data;

import android.content.Context;
import android.text.TextUtils;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.RUtility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Builds numbered display rows and per-type totals from a list of DStlmt payment records, all
 * within the constructor. The list is held by reference, so the sorting constructors reorder the
 * caller's list in place.
 */
public class ComplexStlmtData {
	public enum SHOW_TYPE {
		HIDE_NONE,
		HIDE_SAVE,
		HIDE_SAVE_WITHOUT_CPN
	}

	public enum STLMT_TYPE {
		CASH,			/* 현금(일반) */
		CASH_RECEIPT,	/* 현금(영수증) */
		CARD,			/* 카드 */
		CREDIT,			/* 신용 */
		OCB,			/* OK 캐쉬적립(현금) 차감 */
		OCB_SAVE,		/* OK 캐쉬적립(현금) 적립 */
		STORE_POINT,	/* 상점포인트(현금) 차감*/
		STORE_POINT_SAVE,/* 상점포인트(현금) 적립*/
		COUPON			/* 쿠폰 선결제 */
	}

	private class StlmtData {
		String		strNo;
		String		strType;
		long		lAmount;	
		String		strAmount;
		String		strCardNum;
		String		strApprNum;
		String		strResult;
		boolean		isCanceled 	= false;
		boolean		isSaved 	= false;
		boolean		isCatUseYn 	= false;
		DStlmt		stlmt;
	}

	private ArrayList<DStlmt> 	m_stlmtList			= new ArrayList<DStlmt>();
	private ArrayList<DStlmt> 	m_stlmtSortList		= new ArrayList<DStlmt>();
	private ArrayList<StlmtData> 	m_arrShowStlmtList	= new ArrayList<StlmtData>();
	private long 				m_lCashAmount		= 0L;
	private long 				m_lCardAmount		= 0L;
	private long 				m_lCreditAmount		= 0L;
	private long 				m_lOCBAmount		= 0L;
	private long 				m_lSorePointAmount	= 0L;
	private long 				m_lDcAmount			= 0L;
	private DStlmt 				m_couponStlmt		= null;
	private boolean				m_hasOCBStlmt		= false;
	private boolean				m_hasStorePointStlmt	= false;
	private SHOW_TYPE 			m_eShowType			= SHOW_TYPE.HIDE_SAVE;
	private Context				m_context;
	
	/**
	 * 전송된 결제 내역 정렬
	 * @param context
	 * @param stlmt
	 */
	public ComplexStlmtData(Context context, ArrayList<DStlmt> stlmt) {
		m_context = context; 
		m_stlmtList = stlmt;
		makeShowStlmtList(true);
	}

	/**
	 * 전송된 결제 내역 정렬
	 * @param context
	 * @param stlmt
	 * @param eShowType	결제 내역 숨김 타입
	 */
	public ComplexStlmtData(Context context, ArrayList<DStlmt> stlmt, SHOW_TYPE eShowType) {
		 m_context = context; 
		 m_stlmtList = stlmt;
		 m_eShowType = eShowType;
		 makeShowStlmtList(true);
	}

	/**
	 * 전송된 결제 내역 정렬 또는 원본 리스트 유지
	 * @param context
	 * @param stlmt
	 * @param needSort 전송 내역 정렬 여부
	 */
	public ComplexStlmtData(Context context, ArrayList<DStlmt> stlmt, boolean needSort) {
		 m_context = context; 
		 m_stlmtList = stlmt;
		 makeShowStlmtList(false);
	}

	/**
	 * 결제 화면 표시용 List 생성
	 * @param needSort : 정렬 필요 유무
	 */
	private void makeShowStlmtList(boolean needSort) {
		if (m_stlmtList == null || m_stlmtList.isEmpty())
			return;

		Comparator<DStlmt> comparator = new Comparator<DStlmt>() {
			 
		    @Override
		    public int compare(DStlmt lhs, DStlmt rhs) {
		    	// Compares instead of subtracting, so large uid gaps cannot overflow the int
		    	// result.
		    	return lhs.getStlmtUid() > rhs.getStlmtUid() ? 1 :
		    		lhs.getStlmtUid() < rhs.getStlmtUid() ? -1 : 0;
		    }
		};

		if (needSort)
			Collections.sort(m_stlmtList, comparator);	// 결제 UID 순으로 정렬

		for (int i = 0; i < m_stlmtList.size(); ++i) {
			DStlmt 			dStlmt				= m_stlmtList.get(i);
			boolean			is_cancel			= dStlmt.isCncled();
			String			strMethodCd			= dStlmt.getStlmtMtdCd();
			STLMT_TYPE 		eType				= getStlmtType(strMethodCd);
			long			l_amount			= dStlmt.getStlmtAmt();
			
			// Calling equals on the constant keeps a null type from throwing.
			if (STLMT_TYPE.COUPON.equals(eType)) {					// 쿠폰 (전표할인(거래처선결제)
				m_lDcAmount += l_amount;
				// Only the last live coupon payment is kept; later ones overwrite earlier ones.
				if (DbCode.isCouponStlmt(strMethodCd) && !is_cancel)
					m_couponStlmt = dStlmt;								// 쿠폰 취소시 거래처 선결제 쿠폰 사용(취소)
	
			} else if (STLMT_TYPE.CASH.equals(eType)) {				// 현금 (일반)
				m_lCashAmount += l_amount;
	
			} else if (STLMT_TYPE.CASH_RECEIPT.equals(eType)) {		// 현금 (영수증)
				m_lCashAmount += l_amount;
	
			} else if (STLMT_TYPE.CARD.equals(eType)) {				// 카드
				m_lCardAmount += l_amount;
	
			} else if (STLMT_TYPE.CREDIT.equals(eType)) {				// 신용
				m_lCreditAmount += l_amount;
	
			} else if (STLMT_TYPE.OCB.equals(eType)) {					// 오케이 캐시백 차감 (현금 결제)
				m_lOCBAmount += l_amount;
				// Only a live OCB_STLMT sets the flag; cancel codes of the same type add to the
				// total but leave it unset.
				if (!is_cancel && "OCB_STLMT".equals(strMethodCd)) {		
					m_hasOCBStlmt = true;
				}

			} else if (STLMT_TYPE.STORE_POINT.equals(eType)) {		// 상점포인트 차감 (현금 결제)
				m_lSorePointAmount += l_amount;
				if (!is_cancel && "PNT_STLMT".equals(strMethodCd)) {		
					m_hasStorePointStlmt = true;
				}
			}
		}
		
		sortShowStlmtList();
	}
	
	
	/**
	 * 기존 결제 정보를 리스트 순으로 정렬하고 적립은 제외함
	 */
	private void sortShowStlmtList() {
		sortStlmt();
		int n_idx = 1;
		StlmtData stmltData = null;
	
		for (int i = 0; i < m_stlmtSortList.size(); ++i) {
			DStlmt 			dStlmt				= m_stlmtSortList.get(i);
			boolean			is_catUseYn			= dStlmt.getCatUseYn();
			boolean			is_cancel			= dStlmt.isCncled();
			String			strMethodCd			= dStlmt.getStlmtMtdCd();
			STLMT_TYPE 		eType				= getStlmtType(strMethodCd);
			boolean 		is_canceled_method	= isCanceled(strMethodCd);
			boolean 		is_saved 			= isSaved(strMethodCd);
			long			l_amount			= dStlmt.getStlmtAmt();
			String			str_No				= "";
			String			str_Type			= "";
			String			str_Amount			= "";
			String			str_Card_Num		= "";
			String			str_Appr_Num		= "";

			// Cancel, return and payout codes flip the sign, e.g. 5000 on CSH_RTN becomes -5000.
			// The flipped value is both displayed and stored in lAmount.
			if (is_canceled_method) l_amount *= -1;
			str_Amount = UtilStr.getDecimalFormat(l_amount);
			str_Appr_Num = dStlmt.getStlmtAprvNum();
			
			if(("0100001234").equals(dStlmt.getEncStlmtMtdId())) {
				str_Card_Num = dStlmt.getEncStlmtMtdId();
			} else {
				str_Card_Num = HomeUtility.getMaskedCardNumberString(dStlmt.getEncStlmtMtdId());
			}
			
			if (STLMT_TYPE.COUPON.equals(eType)) {					// 쿠폰 (전표할인(거래처선결제)
				str_Type = m_context.getString(R.string.str_coupon);
						
			} else if (STLMT_TYPE.CASH.equals(eType)) {				// 현금 (일반)
				str_Type = m_context.getString(R.string.str_cash);
				// Cash rows never show an approval number.
				str_Appr_Num = "";
				if (!"CSH_RTN".equals(strMethodCd)) {
					str_Amount = UtilStr.getDecimalFormat(l_amount);
				}

			} else if (STLMT_TYPE.CASH_RECEIPT.equals(eType)) {		// 현금 (영수증)
				str_Type = m_context.getString(R.string.str_cash);
				if(TextUtils.isEmpty(str_Card_Num)) {
					str_Card_Num = "백업단말기";
				}

			} else if (STLMT_TYPE.CARD.equals(eType)) {				// 카드
				str_Type = m_context.getString(R.string.str_card);
				if(TextUtils.isEmpty(str_Card_Num)) {
					str_Card_Num = "백업단말기";
				} 

			} else if (STLMT_TYPE.CREDIT.equals(eType)) {			// 신용
				str_Type = m_context.getString(R.string.str_delivery_credit);
				
			} else if (STLMT_TYPE.OCB.equals(eType)) {				// 오케이 캐시백 차감 (현금 결제)
				str_Type = m_context.getString(R.string.payment_okcashbag);
				
			} else if (STLMT_TYPE.STORE_POINT.equals(eType)) {		// 상점포인트 차감 (현금 결제)
				str_Type = m_context.getString(R.string.str_close_discount3);	
				if ("PNT_STLMT".equals(strMethodCd)) {
					String temp = dStlmt.getStlmtRtnMsg();
					str_Card_Num = HomeUtility.getMaskedCardNumberString(temp.split(",")[0]);
					
				}
			} else { 
				// Outside HIDE_NONE, saving types are dropped here, before the cancel and zero
				// checks. Codes with no type are dropped in every mode.
				if (!SHOW_TYPE.HIDE_NONE.equals(m_eShowType)) {			// 적립 내역은 HIDE_NONE일 때만 표시
					continue;
				}
				if (STLMT_TYPE.OCB_SAVE.equals(eType)) {				// OK 캐쉬백 적립
					str_Type = m_context.getString(R.string.str_type_ocb_save);		 
				} else if (STLMT_TYPE.STORE_POINT_SAVE.equals(eType)) {	// 상점포인트 적립
					str_Type = m_context.getString(R.string.str_type_point_save);		
				} else {
					continue;
				}
			}
			
			// 취소되었거나 금액이 0인 내역은 표시하지 않음
			if(is_cancel || (l_amount == 0)) {
				continue;
			}
			
			// HIDE_SAVE drops every isSaved code, including coupon cancels. HIDE_SAVE_WITHOUT_CPN
			// drops only OCB/point saving and DC codes. DC_CRT and DC_CNCL are dropped in every
			// mode.
			if (SHOW_TYPE.HIDE_SAVE.equals(m_eShowType) && isSaved(strMethodCd)) {		// 적립 및 적립 취소 숨김 설정
				continue;
			} else if (SHOW_TYPE.HIDE_SAVE_WITHOUT_CPN.equals(m_eShowType) && 
					isSavedWithoutCpn(strMethodCd)) { 											// 단순 적립 및 적립 취소 숨김 설정 
				continue;
			} else if (isSavedDC(strMethodCd)) { 		// 할인 결과는 표시하지 않음
				continue;
			}

			// 적립 항목은 번호 대신 화살표로 표시 (쿠폰은 번호 부여)
			if(is_saved && !STLMT_TYPE.COUPON.equals(eType)) str_No = "->";
			else str_No = String.valueOf(n_idx++);
				
 			
			stmltData = new StlmtData();
			stmltData.stlmt = dStlmt;
			stmltData.strNo = str_No;
			stmltData.strType = str_Type;
			stmltData.lAmount = l_amount;
			stmltData.strAmount = str_Amount;
			stmltData.strCardNum = str_Card_Num;
			stmltData.strApprNum = str_Appr_Num;
			stmltData.strResult = getResultString(is_canceled_method, is_catUseYn, strMethodCd,
					dStlmt.getSlipNum());
			stmltData.isCanceled = is_canceled_method;
			stmltData.isSaved = is_saved;
			stmltData.isCatUseYn = is_catUseYn;
			m_arrShowStlmtList.add(stmltData);
		}
	}


	/**
	 * 현금/카드 Name Value 만들어 주는 함수
	 * @param bIsCanceled	결제 취소 여부
	 * @param isCatUseYn 카드 사용자 여부
	 * @param strMethodCd 결재 코드
	 * @return
	 */
	private String getResultString(boolean bIsCanceled, boolean isCatUseYn, String strMethodCd, String strSlipNum) {
		String strResult;
		if (SHOW_TYPE.HIDE_NONE.equals(m_eShowType)) {
			if (bIsCanceled) {
				if (RUtility.isForcedFacnel(strMethodCd)) {
					strResult = m_context.getString(R.string.str_force_cancel);			// 강제취소
				} else {	   
					strResult = m_context.getString(R.string.str_normal_cancel);			// 정상취소
				}
			} else {
				if (isCatUseYn && (strSlipNum == null || strSlipNum.equals(""))) { 	// 강제승인
					strResult = m_context.getString(R.string.str_force_confirm);
				} else {		 
					strResult = m_context.getString(R.string.str_normal_confirm);		// 정상승인
				}
			}
		} else {
			if (bIsCanceled) {
				strResult = m_context.getString(R.string.str_dlg_cancel);				// 취소
			} else {							
				strResult = m_context.getString(R.string.str_normal);					// 정상
			}
		}
		return strResult;
	}
	
	
	/*
	 * 결제 정보 Getter
	 * @param idx
	 * @return
	 */
	public String getNo(int idx) { return m_arrShowStlmtList.get(idx).strNo; }
	public String getType(int idx) { return m_arrShowStlmtList.get(idx).strType; }
	public String getAmount(int idx) { return m_arrShowStlmtList.get(idx).strAmount; }
	public long getAmountLong(int idx) { return m_arrShowStlmtList.get(idx).lAmount; }
	public String getCardNum(int idx) { return m_arrShowStlmtList.get(idx).strCardNum; }
	public String getApprNum(int idx) { return m_arrShowStlmtList.get(idx).strApprNum; }
	public String getResult(int idx) { return m_arrShowStlmtList.get(idx).strResult; }
	public boolean isCancel(int idx) { return m_arrShowStlmtList.get(idx).isCanceled; }
	public boolean isCatUseYn(int idx) { return m_arrShowStlmtList.get(idx).isCatUseYn; }
	public boolean isSave(int idx) { return m_arrShowStlmtList.get(idx).isSaved; }
	public DStlmt getStlmt(int idx) { return m_arrShowStlmtList.get(idx).stlmt; }
	public int getShowStlmtCount() { return m_arrShowStlmtList.size(); }
	public String getTotalCashAmount() { return UtilStr.getDecimalFormat(m_lCashAmount) + "원"; }
	public String getTotalCardAmount() { return UtilStr.getDecimalFormat(m_lCardAmount) + "원"; }
	public String getTotalCreditAmount() { return UtilStr.getDecimalFormat(m_lCreditAmount) + "원"; }
	public String getTotalOCBAmount() { return UtilStr.getDecimalFormat(m_lOCBAmount) + "원"; }
	public String getTotalStorePointAmount() { return UtilStr.getDecimalFormat(m_lSorePointAmount) + "원"; }
	public long getTotalCashAmountLong() { return m_lCashAmount; }
	public long getTotalCardAmountLong() { return m_lCardAmount; }
	public long getTotalCreditAmountLong() { return m_lCreditAmount; }
	public long getTotalOCBAmountLong() { return m_lOCBAmount; }
	public long getTotalStorePointAmountLong() { return m_lSorePointAmount; }
	/**
	 * The stored DC total is returned negated, e.g. 3000 reads as -3000. setTotalDCAmountLong
	 * stores the raw value, so a value set there is also negated when read.
	 */
	public long getTotalDCAmountLong() { return m_lDcAmount != 0 ? -1 * m_lDcAmount : m_lDcAmount; }
	public void setTotalDCAmountLong(long lDcAmt) { m_lDcAmount = lDcAmt; }
	public boolean hasOCBStlmt() { return m_hasOCBStlmt; }
	public boolean hasStorePointStlmt() { return m_hasStorePointStlmt; }
	/**
	 * Counts every input record, including hidden and cancelled ones.
	 */
	public int getTotalStlmtCount() { return m_stlmtList.size(); }
	public DStlmt getCouponStlmt() {
		Trace.Debug(">> getCouponStlmt(%s)", m_couponStlmt);
		return m_couponStlmt; 
	}

	/**
	 * 결제 정보 모두 취소?
	 * @return 모두 취소 여부
	 */
	public boolean isAllCancel() {
		Trace.Debug(">> isAllCancel()");
		boolean b_is_all_cancel = true;

		for (int i = 0; i < m_arrShowStlmtList.size(); ++i) {
			if (!isCancel(i)) {
				b_is_all_cancel = false;
				break;
			}
		}

		Trace.Debug("-- return. isAllCancel(%s)", b_is_all_cancel);
		return b_is_all_cancel;
	}
	

	/**
	 * 결제 정보 중 취소가 있습니까?
	 * @return  정보 중 취소 여부
	 */
	public boolean hasCancel() {
		Trace.Debug(">> hasCancel()");
		boolean b_has_cancel = false;

		for (int i = 0; i < m_arrShowStlmtList.size(); ++i) {
			if (isCancel(i)) {
				b_has_cancel = true;
				break;
			}
		}

		Trace.Debug("-- return. hasCancel(%s)", b_has_cancel);
		return b_has_cancel;
	}
	

	/**
	 * 거래처 선결제(쿠폰) 취소가 필요합니까?(단말기가 쿠폰 처리 해야 함.)
	 * @return 필요 여부
	 */
	public boolean isNeedCouponCancel() {
		Trace.Debug(">> isNeedCouponCancel()");
		boolean isNeedCouponCancel = false;
		int nCouponCount = 0;

		for (int i = 0; i < m_arrShowStlmtList.size(); ++i) {
			if (isCancel(i))	continue;
			if (isSave(i))		continue;
			if (++nCouponCount > 1)		break;
		}
		
		if (m_couponStlmt != null) {
			if (nCouponCount == 1)
				isNeedCouponCancel = true;
		}

		Trace.Debug("-- return. isNeedCouponCancel(%s)", isNeedCouponCancel);
		return isNeedCouponCancel;
	}
	

	/**
	 * 쿠폰 정보 있습니까?
	 * @return	정보 유무
	 */
	public boolean hasCouponStlmt() {
		Trace.Debug(">> hasCouponStlmt()");
		boolean hasCouponStlmt = false;

		for (int i = 0; i < m_arrShowStlmtList.size(); ++i) {
			StlmtData data = m_arrShowStlmtList.get(i);
			if (!data.strType.equalsIgnoreCase(m_context.getString(R.string.str_coupon)))	continue; 
			if (isCancel(i))	continue;
			hasCouponStlmt = true;
			break;
		}

		Trace.Debug("-- return. hasCouponStlmt(%s)", hasCouponStlmt);
		return hasCouponStlmt;
	}
	
	
	/**
	 * 총 영수금액에서 일부금액을 결제 하였습니까
	 * @param lTotalAmount 결제 금액
	 * @return 결제 정보
	 */
	public boolean isPaymentOfPart(long lTotalAmount) {
		Trace.Debug(">> isPaymentOfPart(%s)", lTotalAmount);
		boolean isPaymentOfPart = false;
		int nCount  = 0;
		int nIndex = 0;
		
		for (int i = 0; i < m_arrShowStlmtList.size(); i++) {
			if (isCancel(i))	continue;
			if (isSave(i))		continue;
			nCount++;
			nIndex = i;
			if (nCount > 1) {
				break;
			}
		}
		
		if (nCount != 1 || getAmountLong(nIndex) != lTotalAmount) {
			isPaymentOfPart = true;
		}
		
		Trace.Debug("-- return. isPaymentOfPart(%s)", isPaymentOfPart);
		return isPaymentOfPart;
	}
	
	
	/**
	 * 결제 Method Code로 STLMT_TYPE 반환
	 * @param strMethodCd	결재 코드
	 * @return
	 */
	public static STLMT_TYPE getStlmtType(String strMethodCd) {
		Trace.Debug(">> getStlmtType(%s)", strMethodCd);
		STLMT_TYPE eType = null;
		
		if ("CSH_STLMT".equals(strMethodCd) || // 현금 결제(일반)
				"CSH_RTN".equals(strMethodCd) || 	// 현금 환불(일반)
				"CSH_IN".equals(strMethodCd) || 	// 회수
				"CSH_OUT".equals(strMethodCd)) 		// 지급
		{
			eType = STLMT_TYPE.CASH;
		} else if ("CSH_PRIV_STLMT".equals(strMethodCd) || // 현금 결제(영수증)
				DbCode.isCshRcptCnclStlmt(strMethodCd) ||		// 현금 결제취소(영수증)
				"CSH_CORP_STLMT".equals(strMethodCd)) 					// 현금 기업결제 (국세청)
		{
			eType = STLMT_TYPE.CASH_RECEIPT; 
		} else if ("CD_STLMT".equals(strMethodCd) ||			// 카드결제
				DbCode.isCardCncl(strMethodCd)) 							// 카드결제취소
		{
			eType = STLMT_TYPE.CARD; 
		} else if ("CRDT_CRT".equals(strMethodCd) ||			// 신용 생성
				"CRDT_CRT_CNCL".equals(strMethodCd)) 					// 신용 취소
		{
			eType = STLMT_TYPE.CREDIT; 
		} else if ("OCB_STLMT".equals(strMethodCd) ||			// OK 캐쉬적립(현금) 차감
				DbCode.isOCBCncl(strMethodCd)) 							// OK 캐쉬적립(현금) 취소
		{
			eType = STLMT_TYPE.OCB; 
		} else if ("PNT_STLMT".equals(strMethodCd) ||			// 상점포인트(현금) 차감
				DbCode.isPointCncl(strMethodCd)) 							// 상점포인트(현금) 취소
		{
			eType = STLMT_TYPE.STORE_POINT; 
		} else if (DbCode.isCouponStlmt(strMethodCd) ||			// 쿠폰 선결제
				DbCode.isCouponCncl(strMethodCd)) 						// 쿠폰 취소
		{
			eType = STLMT_TYPE.COUPON; 
		} else if ("OCB_SAVE".equals(strMethodCd) ||			// OK 캐쉬적립(현금) 적립
				DbCode.isOCBSaveCncl(strMethodCd))						// OK 캐쉬적립(현금) 적립 취소
		{
			eType = STLMT_TYPE.OCB_SAVE; 
		} else if ("PNT_SAVE".equals(strMethodCd) ||			// 상점포인트(현금) 적립
				DbCode.isPointSaveCncl(strMethodCd)) 					// 상점포인트(현금) 적립 취소
		{
			eType = STLMT_TYPE.STORE_POINT_SAVE;
		}
		
		Trace.Debug("-- return. stlmt Type = [%s]", eType);
		return eType;
	}
	

	/**
	 * Saved Stlmt ?
	 * @param strMethodCd grn code
	 * @return true or false
	 */
	private boolean isSaved(String strMethodCd) {
		Trace.Debug(">> isSaved(%s)", strMethodCd);
		boolean isSaved = false;
		
		if ("OCB_SAVE".equals(strMethodCd) || DbCode.isOCBSaveCncl(strMethodCd) ||         // 적립 및 적립 취소
				"PNT_SAVE".equals(strMethodCd) || DbCode.isPointSaveCncl(strMethodCd) ||   // 적립 및 적립 취소
				"CPN_USE".equals(strMethodCd) ||										    // 쿠폰 사용 결과
				"FREE_PDT".equals(strMethodCd) ||											// 공짜상품 결과
				"1PLUS1".equals(strMethodCd) ||										// 1+1 결과
				DbCode.isCouponCncl(strMethodCd) || 
				DbCode.is1Plus1Cncl(strMethodCd) || 
				DbCode.isFreePdtCncl(strMethodCd) ||
				"DC_CRT".equals(strMethodCd) || "DC_CNCL".equals(strMethodCd))
		{
			isSaved = true;
		}

		Trace.Debug("-- return. isSaved = [%s]", isSaved);
		return isSaved;
	}
	

	/**
	 * Saved Stlmt Without Cpn?
	 * @param strMethodCd code
	 * @return true or false
	 */
	private boolean isSavedWithoutCpn(String strMethodCd) {
		Trace.Debug(">> isSavedWithoutCpn(%s)", strMethodCd);
		boolean isSavedWithoutCpn = false;
		
		if ("OCB_SAVE".equals(strMethodCd) || DbCode.isOCBSaveCncl(strMethodCd) ||			// 적립 및 적립 취소
				"PNT_SAVE".equals(strMethodCd) || DbCode.isPointSaveCncl(strMethodCd) ||	// 적립 및 적립 취소
				"DC_CRT".equals(strMethodCd) || "DC_CNCL".equals(strMethodCd))		// 할인금액 결과 
		{
			isSavedWithoutCpn = true;
		}

		Trace.Debug("-- return. isSavedWithoutCpn = [%s]", isSavedWithoutCpn);
		return isSavedWithoutCpn;
	}
	
	/**
	 * Saved Stlmt DC?
	 * @param strMethodCd code
	 * @return true or false
	 */
	private boolean isSavedDC(String strMethodCd) {
		Trace.Debug(">> isSavedDC(%s)", strMethodCd);
		boolean isSavedDC = false;
		
		if ("DC_CRT".equals(strMethodCd) || "DC_CNCL".equals(strMethodCd))		// 할인금액 결과 
		{
			isSavedDC = true;
		}
		Trace.Debug("-- return. isSavedDC = [%s]", isSavedDC);
		return isSavedDC;
	}
	
	
	/**
	 * Canceld Stlmt ?
	 * @param strMethodCd STLMT Method Code
	 */
	private boolean isCanceled(String strMethodCd) {
		Trace.Debug(">> isCanceled(%s)", strMethodCd);
		boolean isCanceled = false;

		// Matches substrings, so any code containing CNCL, RTN or OUT counts, including CSH_RTN
		// and CSH_OUT. strMethodCd must not be null, or contains throws.
		if (strMethodCd.contains("CNCL") || 
				strMethodCd.contains("RTN") ||
				strMethodCd.contains("OUT"))
		{
			isCanceled = true;
		}
		
		Trace.Debug("-- return. isCanceled = [%s]", isCanceled);
		return isCanceled;
	}
	
	/**
	 * 결제 정보 정렬
	 */
	private void sortStlmt() {
		if (m_stlmtSortList == null) {
			m_stlmtSortList	= new ArrayList<DStlmt>();
		}
		
		TreeMap <Long, ArrayList<DStlmt>> treeMap = new TreeMap <Long, ArrayList<DStlmt>>();
		
		for (int i = 0; i < m_stlmtList.size(); ++i) {		// DStlmt리스트를 TreeMap으로 만듬
			DStlmt stlmt = m_stlmtList.get(i);
			
			if (!treeMap.containsKey(stlmt.getStlmtUid()) && 
					!treeMap.containsKey(stlmt.getLnkStlmtUid())) {
				ArrayList<DStlmt> stlmtList = new ArrayList<DStlmt>();
				// A cancelled record is not listed itself; its group instead holds the records
				// after it whose uid equals its linked cancel uid.
				if (!stlmt.isCncled()) {
					stlmtList.add(stlmt);
				} else {
					for (int k = i + 1; k < m_stlmtList.size(); ++k) {
						if (k == m_stlmtList.size()) break;
						DStlmt lnkStmlt = m_stlmtList.get(k);
						if (lnkStmlt.getStlmtUid() == stlmt.getLinkedStlmtCnclUid()) {
							stlmtList.add(lnkStmlt);
						}
					}
				}
				// The latest OCB and store point saving records follow their parent in the same
				// group, so saving rows appear right after the payment they belong to.
				if (stlmt.getLastOCBSaveStlmt() != null) {
					stlmtList.add(stlmt.getLastOCBSaveStlmt());
				}
				if (stlmt.getLastPointSaveStlmt() != null) {
					stlmtList.add(stlmt.getLastPointSaveStlmt());
				}
				treeMap.put(Long.valueOf((stlmt.getStlmtUid())), stlmtList);
			}
		}
		
		m_stlmtSortList.clear();
		Collection<ArrayList<DStlmt>> values = treeMap.values();				// 밸류만 얻음
		Iterator<ArrayList<DStlmt>> iter = values.iterator();
		// 반복자 얻음
		while (iter.hasNext()) {											// 순서 대로 출력 함
			ArrayList<DStlmt> stlmtList = iter.next();
			for (int i = 0; i < stlmtList.size(); ++i) {
				m_stlmtSortList.add(stlmtList.get(i));
			}
		}
	}
}
