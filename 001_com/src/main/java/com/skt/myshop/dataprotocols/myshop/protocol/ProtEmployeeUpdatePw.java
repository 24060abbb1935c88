/*
 * Sends a new password together with usrNm to the update-password endpoint. The reply carries no
 * payload to keep, so there is no response data object and parsing only runs parseResult.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtEmployeeUpdatePw extends ProtBase
{
    private String                           m_strUsrPw      = "";
    private String                           m_strUsrNm      = "";

    public ProtEmployeeUpdatePw()
    {
        super("/employee/updatePw");

        // Kept null because parseJSONBody reads nothing beyond the result check.
        m_objResponseData = null;
    }

    public void setUsrPw(String strUsrPw)
    {
        m_strUsrPw = strUsrPw;
    }

    public String getUsrPw()
    {
        return m_strUsrPw;
    }

    public void setUsrNm(String strUsrNm)
    {
        m_strUsrNm = strUsrNm;
    }

    public String getUsrNm()
    {
        return m_strUsrNm;
    }

    @Override
    protected JSONObject toJSONBody() throws JSONException
    {
        JSONObject json = new JSONObject();

        // Both fields go out as set; a field never set is sent as its empty-string initial value.
        json.put("usrPw", getUsrPw());
        json.put("usrNm", getUsrNm());

        return json;
    }

    @Override
    protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException
    {
        JSONObject jObj = new JSONObject(json);
        parseResult(jObj);
    }

}
