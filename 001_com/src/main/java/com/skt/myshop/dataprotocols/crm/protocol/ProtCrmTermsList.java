/*
 * Describes one request/response exchange. The constructor passes the "/terms/membershipList" path
 * to ProtBase and creates an empty ProdCrmTermsListData as the response holder. Before sending, a
 * caller sets the terms type. toJSONBody writes it into the request body, and parseJSONBody turns
 * the "termsDtlListVo" array of the reply into CrmTermsList entries appended to that holder.
 */
package com.skt.myshop.dataprotocols.crm.protocol;

import com.skt.myshop.dataprotocols.crm.data.ProdCrmTermsListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CrmTermsList;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CRM 약관 리스트 요청 프로토콜.
 */

public class ProtCrmTermsList extends ProtBase {

    // 약관타입코드
    private String m_strTermsTp  = "";

    public ProtCrmTermsList() {
        super("/terms/membershipList");

        m_strTermsTp  = "";
        // parseJSONBody casts m_objResponseData to ProdCrmTermsListData, so this assignment must
        // stay of that type.
        m_objResponseData = new ProdCrmTermsListData();
        m_objResponseData.init();
    }

    /**
     * 약관 타입을 반환합니다.
     */
    public String getTermsTp() {
        return m_strTermsTp;
    }

    /**
     * 파라미터 변수를 설정합니다.
     *
     * @param strTermsTp  약관 타입
     */
    public void setTermsTp(String strTermsTp) {
        this.m_strTermsTp = strTermsTp;
    }

    @Override
    protected JSONObject toJSONBody() throws JSONException {
        // request
        JSONObject json = new JSONObject();
        // If setTermsTp was never called, the body carries the empty string set in the
        // constructor.
        json.put("termsTp", getTermsTp());
        return json;
    }

    @Override
    protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
        ProdCrmTermsListData prodTermsList = (ProdCrmTermsListData) m_objResponseData;
        JSONObject jObj = new JSONObject(json);
        // Entries are read only when parseResult accepts the reply, otherwise the holder is left
        // unchanged.
        if (parseResult(jObj)) {
            // The array comes back as a string and is re-parsed. When isNull reports it as null,
            // no entries are added.
            String strDataList = getString(jObj, "termsDtlListVo");
            if (!isNull(strDataList)) {
                JSONArray jsonArray = new JSONArray(strDataList);
                int nArrayLength = jsonArray.length();
                for (int index = 0; index < nArrayLength; index++) {
                    // Each array element must be a JSON object, otherwise the cast throws
                    // ClassCastException.
                    JSONObject jsonTerms = (JSONObject) jsonArray.get(index);

                    CrmTermsList termsList = new CrmTermsList();
                    termsList.setTermsUid(getString(jsonTerms, "termsUid"));
                    termsList.setTermsNm(getString(jsonTerms, "termsNm"));
                    termsList.setOdr(getString(jsonTerms, "odr"));
                    termsList.setAgmtMdtryYn(getString(jsonTerms, "agmtMdtryYn"));
                    termsList.setTermsDtlUid(getString(jsonTerms, "termsDtlUid"));
                    termsList.setTermsCntnt(getString(jsonTerms, "termsCntnt"));

                    // Appends to the existing list without clearing it, so a second parse on the
                    // same holder adds to the entries already there unless init is called first.
                    prodTermsList.getTermsList().add(termsList);
                }
            }
        }
    }
}
