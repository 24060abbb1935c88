/*
 * Defines shared constants and mutable holder classes that carry payment requests and results
 * between the code of the van package. The string constants give card-entry modes and cash-receipt
 * types. The int constants give a success code and negative app-level error codes. The nested
 * holders group request data for payments and cancellations (StlmtInfo, CancelOrderItem),
 * per-method inputs (card, cash receipt, code, point, check) and the outcome of a payment
 * (PaymentResult). Every holder is a plain bean with no validation and no synchronization, so
 * callers may set fields in any order, and any field left unset keeps its initializer or Java
 * default.
 */
package com.skt.myshop.payment.van;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.util.HomeUtility;

import java.io.Serializable;

/**
 * Fields declared in an interface are implicitly public static final, and nested classes here are
 * implicitly static, so callers can read the constants and build the holders without an
 * implementing instance.
 */
public interface IVanConstants {
	
	/**
	 * 카드 입력 방식 키값
	 */
	public static final String CARDWCCTYPE_SWIPE = "S";		// Swipe
	/**
	 * These one-letter codes are the defaults for entry mode: CancelOrderItem, StlmtInfo and
	 * CardInputParam start at CARDWCCTYPE_SWIPE, while CashReceiptInputParam starts at
	 * CARDWCCTYPE_KEYIN.
	 */
	public static final String CARDWCCTYPE_KEYIN = "K";		// KeyIn
	
	/**
	 * 현금영수증 발행 유형 키값
	 */
	public static final String CASHTYPE_BUSINESSEXPENSE = 		"사업자지출증빙";
	/**
	 * The values are literal Korean labels rather than codes, so any comparison against them must
	 * match the text exactly, using equals.
	 */
	public static final String CASHTYPE_CASHRECEIPT = 			"현금영수증";
	
	/**
	 * Kept as a String, not a number, so the leading zero survives; as a long it would lose its
	 * first digit.
	 */
	public static final String ISSUE_SELF = "0100001234"; 		//고정값 "0100001234"
	
	/**
	 * Zero means success, and every app-defined error code below is negative, so a caller can tell
	 * success from these errors by value alone.
	 */
	public static final int RESULT_SUCCESS = 0;
	
	/**
	 * 앱 단위 정의 에러코드
	 */
	public static final int ERROR_CHECK_NOT_SUPPORT = -9992;
	/**
	 * The codes from -9999 to -9990 are each used exactly once, and ERROR_VAN_ROLLBACK sits apart
	 * at -8000. A new code must pick an unused value so callers can still tell results apart.
	 */
	public static final int ERROR_VAN_EXCEPTION		= -9990;
	public static final int ERROR_CRDT_CST_COMPARE	= -9991;
	public static final int ERROR_COMPLETE_CANCEL 	= -9994;
	
	public static final int ERROR_PAY_BACKUPDEVICE  = -9993;
	public static final int ERROR_NO_CARDNUM		= -9997;
	public static final int ERROR_NO_CARDSIGN		= -9996;
	public static final int ERROR_AUTHDETIFICATION	= -9998;
	public static final int ERROR_INVALID_PARAMS	= -9999;
	public static final int ERROR_CREATE_RECEIPTNUM = -9995;
	public static final int ERROR_VAN_ROLLBACK		= -8000;
	
	/**
	 * 결제 결과 정보
	 */
	public final static class PaymentResult {
		/**
		 * Holds the outcome of one payment. All card, approval and point fields are stored as
		 * plain Strings, exactly as the setters receive them. Only m_vanAuthSeq has a setter that
		 * parses text.
		 */
		private String m_cardName;
		private String m_cardComp;
		private String m_cardCorpCode;
		private String m_acqCorpCode;
		private String m_authDptId;
		private String m_authName;
		private String m_mbrStoreNum;
		private String m_slipNum;
		private String m_apprNum;
		private String m_apprDate;
		private String m_apprTime;
		private String m_usablePoint;
		private String m_savedPoint;
		private String m_addedPoint;
		/**
		 * Defaults to 0 until setCrdtHisUid is called.
		 */
		private long m_crdtHisUid;
		/**
		 * The Java default is 0, which equals RESULT_SUCCESS, so a PaymentResult whose code was
		 * never set reads as success.
		 */
		private int m_mPayResultCode;							
		private String m_vanResultCode;							
		/**
		 * This field is read and written only through getMPayResultMsg and setMPayResultMsg; no
		 * accessor carries the van-message name.
		 */
		private String m_vanResultMsg;							
		/**
		 * Starts false and changes only through setVanRollback.
		 */
		private boolean m_vanRollBack;
		/**
		 * Starts at 0. The String overload of setVanAuthSeq stores -1 when the text does not
		 * parse.
		 */
		private long m_vanAuthSeq;
		
		public PaymentResult() {}
		public String getMbrStoreNum() {
			return m_mbrStoreNum;
		}
		public void setMbrStoreNum(String aMbrStoreNum) {
			this.m_mbrStoreNum = aMbrStoreNum; 
		}
		public String getSlipNum() {
			return m_slipNum;
		}
		public void setSlipNum(String aSlipNum) {
			this.m_slipNum = aSlipNum; 
		}
		public String getCardName() {
			return m_cardName;
		}
		public void setCardName(String aCardName) {
			this.m_cardName = aCardName; 
		}
		public String getCardComp() {
			return m_cardComp;
		}
		public void setCardComp(String aCardComp) {
			this.m_cardComp = aCardComp; 
		}
		public String getCardCorpCode() {
			return m_cardCorpCode;
		}
		public void setCardCorpCode(String aCardCorpCode) {
			this.m_cardCorpCode = aCardCorpCode; 
		}
		public String getAcqCorpCode() {
			return m_acqCorpCode;
		}
		public void setAcqCorpCode(String aAcqCorpCode) {
			this.m_acqCorpCode = aAcqCorpCode; 
		}
		public String getAuthDptId() {
			return m_authDptId;
		}
		public void setAuthDptId(String aAuthDptId) {
			this.m_authDptId = aAuthDptId; 
		}
		public String getAuthName() {
			return m_authName;
		}
		public void setAuthName(String aAuthName) {
			this.m_authName = aAuthName; 
		}
		public String getApprNum() {
			return m_apprNum;
		}
		public void setApprNum(String aApprNum) {
			this.m_apprNum = aApprNum; 
		}
		public String getApprDate() {
			return m_apprDate;
		}
		public void setApprDate(String aApprDate) {
			this.m_apprDate = aApprDate; 
		}
		public String getApprTime() {
			return m_apprTime;
		}
		public void setApprTime(String aApprTime) {
			this.m_apprTime = aApprTime; 
		}
		public String getUsablePoint() {
			return m_usablePoint;
		}
		public void setUsablePoint(String aUsablePoint) {
			this.m_usablePoint = aUsablePoint; 
		}
		public String getSavedPoint() {
			return m_savedPoint;
		}
		public void setSavedPoint(String aSavedPoint) {
			this.m_savedPoint = aSavedPoint; 
		}
		public String getAddedPoint() {
			return m_addedPoint;
		}
		public void setAddedPoint(String aAddedPoint) {
			this.m_addedPoint = aAddedPoint; 
		}
		public long getCrdtHisUid() {
			return m_crdtHisUid;
		}
		public void setCrdtHisUid(long aCrdtHisUid) {
			this.m_crdtHisUid = aCrdtHisUid; 
		}
		public int getMPayResultCode() {
			return m_mPayResultCode;
		}
		public void setMPayResultCode(int aMPayResultCode) {
			this.m_mPayResultCode = aMPayResultCode; 
		}
		public String getVanResultCode() {
			return m_vanResultCode;
		}
		public void setVanResultCode(String aVanResultCode) {
			this.m_vanResultCode = aVanResultCode; 
		}
		/**
		 * This getter and setMPayResultMsg below both work on m_vanResultMsg, despite the MPay
		 * prefix in their names.
		 */
		public String getMPayResultMsg() {
			return m_vanResultMsg;
		}
		public void setMPayResultMsg(String aMPayResultMsg) {
			this.m_vanResultMsg = aMPayResultMsg; 
		}
		public long getVanAuthSeq() {
			return m_vanAuthSeq;
		}
		public void setVanAuthSeq(long aVanAuthSeq) {
			this.m_vanAuthSeq = aVanAuthSeq;
		}
		// 숫자로 변환할 수 없으면 -1로 설정
		public void setVanAuthSeq(String aVanAuthSeq) {
			// Parses the text and passes the result to the long overload. For example, "123"
			// stores 123 and "-45" stores -45, while "12a", "" and null all throw and fall to the
			// catch.
			try {
				setVanAuthSeq(Long.parseLong(aVanAuthSeq));
			} catch(Exception e) {
				// Catching Exception covers the NumberFormatException thrown for null, empty,
				// non-digit or out-of-range input such as "9223372036854775808". Note that the
				// valid input "-1" stores the same -1, so the two cases cannot be told apart
				// afterwards.
				setVanAuthSeq(-1);
			}
		}
		
		/**
		 * @param aVanRollBack m_vanRollBack을 수정한다.
		 */
		public void setVanRollback(boolean aVanRollBack) {
			this.m_vanRollBack = aVanRollBack;
		}
		public boolean isVanRollback() {
			return m_vanRollBack;
		}
    }  
	
	/**
	 * 결제 취소 파라미터
	 */
	public final static class CancelOrderItem {
		/**
		 * Both DStlmt references are stored as given; the holder never copies or checks them.
		 */
		private DStlmt m_orgDstlmt;//원거래 결제 정보
		private DStlmt m_newDstlmt; //취소 거래 결제 정보
		private String m_cardNum;
		private Bitmap m_signBmp;
		/**
		 * No initializer, so the value is 0, which is Color.TRANSPARENT on Android, unlike the
		 * Color.WHITE default in StlmtInfo and CardInputParam.
		 */
		private int m_bgColor;
		private String m_reasonCancel;
		private String m_cardWccType = CARDWCCTYPE_SWIPE;
		private boolean m_isCancel = false;
		/**
		 * Both UIDs default to 0 here, whereas StlmtInfo starts its matching fields at -1.
		 */
		private long m_lCstUid;
		private long m_lUsrUid;
		
		public void setCardWccType(String aCardWccType) {
			this.m_cardWccType = aCardWccType;
		}
		
		public String getCardWccType() {
			return m_cardWccType;
		}
		
		public void setReasonCancel(String aReasonCancel) {
			this.m_reasonCancel = aReasonCancel;
		}
		
		public String getReasonCancel() {
			return m_reasonCancel;
		}
		
		public CancelOrderItem() {}
		
		public DStlmt getOrgDstlmt() {
			return m_orgDstlmt;
		}
		
		public void setOrgDstlmt(DStlmt aOrgDstlmt) {
			this.m_orgDstlmt = aOrgDstlmt;
		}
		
		public DStlmt getNewDstlmt() {
			return m_newDstlmt;
		}
		
		public void setNewDstlmt(DStlmt aNewDstlmt) {
			this.m_newDstlmt = aNewDstlmt;
		}
		
		public String getCardNum() {
			return m_cardNum;
		}
		
		public void setCardNum(String aCardNum) {
			this.m_cardNum = aCardNum;
		}
		
		public Bitmap getSignBmp() {
			return m_signBmp;
		}
		
		public void setSignBmp(Bitmap aSignBmp) {
			this.m_signBmp = aSignBmp;
		}
		
		public int getBgColor() {
			return m_bgColor;
		}
		
		public void setBgColor(int aBgColor) {
			this.m_bgColor = aBgColor;
		}
		
		public boolean getIsCancel() {
			return m_isCancel;
		}

		public void setIsCancel(boolean aIsCancel) {
			this.m_isCancel = aIsCancel;
		}
		
		public long getCstUid() {
			return m_lCstUid;
		}
		
		public void setCstUid(long lCstUid) {
			this.m_lCstUid = lCstUid;
		}
		
		/**
		 * The "Cancel" in the getter's name is its only difference; it returns the same m_lUsrUid
		 * field that setCancelUsrUid writes.
		 */
		public long getCancelUsrUid() {
			return m_lUsrUid;
		}
		
		public void setCancelUsrUid(long lUsrUid) {
			this.m_lUsrUid = lUsrUid;
		}
	}//CancelOrderItem
	
	
	/**
	 * 결제 및 지급 파라미터
	 */
	public final static class StlmtInfo  {
		/* 공통*/
		private long m_lStlmtUid = -1;
		/**
		 * String fields start as "" rather than null, so the getters return an empty string until
		 * a setter stores something else, including null.
		 */
		private String m_strReqType = "";					// 결제 타입 (결제 및 취소)
		private String m_cardNum = "";						// 결제 카드 번호
		private Bitmap m_signBmp = null;					// 결제 서명 이미지
		private int m_bgColor= Color.WHITE;					// 배경 색상, setter로 재설정하지 않으면 기본값
		private String m_cnclMemoCd = "";					// 취소 메모 코드
		private String m_cardWccType = CARDWCCTYPE_SWIPE;	// 카드 결제 스와이프, 키인 값
  		/**
  		 * Starts false; setIsCancel is the only way to change it.
  		 */
  		private boolean m_isCancel = false;
  		/**
  		 * -1 marks an unset customer or user, which keeps it apart from a real UID of 0.
  		 */
  		private long m_lCstUid = -1;						// 고객 UID
  		private long m_lUsrUid = -1;
  		
  		private String m_apprvNum = "";						// 백업 승인 번호
  		private boolean m_bForceStlmt = false;				// 강제 결제 여부
		
		/* 카드*/
		private String m_pw = "";							// 비밀번호
		/**
		 * Defaults to "-1" here, while CardInputParam defaults its installment field to "0".
		 */
		private String m_payMonth = "-1";					// 할부 정보
		
		/* 현금 */
		private String m_settlePrice;
		private String m_cashType;
		
		private String m_pntSaveType;
		/**
		 * The initializer creates one CustomerList and the constructor immediately replaces it
		 * with another, so each instance ends with a fresh list of its own. setCustomerData may
		 * later replace it with any reference, including null.
		 */
		private CustomerList m_customerData = new CustomerList();
		private long m_lTotalPrice;	
		
		/**
		 * Field initializers run before this body, so these assignments set the same defaults the
		 * declarations already gave. For example, m_payMonth is "-1" both before and after.
		 */
		public StlmtInfo() {
			m_payMonth = "-1";
			m_settlePrice = "";
			m_cashType = "";
			m_pntSaveType = "";
			m_customerData = new CustomerList();
			m_lTotalPrice = 0;  	
			m_bForceStlmt = false;
		}
		
		public void setReqType(String reqType) {
			m_strReqType = reqType;
		}
		
		public String getReqType() {
			return m_strReqType;
		}
		
		public void setStlmtUid(long lStlmtUid) {
			m_lStlmtUid = lStlmtUid;
		}
		
		public long getStlmtUid() {
			return m_lStlmtUid;
		}
		
		public void setCardWccType(String cardWccType) {
			m_cardWccType = cardWccType;
		}
		
		public String getCardWccType() {
			return m_cardWccType;
		}
		
		public void setCancelMemoCd(String reasonCd) {
			m_cnclMemoCd = reasonCd;
		}
		
		public String getCancelMemoCd() {
			return m_cnclMemoCd;
		}
		
		public String getCardNum() {
			return m_cardNum;
		}
		
		/**
		 * Delegates the masking to HomeUtility. toString checks m_cardNum for null before calling
		 * this method, so null is never passed there.
		 */
		public String getMaskedCardNumber() {
			return HomeUtility.getMaskedCardNumberString(m_cardNum);
		}
		
		public void setCardNum(String strCardNum) {
			m_cardNum = strCardNum;
		}
		
		public Bitmap getSignBmp() {
			return m_signBmp;
		}
		
		public void setSignBmp(Bitmap signBmp) {
			m_signBmp = signBmp;
		}
		
		public int getBgColor() {
			return m_bgColor;
		}
		
		public void setBgColor(int aBgColor) {
			this.m_bgColor = aBgColor;
		}
		
		public boolean getIsCancel() {
			return m_isCancel;
		}

		public void setIsCancel(boolean isCancel) {
			this.m_isCancel = isCancel;
		}

		public long getCstUid() {
			return m_lCstUid;
		}
		
		public void setCstUid(long lCstUid) {
			this.m_lCstUid = lCstUid;
		}

		public long getCancelUsrUid() {
			return m_lUsrUid;
		}
		
		public void setCancelUsrUid(long lUsrUid) {
			this.m_lUsrUid = lUsrUid;
		}

		public String getBackupApprNum() {
			return m_apprvNum;
		}

		public void setBackupApprNum(String apprvNum) {
			this.m_apprvNum = apprvNum;
		}
 
		public String getPw() {
			return m_pw;
		}
		
		public void setPw(String pw) {
			m_pw = pw;
		}
				
		public String getPayMonth() {
			return m_payMonth;
		}
		
		public void setPayMonth(String strPayMonth) {
			m_payMonth = strPayMonth;
		}

		public String getSettlePrice() {
			return m_settlePrice;
		}

		public void setSettlePrice(String strTotalAmt) {
			this.m_settlePrice = strTotalAmt;
		}

		public String getCashType() {
			return m_cashType;
		}

		public void setCashType(String strCashType) {
			this.m_cashType = strCashType;
		}

		public CustomerList getCustomerData() {
			return m_customerData;
		}

		/**
		 * Stores the reference as given, replacing the list created in the constructor.
		 */
		public void setCustomerData(CustomerList customerData) {
			this.m_customerData = customerData;
		}

		public String getPntType() {
			return m_pntSaveType;
		}

		public void setPntType(String strPntType) {
			this.m_pntSaveType = strPntType;
		}

		public long getTotalPrice() {
			return m_lTotalPrice;
		}

		public void setTotalPrice(long lTotalPrice) {
			this.m_lTotalPrice = lTotalPrice;
		}
		
		public boolean getIsForceStlmt() {
			return m_bForceStlmt;
		}
		
		public void setForceStlmt(boolean bForceStlmt) {
			this.m_bForceStlmt = bForceStlmt;
		}

		@Override
		public String toString() {
			// Builds a debug string that masks the card number through getMaskedCardNumber (or
			// prints null when it is null) and always prints "****" in place of m_pw.
			// m_strReqType, m_payMonth, m_settlePrice, m_cashType, m_pntSaveType, m_customerData
			// and m_lTotalPrice are left out. The bitmap appears through its own toString.
			return "StlmtInfo [m_lStlmtUid=" + m_lStlmtUid + ", m_cardNum="
					+ (m_cardNum == null ? null : getMaskedCardNumber()) + ", m_signBmp=" + m_signBmp + ", m_bgColor="
					+ m_bgColor + ", m_cnclMemoCd=" + m_cnclMemoCd
					+ ", m_cardWccType=" + m_cardWccType + ", m_isCancel="
					+ m_isCancel + ", m_lCstUid=" + m_lCstUid + ", m_lUsrUid="
					+ m_lUsrUid + ", m_apprvNum=" + m_apprvNum + ", m_pw="
					+ "****" + ", m_bForceStlmt=" + m_bForceStlmt + "]";
		}
		
	}
	
	/*
	 * 카드 관련 데이터
	 */
	public final static class CardInputParam {
		/**
		 * Card input: amounts, tax and service charge are Strings that default to "0". m_lStlmtUid
		 * defaults to 0, but m_lSaleUid defaults to -1.
		 */
		private String m_cardNum;
		private long m_lStlmtUid;
		/**
		 * -1 stands for no sale UID until setSaleUid is called.
		 */
		private long m_lSaleUid = -1; //DSale_Uid
		private String m_cardWcc = CARDWCCTYPE_SWIPE;
		private String m_payMonth = "0";
		private String m_totalAmount = "0";
		private String m_valueAddedTax = "0";
		private String m_serviceCharge = "0";
		private Bitmap m_signBmp; // 서명 데이터
		private int m_bgColor = Color.WHITE;
		
		/**
		 * The receipt and approval fields have no initializer, so they stay null until their
		 * setters run.
		 */
		private String m_receiptNum;
        private String m_apprNum;
        private String m_apprDate;
        private String m_apprTime;

		public long getSaleUid() {
			return m_lSaleUid;
		}

		public void setSaleUid(long lSaleUid) {
			this.m_lSaleUid = lSaleUid;
		}
		
		public long getStlmtUid() {
			return m_lStlmtUid;
		}

		public void setStlmtUid(long lStlmtUid) {
			this.m_lStlmtUid = lStlmtUid;
		}
		
		public String getCardWcc() {
			return m_cardWcc;
		}

		public void setCardWcc(String cardWcc) {
			this.m_cardWcc = cardWcc;
		}

		public String getCardNum() {
			return m_cardNum;
		}

		public void setCardNum(String cardNum) {
			this.m_cardNum = cardNum;
		}

		public Bitmap getSignBmp() {
			return m_signBmp;
		}

		public void setSignBmp(Bitmap signBmp) {
			this.m_signBmp = signBmp;
		}
		
		public int getBgColor() {
			return m_bgColor;
		}

		public void setBgColor(int bgColor) {
			this.m_bgColor = bgColor;
		}

		public String getTotalAmount() {
			return m_totalAmount;
		}

		public void setTotalAmount(String totalAmount) {
			this.m_totalAmount = totalAmount;
		}

		public String getServiceCharge() {
			return m_serviceCharge;
		}

		public void setServiceCharge(String serviceCharge) {
			this.m_serviceCharge = serviceCharge;
		}

		public String getValueAddedTax() {
			return m_valueAddedTax;
		}

		public void setValueAddedTax(String valueAddedTax) {
			this.m_valueAddedTax = valueAddedTax;
		}

		public String getPayMonth() {
			return m_payMonth;
		}

		/**
		 * The parameter is named installment, but the value goes into m_payMonth unchanged.
		 */
		public void setPayMonth(String installment) {
			this.m_payMonth = installment;
		}

		public String getApprNum() {
			return m_apprNum;
		}

		public void setApprNum(String mPayAuthCode) {
			this.m_apprNum = mPayAuthCode;
		}

		public String getApprDate() {
			return m_apprDate;
		}

		public void setApprDate(String mPayAuthDate) {
			this.m_apprDate = mPayAuthDate;
		}

		public String getApprTime() {
			return m_apprTime;
		}

		public void setApprTime(String mPayAuthTime) {
			this.m_apprTime = mPayAuthTime;
		}

		public String getReceiptNum() {
			return m_receiptNum;
		}

		public void setReceiptNum(String aReceiptNum) {
			this.m_receiptNum = aReceiptNum;
		}

		
	}

	/*
	 * 현금영수증 관련 매개변수
	 */
	public final static class CashReceiptInputParam {
		/**
		 * Defaults to 0 while m_lSaleUid defaults to -1, the same split CardInputParam uses.
		 */
		private long m_lStlmtUid; //DStlmt_Uid
		private long m_lSaleUid = -1; //DSale_Uid
		/**
		 * Cash receipts default to key-in entry, unlike the swipe default the card holders use.
		 */
		private String m_cashWcc = CARDWCCTYPE_KEYIN;
		private String m_cashNum;
		/**
		 * Null until set, whereas StlmtInfo starts its cash-type field as "".
		 */
		private String m_cashType;
		private String m_totalAmount ="0";
		private String m_valueAddedTax = "0";
		private String m_serviceCharge = "0";

		private String m_receiptNum;
		private String m_apprNum;
		private String m_apprDate;
		private String m_apprTime;
		
		public long getSaleUid() {
			return m_lSaleUid;
		}

		public void setSaleUid(long lSaleUid) {
			this.m_lSaleUid = lSaleUid;
		}
		
		public long getStlmtUid() {
			return m_lStlmtUid;
		}

		public void setStlmtUid(long lStlmtUid) {
			this.m_lStlmtUid = lStlmtUid;
		}
		
		public String getCashWcc() {
			return m_cashWcc;
		}

		public void setCashWcc(String cashWcc) {
			this.m_cashWcc = cashWcc;
		}

		public String getCashType() {
			return m_cashType;
		}

		/**
		 * The parameter is named cardWcc, but the value lands in m_cashType; setCashNum below
		 * likewise stores its cardNum argument into m_cashNum.
		 */
		public void setCashType(String cardWcc) {
			this.m_cashType = cardWcc;
		}

		public String getCashNum() {
			return m_cashNum;
		}

		public void setCashNum(String cardNum) {
			this.m_cashNum = cardNum;
		}

		public String getTotalAmount() {
			return m_totalAmount;
		}

		public void setTotalAmount(String totalAmount) {
			this.m_totalAmount = totalAmount;
		}

		public String getApprNum() {
			return m_apprNum;
		}

		public void setApprNum(String mPayAuthCode) {
			this.m_apprNum = mPayAuthCode;
		}

		public String getApprDate() {
			return m_apprDate;
		}

		public void setApprDate(String mPayAuthDate) {
			this.m_apprDate = mPayAuthDate;
		}

		public String getApprTime() {
			return m_apprTime;
		}

		public void setApprTime(String mPayAuthTime) {
			this.m_apprTime = mPayAuthTime;
		}

		public String getReceiptNum() {
			return m_receiptNum;
		}

		public void setReceiptNum(String aReceiptNum) {
			this.m_receiptNum = aReceiptNum;
		}
		
		public String getServiceCharge() {
			return m_serviceCharge;
		}

		public void setServiceCharge(String serviceCharge) {
			this.m_serviceCharge = serviceCharge;
		}

		public String getValueAddedTax() {
			return m_valueAddedTax;
		}

		public void setValueAddedTax(String valueAddedTax) {
			this.m_valueAddedTax = valueAddedTax;
		}
	}

	/*
	 * 코드 결제 관련 매개변수
	 */
    public final static class CodeInputParam {
        /**
         * Only m_totalAmount has a default ("0"); the three code fields stay null until set.
         */
        private String m_codeType;
        private String m_codeNum;
        private String m_codeAuthNum;
        private String m_totalAmount ="0";

        public String getCodeType() {
            return m_codeType;
        }

        public void setCodeType(String codeType) {
            this.m_codeType = codeType;
        }
        
        public String getCodeNum() {
        	return m_codeNum;
        }
        
        public void setCodeNum(String codeNum) {
        	this.m_codeNum = codeNum;
        }

        public String getCodeAuthNum() {
            return m_codeAuthNum;
        }
        
        public void setCodeAuthNum(String codeAuthNum) {
            this.m_codeAuthNum = codeAuthNum;
        }

        public String getTotalAmount() {
            return m_totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.m_totalAmount = totalAmount;
        }
    }

	/*
	 *온라인 포인트 관련 매개변수
	 */
    public final static class PointInputParam {
        /**
         * m_lStlmtUid starts at 0. m_pointAuthNum and m_apprDate start as "", while m_pointNum,
         * m_receiptNum, m_apprNum and m_apprTime start as null.
         */
        private long m_lStlmtUid; //DStlmt_Uid
        private String m_pointNum;
        private String m_pointAuthNum = "";
        private String m_amount ="0";
        private String m_receiptNum;
        private String m_serviceCharge = "0";
        private String m_valueAddedTax = "0";
        private String m_apprNum;
        private String m_apprDate="";
        private String m_apprTime;
        
        public long getStlmtUid() {
            return m_lStlmtUid;
        }

        public void setStlmtUid(long lStlmtUid) {
            this.m_lStlmtUid = lStlmtUid;
        }
        
		public String getPointNum() {
			return m_pointNum;
		}

		public void setPointNum(String pointNum) {
			this.m_pointNum = pointNum;
		}
		
		public String getPointAuthNum() {
			return m_pointAuthNum;
		}

		/**
		 * From here on, each setter writes the field its method name names, whatever its parameter
		 * is called. For example, setAmount stores its cashType argument into m_amount.
		 */
		public void setPointAuthNum(String cardWcc) {
			this.m_pointAuthNum = cardWcc;
		}

		public String getAmount() {
			return m_amount;
		}

		public void setAmount(String cashType) {
			this.m_amount = cashType;
		}

		public String getReceiptNum() {
			return m_receiptNum;
		}

		public void setReceiptNum(String cardNum) {
			this.m_receiptNum = cardNum;
		}

		public String getServiceCharge() {
			return m_serviceCharge;
		}

		public void setServiceCharge(String totalAmount) {
			this.m_serviceCharge = totalAmount;
		}

		public String getValueAddedTax() {
			return m_valueAddedTax;
		}

		public void setValueAddedTax(String mPayAuthCode) {
			this.m_valueAddedTax = mPayAuthCode;
		}

		public String getApprNum() {
			return m_apprNum;
		}

		public void setApprNum(String mPayAuthDate) {
			this.m_apprNum = mPayAuthDate;
		}

		public String getApprDate() {
			return m_apprDate;
		}

		public void setApprDate(String mPayAuthTime) {
			this.m_apprDate = mPayAuthTime;
		}

		public String getApprTime() {
			return m_apprTime;
		}

		public void setApprTime(String receiptNum) {
			this.m_apprTime = receiptNum;
		}
    }
	
    //수표 
    public final static class CheckInputParam implements Serializable {
    	/**
    	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
    	 * edits; changing this number makes deserializing them fail with InvalidClassException.
    	 */
    	private static final long serialVersionUID = -458860278461753133L;
		/**
		 * An int with no initializer, so it reads 0 until setCheckType runs; the String fields
		 * stay null.
		 */
		private int checkType;
    	private String checkNum;
        private String checkDate;
        private String checkBankNum;
        private String checkNodeNum;
        private String checkBillType;
        private String checkAmount; 
        private String checkAccount; //계좌번호
        
    	public int getCheckType() {
			return checkType;
		}
		public void setCheckType(int checkType) {
			this.checkType = checkType;
		}
		public String getCheckDate() {
			return checkDate;
		}
		public void setCheckDate(String checkDate) {
			this.checkDate = checkDate;
		}
		public String getCheckNum() {
			return checkNum;
		}
		public void setCheckNum(String checkNum) {
			this.checkNum = checkNum;
		}
		public String getCheckBankNum() {
			return checkBankNum;
		}
		public void setCheckBankNum(String checkBankNum) {
			this.checkBankNum = checkBankNum;
		}
		public String getCheckNodeNum() {
			return checkNodeNum;
		}
		public void setCheckNodeNum(String checkNodeNum) {
			this.checkNodeNum = checkNodeNum;
		}
		public String getCheckBillType() {
			return checkBillType;
		}
		public void setCheckBillType(String checkBillType) {
			this.checkBillType = checkBillType;
		}
		public String getCheckAmount() {
			return checkAmount;
		}
		public void setCheckAmount(String checkAmount) {
			this.checkAmount = checkAmount;
		}
		public String getCheckAccount() {
			return checkAccount;
		}
		public void setCheckAccount(String checkAccount) {
			this.checkAccount = checkAccount;
		}
		@Override
		public String toString() {
			// Prints all eight fields as stored, with none of the masking that StlmtInfo.toString
			// applies; null fields appear as the text "null".
			return "CheckInputParam [checkType=" + checkType + ", checkNum="
					+ checkNum + ", checkDate=" + checkDate + ", checkBankNum="
					+ checkBankNum + ", checkNodeNum=" + checkNodeNum
					+ ", checkBillType=" + checkBillType + ", checkAmount="
					+ checkAmount + ", checkAccount=" + checkAccount + "]";
		}
		
    }
}
