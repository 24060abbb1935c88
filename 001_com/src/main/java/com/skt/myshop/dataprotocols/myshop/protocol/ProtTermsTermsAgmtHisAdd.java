/*
 * Sends the terms a customer agreed to on the "/terms/termsAgmtHis/add" path. Callers set the two
 * customer uids, the SMS and personal-information flags, and a list of DataList items. toJSONBody
 * turns these into one object whose dataList array holds termsDtlUid values. The reply is checked
 * only through parseResult, and nothing is stored in the ProdStoreInfoData created in the
 * constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStoreInfoData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.DataList;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtTermsTermsAgmtHisAdd extends ProtBase {
	
	/**
	 * -1 is the value sent for either uid when its setter was never called.
	 */
	private long						m_lCrmCstUid						= -1;	
	private long						m_lCstUid							= -1;
	private boolean						m_isSmsRcvYn						= false;
	private boolean						m_isPrivInfoUseAgmt					= false;
	private ArrayList<DataList>			m_arrDataList		 				= new ArrayList<DataList>();
	
	public ProtTermsTermsAgmtHisAdd() {
		super("/terms/termsAgmtHis/add");
		m_objResponseData 		= new ProdStoreInfoData();
		m_objResponseData.init();
	}
	
	public void setDataList( ArrayList<DataList> arrDataList )
	{
		// The list is kept by reference, so later changes the caller makes to it show up in the
		// next body built.
		m_arrDataList = arrDataList;
	}
	
	public ArrayList<DataList> getDataList(  )
	{
		return m_arrDataList;
	}	
	
	public long getCrmCstUid() {
		return m_lCrmCstUid;
	}

	public void setCrmCstUid(long lCrmCstUid) {
		this.m_lCrmCstUid = lCrmCstUid;
	}

	public long getCstUid() {
		return m_lCstUid;
	}

	public void setCstUid(long lCstUid) {
		this.m_lCstUid = lCstUid;
	}

	public boolean isSmsRcvYn() {
		return m_isSmsRcvYn;
	}

	public void setSmsRcvYn(boolean isSmsRcvYn) {
		this.m_isSmsRcvYn = isSmsRcvYn;
	}
	
	public boolean isPrivInfoUseAgmt() {
		return m_isPrivInfoUseAgmt;
	}

	public void setPrivInfoUseAgmt(boolean isPrivInfoUseAgmt) {
		this.m_isPrivInfoUseAgmt = isPrivInfoUseAgmt;
	}
	
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		
		// With a null or empty list the body is an empty object. The uids and flags are left out
		// as well, not just dataList.
		if ( ( m_arrDataList != null ) && ( m_arrDataList.size() != 0 ) ) 
		{
			json.put( "crmCstUid" , getCrmCstUid() ); 
			json.put( "cstUid" , getCstUid() ); 
			json.put( "smsRcvYn" , isSmsRcvYn() ); 
			json.put( "privInfoUseAgmt" , isPrivInfoUseAgmt() ); 
						
			JSONArray arrJson = new JSONArray();
			// The array is put into json before it is filled; org.json stores this same JSONArray
			// instance, so items put afterwards still appear in the body.
			json.put( "dataList" , arrJson );
			
			for(int i = 0 ; i < m_arrDataList.size() ; i++)
			{
				DataList item = m_arrDataList.get( i );
				
				// Null items are skipped, so dataList can be shorter than m_arrDataList, or empty
				// if every item is null.
				if( item != null ) {
					JSONObject jsonItem = new JSONObject();
					jsonItem.put( "termsDtlUid" , item.getTermsDtlUid()); 				
					arrJson.put( jsonItem );
				}		
			}			
		}
		
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		JSONObject jObj = new JSONObject( json );
			
		if ( parseResult( jObj ) )
		{
			//다른 정보는 파싱하지 않는다 
		}	
	}
}
