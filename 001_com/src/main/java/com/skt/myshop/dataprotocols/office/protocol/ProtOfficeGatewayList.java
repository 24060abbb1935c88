package com.skt.myshop.dataprotocols.office.protocol;

import com.skt.myshop.dataprotocols.office.data.ProdOfficeGatewayData;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 프로토콜 PATH /getGwList : Gateway 목록 조회
 *
 */
public class ProtOfficeGatewayList extends ProtOfficeBase {

    ////-- 1. Member 필드
    private String m_strPosId = "";         //POS ID

    /////////////////////////////////////////////////////////////////////////////////////////////////
    ///-- 생성자                                            --///////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////
    public ProtOfficeGatewayList() {
        // init() runs in the constructor, so the response data is already in its initial state
        // before any parse.
        super(OfficeProt.PATH_OFFICE_GATEWAY);

        m_strPosId = "";         //POS ID
        m_objResponseData = new ProdOfficeGatewayData();
        m_objResponseData.init();
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////
    ///-- 2. Member 필드 접근 함수                           --///////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * POS ID  필드 설정 함수
     * @param strPosId POS ID  필드 field
     */
    public void setPosId (String strPosId)  { this.m_strPosId = strPosId; }

    /**
     * POS ID  필드 접근 함수
     * @return POS ID  필드 field
     */
    public String getPosId ()   { return m_strPosId; }

    /**
     * 프로토콜 데이터 Body JSON 생성
     * @return 생성된 Body JSONObject
     */
    @Override
    protected JSONObject toJSONBody()  throws JSONException {

        JSONObject json = new JSONObject();

        // The request body carries only "pos_id". An unset POS ID is sent as the empty string.
        json.put("pos_id", getPosId());

        return json;

    }


    /**
     * 프로토콜 데이터 Body 파싱
     * @param strJSON 파싱할 JSON String
     * @throws JSONException 파싱 오류시 Exception
     */
    @Override
    protected void parseJSONBody(String strJSON, PublicKey serverPublicKey)  throws JSONException {
        ProdOfficeGatewayData prodLoginData = (ProdOfficeGatewayData)m_objResponseData;
        JSONObject jObj = new JSONObject(strJSON);

        if ( parseResult(jObj) ) {
            // "gwlist" is read as a string and parsed again into a JSONArray, so a missing or null
            // value skips the whole list.
            String strUrlList = getString(jObj, "gwlist");
            if ( !isNull(strUrlList) ) {
                JSONArray jaUrlList = new JSONArray(strUrlList);
                int nUrlListLength = jaUrlList.length();
                for ( int index = 0; index < nUrlListLength; index++ ) {
                    // Every element must be a JSON object, or the cast throws ClassCastException.
                    JSONObject jPosData =  (JSONObject) jaUrlList.get(index);
                    String strUrl = getString(jPosData, "url");
                    // URLs are appended to the existing list, which is not cleared here. Parsing
                    // twice into the same object adds the entries twice.
                    prodLoginData.getGateWayList().add(new String(strUrl));
                }
            }
        }
    }

}
