/*
 * Requests the personal-information consent documents from /info/agree/receipt with an empty JSON
 * body. When parseResult accepts the reply, each agreementReceiptList element becomes an
 * AgreementReceiptList with a title and content, added to the list in ProdInfoAgreeReceiptData.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdInfoAgreeReceiptData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.AgreementReceiptList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 개인정보 수집 동의서 조회 => /info/agree/receipt
public class ProtInfoAgreeReceipt extends ProtBase {

	// constructors
	public ProtInfoAgreeReceipt() {
		super("/info/agree/receipt");
		
		m_objResponseData = new ProdInfoAgreeReceiptData();
		m_objResponseData.init();
	}

	// methods
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		// The request carries no parameters, so an empty object is sent as the body.
		JSONObject json = new JSONObject();
		
		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPublicKey) throws JSONException {
		ProdInfoAgreeReceiptData prodData = (ProdInfoAgreeReceiptData) m_objResponseData;
		
		JSONObject jObj = new JSONObject(strJSONBody);
		if (parseResult(jObj) == true) {
			/*"agreementReceiptList": [{
			"title",
			"content"
		}],*/
			String strAgreementReceiptList = getString(jObj, "agreementReceiptList");
			
			// When isNull rejects the list text, it is parsed as an array; each element must be an
			// object, or the cast below throws ClassCastException.
			if(!isNull(strAgreementReceiptList)) {
				JSONArray jsonArray = new JSONArray(strAgreementReceiptList);
				int nListSize = jsonArray.length();
				for(int i=0; i<nListSize; i++) {
					JSONObject jCrdt					= (JSONObject) jsonArray.get(i);
					AgreementReceiptList data 	= new AgreementReceiptList();
					data.setTitle(getString(jCrdt, "title"));
					data.setContent(getString(jCrdt, "content"));
					prodData.getAgreementReceiptList().add(data);
				}
				
			}

		}

	}

}
