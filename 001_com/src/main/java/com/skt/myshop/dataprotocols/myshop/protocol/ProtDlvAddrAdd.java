package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.primitive.request.DeliveryDetailList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.DeliveryList;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class public class ProtDlvAddrAdd
 * @brief for add address
 */
public class ProtDlvAddrAdd extends ProtBase 
{
	/**
	 * Starts as an empty vector, but the setter may replace it with null. toJSONBody handles both
	 * cases.
	 */
	private Vector<DeliveryList> m_vecDeliveryList = new Vector<DeliveryList>();

	// Function Define	
	// ------------------------------------------------------------------------------//
	/**
	 * Constructor with parameter
	 * @param none
	 * @return none
	 */
	public ProtDlvAddrAdd()
	{
		super("/dlv/addr/add");
	}

	
	/**
	 * Get parameter
	 * @param none 
	 * @return parameter value
	 */
	public Vector<DeliveryList> getDeliveryListVec() 
	{
		return m_vecDeliveryList;
	}

	
	/**
	 * Set parameter 
	 * @param vecDeliveryList: parameter value 
	 * @return none
	 */
	public void setDeliveryListVec(Vector<DeliveryList> vecDeliveryList) 
	{
		this.m_vecDeliveryList = vecDeliveryList;
	}

	
	// ------------------------------------------------------------------------------//
	/** 
	 * @fn    protected JSONObject toJSONBody() throws JSONException
	 * @brief 배송지 추가 request 데이타를 json object로 변환
	 * @return JSONObject, 배송지 목록이 없으면 null
	 */
	@Override
	protected JSONObject toJSONBody() throws JSONException 
	{
		// Returns no body at all when there are no addresses to send, so callers must handle a
		// null result.
		if (m_vecDeliveryList == null || m_vecDeliveryList.size() == 0)
		{
			return null;
		}
		
		JSONObject  o = new JSONObject();
		
		JSONArray jsonDlvList = new JSONArray();
		// The array is attached to o before it is filled. Entries put into it later still appear
		// in the body.
		o.put("deliveryList", jsonDlvList);
		
		for (int i = 0; i < m_vecDeliveryList.size(); i++)
		{
			DeliveryList deliveryList = m_vecDeliveryList.get(i);
			
			// Null entries are skipped rather than sent as empty objects.
			if (deliveryList == null)
			{
				continue;
			}
	
			JSONObject jsonDliveryList = new JSONObject();

			jsonDliveryList.put("crud",   deliveryList.getCrud());													// *배송지 변경 유형
			
			long		lDlvFvrtDongUid = deliveryList.getDlvFvrtDongUid(); 
			// Identifiers are sent only when positive; a value of 0 or less leaves the key out.
			// The same rule applies to both detail identifiers below.
			if (lDlvFvrtDongUid > 0)
			{
				jsonDliveryList.put("dlvFvrtDongUid", 	lDlvFvrtDongUid);												// 고객별 자주 쓰는 동 식별자
			}
		
			jsonDliveryList.put("addrUid",   deliveryList.getAddrUid());
			jsonDliveryList.put("dongNmRep", deliveryList.getDongNmRep());
			jsonDliveryList.put("dongNm",    deliveryList.getDongNm());
			jsonDliveryList.put("otptOdr",   deliveryList.getOtptOdr());
			// Booleans go out as the strings "Y" and "N", the same form ProtDlvAddrList reads
			// back.
			jsonDliveryList.put("useYn",     deliveryList.isUseYn()?"Y":"N");
			
			JSONArray jsonDetailList = new JSONArray();
			// deliveryDetailList is always present, as an empty array when there are no details or
			// all of them are null.
			jsonDliveryList.put("deliveryDetailList", jsonDetailList);
			
			ArrayList<DeliveryDetailList> deliveryDetailList = deliveryList.getDeliveryDetailList();
			
			if (deliveryDetailList != null && deliveryDetailList.size() > 0)
			{
				for (int k = 0; k < deliveryDetailList.size(); k++)
				{
					DeliveryDetailList detailList = deliveryDetailList.get(k);

					if (detailList == null)
					{
						continue;
					}

					JSONObject jsonDeliveryDetailList	= new JSONObject(); 

					jsonDeliveryDetailList.put("crud", detailList.getCrud());														// *자주 쓰는 동 배송지 변경 유형
				
					long 	 lDlvFvrtDtlUid 			= detailList.getDlvFvrtDtlUid(); 
					if (lDlvFvrtDtlUid > 0)
					{
						jsonDeliveryDetailList.put("dlvFvrtDtlUid", lDlvFvrtDtlUid);								// 자주쓰는 동 상세 배송지 식별자
					}
					long 	 ldlvFvrtDongUid 			= detailList.getDlvFvrtDongUid(); 
					if (ldlvFvrtDongUid > 0)
					{
						jsonDeliveryDetailList.put("dlvFvrtDongUid", 	ldlvFvrtDongUid);							// 고객별 자주 쓰는 동 식별자
					}
				
					jsonDeliveryDetailList.put("addrDtlRep", detailList.getAddrDtlRep());											// *자주 쓰는 동 대표 상세주소
					jsonDeliveryDetailList.put("addrDtl",    detailList.getAddrDtl());
					jsonDeliveryDetailList.put("otptOdr",    detailList.getOtptOdr());
					jsonDeliveryDetailList.put("useYn",      detailList.isUseYn()?"Y":"N");										// *상세주소 사용 여부
					
					jsonDetailList.put(jsonDeliveryDetailList);
				}
			
			}

			jsonDlvList.put(jsonDliveryList);
		}
		
		return o;		
	}

	
	/** 
	 * @fn    protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException
	 * @param jsonString:  응답 받은 데이타 중 body string \n
	 * @param serverPublicKey: 서버가 응답한 응답 public key
	 * @brief 응답 받은 json string의 결과 확인	
	 * @return void
	 */
	@Override
	protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException 
	{
		JSONObject jObj = new JSONObject(jsonString);
		// Only the overall result is checked; no data is kept from this response.
		if (parseResult(jObj))
	    {
	    	
	    }
	}
}
