/*
 * Requests the store info endpoint with an empty JSON body and copies the reply into a
 * ProdCrmWidStoreStoreInfoData. The constructor sets the endpoint path and prepares the response
 * object that parseJSONBody later casts and fills.
 */
package com.skt.myshop.dataprotocols.crmwid.protocol;

import com.skt.myshop.dataprotocols.crmwid.data.ProdCrmWidStoreStoreInfoData;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrmWidStoreStoreInfo extends ProtBase {

    public ProtCrmWidStoreStoreInfo() {
        super("/crm/wid/store/storeInfo");
        
        m_objResponseData		= new ProdCrmWidStoreStoreInfoData();
        m_objResponseData.init();
    }

    @Override
    protected JSONObject toJSONBody() throws JSONException {
        JSONObject json = new JSONObject();

        // The body is always an empty object.
        return json;
    }

    @Override
    protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
            
        ProdCrmWidStoreStoreInfoData		prod 	= (ProdCrmWidStoreStoreInfoData)	m_objResponseData;
        JSONObject								jObj 	= new JSONObject(json);
        
        // Fields are set only when parseResult accepts the reply. Each YN flag becomes true only
        // for Y in either case, so N, other text or null yields false.
        if (parseResult(jObj)) {

            prod.setStoreNm(this.getString(jObj,  "storeNm"));
            prod.setStoreGrpId(this.getString(jObj,  "storeGrpId"));
            prod.setEarnVisitPointYN("Y".equalsIgnoreCase(this.getString(jObj,  "earnVisitPointYN")));
            prod.setEarnCouponYN("Y".equalsIgnoreCase(this.getString(jObj,  "earnCouponYN")));
            prod.setEarnStampYN("Y".equalsIgnoreCase(this.getString(jObj,  "earnStampYN")));            
            prod.setEarnPointYN("Y".equalsIgnoreCase(this.getString(jObj,  "earnPointYN")));
            prod.setEarnCrmYN("Y".equalsIgnoreCase(this.getString(jObj,  "earnCrmYN")));

        }
    }
  
}
