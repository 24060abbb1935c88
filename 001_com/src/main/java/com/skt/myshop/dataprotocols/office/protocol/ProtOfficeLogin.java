package com.skt.myshop.dataprotocols.office.protocol;

import com.skt.myshop.dataprotocols.office.data.ProdOfficeLoginData;
import com.skt.myshop.dataprotocols.office.data.primitive.response.OfficePosList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 프로토콜 PATH /login : Office 회원 로그인
 *
 */
public class ProtOfficeLogin extends ProtOfficeBase {

    ////-- 1. Member 필드
    private String m_strDomainId = "";         //도메인 ID
    private String m_strUserId = "";         //사용자 ID
    private String m_strPassword = "";         // 사용자 PW

    /////////////////////////////////////////////////////////////////////////////////////////////////
    ///-- 생성자                                            --///////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////
    public ProtOfficeLogin() {
        // The path is passed to the base class first. The fields and response data are then reset,
        // and init() runs before any parse.
        super(OfficeProt.PATH_OFFICE_LOGIN);

        m_strDomainId = "";         //도메인 ID
        m_strUserId   = "";         //사용자 ID
        m_strPassword   = "";       //사용자 PW
        m_objResponseData = new ProdOfficeLoginData();
        m_objResponseData.init();
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////
    ///-- 2. Member 필드 접근 함수                           --///////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 도메인 ID  필드 설정 함수
     * @param strDomainId 도메인 ID  필드 field
     */
    public void setDomainId (String strDomainId)  { this.m_strDomainId = strDomainId; }

    /**
     * 도메인 ID  필드 접근 함수
     * @return 도메인 ID  필드 field
     */
    public String getDomainId ()   { return m_strDomainId; }

    /**
     * 사용자 ID  필드 설정 함수
     * @param strUserId 사용자 ID  필드 field
     */
    public void setUserId (String strUserId)  { this.m_strUserId = strUserId; }

    /**
     * 사용자 ID  필드 접근 함수
     * @return  사용자 ID  필드 field
     */
    public String getUserId ()   { return m_strUserId; }

    /**
     * 사용자 PW  필드 설정 함수
     * @param strPassword 사용자 PW  필드 필드
     */
    public void setPassword (String strPassword)  { this.m_strPassword = strPassword; }

    /**
     * 사용자 PW  필드 접근 함수
     * @return 사용자 PW  필드 필드
     */
    public String getPassword ()   { return m_strPassword; }

    /**
     * 프로토콜 데이터 Body JSON 생성
     * @return 생성된 Body JSONObject
     */
    @Override
    protected JSONObject toJSONBody()  throws JSONException {

        JSONObject json = new JSONObject();

        // The request keys are "domain", "id" and "pw". Any field left unset is sent as the empty
        // string.
        json.put("domain", getDomainId());
        json.put("id", getUserId());
        json.put("pw", getPassword());

        return json;

    }


    /**
     * 프로토콜 데이터 Body 파싱
     * @param strJSON 파싱할 JSON String
     * @throws JSONException 파싱 오류시 Exception
     */
    @Override
    protected void parseJSONBody(String strJSON, PublicKey serverPublicKey)  throws JSONException {
        ProdOfficeLoginData prodLoginData = (ProdOfficeLoginData)m_objResponseData;
        JSONObject jObj = new JSONObject(strJSON);

        // authToken and the POS list are read only when parseResult reports success. Otherwise the
        // response data keeps its earlier values.
        if ( parseResult(jObj) ) {
            String authToken = getString(jObj, "authToken");
            prodLoginData.setAuthToken(authToken);

            // "target_pos" is read as a string and parsed again into a JSONArray. A missing or
            // null value leaves the POS list untouched.
            String strPosList = getString(jObj, "target_pos");
            if ( !isNull(strPosList) ) {
                JSONArray jaPosList = new JSONArray(strPosList);
                int nPosListLength = jaPosList.length();
                for ( int index = 0; index < nPosListLength; index++ ) {
                    // Every element must be a JSON object, or the cast throws ClassCastException.
                    JSONObject jPosData =  (JSONObject) jaPosList.get(index);
                    String strPosId = getString(jPosData, "pos_id");
                    String strStoreName = getString(jPosData, "store_name");
                    String strPosNum = getString(jPosData, "pos_num");
                    String strPosMemo = getString(jPosData, "pos_memo");
                    OfficePosList prodListData = new OfficePosList();
                    prodListData.setPosId(strPosId);
                    prodListData.setStoreName(strStoreName);
                    prodListData.setPosNum(strPosNum);
                    prodListData.setPosMemo(strPosMemo);
                    // Entries are appended to the existing POS list in response order, and the
                    // list is not cleared first.
                    prodLoginData.getPosList().add(prodListData);
                }
            }
        }
    }

}
