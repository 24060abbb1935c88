/*
 * Collects the shared values of the van package: string codes for card entry mode and cash receipt
 * type, negative error codes next to a zero success code, and holder classes for the inputs and
 * outputs of card, cash receipt, check, code and point payments and of order cancellation. Each
 * holder is a mutable bean with one field per value and a plain getter and setter, and none of
 * them validates input. Amounts, numbers, dates and times are kept as strings, while row
 * identifiers are longs.
 */
package com.skt.myshop.van;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.skt.myshop.commondb.response.DStlmt;

import java.io.Serializable;

/**
 * Because this is an interface, every field is implicitly public static final and every nested
 * class is implicitly public static. Implementing classes can therefore use the constants and
 * types without qualification.
 */
public interface IPaymentConstants
{
	/**
	 * Entry-mode codes. CancelOrderItem and CardInputParam both default their mode field to the
	 * same "S" literal, so an untouched holder compares equal to CARDWCCTYPE_SWIPE with equals.
	 */
	String	CARDWCCTYPE_SWIPE			= "S";
	String	CARDWCCTYPE_KEYIN			= "K";
	
	/**
	 * The cash receipt types are display labels, so comparing against them is an exact string
	 * match on the whole label.
	 */
	String	CASHTYPE_CASHRECEIPT		= "현금영수증";
	String	CASHTYPE_BUSINESSEXPENSE	= "사업자지출증빙";
	
	String	ISSUE_SELF					= "0100001234";
	
	/**
	 * Every error code is negative and unique, so none collides with RESULT_SUCCESS and a switch
	 * over them compiles. The values fall into two bands: -9999 to -9992, and -8001 to -8000.
	 */
	int 	ERROR_AUTHDETIFICATION		= -9998;
	int 	ERROR_INVALID_PARAMS		= -9999;
	int 	ERROR_CHECK_NOT_SUPPORT		= -9992;
	
	int 	ERROR_NO_CARDNUM			= -9997;
	int 	ERROR_NO_CARDSIGN			= -9996;
	int 	ERROR_CREATE_RECEIPTNUM		= -9995;
	int 	ERROR_COMPLETE_CANCEL		= -9994;
	int 	ERROR_PAY_BACKUPDEVICE		= -9993;
	int 	ERROR_CAT_DEVCIE_ERROR		= -8001;
	int 	ERROR_VAN_ROLLBACK			= -8000;
	

	/**
	 * Zero is the success value and is distinct from every error code above.
	 */
	int		RESULT_SUCCESS				= 0;
	
	/**
	 * Holds the fields of a check payment. Unlike the other holders it is Serializable, so it can
	 * be written with Java serialization, for example into an Android Intent extra.
	 */
	final class CheckInputParam implements Serializable
	{
		/**
		 * The fixed serialVersionUID keeps old serialized data readable after compatible edits.
		 * Renaming a field silently drops its old value, and changing a field's type makes reading
		 * old data fail.
		 */
		private static final long serialVersionUID = -458860278461753133L;

		/**
		 * checkType is the only numeric field. Every other check value, including the amount, is a
		 * string stored exactly as given.
		 */
		private int		checkType;
		private String	checkNum;
		private String	checkDate;
		private String	checkBankNum;
		private String	checkNodeNum;
		private String	checkBillType;
		private String	checkAmount;
		private String	checkAccount;
		
		public int getCheckType()
		{
			return checkType;
		}
		public void setCheckType(int checkType)
		{
			this.checkType = checkType;
		}
		public String getCheckDate()
		{
			return checkDate;
		}
		public void setCheckDate(String checkDate)
		{
			this.checkDate = checkDate;
		}
		public String getCheckNum()
		{
			return checkNum;
		}
		public void setCheckNum(String checkNum)
		{
			this.checkNum = checkNum;
		}
		public String getCheckBankNum()
		{
			return checkBankNum;
		}
		public void setCheckBankNum(String checkBankNum)
		{
			this.checkBankNum = checkBankNum;
		}
		public String getCheckNodeNum()
		{
			return checkNodeNum;
		}
		public void setCheckNodeNum(String checkNodeNum)
		{
			this.checkNodeNum = checkNodeNum;
		}
		public String getCheckBillType()
		{
			return checkBillType;
		}
		public void setCheckBillType(String checkBillType)
		{
			this.checkBillType = checkBillType;
		}
		public String getCheckAmount()
		{
			return checkAmount;
		}
		public void setCheckAmount(String checkAmount)
		{
			this.checkAmount = checkAmount;
		}
		public String getCheckAccount()
		{
			return checkAccount;
		}
		public void setCheckAccount(String checkAccount)
		{
			this.checkAccount = checkAccount;
		}
		
		@Override
		public String toString()
		{
			// Prints all eight fields in declaration order. A string field that was never set
			// prints as "null".
			return "CheckInputParam [checkType="+ checkType+ ", checkNum="+ checkNum+ ", checkDate="+ checkDate+ ", checkBankNum="+ checkBankNum+ ", checkNodeNum="+ checkNodeNum+ ", checkBillType="+ checkBillType+ ", checkAmount="+ checkAmount+ ", checkAccount="+ checkAccount+ "]";
		}
	}
	
	/**
	 * Describes one order cancellation: an original DStlmt and a second DStlmt, the card number,
	 * signature bitmap, reason, entry mode, background color, two uids and a cancelled flag. It is
	 * not Serializable, and it stores the Bitmap reference it is given rather than a copy.
	 */
	final class CancelOrderItem
	{
		/**
		 * The two DStlmt fields are independent, and nothing here checks that they belong to the
		 * same order.
		 */
		private DStlmt m_orgDstlmt;
		private DStlmt m_newDstlmt;
		private Bitmap m_signBmp;
		private String m_cardNum;
		/**
		 * Starts at 0, which is Color.TRANSPARENT as an Android color int. CardInputParam instead
		 * starts at Color.WHITE.
		 */
		private int m_bgColor;
		/**
		 * Starts false, so the item reads as not cancelled until setIsCancel(true) is called.
		 */
		private boolean m_isCancel = false;
		private String m_reasonCancel;			// 취소 사유
		/**
		 * Defaults to the swipe code. setCardWccType accepts any string, so a key-in cancellation
		 * has to set CARDWCCTYPE_KEYIN explicitly.
		 */
		private String m_cardWccType = "S";
		
		/**
		 * Both uids are primitive longs that start at 0, so a value of 0 cannot be told apart from
		 * one that was never set.
		 */
		private long m_lCstUid;					// 고객사업자 고유 번호
		private long m_lUsrUid;					// 주문 취소 요청자 고유번호
	
		public void setCardWccType( String cardWccType )
		{
			m_cardWccType = cardWccType;
		}
		
		public String getCardWccType()
		{
			return m_cardWccType;
		}
		
		// 취소 사유 설정
		public void setReasonCancel( String reasonCancel )
		{
			m_reasonCancel = reasonCancel;
		}
		
		// 취소 사유 얻기
		public String getReasonCancel()
		{
			return m_reasonCancel;
		}
		
		// 이전 결제건
		public DStlmt getOrgDstlmt()
		{
			return m_orgDstlmt;
		}
		
		public void setOrgDstlmt( DStlmt dstlmt )
		{
			m_orgDstlmt = dstlmt;
		}

		public DStlmt getNewDstlmt()
		{
			return m_newDstlmt;
		}
		
		// 취소 대상 DStlmt 설정
		public void setNewDstlmt( DStlmt dstlmt )
		{
			m_newDstlmt = dstlmt;
		}
		
		// 취소 카드번호 얻기 
		public String getCardNum()
		{
			return m_cardNum;
		}
		
		// 카드번호 설정 
		public void setCardNum( String number )
		{
			m_cardNum = number;
		}
		
		// 카드 취소 Sign 설정 
		public void setSignBmp( Bitmap bmp )
		{
			// Only the reference is kept. If the caller later recycles the Bitmap, this item holds
			// a recycled bitmap too.
			m_signBmp = bmp;
		}
		
		// 카드 취소 Sign 얻기 
		public Bitmap getSignBmp()
		{
			return m_signBmp;
		}
		
		// 취소 컬러 설정 
		public void setBgColor( int color )
		{
			m_bgColor = color;
		}
		
		// 취소 컬러 얻기 
		public int getBgColor( )
		{
			return m_bgColor;
		}
		
		// 취소 여부 설정
		public void setIsCancel( boolean isCancel )
		{
			m_isCancel = isCancel;
		}
		
		// 취소 여부 얻기
		public boolean getIsCancel()
		{
			return m_isCancel;
		}

		
		// 고객사업자 고유 번호
		public long getCstUid()
		{ 
			return m_lCstUid; 
		};
		
		public void setCstUid(final long X) 
		{ 
			m_lCstUid = X; 
		};

		// 주문 취소 요청자 고유번호
		public long getCancelUsrUid()
		{ 
			return m_lUsrUid; 
		};
		
		public void setCancelUsrUid(final long X) 
		{ 
			m_lUsrUid = X; 
		};

	}
	/**
	 * Holds a cash receipt request together with approval number, date, time and receipt number
	 * fields in one object. Its entry mode defaults to "K", the key-in code, whereas the card
	 * holders default to swipe.
	 */
	final class CashReceiptInputParam
	{
		/**
		 * Starts at -1, while the settlement uid beside it starts at 0, so the two fields use
		 * different unset markers.
		 */
		private long 	m_lSaleUid		= -1;
		private long 	m_lStlmtUid;
		private String	m_cashWcc		= "K";
		/**
		 * Any string is accepted; nothing restricts it to CASHTYPE_CASHRECEIPT or
		 * CASHTYPE_BUSINESSEXPENSE.
		 */
		private String 	m_cashType;
		private String 	m_cashNum;
		/**
		 * Amounts are decimal strings that default to "0". Code that parses an unset amount with
		 * Long.parseLong gets 0 instead of the NumberFormatException a null would raise.
		 */
		private String 	m_totalAmount	= "0";
		private String 	m_valueAddedTax	= "0";
		private String 	m_serviceCharge	= "0";
		private String 	m_apprNum;
		private String 	m_apprDate;
		private String 	m_apprTime;
		private String 	m_receiptNum;
		
		public long getSaleUid()
		{
			return m_lSaleUid;
		}
		public void setSaleUid(long lSaleUid)
		{
			m_lSaleUid = lSaleUid;
		}
		public long getStlmtUid()
		{
			return m_lStlmtUid;
		}
		public void setStlmtUid(long lStlmtUid)
		{
			m_lStlmtUid = lStlmtUid;
		}
		public String getCashWcc()
		{
			return m_cashWcc;
		}
		public void setCashWcc(String cashWcc)
		{
			m_cashWcc = cashWcc;
		}
		public String getCashType()
		{
			return m_cashType;
		}
		public void setCashType(String cashType)
		{
			m_cashType = cashType;
		}
		public String getCashNum()
		{
			return m_cashNum;
		}
		public void setCashNum(String cashNum)
		{
			m_cashNum = cashNum;
		}
		public String getTotalAmount()
		{
			return m_totalAmount;
		}
		public void setTotalAmount(String totalAmount)
		{
			m_totalAmount = totalAmount;
		}
		public String getApprNum()
		{
			return m_apprNum;
		}
		public void setApprNum(String apprNum)
		{
			m_apprNum = apprNum;
		}
		public String getApprDate()
		{
			return m_apprDate;
		}
		public void setApprDate(String apprDate)
		{
			m_apprDate = apprDate;
		}
		public String getApprTime()
		{
			return m_apprTime;
		}
		public void setApprTime(String apprTime)
		{
			m_apprTime = apprTime;
		}
		public String getReceiptNum()
		{
			return m_receiptNum;
		}
		public void setReceiptNum(String receiptNum)
		{
			m_receiptNum = receiptNum;
		}
		public String getServiceCharge()
		{
			return m_serviceCharge;
		}
		public void setServiceCharge(String serviceCharge)
		{
			m_serviceCharge = serviceCharge;
		}
		public String getValueAddedTax()
		{
			return m_valueAddedTax;
		}
		public void setValueAddedTax(String valueAddedTax)
		{
			m_valueAddedTax = valueAddedTax;
		}
	}
	
	/**
	 * Gathers the result fields of a payment: merchant number, slip number, card name and company,
	 * card and acquirer codes, approval department, approval number, date and time, and point
	 * values. No field has a default, so each stays null until set.
	 */
	final class PaymentResult
	{
		// 주문 결제 
		private String	m_mbrStoreNum;	// 가맹점 번호 
		private String	m_slipNum;		// 전표번호
		private String	m_cardName;		// 카드명
		private String	m_cardComp;		// 카드회사
		private String 	m_cardCorpCode;	// VAN사 카드사 코드
		private String 	m_acqCorpCode;	// 매출 카드사 코드
		private String 	m_authDptId;	// 승인부서 코드
		private String 	m_authName;		// 승인부서명
		private String 	m_apprNum;		// 승인번호
		private String 	m_apprDate;		// 승인일자
		private String 	m_apprTime;		// 승인시간
		
		/**
		 * Points are strings like the amounts, so arithmetic needs parsing. An unset point field
		 * is null, not "0".
		 */
		private String	m_usablePoint;	// 사용가능 포인트
		private String	m_savedPoint;	// 적립포인트
		private String	m_addedPoint;	// 총포인트
		
		public String getMbrStoreNum()
		{
			return m_mbrStoreNum;
		}
		public void setMbrStoreNum(String mbrStoreNum)
		{
			m_mbrStoreNum = mbrStoreNum;
		}
		public String getSlipNum()
		{
			return m_slipNum;
		}
		public void setSlipNum(String slipNum)
		{
			m_slipNum = slipNum;
		}
		public String getCardName()
		{
			return m_cardName;
		}
		public void setCardName(String cardName)
		{
			m_cardName = cardName;
		}
		public String getCardComp()
		{
			return m_cardComp;
		}
		public void setCardComp(String cardComp)
		{
			m_cardComp = cardComp;
		}
		public String getCardCorpCode()
		{
			return m_cardCorpCode;
		}
		public void setCardCorpCode(String cardCorpCode)
		{
			m_cardCorpCode = cardCorpCode;
		}
		public String getAcqCorpCode()
		{
			return m_acqCorpCode;
		}
		public void setAcqCorpCode(String acqCorpCode)
		{
			m_acqCorpCode = acqCorpCode;
		}
		public String getAuthDptId()
		{
			return m_authDptId;
		}
		public void setAuthDptId(String authDptId)
		{
			m_authDptId = authDptId;
		}
		public String getAuthName()
		{
			return m_authName;
		}
		public void setAuthName(String authName)
		{
			m_authName = authName;
		}
		public String getApprNum()
		{
			return m_apprNum;
		}
		public void setApprNum(String apprNum)
		{
			m_apprNum = apprNum;
		}
		public String getApprDate()
		{
			return m_apprDate;
		}
		public void setApprDate(String apprDate)
		{
			m_apprDate = apprDate;
		}
		public String getApprTime()
		{
			return m_apprTime;
		}
		public void setApprTime(String apprTime)
		{
			m_apprTime = apprTime;
		}
		public String getUsablePoint()
		{
			return m_usablePoint;
		}
		public void setUsablePoint(String usablePoint)
		{
			m_usablePoint = usablePoint;
		}
		public String getSavedPoint()
		{
			return m_savedPoint;
		}
		public void setSavedPoint(String savedPoint)
		{
			m_savedPoint = savedPoint;
		}
		public String getAddedPoint()
		{
			return m_addedPoint;
		}
		public void setAddedPoint(String addedPoint)
		{
			m_addedPoint = addedPoint;
		}		
	}
	
	/**
	 * Holds the input for a card payment together with approval fields, a signature bitmap and its
	 * background color. Unlike CashReceiptInputParam, it defaults to swipe entry and carries a
	 * pay-month value.
	 */
	final class CardInputParam
	{
		/**
		 * Uses the same -1 unset marker for the sale uid as CashReceiptInputParam, with the
		 * settlement uid again starting at 0.
		 */
		private long 	m_lSaleUid			= -1;
		private long 	m_lStlmtUid;	
		private String 	m_cardWcc			= "S";			// S:Swipe, K:Key-In 
		private String 	m_cardNum;
		/**
		 * The pay-month value defaults to "0" and, like the amounts, is stored as a string.
		 */
		private String 	m_payMonth			= "0";
		private String 	m_totalAmount		= "0";
		private String 	m_valueAddedTax 	= "0";
		private String 	m_serviceCharge 	= "0";
		private String 	m_apprNum;
		private String 	m_apprDate;
		private String 	m_apprTime;
		private String 	m_receiptNum;
		private Bitmap	m_signBmp;
		
		/**
		 * Starts as Color.WHITE, while CancelOrderItem's color starts at 0.
		 */
		private int		m_bgColor			= Color.WHITE;
		
		
		
		public long getSaleUid()
		{
			return m_lSaleUid;
		}
		public void setSaleUid(long lSaleUid)
		{
			m_lSaleUid = lSaleUid;
		}
		public long getStlmtUid()
		{
			return m_lStlmtUid;
		}
		public void setStlmtUid(long lStlmtUid)
		{
			m_lStlmtUid = lStlmtUid;
		}
		public String getCardWcc()
		{
			return m_cardWcc;
		}
		public void setCardWcc(String cardWcc)
		{
			m_cardWcc = cardWcc;
		}
		public String getCardNum()
		{
			return m_cardNum;
		}
		public void setCardNum(String cardNum)
		{
			m_cardNum = cardNum;
		}
		public Bitmap getSignBmp()
		{
			return m_signBmp;
		}
		public void setSignBmp(Bitmap signBmp)
		{
			m_signBmp = signBmp;
		}
		public int getBgColor()
		{
			return m_bgColor;
		}
		public void setBgColor(int bgColor)
		{
			m_bgColor = bgColor;
		}
		
		public String getTotalAmount()
		{
			return m_totalAmount;
		}
		public void setTotalAmount(String totalAmount)
		{
			m_totalAmount = totalAmount;
		}
		public String getServiceCharge()
		{
			return m_serviceCharge;
		}
		public void setServiceCharge(String serviceCharge)
		{
			m_serviceCharge = serviceCharge;
		}
		public String getValueAddedTax()
		{
			return m_valueAddedTax;
		}
		public void setValueAddedTax(String valueAddedTax)
		{
			m_valueAddedTax = valueAddedTax;
		}
		public String getPayMonth()
		{
			return m_payMonth;
		}
		public void setPayMonth(String payMonth)
		{
			m_payMonth = payMonth;
		}
		public String getApprNum()
		{
			return m_apprNum;
		}
		public void setApprNum(String apprNum)
		{
			m_apprNum = apprNum;
		}
		public String getApprDate()
		{
			return m_apprDate;
		}
		public void setApprDate(String apprDate)
		{
			m_apprDate = apprDate;
		}
		public String getApprTime()
		{
			return m_apprTime;
		}
		public void setApprTime(String apprTime)
		{
			m_apprTime = apprTime;
		}
		public String getReceiptNum()
		{
			return m_receiptNum;
		}
		public void setReceiptNum(String receiptNum)
		{
			m_receiptNum = receiptNum;
		}
	}
	

	/**
	 * Holds a code payment request. The total amount defaults to "0", while the type, number and
	 * auth number start null.
	 */
	final class CodeInputParam
	{
		private String m_codeType;		// 코드타입
		private String m_codeNum;
		private String m_codeAuthNum;
		private String m_totalAmount = "0";

		public String getCodeType()
		{
			return m_codeType;
		}

		public void setCodeType(String codeType)
		{
			this.m_codeType = codeType;
		}

		public String getCodeNum()
		{
			return m_codeNum;
		}

		public void setCodeNum(String codeNum)
		{
			this.m_codeNum = codeNum;
		}

		public String getCodeAuthNum()
		{
			return m_codeAuthNum;
		}

		public void setCodeAuthNum(String codeAuthNum)
		{
			this.m_codeAuthNum = codeAuthNum;
		}

		public String getTotalAmount()
		{
			return m_totalAmount;
		}

		public void setTotalAmount(String totalAmount)
		{
			this.m_totalAmount = totalAmount;
		}
	}
	
	/**
	 * Holds a point payment request and its approval fields. It has no sale uid, only a settlement
	 * uid that starts at 0.
	 */
	final class PointInputParam
	{
		private String m_pointNum;		// 포인트번호
		private String m_amount = "0";
		private String m_receiptNum;
		private String m_serviceCharge = "0";
		private String m_valueAddedTax = "0";
		/**
		 * m_pointAuthNum and m_apprDate start non-null while m_apprNum, m_apprTime and
		 * m_receiptNum start null. A null check alone therefore does not show which approval
		 * fields were filled in.
		 */
		private String m_pointAuthNum = "";
		private String m_apprNum;		// 승인번호
		private String m_apprDate = "";	// 승인일자
		private String m_apprTime;		// 승인시간
		private long m_lStlmtUid;
		
		
		public long getStlmtUid()
		{
			return m_lStlmtUid;
		}

		public void setStlmtUid(long lStlmtUid)
		{
			m_lStlmtUid = lStlmtUid;
		}

		public String getPointNum()
		{
			return m_pointNum;
		}

		public void setPointNum(String pointNum)
		{
			this.m_pointNum = pointNum;
		}

		public String getPointAuthNum()
		{
			return m_pointAuthNum;
		}

		public void setPointAuthNum(String pointAuthNum)
		{
			this.m_pointAuthNum = pointAuthNum;
		}

		public String getAmount()
		{
			return m_amount;
		}

		public void setAmount(String m_amount)
		{
			// The parameter shares the field's name, so the this. prefix is what makes the value
			// reach the field. Without it, the parameter would be assigned to itself and the field
			// would keep "0".
			this.m_amount = m_amount;
		}

		public String getReceiptNum()
		{
			return m_receiptNum;
		}

		public void setReceiptNum(String receiptNum)
		{
			this.m_receiptNum = receiptNum;
		}

		public String getServiceCharge()
		{
			return m_serviceCharge;
		}

		public void setServiceCharge(String m_serviceCharge)
		{
			// As in setAmount, the this. prefix is required because the parameter has the same
			// name as the field. The same holds for the remaining setters below.
			this.m_serviceCharge = m_serviceCharge;
		}

		public String getValueAddedTax()
		{
			return m_valueAddedTax;
		}

		public void setValueAddedTax(String m_valueAddedTax)
		{
			this.m_valueAddedTax = m_valueAddedTax;
		}

		public String getApprNum()
		{
			return m_apprNum;
		}

		public void setApprNum(String m_apprNum)
		{
			this.m_apprNum = m_apprNum;
		}

		public String getApprDate()
		{
			return m_apprDate;
		}

		public void setApprDate(String m_apprDate)
		{
			this.m_apprDate = m_apprDate;
		}

		public String getApprTime()
		{
			return m_apprTime;
		}

		public void setApprTime(String m_apprTime)
		{
			this.m_apprTime = m_apprTime;
		}
	}
}
