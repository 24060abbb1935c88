/*
 * Requests a customer's recent delivery orders by phone number and stores them in a
 * ProdDlvLastOrderListData. The constructor sets the endpoint and creates the response holder.
 * setCstPhn supplies the only request field, which is read when toJSONBody runs. parseJSONBody
 * checks the reply with parseResult and takes the top-level cstUid. It then maps each element of
 * the rtnRecentlyDlvOdrVoList array into an RtnRecentlyDlvOdrVoList, appended in array order to
 * the response vector.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdDlvLastOrderListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.RtnRecentlyDlvOdrVoList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtDlvLastOrderList extends ProtBase
{
    private String							m_strCstPhn	= "";

    public ProtDlvLastOrderList()
    {
        super("/dlv/lastOrder/list");
        m_strCstPhn = "";

        m_objResponseData = new ProdDlvLastOrderListData();
        m_objResponseData.init();
    }

    public String getCstPhn()
    {
        return m_strCstPhn;
    }

    public void setCstPhn(String strCstPhn)
    {
        m_strCstPhn = strCstPhn;
    }

    @Override
    protected JSONObject toJSONBody() throws JSONException
    {
        JSONObject json = new JSONObject();
        // Uses the same cstPhn key as the address-list request; an unset value goes out as the
        // constructor's empty string.
        json.put("cstPhn", getCstPhn());

        return json;
    }

    @Override
    protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException
    {
        ProdDlvLastOrderListData prodData = (ProdDlvLastOrderListData) m_objResponseData;

        JSONObject jObj = new JSONObject(json);

        if (parseResult(jObj))
        {
            // The top-level cstUid is stored before the array check, so it is kept even when no
            // orders follow.
            prodData.setCstUid(getLong(jObj, "cstUid"));

            String strRtnRecentlyDlvOdrVoList = getString(jObj, "rtnRecentlyDlvOdrVoList");

            // When isNull reports the array value as missing, no orders are added and no exception
            // is raised.
            if (!isNull(strRtnRecentlyDlvOdrVoList))
            {
                JSONArray jsonArray = new JSONArray(strRtnRecentlyDlvOdrVoList);
                int nArrayLength = jsonArray.length();

                for (int index = 0; index < nArrayLength; index++)
                {
                    // Each element must be a JSON object; anything else fails the cast with
                    // ClassCastException and stops the loop part-way, leaving the orders already
                    // appended in the vector.
                    JSONObject jsonObjRtnRecentluDlvOdr = (JSONObject) jsonArray.get(index);
                    RtnRecentlyDlvOdrVoList data = new RtnRecentlyDlvOdrVoList();

                    data.setDlvOdrDttm(getString(jsonObjRtnRecentluDlvOdr, "dlvOdrDttm"));
                    data.setPosUid(getLong(jsonObjRtnRecentluDlvOdr, "posUid"));
                    data.setStoreOpenYmd(getString(jsonObjRtnRecentluDlvOdr, "storeOpenYmd"));
                    data.setOdrUid(getLong(jsonObjRtnRecentluDlvOdr, "odrUid"));
                    data.setSaleUid(getLong(jsonObjRtnRecentluDlvOdr, "saleUid"));
                    data.setRsvUid(getLong(jsonObjRtnRecentluDlvOdr, "rsvUid"));
                    data.setTblUid(getLong(jsonObjRtnRecentluDlvOdr, "tblUid"));
                    data.setPdtUid(getLong(jsonObjRtnRecentluDlvOdr, "pdtUid"));
                    data.setPdtSetUid(getLong(jsonObjRtnRecentluDlvOdr, "pdtSetUid"));
                    data.setPdtCnt(getLong(jsonObjRtnRecentluDlvOdr, "pdtCnt"));
                    data.setPdtAmt(getLong(jsonObjRtnRecentluDlvOdr, "pdtAmt"));
                    data.setAddtnAmt(getLong(jsonObjRtnRecentluDlvOdr, "addtnAmt"));
                    data.setDcAmt(getLong(jsonObjRtnRecentluDlvOdr, "dcAmt"));
                    data.setUsrUid(getLong(jsonObjRtnRecentluDlvOdr, "usrUid"));
                    // Y/N flags become booleans by case-insensitive comparison with Y. For
                    // example, "y" or "Y" gives true, while "N", an empty string or any other text
                    // gives false.
                    data.setSvcYn("Y".equalsIgnoreCase(getString(jsonObjRtnRecentluDlvOdr, "svcYn")) ? true : false);
                    data.setOdrDttm(getString(jsonObjRtnRecentluDlvOdr, "odrDttm"));
                    data.setLnkOdrUid(getLong(jsonObjRtnRecentluDlvOdr, "lnkOdrUid"));
                    // memoCd is read through optString, as are cmt and lnkSvcRsv below, while
                    // every other field of the element uses getString or getLong.
                    data.setMemoCd(optString(jsonObjRtnRecentluDlvOdr, "memoCd"));
                    data.setCmt(optString(jsonObjRtnRecentluDlvOdr, "cmt"));
                    data.setDcUid(getLong(jsonObjRtnRecentluDlvOdr, "dcUid"));
                    data.setSplyAmt(getLong(jsonObjRtnRecentluDlvOdr, "splyAmt"));
                    data.setTipAmt(getLong(jsonObjRtnRecentluDlvOdr, "tipAmt"));
                    data.setVatAmt(getLong(jsonObjRtnRecentluDlvOdr, "vatAmt"));
                    data.setOptnOdrUid(getLong(jsonObjRtnRecentluDlvOdr, "optnOdrUid"));
                    data.setSetOdrUid(getLong(jsonObjRtnRecentluDlvOdr, "setOdrUid"));
                    data.setLnkSvcRsv(optString(jsonObjRtnRecentluDlvOdr, "lnkSvcRsv"));
                    data.setPdtWt(getLong(jsonObjRtnRecentluDlvOdr, "pdtWt"));
                    data.setPkgYn("Y".equalsIgnoreCase(getString(jsonObjRtnRecentluDlvOdr, "pkgYn")) ? true : false);
                    data.setDcRt(getLong(jsonObjRtnRecentluDlvOdr, "dcRt"));
                    // This method only appends and never clears the vector, so new entries follow
                    // array order after anything the vector already holds.
                    prodData.getRtnRecentlyDlvOdrVoListVec().add(data);
                }
            }
        }
    }

}
