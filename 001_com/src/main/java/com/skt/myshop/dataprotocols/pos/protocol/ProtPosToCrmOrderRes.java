/*
 * Parses the CRM order reply into a ProdPosCrmOrderData object created by the constructor. It
 * reads the same keys that ProtPosToCrmOrder writes. Amounts come back as strings through
 * getString, while tblUid and current_position are read with getLong. The "order_item_list" array
 * is rebuilt into OrderItemList objects. toJSONBody is empty because this type only decodes
 * replies.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import android.text.TextUtils;

import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmOrderData;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.OrderItemList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmOrderRes extends ProtBaseJsonResponse{

	public ProtPosToCrmOrderRes()
	{
		
		m_data = new ProdPosCrmOrderData();
		// init runs before any parse, so the data holds its initial values if parseJSONBody
		// returns early.
		m_data.init();
	}	
	
	@Override
	public void toJSONBody() throws JSONException
	{
		// 요청은 없다.
	}
	
	//JSON 패킷 분석
	@Override
	public void parseJSONBody(String json) throws JSONException
	{
		
		// A null or empty reply leaves m_data as the constructor set it up.
		if(TextUtils.isEmpty(json)) return;		//결과가 없는 경우가 있음
		
		ProdPosCrmOrderData data = (ProdPosCrmOrderData)m_data;
		JSONObject jObj = new JSONObject(json); 
	
		data.setCstMb(getString(jObj, "cstMb"));	
		data.setTotalAmt(getString(jObj, "total_amt"));		
		data.setDiscountAmt(getString(jObj, "discount_amt"));		
		data.setPaidAmt(getString(jObj, "paid_amt"));
		data.setAmt(getString(jObj, "amt"));
		data.setCardAmt(getString(jObj, "card_amt"));
		data.setCashAmt(getString(jObj, "cash_amt"));
		data.setCreditAmt(getString(jObj, "credit_amt"));
		data.setOkChashBagAmt(getString(jObj, "okchashbag_amt"));
		data.setPointAmt(getString(jObj, "point_amt"));
		data.setRemainAmt(getString(jObj, "remain_amt"));	
		data.setTblUid(getLong(jObj, "tblUid"));
		data.setCurrentPosition(getLong(jObj, "current_position"));
		
		// The array is fetched as text and then parsed again as a JSONArray. The isNull guard
		// skips all of this when the key is missing.
		String json_item_list = getString(jObj, "order_item_list");
		if(!this.isNull(json_item_list)) {
            JSONArray jsonArray = new JSONArray(json_item_list);
            int nArrayLength =  jsonArray.length();
            for (int i = 0; i < nArrayLength ; i++){
            	// Each element is assumed to be an object. Any other element type makes this cast
            	// throw ClassCastException rather than JSONException.
            	JSONObject jsonItem = (JSONObject)jsonArray.get(i);
            	
            	OrderItemList item = new OrderItemList();
            	item.setProductName(getString(jsonItem, "product_name"));
            	item.setProductCnt(getString(jsonItem, "product_cnt"));
            	item.setProductPrice(getString(jsonItem, "product_price"));
            	item.setDiscountDesc(getString(jsonItem, "discount_desc"));
            	// Both "Y" and "y" give true. Any other value, including a missing key, gives
            	// false.
            	item.setGroup("Y".equalsIgnoreCase(getString(jsonItem, "group_yn")));
            	item.setGroupUid(getLong(jsonItem, "group_uid"));
            	
            	// Items are added to the data's own list in array order.
            	data.getOrderItemList().add(item);
            }
		}
		
		data.setOrderEnd(getString(jObj, "orderEnd"));
		
		
	}
}
