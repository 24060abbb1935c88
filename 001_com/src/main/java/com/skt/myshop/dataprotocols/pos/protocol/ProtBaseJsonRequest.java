/*
 * Base for outgoing POS requests that each serialise their own JSON body. A subclass fills
 * toJSONBody, and toJSON appends that body's text to the caller's buffer. The string helpers turn
 * an empty value or the literal text "null" into "", while the long helpers pass straight through
 * to org.json.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.dataprotocols.myshop.data.Data;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProtBaseJsonRequest extends ProtPosBase {
	/**
	 * Uses the runtime subclass name, so log lines show, for example,
	 * "ProtCrmToPosMemberCertReq.toJSON()".
	 */
	private final String CLASS_NAME = getClass().getSimpleName() + ".";

	protected Data m_data = null;

	public ProtBaseJsonRequest(String strPath) {
		super(strPath);
	}

	public Data getData() {
		return m_data;
	}

	/**
	 * True for null, "" or "null" in any letter case, e.g. "NULL".
	 */
	protected boolean isNull(String str) {
		return (UtilStr.isEmpty(str) || "null".equalsIgnoreCase(str));
	}

	@Override
	protected String getString(JSONObject json, String strKey) throws JSONException {
		// Unlike the response base, a missing key throws JSONException here instead of giving "".
		String str = json.getString(strKey);
		if (isNull(str)) {
			str = "";
		}
		return str;
	}

	@Override
	protected String optString(JSONObject json, String strKey) throws JSONException {
		// optString gives "" for a missing key, and the isNull check also maps the text "null" to
		// "".
		String str = json.optString(strKey);
		if (isNull(str)) {
			str = "";
		}
		return str;
	}
	@Override
	protected long getLong(JSONObject json, String strKey) throws JSONException {
		return json.getLong(strKey);
	}

	@Override
	protected long optLong(JSONObject json, String strKey) throws JSONException {
		// Returns 0 when the key is missing or the value is not a number.
		return json.optLong(strKey);
	}


	/**
	 * Appends to whatever sb already holds. A null body appends nothing, and any exception is
	 * printed and swallowed, leaving sb unchanged, so the caller cannot tell a failed build from
	 * an empty one.
	 */
	public void toJSON(StringBuffer sb) {
		Trace.Debug("++ " + CLASS_NAME + "toJSON()");

		try {
			JSONObject objJSON = toJSONBody();
			if (objJSON != null) {
				sb.append(objJSON.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Trace.Debug("++ " + CLASS_NAME + "toJSON Data...\n" + sb.toString());
	}

}
