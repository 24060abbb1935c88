/*
 * Requests the employee list with an empty body. Each element of the usrList array in the reply
 * becomes a UserList appended to the vector of the ProdEmployeeListData made in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdEmployeeListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.UserList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtEmployeeList extends ProtBase
{
    public ProtEmployeeList()
    {
        super("/employee/list");

        m_objResponseData = new ProdEmployeeListData();
        m_objResponseData.init();
    }

    @Override
    protected JSONObject toJSONBody() throws JSONException
    {
        return new JSONObject();
    }

    @Override
    protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException
    {
        ProdEmployeeListData prodEmployeeList = (ProdEmployeeListData) m_objResponseData;

        JSONObject jObj = new JSONObject(json);

        if (parseResult(jObj))
        {
            // usrList is taken as text and re-parsed as a JSONArray. If isNull reports it missing,
            // the list is left untouched and no error is raised.
            String strUsrList = getString(jObj, "usrList");

            if (!isNull(strUsrList))
            {
                JSONArray jsonArray = new JSONArray(strUsrList);
                int nArrayLength = jsonArray.length();

                for (int index = 0; index < nArrayLength; index++)
                {
                    JSONObject jsonEmployeeList = (JSONObject) jsonArray.get(index);
                    UserList dataEmployeeList = new UserList();

                    // usrUid is stored as a string read with getString, unlike the UID fields of
                    // the delivery replies, which are read with getLong.
                    dataEmployeeList.setUsrUid(getString(jsonEmployeeList, "usrUid"));
                    dataEmployeeList.setUsrId(getString(jsonEmployeeList, "usrId"));
                    dataEmployeeList.setUsrNm(getString(jsonEmployeeList, "usrNm"));

                    prodEmployeeList.getUserListVec().add(dataEmployeeList);
                }
            }
        }
    }

}
