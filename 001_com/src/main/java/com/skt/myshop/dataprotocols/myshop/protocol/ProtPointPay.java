/*
 * Spends membership points on a purchase by sending cstUid, stlmtUid, point, price and pntUsePw to
 * /point/pay. When parseResult accepts the reply, the result date, approval number, action date,
 * payed and remaining points, and the two Y/N flags are stored in ProdPointPayData. The
 * constructor creates that object, and parseJSONBody casts to it.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdPointPayData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 상품 구매 시 멤버십 포인트를 사용한다.
 */
public class ProtPointPay extends ProtBase {

	private long m_lCstUid;				// 고객 정보 식별자 (회원식별)
	private long m_lStlmtUid;			// 가결재번호
	private long m_lPoint;				// 사용포인트
	private long m_lPrice;				// 판매가
	private String m_strPntUsePw;		// 포인트 사용 비밀번호

	public ProtPointPay() {
		super("/point/pay");

		m_lCstUid = 0;
		m_lPoint = 0;
		m_lPrice = 0;
		m_lStlmtUid = 0;
		// Unlike the numeric fields, the password starts as null rather than "".
		m_strPntUsePw = null;		
		
		m_objResponseData = new ProdPointPayData();
		m_objResponseData.init();
	}
	// getter / setter
	public long getCstUid() {
		return m_lCstUid;
	}

	public void setCstUid(long lCstUid) {
		this.m_lCstUid = lCstUid;
	}

	public long getPoint() {
		return m_lPoint;
	}

	public void setPoint(long lPoint) {
		this.m_lPoint = lPoint;
	}

	public long getPrice() {
		return m_lPrice;
	}

	public void setPrice(long lPrice) {
		this.m_lPrice = lPrice;
	}

	public long getStlmtUid() {
		return m_lStlmtUid;
	}

	public void setStlmtUid(long lStlmtUid) {
		this.m_lStlmtUid = lStlmtUid;
	}

	public String getPntUsePw() {
		return m_strPntUsePw;
	}

	public void setPntUsePw(String strPntUsePw) {
		this.m_strPntUsePw = strPntUsePw;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("cstUid", 			getCstUid());
		json.put("stlmtUid", 		getStlmtUid());
		json.put("point", 			getPoint());
		json.put("price", 			getPrice());
		// org.json's put removes a key given a null value, so pntUsePw is left out of the body
		// until a non-null password is set.
		json.put("pntUsePw", 		getPntUsePw());
		
		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPublicKey) throws JSONException {
		ProdPointPayData prodData = (ProdPointPayData) m_objResponseData;
		JSONObject jObj = new JSONObject(strJSONBody);

		if (parseResult(jObj) == true) {
			prodData.setResultDate(getString(jObj, "resultDate"));
			prodData.setApprNo(getString(jObj, "apprNo"));
			prodData.setActDate(getString(jObj, "actDate"));
			prodData.setPayedPoint(getLong(jObj, "payedPoint"));
			prodData.setRemainPoint(getLong(jObj, "remainPoint"));
			// Each flag is true only for "Y" in any case, for example "y" gives true and "N" gives
			// false. Any other text also gives false.
			prodData.setSmsRcvYn("Y".equalsIgnoreCase(getString(jObj, "smsRcvYn")));
			prodData.setAgmtYn("Y".equalsIgnoreCase(getString(jObj, "agmtYn")));

		}
	}
}
