/*
 * Builds the JSON body of a login request sent on the "crmApi" channel, and reads the reply's
 * result code and optional additional message into a ProdPosLoginData. The caller sets posId,
 * deviceType and gwList before the body is built. The constructor defaults them to "" and "CRM"
 * and creates the response holder, which parseJSONBody later casts and fills.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.dataprotocols.pos.data.ProdPosLoginData;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Login 생성 class
 *
 */
public class ProtPosLogin extends ProtPosBase
{
    public String deviceType;
    public String posId;
    public String msgType = "login";

    /**
     * Each entry becomes an object {"url": entry} in the "gwlist" array; an empty list still sends
     * "gwlist" as an empty array.
     */
    public ArrayList<String> gwList = new ArrayList<String>();

    public ProtPosLogin()
    {
        super("crmApi");
        deviceType = "CRM";
        posId = "";

        // parseJSONBody casts this holder to ProdPosLoginData, so it has to be that type and
        // already initialized.
        m_objResponseData = new ProdPosLoginData();
        m_objResponseData.init();
    }






    @Override
    protected JSONObject toJSONBody() throws JSONException
    {
        JSONObject json = new JSONObject();

        json.put("msgtype", msgType);
        json.put("device_type", deviceType);
        json.put("client_pos_id", posId);

        JSONArray arr = new JSONArray();
        for (String gw : gwList)
        {
            JSONObject item = new JSONObject();
            item.put("url", gw);
            arr.put(item);
        }
        json.put("gwlist", arr);

        return json;
    }

    @Override
    protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException
    {
        ProdPosLoginData prodLoginData = (ProdPosLoginData) m_objResponseData;

        JSONObject jObj = new JSONObject(json);

        // org.json's getJSONObject throws JSONException when "result" is missing or is not an
        // object, which ends the parse before any field is set.
        JSONObject result = jObj.getJSONObject("result");

        if (result != null)
        {
            prodLoginData.resultCode = getLong(result, "code");

            // The message is copied only when the key is present and not JSON null; otherwise the
            // field keeps its value from init().
            if (result.isNull("additional_msg") == false)
            {
                prodLoginData.resultAdditionalMsg = getString(result, "additional_msg");
            }
        }

    }

}
