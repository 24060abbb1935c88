/*
 * Fetches an employee profile with an empty request body. When parseResult accepts the reply, it
 * copies eight top-level string fields into the ProdEmployeeInfoData created by the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdEmployeeInfoData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtEmployeeInfo extends ProtBase
{
    public ProtEmployeeInfo()
    {
        super("/employee/info");

        m_objResponseData = new ProdEmployeeInfoData();
        m_objResponseData.init();
    }

    @Override
    protected JSONObject toJSONBody() throws JSONException
    {
        // Returns an empty object rather than null, so the body built here is {}.
        return new JSONObject();
    }

    @Override
    protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException
    {
        ProdEmployeeInfoData prodEmployeeInfo = (ProdEmployeeInfoData) m_objResponseData;

        JSONObject jObj = new JSONObject(json);

        if (parseResult(jObj))
        {
            prodEmployeeInfo.setUsrNm(getString(jObj, "usrNm"));
            prodEmployeeInfo.setUsrId(getString(jObj, "usrId"));
            prodEmployeeInfo.setUsrMb(getString(jObj, "usrMb"));
            prodEmployeeInfo.setUsrPhn(getString(jObj, "usrPhn"));
            prodEmployeeInfo.setWrkFrom(getString(jObj, "wrkFrom"));
            // wrkTo alone goes through optString; the other seven fields use getString.
            prodEmployeeInfo.setWrkTo(optString(jObj, "wrkTo"));
            prodEmployeeInfo.setOtptAddr(getString(jObj, "otptAddr"));
            prodEmployeeInfo.setUsrAddrDtl(getString(jObj, "usrAddrDtl"));
        }
    }

}
