package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.ProdDataStoreImpData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class public class ProtDataImpState
 * @brief class ProtDataImpState
 */
public class ProtDataImpState extends ProtBase
{
	private String m_storeUid	= "";
		
	/**
	 * Builds the "/dataimp/state" request. The response holder is created and initialised here so
	 * parseJSONBody can always cast m_objResponseData to ProdDataStoreImpData.
	 */
	public ProtDataImpState()
	{
		super("/dataimp/state");
		
		m_objResponseData = new ProdDataStoreImpData();
		m_objResponseData.init();
	}	
	

	public String getStoreUid() 
	{
		return m_storeUid;
	}
	

	public void setStoreUid(String storeUid) 
	{
		this.m_storeUid = storeUid;
	}
		

	/** 
	 * @fn    protected JSONObject toJSONBody() throws JSONException
	 * @brief 스토어 상태 조회 request 데이타를 json object로 변환
	 * @return JSONObject
	 */
	@Override
	protected JSONObject toJSONBody() throws JSONException 
	{
		JSONObject o = new JSONObject();

		Trace.Debug( "jdoe ProtDataImpState getStoreUid() = " + getStoreUid());

		o.put("storeUid",   getStoreUid());			// *스토어 식별자

		return o;		
	}

	
	/** 
	 * @fn    protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException
	 * @param jsonString:  응답 받은 데이타 중 body string \n
	 * @param serverPublicKey: 서버가 응답한 응답 public key
	 * @brief 응답 받은 json string을 ProdDataStoreImpData에 저장	
	 * @return void
	 */
	@Override
	protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException 
	{
		final ProdDataStoreImpData   prodData 	   = (ProdDataStoreImpData) m_objResponseData;
		JSONObject jObj = new JSONObject(jsonString);					

		// Fields are copied into prodData only when parseResult accepts the response; otherwise
		// prodData keeps the values set by init().
		if( !parseResult(jObj)) { 
	        // response data is not valid	 
			    Trace.Debug( "jdoe parseResult(jObj) = " + parseResult(jObj));
		    
	    }else {
		    // response data is valid
		    Trace.Debug( "jdoe getString(storeUid) = " + getString(jObj, "storeUid"));
		    Trace.Debug( "jdoe getString(impState) = " + getString(jObj, "impState"));
		    Trace.Debug( "jdoe getString(endDate) = " + getString(jObj, "endDate"));
		    
		    prodData.setStoreUid(getString(jObj, "storeUid"));
		    // The comparison is case-sensitive: only exactly "Y" gives true, so "y" or any other
		    // value gives false.
		    prodData.setImpState(getString(jObj, "impState").equals("Y")?true:false);
		    prodData.setEndDate(getString(jObj, "endDate"));
		}
	}
}
