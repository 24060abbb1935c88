/*
 * Holds the request and response plumbing shared by the JSON commands. Each subclass is built with
 * its command path, supplies its request fields through toJSONBody and reads its reply in
 * parseJSONBody. toJSON serializes the body and parseJSON decodes the raw reply bytes before
 * handing them on. Subclasses call parseResult first, which stores resultCode and resultMessage
 * here so callers can read them whatever the outcome.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.dataprotocols.myshop.data.Data;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProtBase {
	
	public static final String RES_MSG_SEPARATOR = ";";
	
	/**
	 * getClass() resolves at run time, so log lines carry the concrete subclass name, for example
	 * "ProtCouponUse.".
	 */
	private final String 	CLASS_NAME = this.getClass().getSimpleName() + ".";
	
	protected String 		m_strCommand = "";
	
	protected String 		m_strResultCode = "";
	protected String 		m_strResultMessage = "";
	
	protected int			m_nDataID = -1;
	
	protected Object 		m_objTag = null;
	
	protected Data			m_objResponseData = null;
	
	private boolean			m_isBlocking = false;
	
	private String			m_strTempPosToken = "";
	
	public ProtBase(String strPath) {
		Trace.Debug(CLASS_NAME + " CREATE()");
		m_strCommand = strPath;
	}
	
	
	public void setCommand(String strCommand) {
		m_strCommand = strCommand;
	}
	public String getCommand() {
		return m_strCommand;
	}
	
	public String getResultCode() {
		return m_strResultCode;
	}
	public void setResultCode(String strResultCode) {
		m_strResultCode = strResultCode;
	}
	/**
	 * Falls back to Prot.PROT_ERR_ETC whenever the stored code is not a decimal integer, such as
	 * the empty string held before any reply is parsed.
	 */
	public int getIntResultCode() {
		int nErrorCode = Prot.PROT_ERR_ETC;
		try {
			nErrorCode = Integer.parseInt(m_strResultCode);
		} catch (Exception e) {}
		return nErrorCode;
	}
	public void setResultMessage(String strResultMessage) {
		m_strResultMessage = strResultMessage;
	}
	public String getResultMessage() {
		return m_strResultMessage;
	}
	
	public void setDataID(int nDataID) {
		m_nDataID = nDataID;
	}
	public int getDataID() {
		return m_nDataID;
	}
	
	public void setTag(Object objTag) {
		m_objTag = objTag;
	}
	public Object getTag() {
		return m_objTag;
	}
	
	public Data getResponseData() {
		return m_objResponseData;
	}
	
	public void setBlocking(boolean isBlocking) {
		m_isBlocking = isBlocking;
	}
	
	public boolean isBlocking() {
		
		return m_isBlocking;
	}
	
	public String getTempPosToken() {
		return m_strTempPosToken;
	}
	public void setTempPosToken(String strTempPosToken) {
		this.m_strTempPosToken = strTempPosToken;
	}
	
	protected abstract JSONObject toJSONBody() throws JSONException;
	
	/**
	 * A null body, as ProtBaseMultipart returns, appends nothing; any exception is printed and
	 * swallowed, and sb keeps what it had.
	 */
	public void toJSON(StringBuffer sb) {
		Trace.Debug("++ " + CLASS_NAME + "toJSON()");
		
		try {
			JSONObject objJSON = toJSONBody();
			if (objJSON != null) {
				objJSON.put("version", "2.0");
				sb.append(objJSON.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Trace.Debug("++ " + CLASS_NAME + "toJSON Data...\n" + sb.toString());
	}
	
	protected abstract void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException;
	
	public void parseJSON(byte[] bybuf, int nLen, PublicKey serverPublicKey) throws JSONException {
		
		Trace.Debug("++ " + CLASS_NAME + "parseJSON()");
		
		String strJson = "";
		
		// For data IDs that Prot reports as file responses the bytes are not decoded, and
		// parseJSONBody receives an empty string.
		if (!Prot.isResposeDataFiles(getDataID())) {
			strJson = new String(bybuf, 0, nLen);
			// This parse only pretty-prints the reply for the debug log; a malformed reply is
			// logged as a warning and still passed on to parseJSONBody.
			try { 
				JSONObject obj = new JSONObject(strJson); 
				Trace.Debug("++ " + CLASS_NAME + "parseJSON Data...\n" + obj.toString(4));
			} catch (JSONException e) { 
				Trace.Warning(e);
			}
		}
		
		parseJSONBody(strJson, serverPublicKey);
	}
	
	/**
	 * Treats empty text and the literal "null" in any letter case, for example "NULL", as absent.
	 */
	protected boolean isNull(String str) {
		return UtilStr.isEmpty(str) || "null".equalsIgnoreCase(str);
	}
	/**
	 * Requires the key, since getString throws JSONException when it is missing, but maps "null"
	 * text to "".
	 */
	protected String getString(JSONObject json, String strKey) throws JSONException {
		String str = json.getString(strKey);
		if (isNull(str))
			str = "";
		return str;
	}
	/**
	 * Works like getString, but a missing key yields "" instead of an exception.
	 */
	protected String optString(JSONObject json, String strKey) throws JSONException {
		String str = json.optString(strKey);
		if (isNull(str))
			str = "";
		return str;
	}
	protected long getLong(JSONObject json, String strKey) throws JSONException {
		return json.getLong(strKey);
	}
	/**
	 * Returns 0 when the key is absent or not numeric.
	 */
	protected long optLong(JSONObject json, String strKey) throws JSONException {
		return json.optLong(strKey);
	}
	
	protected boolean parseResult(JSONObject json) throws JSONException {
		Trace.Debug("++ " + CLASS_NAME + "parseResult()");
		boolean isSuccess = false;
		
		String strResult = getString(json, "resultCode");
		String strMessage = optString(json, "resultMessage");
		
		Trace.Debug("++ " + CLASS_NAME + "parseResult() resultCode    = [%s]", strResult);
		Trace.Debug("++ " + CLASS_NAME + "parseResult() resultMessage = [%s]", strMessage);
		
		setResultCode(strResult);
		setResultMessage(strMessage);
		
		// Success means the code equals PROT_SUCCESS compared as text, or a subclass overrides
		// isExceptionResult to return true.
		if (String.valueOf(Prot.PROT_SUCCESS).equals(strResult) ||
		 	isExceptionResult()) {
			isSuccess = true;
		} else {
			isSuccess = false;
		}
		
		Trace.Debug("++ " + CLASS_NAME + "parseResult() isSuccess     = [%s]", isSuccess);
		
		return isSuccess;
	}
	
	/**
	 * Hook for subclasses that must treat a non-success code as success; the base version never
	 * does.
	 */
	protected boolean isExceptionResult() {
		return false;
	}
}
