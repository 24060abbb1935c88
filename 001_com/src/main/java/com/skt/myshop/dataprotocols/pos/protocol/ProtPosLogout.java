/*
 * Builds a logout request body for the "crmApi" channel that carries the message type and the
 * client POS id. It reads the reply's result code, and an additional message when one is present,
 * into a ProdPosLogoutData created in the constructor.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.dataprotocols.pos.data.ProdPosLogoutData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logout 생성 class
 */
public class ProtPosLogout extends ProtPosBase
{
    /**
     * msg type
     */
    public String   msgType = "logout";
    /**
     * posId
     */
    public String   posId;



    /**
     * Default Logout Class
     */
    public ProtPosLogout()
    {
        super("crmApi");
        // Defaulting to "" means "client_pos_id" is always written, even when the caller never
        // sets posId.
        posId = "";

        // parseJSONBody casts this holder to ProdPosLogoutData, so the two types must stay
        // matched.
        m_objResponseData = new ProdPosLogoutData();
        m_objResponseData.init();
    }

    @Override
    protected JSONObject toJSONBody() throws JSONException
    {
        JSONObject json = new JSONObject();

        json.put("msgtype", msgType);
        json.put("client_pos_id", posId);

        return json;
    }

    @Override
    protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException
    {
        ProdPosLogoutData prodLogoutData = (ProdPosLogoutData) m_objResponseData;

        JSONObject jObj = new JSONObject(json);

        // A reply without a "result" object makes getJSONObject throw JSONException, so no result
        // fields are set.
        JSONObject result = jObj.getJSONObject("result");

        if (result != null)
        {
            prodLogoutData.resultCode = getLong(result, "code");

            if (result.isNull("additional_msg") == false)
            {
                prodLogoutData.resultAdditionalMsg = getString(result, "additional_msg");
            }
        }
    }

}
