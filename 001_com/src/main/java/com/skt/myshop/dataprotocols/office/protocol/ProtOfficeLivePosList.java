/*
 * Builds the /getLivePosList request from a list of POS UIDs and fills a ProdOfficeLivePosListData
 * with one entry per live POS, pairing each POS UID with its gateway URL. A caller sets the UID
 * list, and the inherited toJSON sends it as {"posUidList":[...]}. On the response, parseJSONBody
 * first runs the shared result check and reads "livePosList" only when that check passes.
 */
package com.skt.myshop.dataprotocols.office.protocol;

import com.skt.myshop.dataprotocols.office.data.ProdOfficeLivePosListData;
import com.skt.myshop.dataprotocols.office.data.primitive.response.OfficeLivePosListData;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 프로토콜 PATH /getLivePosList : 접속 중인 POS 의 Gateway 조회
 *
 */
public class ProtOfficeLivePosList extends ProtOfficeBase {

    ////-- 1. Member 필드
    private ArrayList<String> m_alPosUidList  = null;

    /////////////////////////////////////////////////////////////////////////////////////////////////
    ///-- 생성자                                            --///////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////
    public ProtOfficeLivePosList() {
        super(OfficeProt.PATH_OFFICE_GETLIVEPOSLIST);

        // The response holder is created and initialised here so that parseJSONBody can cast it
        // and append to its list.
        m_objResponseData = new ProdOfficeLivePosListData();
        m_objResponseData.init();
        // Starting with an empty list means a request sent without setPosUidList carries an empty
        // "posUidList" array.
        m_alPosUidList = new ArrayList<String>();
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////
    ///-- 2. Member 필드 접근 함수                           --///////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////
    public void setPosUidList(ArrayList<String> alPosUidList){
        // The caller's list is stored by reference, so later changes to it show up in the next
        // request. A null list makes the loop in toJSONBody throw NullPointerException, which
        // toJSON catches, and then no body is written.
        m_alPosUidList = alPosUidList;
    };

    public ArrayList<String> getPosUidList(){
        return m_alPosUidList;
    };

    /**
     * 프로토콜 데이터 Body JSON 생성
     * @return 생성된 Body JSONObject
     */
    @Override
    protected JSONObject toJSONBody()  throws JSONException {

        JSONObject json = new JSONObject();
        JSONArray jArr = new JSONArray();
        // The index follows list order. For example, ["A","B"] becomes put(0,"A") and then
        // put(1,"B").
        int i=0;
        for (String posUid : m_alPosUidList) {
            jArr.put(i, posUid);
            i++;
        }

        json.put("posUidList", jArr);

        return json;

    }


    /**
     * 프로토콜 데이터 Body 파싱
     * @param strJSON 파싱할 JSON String
     * @throws JSONException 파싱 오류시 Exception
     */
    @Override
    protected void parseJSONBody(String strJSON, PublicKey serverPublicKey)  throws JSONException {
        ProdOfficeLivePosListData prodLoginData = (ProdOfficeLivePosListData)m_objResponseData;
        JSONObject jObj = new JSONObject(strJSON);

        if ( parseResult(jObj) ) {
            // optJSONArray gives null when the key is missing or is not an array, and in that case
            // nothing is added.
            JSONArray jaPosList = jObj.optJSONArray("livePosList");
            if ( jaPosList != null ) {
                int nPosListLength = jaPosList.length();
                for ( int index = 0; index < nPosListLength; index++ ) {
                    // Each element is cast to JSONObject, so an element that is not an object
                    // throws ClassCastException, which this method does not catch.
                    JSONObject jPosData =  (JSONObject) jaPosList.get(index);
                    String strPosUid = getString(jPosData, "posUid");
                    String strGwUrl = getString(jPosData, "gwUrl");
                    OfficeLivePosListData prodListData = new OfficeLivePosListData();
                    prodListData.setPosUid(strPosUid);
                    prodListData.setGwUrl(strGwUrl);
                    // Entries are appended to the holder's existing list, which is not cleared
                    // here.
                    prodLoginData.getLivePosList().add(prodListData);
                }
            }
        }
    }

}
