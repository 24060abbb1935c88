package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.assist.Trace;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class public class ProtDataSyncUp
 * @brief for sync data "up" to server
 */
public class ProtDataSyncUp extends ProtBase 
{
	/**
	 * This class creates no response data object. parseJSONBody only checks the overall result.
	 */
	private String m_strRestoreDttm = "";
	private String m_strSyncdata = "";

	// Function Define	
	// ------------------------------------------------------------------------------//
	/**
	 * Constructor with parameter
	 * @param none
	 * @return none
	 */
	public ProtDataSyncUp()
	{
		super("/data/sync/up");
	}


	/**
	 * Get parameter
	 * @param none 
	 * @return parameter value
	 */
	public String getRestoreDttm() 
	{
		return m_strRestoreDttm;
	}


	/**
	 * Set parameter 
	 * @param strRestoreDttm: parameter value 
	 * @return none
	 */
	public void setRestoreDttm(String strRestoreDttm) 
	{
		this.m_strRestoreDttm = strRestoreDttm;
	}


	/**
	 * Get parameter
	 * @param none 
	 * @return parameter value
	 */
	public String getSyncdata() 
	{
		return m_strSyncdata;
	}


	/**
	 * Set parameter 
	 * @param strSyncdata: strSyncdata 
	 * @return none
	 */
	public void setSyncdata(String strSyncdata) 
	{
		this.m_strSyncdata = strSyncdata;
	}


	// ------------------------------------------------------------------------------//
	/** 
	 * @fn    protected JSONObject toJSONBody() throws JSONException
	 * @brief 데이터 업로드 request 데이타를 json object로 변환
	 * @return JSONObject
	 */
	@Override
	protected JSONObject toJSONBody() throws JSONException 
	{
		Trace.Debug("++ ProtDataSyncUp.toJSONBody()");
		
		// Example of the wrapping below: the syncdata {"a":1},{"b":2} becomes [{"a":1},{"b":2}],
		// and an empty string becomes []. A malformed string throws JSONException before any field
		// is put.
		JSONObject  o = new JSONObject();

		// sync data is a comma-separated list of JSON values; wrap it as an array
		JSONArray syncDataArr = new JSONArray("[" + getSyncdata() + "]");
		
		o.put("restoreDttm", 	getRestoreDttm());				// *최종 복원 일시
		o.put("syncdata", 	    syncDataArr);					// *업로드 요청 데이터(JSON Type)
		
		return o;		
	}


	/*
	 * (non-Javadoc)
	 * @see com.skt.myshop.dataprotocols.myshop.protocol.ProtBase#parseJSONBody(java.lang.String, java.security.PublicKey)
	 */
	@Override
	protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException 
	{
		Trace.Debug("++ ProtDataSyncUp.parseJSONBody()");
		
		JSONObject jObj = new JSONObject(jsonString);	
		// Only the result is checked; no body fields are read from this response.
		if (parseResult(jObj))
	    {
	    }
	}
}
