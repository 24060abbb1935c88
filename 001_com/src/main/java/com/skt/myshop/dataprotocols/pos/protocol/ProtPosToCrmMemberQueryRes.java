/*
 * Parses the member-query reply into a ProdPosCrmMemberQueryData that the constructor creates and
 * initialises. Each flag is read and replaced with a default when the base class's isNull check
 * accepts it, and the eleven setters run together in one block only after every value is resolved.
 * Nine flags default to "N", waitingYN alone defaults to "Y", and queryMode is stored with no
 * default.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberQueryData;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmMemberQueryRes extends ProtBaseJsonResponse {
	public ProtPosToCrmMemberQueryRes(){
		m_data = new ProdPosCrmMemberQueryData();
		m_data.init();
	}

	@Override
	public void parseJSONBody(String json) throws JSONException {
		Trace.Debug("[[>> ProtPosCrmMemberQuery.parseJSONBody()");
		Trace.Debug("json : " + json);
		ProdPosCrmMemberQueryData data = (ProdPosCrmMemberQueryData)m_data;

		// An empty string makes the JSONObject constructor throw JSONException; nothing before
		// this line checks for it.
		JSONObject jObj = new JSONObject(json);
		// queryMode is kept exactly as getString returns it, with no fallback.
		String queryMode = getString(jObj, "queryMode");
		
		String orderScreen;
		if (isNull(getString(jObj, "orderScreen"))) { // Flag가 N에 대한 값이 없으면 디폴트는 N으로 처리한다
			orderScreen = "N";
		} else {
			orderScreen = getString(jObj, "orderScreen");
		}
		
		String waitingYN;
		// waitingYN is the one flag that falls back to "Y": a reply with no usable waitingYN
		// stores "Y", while a reply with no usable orderScreen stores "N".
		if (isNull(getString(jObj, "waitingYN"))) { // Flag가 Y에 대한 값이 없으면 디폴트는 Y로 처리한다.
			waitingYN = "Y";
		} else {
			waitingYN = getString(jObj, "waitingYN");
		}
		
		String strAgreeScreenYN;
		if (isNull(getString(jObj, "agreeScreen"))) {
			strAgreeScreenYN = "N";
		} else {
			strAgreeScreenYN = getString(jObj, "agreeScreen");
		}
		
		String strInfoScreenYN;
		if (isNull(getString(jObj, "infoScreen"))) {
			strInfoScreenYN = "N";
		} else {
			strInfoScreenYN = getString(jObj, "infoScreen");
		}
		
		String strRegistedScreenYN;
		if (isNull(getString(jObj, "registeredScreen"))) {
			strRegistedScreenYN = "N";
		} else {
			strRegistedScreenYN = getString(jObj, "registeredScreen");
		}
		
		String strEarnPointYN;
		if (isNull(getString(jObj, "earnPointYN"))) {
			strEarnPointYN = "N";
		} else {
			strEarnPointYN = getString(jObj, "earnPointYN");
		}
		
		String strEarnStampYN;
		if (isNull(getString(jObj, "earnStampYN"))) {
			strEarnStampYN = "N";
		} else {
			strEarnStampYN = getString(jObj, "earnStampYN");
		}
		
		String strEarnVisitPointYN;
		if (isNull(getString(jObj, "earnVisitPointYN"))) {
			strEarnVisitPointYN = "N";
		} else {
			strEarnVisitPointYN = getString(jObj, "earnVisitPointYN");
		}
		
		String strEarnCouponYN;
		if (isNull(getString(jObj, "earnCouponYN"))) {
			strEarnCouponYN = "N";
		} else {
			strEarnCouponYN = getString(jObj, "earnCouponYN");
		}
		
		String strErrorFlag;
		if (isNull(getString(jObj, "errorFlag"))) {// Flag가 N에 대한 값이 없으면 디폴트는 N으로 처리한다
			strErrorFlag = "N";
		} else {
			strErrorFlag = getString(jObj, "errorFlag");
		}
		
		
		// Every value is resolved before any setter runs, so an exception thrown while reading the
		// flags above leaves the data untouched by this call.
		data.setQueryMode(queryMode);
		data.setOrderScreen(orderScreen);
		data.setWaitingYN(waitingYN);
		data.setAgreeScreen(strAgreeScreenYN);
		data.setInfoScreen(strInfoScreenYN);
		data.setRegisteredScreen(strRegistedScreenYN);
		data.setEarnPointYN(strEarnPointYN);
		data.setEarnStampYN(strEarnStampYN);
		data.setEarnVisitPointYN(strEarnVisitPointYN);
		data.setEarnCouponYN(strEarnCouponYN);
		data.setErrorFlagYN(strErrorFlag);
	}

	@Override
	public void toJSONBody() throws JSONException {
	}
};
