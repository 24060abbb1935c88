/*
 * Builds the order request for the CRM endpoint. The constructor stores the amounts, customer
 * field, table uid, position, item list and client POS id. The toJSONBody override turns them into
 * one JSON object tagged with the MSG_ORDER message type. The parseJSONBody override only parses
 * the reply and checks its result through parseResult; it stores nothing from it. The keys written
 * here are the same keys that ProtPosToCrmOrderRes reads back.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.OrderItemList;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmOrder extends ProtBaseJsonRequest {

	/**
	 * Each amount goes out as a JSON number under its own key. Values are stored exactly as passed
	 * to the constructor, and nothing here relates them to each other.
	 */
	private long m_strTotalAmt = 0;
	private long m_strDiscountAmt = 0;//할인금액
	private long m_strPaidAmt = 0;
	private long m_strAmt = 0;
	private long m_strCardAmt = 0;
	private long m_strCashAmt = 0;
	private long m_strCreditAmt = 0;//외상가격
	private long m_strOkchashbagAmt = 0;//적립결제금액
	private long m_strPointAmt = 0;//포인트결제금액
	private long m_strRemainAmt = 0;
	private String m_strOrderEnd = null;
	private String m_strCstMb = null;
	/**
	 * The -1 default never reaches the body, because the only constructor always overwrites it.
	 */
	private long m_ltblUid = -1;
	/**
	 * The list is held by reference, so changes made to it after construction show up in the next
	 * toJSONBody call.
	 */
	private ArrayList<OrderItemList> m_orderItemList = null;
	private long m_lClient_pos_id = 0;	
	private int m_nCurPosition = -1;
	public ProtPosToCrmOrder(long total_amt, long discount_amt, long paid_amt, long amt, long card_amt, long cash_amt, long credit_amt,
			long okchashbag_amt, long point_amt, long remain_amt, String cstMb, String orderEnd, long ltblUid, ArrayList<OrderItemList> order_item_list, int curPosition, long client_pos_id) {

		// 서버 URL Query 의 msgtype 값
		super("crmApi");

		m_strTotalAmt = total_amt;
		m_strDiscountAmt = discount_amt;
		m_strPaidAmt = paid_amt;
		m_strAmt = amt;
		m_strCardAmt = card_amt;
		m_strCashAmt = cash_amt;
		m_strCreditAmt = credit_amt;
		m_strOkchashbagAmt = okchashbag_amt;
		m_strPointAmt = point_amt;
		m_strRemainAmt = remain_amt;
		m_strOrderEnd = orderEnd;		
		m_strCstMb = cstMb;
		m_orderItemList = order_item_list;		
		m_lClient_pos_id = client_pos_id;
		m_ltblUid = ltblUid;
		m_nCurPosition = curPosition;
		
	}
	
	// JSON 패킷 생성
	@Override
	protected JSONObject toJSONBody() throws JSONException
	{			
		JSONObject jObj = new JSONObject(); 
		// This msgtype inside the body comes from the enum and is separate from the "crmApi" value
		// passed to the base constructor.
		jObj.put("msgtype", JerryCrmMsgType.MSG_ORDER.mMsgType); 
		jObj.put("total_amt", m_strTotalAmt);		
		jObj.put("discount_amt", m_strDiscountAmt);		
		jObj.put("paid_amt", m_strPaidAmt);
		jObj.put("amt", m_strAmt);
		jObj.put("card_amt", m_strCardAmt);
		jObj.put("cash_amt", m_strCashAmt);
		jObj.put("credit_amt", m_strCreditAmt);
		jObj.put("okchashbag_amt", m_strOkchashbagAmt);
		jObj.put("point_amt", m_strPointAmt);
		jObj.put("remain_amt", m_strRemainAmt);		
		// With org.json, putting a null value removes the key, so a null orderEnd or cstMb is left
		// out of the body rather than sent as null.
		jObj.put("orderEnd", m_strOrderEnd);		
		jObj.put("cstMb", m_strCstMb);
		jObj.put("tblUid", m_ltblUid);
		jObj.put("current_position", m_nCurPosition);
		
		// A null or empty list leaves "order_item_list" out of the body entirely instead of
		// sending an empty array.
		if(m_orderItemList!=null && m_orderItemList.size()>0){
			
			JSONArray jsonArray = new JSONArray();
			
			for (OrderItemList item : m_orderItemList) {
					
				JSONObject jItem = new JSONObject();
				
				jItem.put("product_name", item.getProductName());
				jItem.put("product_cnt", item.getProductCnt());
				jItem.put("product_price", item.getProductPrice());
				jItem.put("discount_desc", item.getDiscountDesc());
				// The boolean becomes "Y" or "N", which the response parser turns back into true
				// by a case-insensitive compare with "Y".
				jItem.put("group_yn", item.isGroup() ? "Y" : "N");
				jItem.put("group_uid", item.getGroupUid());
				
				jsonArray.put(jItem);
			}
			jObj.put("order_item_list", jsonArray);
		}
		
		// Unlike the other numeric fields, the POS id is sent as a string; for example, 12 becomes
		// "12".
		jObj.put("client_pos_id", String.valueOf(m_lClient_pos_id));				
		
		return jObj;	
	}
	
	//JSON 패킷 분석
	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
												throws JSONException
	{
		Trace.Debug("[[>> ProtPosToCrmMemberQuery.parseJSONBody()");
		Trace.Debug("json : " + json);
		
		JSONObject jObj = new JSONObject(json);
		// Whether or not parseResult succeeds, nothing past the result is read from the reply.
		if (!parseResult(jObj))
		{
			return;
		}	

	}	
}
