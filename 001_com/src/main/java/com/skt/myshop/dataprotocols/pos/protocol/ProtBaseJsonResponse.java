/*
 * Base for incoming POS messages parsed from raw JSON text into a Data object that each subclass
 * creates in its constructor. Its getters are lenient: a missing or JSON-null key gives "" or 0
 * instead of throwing, and getString also maps the text "null" to "". parseResult only reports
 * whether result.code equals "200"; unlike ProtPosBase it stores neither the code nor the summary.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.dataprotocols.myshop.data.Data;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProtBaseJsonResponse {

	/**
	 * Set by each subclass constructor; parseJSONBody in the subclasses casts it to its own
	 * concrete type.
	 */
	protected Data m_data = null;

	public Data getData() {
		return m_data;
	}
	
	protected boolean isNull(String str) {
		return (UtilStr.isEmpty(str) || "null".equalsIgnoreCase(str));
	}

	protected String getString(JSONObject json, String strKey) throws JSONException {
		String str = "";
		// org.json's isNull is true both for an absent key and for an explicit JSON null, so
		// either case returns "".
		if( json.isNull( strKey ) ) {
			return str;
		}
		str = json.getString(strKey);
		// Also catches empty text or the literal string "null", e.g. {"cstMb":"null"} yields "".
		if (isNull(str)) {
			str = "";
		}
		return str;
	}
	protected int getInt(JSONObject json, String strKey) throws JSONException {
		int i = 0;
		if( json.isNull( strKey ) ) {
			return i;
		}
		// Still throws JSONException when the value is present but not numeric, e.g. "abc".
		i = json.getInt(strKey);
		return i;
	}
	protected String optString(JSONObject json, String strKey) throws JSONException {
		String str = json.optString(strKey);
		if (isNull(str)) {
			str = "";
		}
		return str;
	}
	protected long getLong(JSONObject json, String strKey) throws JSONException {
		long l = 0;
		if( json.isNull( strKey ) ) {
			return l;
		}
		// As with getInt, a present but non-numeric value throws instead of giving 0.
		l = json.getLong(strKey);
		return l;
	}

	protected long optLong(JSONObject json, String strKey) throws JSONException {
		return json.optLong(strKey);
	}

	/**
	 * Only "200" counts as success, e.g. "201" returns false. There is no isExceptionResult()
	 * fallback here.
	 */
	protected boolean parseResult( JSONObject json ) throws JSONException {
		Trace.Debug( "++ ProtBaseJsonResponse parseResult()" );

		boolean isSuccess = false;

		// Throws JSONException if the object has no "result" member.
		JSONObject resultObj = json.getJSONObject( "result" );
		
		String strResult = getString( resultObj, "code" );
		String strMessage = optString( resultObj, "summary" );
		
		Trace.Debug( "++ ProtBaseJsonResponse parseResult() resultCode    = [%s]", strResult );
		Trace.Debug( "++ ProtBaseJsonResponse parseResult() resultMessage = [%s]", strMessage );
		
		if (String.valueOf(PosProt.PROT_POS_SUCCESS).equals(strResult)) {
			isSuccess = true;
		}

		Trace.Debug( "++ ProtBaseJsonResponse parseResult() isSuccess     = [%s]", isSuccess );

		return isSuccess;
	}

	/**
	 * The shown subclasses implement this as an empty method, since responses here are only
	 * parsed.
	 */
	public abstract void toJSONBody() throws JSONException;
	public abstract void parseJSONBody(String json) throws JSONException;
	
}
