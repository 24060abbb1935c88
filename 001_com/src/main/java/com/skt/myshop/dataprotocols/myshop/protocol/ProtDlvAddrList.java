package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdDlvAddrListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.DeliveryDetailList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.DeliveryList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class public class ProtDlvAddrList
 * @brief class ProtDlvAddrList 
 */
public class ProtDlvAddrList extends ProtBase
{
	/**
	 * @fn    public ProtDlvAddrList()
	 * @brief default constructor
	 */	
	public ProtDlvAddrList() 
	{
		super("/dlv/addr/list");
		
		m_objResponseData = new ProdDlvAddrListData();
		m_objResponseData.init();					
	}
	
	
	/** 
	 * @fn    protected JSONObject toJSONBody() throws JSONException
	 * @brief 배송지 목록 조회 request 데이타를 json object로 변환
	 * @return JSONObject
	 */
    @Override
	protected JSONObject toJSONBody() throws JSONException 
	{
		// This request has no body fields, so an empty object is sent.
		JSONObject  o = new JSONObject();
		
		return o;		
	}

	
	/** 
	 * @fn    protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException
	 * @param jsonString:  응답 받은 데이타 중 body string \n
	 * @param serverPublicKey: 서버가 응답한 응답 public key
	 * @brief 응답 받은 json string을 ProdDlvAddrListData에 저장	
	 * @return void
	 */
    @Override
	protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException 
	{
		final ProdDlvAddrListData prodData 	   = (ProdDlvAddrListData) m_objResponseData;
		JSONObject jObj = new JSONObject(jsonString);					
	    
		// When parseResult rejects the response, the address list is left untouched.
		if( !parseResult(jObj)) 
		{ 
	        // response data is not valid
	    }
		else 
		{
	        // response data is valid	     
			String  strDeliveryList = getString(jObj, "deliveryList");				
			
			// Nested lists arrive as strings and are parsed again as JSONArrays. This happens here
			// and for deliveryDetailList below.
			if(!isNull(strDeliveryList)) 
			{
				JSONArray   jsonArray     = new JSONArray(strDeliveryList);
				final int   nListSize     = jsonArray.length();
				    	
				for( int i = 0; i < nListSize; i++) 
				{
				    // Each element must be a JSON object, or the cast throws ClassCastException.
				    // The same holds for the detail elements.
				    JSONObject jDelivery = (JSONObject) jsonArray.get(i);		    		
				    DeliveryList deliveryList = new DeliveryList();
				    
				    deliveryList.setDlvFvrtDongUid(		getLong(jDelivery, "dlvFvrtDongUid"));
				    deliveryList.setAddrUid(			getLong(jDelivery, "addrUid"));
				    deliveryList.setDongNmRep(			getString(jDelivery, "dongNmRep"));
				    deliveryList.setDongNm(    			getString(jDelivery, "dongNm"));
				    deliveryList.setOtptOdr( 			getLong(jDelivery, "otptOdr"));
				    // True only for "Y" in either case. Any other value, or a missing one, gives
				    // false.
				    deliveryList.setUseYn(     			"Y".equalsIgnoreCase(getString(jDelivery, "useYn")));
				    
				    String strDeliveryDetailList = getString(jDelivery, "deliveryDetailList");
				    
				    if (!isNull(strDeliveryDetailList))
				    {
						JSONArray jsonDetailArray    = new JSONArray(strDeliveryDetailList);
						final int nDetailListSize    = jsonDetailArray.length();

						for( int j = 0; j < nDetailListSize; j++) 
						{
						    JSONObject jDetailObj = (JSONObject) jsonDetailArray.get(j);

						    DeliveryDetailList deliveryDetailList = new DeliveryDetailList();
						    
						    deliveryDetailList.setDlvFvrtDtlUid(		getLong(jDetailObj, "dlvFvrtDtlUid"));
						    deliveryDetailList.setDlvFvrtDongUid(		getLong(jDetailObj, "dlvFvrtDongUid"));
						    deliveryDetailList.setAddrDtlRep(			getString(jDetailObj, "addrDtlRep"));
						    deliveryDetailList.setAddrDtl(    			getString(jDetailObj, "addrDtl"));
						    deliveryDetailList.setOtptOdr( 				getLong(jDetailObj, "otptOdr"));
						    deliveryDetailList.setUseYn(     			"Y".equalsIgnoreCase(getString(jDetailObj, "useYn")));
						    // Details are added to the list of the DeliveryList just created, so
						    // each address keeps only its own details.
						    deliveryList.getDeliveryDetailList().add(deliveryDetailList);
						}
				    }
				    
				    // Addresses are appended to the existing vector and not cleared first. A
				    // second parse on the same instance adds duplicates.
				    prodData.getDlvAddrListVec().add(deliveryList);
				}
			}
	    }
	}
}
