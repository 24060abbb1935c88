/*
 * Holds the details of one failed settlement so they can be passed around and logged. It is a
 * mutable bean: callers set fields one by one, and toString dumps them all. The fields have no
 * access modifier, so other classes in this package can also change them directly. The String
 * overloads of the receipt and approval setters turn parse failures into -1. The int overloads of
 * the result and exception code setters store the number's decimal text.
 */
package com.skt.myshop.commondb.response;

public class StlmtErrorData {
	
	long lPosUid;
	long lStlmtUid;
	String strYmd;
	String strHms;
	String strCardWccType;
	long lReceiptNum; 
	long lApprNum;
	/**
	 * Only this field has a default at construction. The longs start at 0 and the other Strings at
	 * null until init is called.
	 */
	String strNotiYN = "N";
	String strResultTp;
	String strResultCd;
	String strVanResCode;
	String strExceptionCd;
	String errMsg;
	
	public StlmtErrorData() {
		super();
	}
	
	/**
	 * Resets every field to a sentinel: -1 for the numeric ids and numbers, an empty string for
	 * text, and "N" for the notification flag. Call it before reusing an instance, because the
	 * constructor leaves 0 and null instead.
	 */
	public void init() {
		lPosUid   = -1;
		lStlmtUid = -1;;
		strYmd = "";
		strHms = "";
		strCardWccType = "";
		lReceiptNum = -1;
		lApprNum = -1;
		strNotiYN = "N";
		strResultTp = "";
		strResultCd = "";
		strVanResCode = "";
		strExceptionCd = "";
		errMsg = "";
	}

	public long getPosUid() {
		return lPosUid;
	}

	public void setPosUid(long lPosUid) {
		this.lPosUid = lPosUid;
	}

	public long getStlmtUid() {
		return lStlmtUid;
	}

	public void setStlmtUid(long lStlmtUid) {
		this.lStlmtUid = lStlmtUid;
	}

	public String getYmd() {
		return strYmd;
	}

	public void setYmd(String strYmd) {
		this.strYmd = strYmd;
	}

	public String getHms() {
		return strHms;
	}

	public void setHms(String strHms) {
		this.strHms = strHms;
	}

	public String getCardWccType() {
		return strCardWccType;
	}

	public void setCardWccType(String strCardWccType) {
		this.strCardWccType = strCardWccType;
	}

	/**
	 * @return the lReceiptNum
	 */
	public long getReceiptNum() {
		return lReceiptNum;
	}

	/**
	 * @param lReceiptNum the lReceiptNum to set
	 */
	public void setReceiptNum(long lReceiptNum) {
		this.lReceiptNum = lReceiptNum;
	}

	/**
	 * Parses decimal text. Any failure, such as null, "", "12a" or a value beyond the long range,
	 * stores -1, the same sentinel that init uses, so callers cannot tell a bad input from a reset
	 * field.
	 */
	public void setReceiptNum(String strReceiptNum) {
		try {
			this.lReceiptNum = Long.parseLong(strReceiptNum);
		} catch (Exception e) {
			this.lReceiptNum = -1;
		}
	}

	/**
	 * @return the lApprNum
	 */
	public long getApprNum() {
		return lApprNum;
	}

	/**
	 * @param lApprNum the lApprNum to set
	 */
	public void setApprNum(long lApprNum) {
		this.lApprNum = lApprNum;
	}

	/**
	 * Same parsing rule as the String receipt setter: unparsable input, including null, becomes
	 * -1.
	 */
	public void setApprNum(String strApprNum) {
		try {
			this.lApprNum = Long.parseLong(strApprNum);
		} catch (Exception e) {
			this.lApprNum = -1;
		}
	}

	public String getNotiYN() {
		return strNotiYN;
	}

	public void setNotiYN(String strNotiYN) {
		this.strNotiYN = strNotiYN;
	}

	public String getResultTp() {
		return strResultTp;
	}

	public void setResultTp(String strResultTp) {
		this.strResultTp = strResultTp;
	}

	/**
	 * @return the strResultCd
	 */
	public String getResultCd() {
		return strResultCd;
	}

	/**
	 * @param strResultCd the strResultCd to set
	 */
	public void setResultCd(String strResultCd) {
		this.strResultCd = strResultCd;
	}

	/**
	 * Stores the int as decimal text through the String setter. For example, 0 becomes "0" and -5
	 * becomes "-5".
	 */
	public void setResultCd(int nResultCd) {
		try {
			setResultCd(String.valueOf(nResultCd));
		} catch(Exception e) {
			setResultCd("");
		}
	}

	/**
	 * @return the strVanResCode
	 */
	public String getVanResCode() {
		return strVanResCode;
	}

	/**
	 * @param strVanResCode the strVanResCode to set
	 */
	public void setVanResCode(String strVanResCode) {
		this.strVanResCode = strVanResCode;
	}

	/**
	 * @return the strExceptionCd
	 */
	public String getExceptionCd() {
		return strExceptionCd;
	}

	/**
	 * @param strExceptionCd the strExceptionCd to set
	 */
	public void setExceptionCd(String strExceptionCd) {
		this.strExceptionCd = strExceptionCd;
	}

	/**
	 * Stores the int as decimal text, the same way the int result code setter does. For example,
	 * 404 becomes "404".
	 */
	public void setExceptionCd(int nExceptionCd) {
		try {
			setExceptionCd(String.valueOf(nExceptionCd));
		} catch(Exception e) {
			setExceptionCd("");
		}
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * Names each value by its field name rather than by its getter name, which helps when matching
	 * log lines to fields.
	 */
	@Override
	public String toString() {
		return "StlmtErrorData [lPosUid=" + lPosUid + ", lStlmtUid="
				+ lStlmtUid + ", strYmd=" + strYmd + ", strHms=" + strHms
				+ ", strCardWccType=" + strCardWccType + ", lReceiptNum="
				+ lReceiptNum + ", lApprNum=" + lApprNum + ", strNotiYN="
				+ strNotiYN + ", strResultTp=" + strResultTp + ", strResultCd="
				+ strResultCd + ", strVanResCode=" + strVanResCode
				+ ", strExceptionCd=" + strExceptionCd + ", errMsg=" + errMsg
				+ "]";
	}

	
}
