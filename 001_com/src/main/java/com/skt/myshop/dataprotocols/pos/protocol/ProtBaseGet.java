/*
 * Base for GET-style protocol calls that carry a URL and a ready-made parameter string instead of
 * a JSON body. toJSONBody returns null and parseJSONBody does nothing, so subclasses such as
 * ProtPosCrmApi override parsing and call parseResult. parseResult reads result.code and
 * result.summary, stores both through the inherited setters, and reports success for code "200" or
 * when the inherited isExceptionResult() holds.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtBaseGet extends ProtBase {

	
	/**
	 * Kept as the caller gave it; the class neither encodes nor checks it.
	 */
	public String m_strParams = null;


	public String m_strUrl = null;

	public ProtBaseGet( String strUrl, String strPath, String strParams ) {
		super( strPath );
		m_strUrl	= strUrl;
		m_strParams 	= strParams;
	}
	
	public String getParms() {
		return m_strParams;
	}

	public String getUrl() {
		return m_strUrl;
	}
	
	/**
	 * Null means there is no body to send.
	 */
	protected JSONObject toJSONBody() throws JSONException {
		return null;
	}

	protected void parseJSONBody( String json, PublicKey serverPublicKey ) throws JSONException {
	}

	protected boolean parseResult( JSONObject json ) throws JSONException {
		Trace.Debug( "++ ProtBaseGet parseResult()" );

		boolean isSuccess = false;

		// getJSONObject throws JSONException when "result" is missing, so a reply without it fails
		// here before any code is recorded.
		JSONObject resultObj = json.getJSONObject( "result" );
		
		String strResult = getString( resultObj, "code" );
		String strMessage = optString( resultObj, "summary" );
		
		Trace.Debug( "++ ProtBaseGet parseResult() resultCode    = [%s]", strResult );
		Trace.Debug( "++ ProtBaseGet parseResult() resultMessage = [%s]", strMessage );
		
		// The code and message are stored before the success test, so they are recorded even when
		// the call reports failure.
		setResultCode( strResult );
		setResultMessage( strMessage );
		
		if( String.valueOf(PosProt.PROT_POS_SUCCESS).equals(strResult) 
				|| isExceptionResult() ) {
			isSuccess = true;
		}
		
		Trace.Debug( "++ ProtBaseGet parseResult() isSuccess     = [%s]", isSuccess );
		
		return isSuccess;
	}
}
