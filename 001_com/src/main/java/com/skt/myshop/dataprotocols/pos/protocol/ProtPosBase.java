/*
 * Base for POS requests that build on ProtBase. By default it sends no body and parses nothing.
 * Its parseResult reads result.code and result.summary, stores them through the inherited setters,
 * and reports success for code "200" or when the inherited isExceptionResult() holds. The request
 * subclasses shown call this from parseJSONBody.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosBase extends ProtBase {
	/**
	 * Public and preset to 200. parseResult does not write it; it records the code through
	 * setResultCode instead.
	 */
	public long resultCode = 200;
	public String resultAdditionalMsg = "";
	
	public ProtPosBase( String strPath ) {
		super( strPath );
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		// Null means no body; subclasses return their own object.
		return null;
	}
	@Override
	protected void parseJSONBody( String json, PublicKey serverPublicKey ) throws JSONException {
	}
	@Override
	protected boolean parseResult( JSONObject json ) throws JSONException {
		Trace.Debug( "++ ProtPosBase parseResult()" );
		
		boolean isSuccess = false;
		
		// A reply without a "result" object throws JSONException here, before anything is
		// recorded.
		JSONObject resultObj = json.getJSONObject( "result" );
		
		String strResult = getString( resultObj, "code" );
		String strMessage = optString( resultObj, "summary" );
		
		Trace.Debug( "++ ProtPosBase parseResult() resultCode    = [%s]", strResult );
		Trace.Debug( "++ ProtPosBase parseResult() resultMessage = [%s]", strMessage );
		
		// Stored before the success test, so a failure still leaves its code and summary available
		// to callers.
		setResultCode( strResult );
		setResultMessage( strMessage );
		
		if( String.valueOf(PosProt.PROT_POS_SUCCESS).equals(strResult)
				|| isExceptionResult() ) {
			isSuccess = true;
		}
		
		Trace.Debug( "++ ProtPosBase parseResult() isSuccess     = [%s]", isSuccess );
		
		return isSuccess;
	}

}
