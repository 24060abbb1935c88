/*
 * Shared base for the office protocol requests. It builds the request body by turning the
 * subclass's toJSONBody() result into a string, and it reads the common "result" object of a
 * response to decide whether the call succeeded. Subclasses call parseResult from their
 * parseJSONBody before reading their own fields, and it records the code and message through
 * setters inherited from ProtBase.
 */
package com.skt.myshop.dataprotocols.office.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProtOfficeBase extends ProtBase {
    /**
     * The path given by a subclass, for example "/getLivePosList", goes straight to ProtBase.
     */
    public ProtOfficeBase (String strPath) {
        super(strPath);
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////
    ///-- 프로토콜 Request 데이터 JSON 포맷 생성 및 Response 데이터 파싱 함수             --////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 프로토콜 데이터 Body JSON 생성
     * @param sbJSON 생성된 JSON String
     */
    @Override
    public void toJSON(StringBuffer sbJSON) {
        Trace.Debug("++ ProtOfficeLogin toJSON()");

        // Any exception from toJSONBody, JSONException included, is caught and printed. On failure
        // sbJSON is left as it was and the caller gets no exception.
        try {
            JSONObject objJSON = toJSONBody();

            // A null body appends nothing, so sbJSON keeps its earlier contents.
            if(objJSON != null) {
                sbJSON.append(objJSON.toString());
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        Trace.Debug("++  ProtOfficeLogin toJSON Data...\n" + sbJSON.toString());
    }

    @Override
    protected boolean parseResult(JSONObject objJSON) throws JSONException {
        Trace.Debug("++ ProtOfficeLogin parseResult()");
        boolean bResult = false;

        //----------------------------
        //-- 결과 코드 파싱
        //----------------------------
        String resultCode = "200";
        String resultMessage = "";

        // When the response has no "result" object, the code stays at its default "200" and the
        // message stays empty, so such a response counts as success.
        JSONObject resultObj = objJSON.optJSONObject("result");
        if ( resultObj != null ) {
            resultCode = optString(resultObj, "code");
            resultMessage = optString(resultObj, "additional_msg");

        }

        // 응답코드
        Trace.Debug("++ ProtOfficeLogin parseResult() resultCode    = [%s]", resultCode);
        // 응답 메시지(에러시 메시지)
        Trace.Debug("++ ProtOfficeLogin parseResult() resultMessage = [%s]", resultMessage);

        setResultCode(resultCode);
        setResultMessage(resultMessage);


        // Success is a string comparison against "200", so a code such as "0200" or "200 " does
        // not match. Such a code can still return true if isExceptionResult() accepts it.
        if ( String.valueOf(OfficeProt.PROT_OFFICE_SUCCESS).equals(resultCode) ) {
            bResult = true;
        } else if ( isExceptionResult() ) {
            bResult = true;
        }

        Trace.Debug("++ ProtOfficeLogin parseResult() isSuccess     = [%s]", bResult);

        return bResult;
    }
}
