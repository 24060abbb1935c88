/*
 * Requests the recent delivery addresses for a customer phone number and fills a
 * ProdDlvLastAddrListData with the reply. The constructor sets the endpoint path and prepares the
 * response holder. The phone setter must run before toJSONBody builds the body. parseJSONBody then
 * turns each element of the returned array into an RtnDlvHistoryVoList, which it appends to the
 * response vector in array order.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdDlvLastAddrListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.RtnDlvHistoryVoList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtDlvLastAddrList extends ProtBase
{
    private String							m_strPhoneNum	= "";

    public ProtDlvLastAddrList()
    {
        super("/dlv/lastAddr/list");
        m_strPhoneNum = "";

        m_objResponseData = new ProdDlvLastAddrListData();
        m_objResponseData.init();
    }

    public String getPhoneNum()
    {
        return m_strPhoneNum;
    }

    public void setPhoneNum(String strPhoneNum)
    {
        m_strPhoneNum = strPhoneNum;
    }

    @Override
    protected JSONObject toJSONBody() throws JSONException
    {
        JSONObject json = new JSONObject();
        // Sent as cstPhn; if setPhoneNum was never called, the constructor's empty string is sent.
        json.put("cstPhn", getPhoneNum());

        return json;
    }

    @Override
    protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException
    {
        ProdDlvLastAddrListData prodData = (ProdDlvLastAddrListData) m_objResponseData;

        JSONObject jObj = new JSONObject(json);

        // Fields are read only when parseResult accepts the reply; otherwise the response holder
        // keeps what init gave it.
        if (parseResult(jObj))
        {
            prodData.setCstUid(getLong(jObj, "cstUid"));

            // The list arrives as text and is re-parsed, so a value that is not a JSON array makes
            // the JSONArray constructor throw JSONException. A non-object element fails the cast
            // inside the loop.
            String strLastDlvAddrList = getString(jObj, "rtnDlvHistoryVoList");

            if (!isNull(strLastDlvAddrList))
            {
                JSONArray jsonArray = new JSONArray(strLastDlvAddrList);
                int nArrayLength = jsonArray.length();

                for (int index = 0; index < nArrayLength; index++)
                {
                    JSONObject jsonLastDlvAddrList = (JSONObject) jsonArray.get(index);
                    RtnDlvHistoryVoList dataAddrList = new RtnDlvHistoryVoList();

                    dataAddrList.setAddr(getString(jsonLastDlvAddrList, "dlvAddr"));
                    dataAddrList.setCstUid(getLong(jsonLastDlvAddrList, "cstUid"));
                    dataAddrList.setPosUid(getLong(jsonLastDlvAddrList, "posUid"));
                    dataAddrList.setPhoneNum(getString(jsonLastDlvAddrList, "cstPhn"));

                    prodData.getLastDlvAddrListVec().add(dataAddrList);
                }
            }
        }
    }

}
