/*
 * Holds one operation's outcome: the request type, a result code, a message and an untyped result
 * object. It also carries settlement and sale IDs, an exception code and message, and a separate
 * MPay result code. The constructor sets only the first four; the rest keep their defaults until
 * their setters run.
 */
package com.skt.myshop.payment.van;

public class OnCallBack {
	private int type;
	private int resultCode;
	private String msg;
	private Object obj;
	
	/**
	 * -1 marks an ID that has not been set.
	 */
	private long lStlmtUid = -1;
	private long lSaleUid = -1;
	private String exceptionCode;
	private String exceptionMsg;
	/**
	 * Separate from resultCode; it stays 0 unless setmPayResultCode is called.
	 */
	private int mpayResultCode;
	
	public OnCallBack(int type, int resultCode, String msg, Object obj) {
		this.type = type;
		this.resultCode = resultCode;
		this.msg = msg;
		this.obj = obj;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int errorcode) {
		this.resultCode = errorcode;
	}

	public int getmPayResultCode() {
		return mpayResultCode;
	}

	public void setmPayResultCode(int nRsltCode) {
		this.mpayResultCode = nRsltCode;
	}
	
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public long getStlmtUid() {
		return lStlmtUid;
	}

	public void setStlmtUid(long lStlmtUid) {
		this.lStlmtUid = lStlmtUid;
	}
	
	public long getSaleUid() {
		return lSaleUid;
	}

	public void setSaleUid(long lSaleUid) {
		this.lSaleUid = lSaleUid;
	}
	
	public String getExceptionCode() {
		return exceptionCode;
	}

	public void setExceptionCode(String exceptionCode) {
		this.exceptionCode = exceptionCode;
	}
	
	/**
	 * Stores the decimal text of the code, so -9990 becomes "-9990"; the catch falls back to an
	 * empty string.
	 */
	public void setExceptionCode(int nExceptionCd) {
		try {
			setExceptionCode(String.valueOf(nExceptionCd));
		} catch (Exception e) {
			setExceptionCode("");
		}
	}
	
	public String getExceptionMsg() {
		return exceptionMsg;
	}

	public void setExceptionMsg(String exceptionMsg) {
		this.exceptionMsg = exceptionMsg;
	}
}
